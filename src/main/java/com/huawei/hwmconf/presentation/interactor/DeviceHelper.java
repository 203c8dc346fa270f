/*
 * Declares camera, microphone, beauty and picture-in-picture controls; orientationChanged and
 * setCameraAngle both take the current degree value, and each open method takes an on or off flag.
 */
package com.huawei.hwmconf.presentation.interactor;

// The device functions the meeting screens use (implemented by DeviceHelperImpl).
public interface DeviceHelper {
    void addListener();

    void removeListener();

    void orientationChanged(int mCurrDegree);

    void switchCamera();

    void setCameraMode(boolean isVirtual);

    void openCamera(boolean isOpen);

    void openBeauty(boolean isOpen);

    void setLocalMicMute(boolean isMicMuted);

    void openPip(boolean isOpen);

    void destroy();

    void setCameraAngle(int mCurrDegree);

    void showMoreRedPoint();

    void checkRotation();
}

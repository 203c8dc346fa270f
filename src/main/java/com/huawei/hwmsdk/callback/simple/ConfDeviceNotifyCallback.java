/*
 * Implements IHwmConfDeviceNotifyCallback with every method empty, so audio route, network,
 * microphone, camera and howl notifications are all ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

/**
 * Extending it lets a listener override just the device events it needs.
 */
public class ConfDeviceNotifyCallback implements IHwmConfDeviceNotifyCallback {
    @Override
    public void onAudioRouteChanged(AudioRouteType audioRouteType) {

    }

    @Override
    public void onVoiceDetectNotify() {

    }


    @Override
    public void onLowNetQualiteNotify(LowNetWorkType lowNetWorkType) {

    }

    @Override
    public void onNetJitterTMMBRMsgNotify(TMMBRMsgType tmmbrMsgType) {

    }

    /**
     * The level integer is dropped unchecked; an override gets the raw value as passed in.
     */
    @Override
    public void onMicInputLevelChangeNotify(int level) {

    }

    @Override
    public void onCameraStateChanged(boolean isCameraOpen) {

    }

    @Override
    public void onMicStateChanged(boolean isMicrophoneOpen) {

    }

    @Override
    public void onDevicesHowlStatusNotify(HowlStatus howlStatus) {

    }
}

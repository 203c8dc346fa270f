/*
 * Carries the camera and microphone flags for switching call type, each set through a setter that
 * returns this.
 */
package com.huawei.hwmsdk.model.result;

public class SwitchCallTypeParamInfo {

    /**
     * 是否打开摄像头
     */
    private boolean isCamOn;

    /**
     * 是否打开麦克风
     */
    private boolean isMicOn;

    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * Both flags default to false when never set.
     */
    public SwitchCallTypeParamInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public SwitchCallTypeParamInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}

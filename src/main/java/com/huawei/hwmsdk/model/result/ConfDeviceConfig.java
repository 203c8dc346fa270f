/*
 * Records whether the microphone, speaker and camera are on, as three flags that start false and
 * are set through chainable setters, for example new
 * ConfDeviceConfig().setIsMicOn(true).setIsCamOn(false).
 */
package com.huawei.hwmsdk.model.result;

public class ConfDeviceConfig {

    private boolean isMicOn;
    private boolean isSpkOn;
    private boolean isCamOn;

    /**
     * 麦克风是否开启
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfDeviceConfig setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    /**
     * 扬声器是否开启
     */
    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    public ConfDeviceConfig setIsSpkOn(boolean spkOn) {
        isSpkOn = spkOn;
        return this;
    }

    /**
     * 摄像头是否开启
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfDeviceConfig setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }
}

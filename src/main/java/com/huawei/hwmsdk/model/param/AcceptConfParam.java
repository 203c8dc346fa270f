/*
 * Holds the values needed to accept a conference: an int handle plus video, camera and microphone
 * flags. Each setter returns this, so calls can be chained, and no setter checks its value.
 */
package com.huawei.hwmsdk.model.param;

public class AcceptConfParam {
    /**
     * 会议句柄
     */
    private int confHandle;

    /**
     * 是否是视频会议
     */
    private boolean isVideo;

    /**
     * 是否开启相机
     */
    private boolean isCamOn;

    /**
     * 是否开启麦克风
     */
    private boolean isMicOn;

    public int getConfHandle() {
        return confHandle;
    }

    /**
     * The handle is stored exactly as given and reads back as 0 until this is called.
     */
    public AcceptConfParam setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public AcceptConfParam setIsVideo(boolean video) {
        isVideo = video;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptConfParam setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptConfParam setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }
}

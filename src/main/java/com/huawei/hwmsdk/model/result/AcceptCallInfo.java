/*
 * Holds three boolean answers for accepting a call: video, camera on and microphone on. Setters
 * return this for chaining, and all three read false until set.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptCallInfo {
    private boolean isVideo;

    private boolean isCamOn;

    private boolean isMicOn;

    public boolean getIsVideo() {
        return isVideo;
    }

    public AcceptCallInfo setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptCallInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptCallInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}

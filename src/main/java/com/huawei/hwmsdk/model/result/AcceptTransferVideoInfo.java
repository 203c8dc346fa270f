/*
 * Holds three boolean flags (accept, camera on, microphone on), each false until set. It has the
 * same shape as AcceptCallInfo except that the first flag is isAccept, not isVideo.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptTransferVideoInfo {
    private boolean isAccept;

    private boolean isCamOn;

    private boolean isMicOn;

    public boolean getIsAccept() {
        return isAccept;
    }

    public AcceptTransferVideoInfo setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptTransferVideoInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public AcceptTransferVideoInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}

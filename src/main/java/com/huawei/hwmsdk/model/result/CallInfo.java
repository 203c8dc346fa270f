/*
 * Holds current-call details as five independent fields with chaining setters and plain getters;
 * no field is derived from another.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Sdk响应给界面的，当前会话的信息数据
 */

public class CallInfo {

    /**
     * 是否视频呼叫
     */
    private boolean isVideo;

    /**
     * 是否为呼叫发起方
     */
    private boolean isCaller;

    /**
     * 对端用户名
     */
    private String peerDisplayName;

    /**
     * 对端电话号码
     */
    private String peerNumber;


    /**
     * 是否为呼出呼叫
     */
    private boolean isCallOut;

    /**
     * isCaller and isCallOut are separate fields, so setting one leaves the other unchanged, and
     * both default to false.
     */
    public boolean getIsCaller() {
        return isCaller;
    }

    public CallInfo setIsCaller(boolean isCaller) {
        this.isCaller = isCaller;
        return this;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public CallInfo setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    /**
     * Stores the number as given with no formatting, so getPeerNumber returns the same string.
     */
    public CallInfo setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
        return this;
    }

    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    public CallInfo setPeerDisplayName(String peerDisplayName) {
        this.peerDisplayName = peerDisplayName;
        return this;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public CallInfo setIsCallOut(boolean callOut) {
        // The parameter is named callOut, so it does not shadow the field and the assignment needs
        // no this.
        isCallOut = callOut;
        return this;
    }
}

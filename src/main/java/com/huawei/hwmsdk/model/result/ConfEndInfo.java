/*
 * Describes how a conference ended for this user: a reason text, whether another host took the
 * session away and who did, the conference's ID, password and access number, media and device
 * state at the end, the server type, and any conflicting meeting. Setters store values as given
 * and return this for chaining. No field depends on another in code, so otherHost keeps whatever
 * was set even when isClosedByOtherHost is false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

public class ConfEndInfo {
    private String reason;

    private boolean isClosedByOtherHost;

    private String otherHost;

    private String confId;

    private String confPwd;

    private String accessNumber;

    private boolean isVideoConf;

    private boolean isCamOn;

    private boolean isMicOn;

    private ConfServerType confServerType;

    /**
     * Reference to a separate ConfConflictInfo object. It stays null unless setConflictInfo is
     * called, so code that reads it must handle null.
     */
    private ConfConflictInfo conflictInfo;

    /**
     * 原因描述
     */
    public String getReason() {
        return reason;
    }

    public ConfEndInfo setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 是否被其他人带走
     */
    public boolean getIsClosedByOtherHost() {
        return isClosedByOtherHost;
    }

    /**
     * The parameter shadows the field, hence the this. setIsCamOn and setIsMicOn below use
     * differently named parameters and assign their fields directly.
     */
    public ConfEndInfo setIsClosedByOtherHost(boolean isClosedByOtherHost) {
        this.isClosedByOtherHost = isClosedByOtherHost;
        return this;
    }

    /**
     * 带走你的人
     */
    public String getOtherHost() {
        return otherHost;
    }

    public ConfEndInfo setOtherHost(String otherHost) {
        this.otherHost = otherHost;
        return this;
    }

    /**
     * 会议ID
     */
    public String getConfId() {
        return confId;
    }

    public ConfEndInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 会议密码
     */
    public String getConfPwd() {
        return confPwd;
    }

    public ConfEndInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    /**
     * 接入码
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    public ConfEndInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    /**
     * 是否是视频会议
     */
    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    public ConfEndInfo setIsVideoConf(boolean isVideoConf) {
        this.isVideoConf = isVideoConf;
        return this;
    }

    /**
     * 摄像头是否开启
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfEndInfo setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    /**
     * 麦克风是否开启
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfEndInfo setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    /**
     * 会议服务器类型
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfEndInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 冲突会议信息
     */
    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }

    /**
     * Stores the caller's object itself, so changes made to it afterwards are visible through
     * getConflictInfo.
     */
    public ConfEndInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }
}

/*
 * Carries the fields for joining a conference: identifying strings, a set of behaviour flags for
 * video, conflicting conferences, camera and microphone, a server type and an invite mode. Each
 * setter returns this for chaining and stores its value with no check against the other fields.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfInviteMode;
import com.huawei.hwmsdk.enums.ConfServerType;

public class JoinConfParam {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议口令
     */
    private String confPassword;

    /**
     * 会议接入码
     */
    private String confAccessNum;

    /**
     * 是否视频会议
     */
    private boolean isVideoConf;

    /**
     * 是否终止冲突会议
     */
    private boolean isStopConflictConf;

    /**
     * 是否开启摄像头
     */
    private boolean isCamOn;

    /**
     * 是否开启麦克风
     */
    private boolean isMicOn;

    /**
     * 会议服务类型
     */
    private ConfServerType confServerType;

    /**
     * 邀请模式
     */
    private ConfInviteMode inviteMode;

    public String getConfId() {
        return confId;
    }

    public JoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    /**
     * Stored as a plain string for as long as this object lives.
     */
    public JoinConfParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public String getConfAccessNum() {
        return confAccessNum;
    }

    /**
     * The access number is a separate string from confId; nothing here derives one from the other.
     */
    public JoinConfParam setConfAccessNum(String confAccessNum) {
        this.confAccessNum = confAccessNum;
        return this;
    }

    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    /**
     * The video flag is independent of isCamOn; setting one does not change the other.
     */
    public JoinConfParam setIsVideoConf(boolean videoConf) {
        isVideoConf = videoConf;
        return this;
    }

    public boolean getIsStopConflictConf() {
        return isStopConflictConf;
    }

    /**
     * Like every boolean here, it reads false until set.
     */
    public JoinConfParam setIsStopConflictConf(boolean stopConflictConf) {
        isStopConflictConf = stopConflictConf;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfParam setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfParam setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    /**
     * Both enum fields read back null until set.
     */
    public JoinConfParam setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfInviteMode getInviteMode() {
        return inviteMode;
    }

    public JoinConfParam setInviteMode(ConfInviteMode inviteMode) {
        this.inviteMode = inviteMode;
        return this;
    }
}

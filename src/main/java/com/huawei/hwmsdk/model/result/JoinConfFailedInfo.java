package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 入会失败信息
 */
public class JoinConfFailedInfo {
    /**
     * confPwd holds a password as a plain String, and getConfPwd returns it as stored.
     */
    private String confId;
    private String confPwd;
    private String accessNumber;
    private boolean isVideoConf;
    private boolean isCamOn;
    private boolean isMicOn;
    /**
     * A null confServerType means it was never set; it is not a valid enum value.
     */
    private ConfServerType confServerType;
    private boolean isWebinar;
    /**
     * Holds the reference passed in, so changes made to that object later show through here.
     */
    private ConfConflictInfo conflictInfo;
    /**
     * Starts at 0; the unit is not set by this class.
     */
    private int unLockTime;

    /**
     * 获取会议号
     *
     * @return 会议号
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 设置会议号
     *
     * @param confId 会议号
     * @return 当前对象
     */
    public JoinConfFailedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    public String getConfPwd() {
        return confPwd;
    }

    /**
     * 设置密码
     *
     * @param confPwd 密码
     * @return 当前对象
     */
    public JoinConfFailedInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    /**
     * 获取接入码
     *
     * @return 接入码
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    /**
     * 设置接入码
     *
     * @param accessNumber 接入码
     * @return 当前对象
     */
    public JoinConfFailedInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    /**
     * 获取是否视频入会
     *
     * @return 是否视频入会
     */
    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    /**
     * 设置是否视频入会
     *
     * @param isVideoConf 是否视频入会
     * @return 当前对象
     */
    public JoinConfFailedInfo setIsVideoConf(boolean isVideoConf) {
        this.isVideoConf = isVideoConf;
        return this;
    }

    /**
     * 获取是否打开摄像头
     *
     * @return 是否打开摄像头
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * 设置是否打开摄像头
     *
     * @param isCamOn 是否打开摄像头
     * @return 当前对象
     */
    public JoinConfFailedInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    /**
     * 获取是否打开麦克风
     *
     * @return 是否打开麦克风
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    /**
     * 设置是否打开麦克风
     *
     * @param isMicOn 是否打开麦克风
     * @return 当前对象
     */
    public JoinConfFailedInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    /**
     * 获取入会时选择的服务器
     *
     * @return 入会时选择的服务器
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    /**
     * 设置入会时选择的服务器
     *
     * @param confServerType 入会时选择的服务器
     * @return 当前对象
     */
    public JoinConfFailedInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 获取是否为网络研讨会
     *
     * @return 是否为网络研讨会
     */
    public boolean getIsWebinar() {
        return isWebinar;
    }

    /**
     * 设置是否为网络研讨会
     *
     * @param isWebinar 是否为网络研讨会
     * @return 当前对象
     */
    public JoinConfFailedInfo setIsWebinar(boolean isWebinar) {
        this.isWebinar = isWebinar;
        return this;
    }

    /**
     * 获取冲突信息
     *
     * @return 冲突信息
     */
    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }

    /**
     * 设置冲突信息
     *
     * @param conflictInfo 冲突信息
     * @return 当前对象
     */
    public JoinConfFailedInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }

    /**
     * 获取锁定剩余时间
     *
     * @return 锁定剩余时间
     */
    public int getUnLockTime() {
        return unLockTime;
    }

    /**
     * 设置锁定剩余时间
     *
     * @param unLockTime 锁定剩余时间
     * @return 当前对象
     */
    public JoinConfFailedInfo setUnLockTime(int unLockTime) {
        this.unLockTime = unLockTime;
        return this;
    }
}

/*
 * Holds what is returned after a conference is created: its ID, host and guest passwords, media
 * and server type, access number, guest join link, the user's own role, subject, start and end
 * time, and the scheduler's name. Every setter stores its argument without checks and returns
 * this, so a result can be built in one chained expression. Times are kept as Strings, so any
 * parsing or format checks happen outside this class.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;

public class CreateConfResult {

    private String confId;

    /**
     * hostPwd and guestPwd are separate fields, and setting one never changes the other.
     */
    private String hostPwd;

    private String guestPwd;

    private ConfMediaType confMediaType;

    private ConfServerType confServerType;

    private String accessNumber;

    /**
     * Stored as a String, not parsed into a URI object, so a malformed value is not rejected here.
     */
    private String guestJoinUri;

    /**
     * The current user's role in the created conference. It is null until setConfRole is called.
     */
    private ConfRole confRole;

    private String confSubject;

    /**
     * startTime and endTime are independent Strings, and the class does not check that the end
     * comes after the start.
     */
    private String startTime;

    private String endTime;

    private String schedUserName;

    /**
     * 会议ID
     */
    public String getConfId() {
        return confId;
    }

    /**
     * Returns this so calls can chain, for example new
     * CreateConfResult().setConfId(id).setConfSubject(subject).
     */
    public CreateConfResult setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 主持人密码
     */
    public String getHostPwd() {
        return hostPwd;
    }

    public CreateConfResult setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    /**
     * 与会者密码
     */
    public String getGuestPwd() {
        return guestPwd;
    }

    public CreateConfResult setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    /**
     * 会议媒体类型
     */
    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public CreateConfResult setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    /**
     * 会议服务器类型
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public CreateConfResult setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 接入码
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    public CreateConfResult setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    /**
     * 来宾入会链接
     */
    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public CreateConfResult setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    /**
     * 自己在会中的角色
     */
    public ConfRole getConfRole() {
        return confRole;
    }

    public CreateConfResult setConfRole(ConfRole confRole) {
        this.confRole = confRole;
        return this;
    }

    /**
     * 会议主题
     */
    public String getConfSubject() {
        return confSubject;
    }

    public CreateConfResult setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * 会议开始时间
     */
    public String getStartTime() {
        return startTime;
    }

    public CreateConfResult setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * 会议结束时间
     */
    public String getEndTime() {
        return endTime;
    }

    public CreateConfResult setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * 主持人名称
     */
    public String getSchedUserName() {
        return schedUserName;
    }

    public CreateConfResult setSchedUserName(String schedUserName) {
        this.schedUserName = schedUserName;
        return this;
    }
}

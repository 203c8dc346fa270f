package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.MeetingIdType;

/**
 * Result holder for one VMR. All strings start null, maxParties starts at zero and isEnable at
 * false; setters return this for chaining.
 */
public class VmrInfo {
    /* BodyField for key confId(String)*/
    private String confId;

    /* BodyField for key vmr name(String)*/
    private String name;

    /* BodyField for key HWM vmr id(String)*/
    private String vmrId;

    /* BodyField for key MeetingIdType(MeetingIdType)*/
    private MeetingIdType meetingIdType;

    /* BodyField for key vmr access number(String)*/
    private String accessNumber;

    /* BodyField for key vmr host password(String)*/
    private String hostPwd;

    /* BodyField for key vmr guest password(String)*/
    private String guestPwd;

    /* BodyField for key scheduser account(String)*/
    private String scheduserAccount;

    /* BodyField for key scheduser name(String)*/
    private String scheduserName;

    /* BodyField for key vmr host jion uri(String)*/
    private String hostJoinUri;

    /* BodyField for key vmr guest jion uri(String)*/
    private String guestJoinUri;

    /* BodyField for key maxParties(int)*/
    private int maxParties;

    /* BodyField for key isEnable(bool)*/
    private boolean isEnable;

    public String getConfId() {
        return confId;
    }

    public VmrInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getName() {
        return name;
    }

    public VmrInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public VmrInfo setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MeetingIdType getMeetingIdType() {
        return meetingIdType;
    }

    /**
     * A null meetingIdType is accepted and stored.
     */
    public VmrInfo setMeetingIdType(MeetingIdType meetingIdType) {
        this.meetingIdType = meetingIdType;
        return this;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public VmrInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    /**
     * Password strings are kept as plain fields and returned unchanged by their getters.
     */
    public VmrInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public VmrInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public VmrInfo setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
        return this;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public VmrInfo setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
        return this;
    }

    public String getHostJoinUri() {
        return hostJoinUri;
    }

    public VmrInfo setHostJoinUri(String hostJoinUri) {
        this.hostJoinUri = hostJoinUri;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public VmrInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public int getMaxParties() {
        return maxParties;
    }

    /**
     * maxParties takes any int; zero or negative values are not rejected here.
     */
    public VmrInfo setMaxParties(int maxParties) {
        this.maxParties = maxParties;
        return this;
    }

    /**
     * Uses a get prefix for the boolean, as the other result classes do.
     */
    public boolean getIsEnable() {
        return isEnable;
    }

    public VmrInfo setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
        return this;
    }

}

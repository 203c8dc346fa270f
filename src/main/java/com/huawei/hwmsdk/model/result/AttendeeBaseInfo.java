/*
 * Describes one attendee with contact data (number, name, email, sms), identifiers (acountId,
 * userUuid, appId, thirdAccount), flags for self, auto-invite and mute, and a ConfRole and
 * AttendeeType. Setters store values unchanged and return this for chaining; strings and enums are
 * null and flags false until set. AddAttendeeList holds a list of these. AttendeeInfoBefore has
 * the same fields except isSelf and types its role as ConfRoleBefore.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * 与会者基本信息
 */
public class AttendeeBaseInfo {
    /**
     * 号码/URI
     */
    private String number;

    /**
     * 姓名
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 短信
     */
    private String sms;

    /**
     * 账号ID
     */
    private String acountId;

    /**
     * 会议平台用户唯一标识 UUID
     */
    private String userUuid;

    /**
     * AppId
     */
    private String appId;

    /**
     * 第三方账号
     */
    private String thirdAccount;

    /**
     * 是否是自己
     */
    private boolean isSelf;

    /**
     * 是否自动邀请
     */
    private boolean isAutoInvite;

    /**
     * 是否静音
     */
    private boolean isMute;

    /**
     * 角色
     */
    private ConfRole role;

    /**
     * 类型
     */
    private AttendeeType type;

    /**
     * Returns the number or URI string as set, null if never set.
     */
    public String getNumber() {
        return number;
    }

    public AttendeeBaseInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeBaseInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeBaseInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeBaseInfo setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAcountId() {
        return acountId;
    }

    public AttendeeBaseInfo setAcountId(String acountId) {
        this.acountId = acountId;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public AttendeeBaseInfo setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    /**
     * False on a new instance, so an attendee reads as unmuted until setIsMute(true) is called.
     */
    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeBaseInfo setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    /**
     * Null until set; nothing in this class ties the role to the attendee type.
     */
    public AttendeeBaseInfo setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    public AttendeeType getType() {
        return type;
    }

    public AttendeeBaseInfo setType(AttendeeType type) {
        this.type = type;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AttendeeBaseInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeBaseInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    /**
     * False until set, so a fresh instance never reads as the local user.
     */
    public boolean getIsSelf() {
        return isSelf;
    }

    public AttendeeBaseInfo setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    /**
     * The parameter name differs from the field, so the plain assignment below reaches the field
     * without this.
     */
    public AttendeeBaseInfo setIsAutoInvite(boolean autoInvite) {
        isAutoInvite = autoInvite;
        return this;
    }

}

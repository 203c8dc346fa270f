/*
 * Describes one attendee with contact data (number, name, email, sms), identifiers (acountId,
 * userUuid, appId, thirdAccount), auto-invite and mute flags, a ConfRoleBefore and an
 * AttendeeType. It matches AttendeeBaseInfo except that it has no isSelf flag and types the role
 * as ConfRoleBefore instead of ConfRole, so the two cannot be assigned to each other. Setters
 * store values unchanged and return this for chaining; strings and enums start null and flags
 * false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRoleBefore;

/**
 * 与会者信息
 */
public class AttendeeInfoBefore {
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
    private ConfRoleBefore role;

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

    public AttendeeInfoBefore setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeInfoBefore setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeInfoBefore setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeInfoBefore setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAcountId() {
        return acountId;
    }

    public AttendeeInfoBefore setAcountId(String acountId) {
        this.acountId = acountId;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public AttendeeInfoBefore setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    /**
     * False until set, so a new instance reads as unmuted.
     */
    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeInfoBefore setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    /**
     * The parameter is named autoInvite, so the assignment reaches the field without this.
     */
    public AttendeeInfoBefore setIsAutoInvite(boolean autoInvite) {
        isAutoInvite = autoInvite;
        return this;
    }

    public ConfRoleBefore getRole() {
        return role;
    }

    /**
     * Takes ConfRoleBefore, not ConfRole; a ConfRole value from AttendeeBaseInfo must be converted
     * by the caller before it is stored here.
     */
    public AttendeeInfoBefore setRole(ConfRoleBefore role) {
        this.role = role;
        return this;
    }

    public AttendeeType getType() {
        return type;
    }

    /**
     * Null until set; no check relates the type to the role.
     */
    public AttendeeInfoBefore setType(AttendeeType type) {
        this.type = type;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AttendeeInfoBefore setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeInfoBefore setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }
}

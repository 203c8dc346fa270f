/*
 * Collects the fields for a user registration: account, country code and country, name, password,
 * inviter ID and invite code, language and channel partner. All nine are strings stored unchanged
 * by setters that return this, so a request is built by chaining only the setters needed. Fields
 * left unset stay null. Nothing here marks any field as required or checks that country and
 * country code agree.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 用户注册参数
 */
public class UserRegParam {
    /**
     * 注册账号
     */
    private String account;
    /**
     * 注册用户的国家码
     */
    private String countryCode;
    /**
     * 注册用户的国家
     */
    private String country;
    /**
     * 用户名称
     */
    private String name;
    /**
     * 用户密码
     */
    private String password;
    /**
     * 邀请方用户ID
     */
    private String inviteId;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 语言
     */
    private String language;
    /**
     * 注册渠道
     */
    private String channelPartner;

    public String getAccount() {
        return account;
    }

    public UserRegParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public UserRegParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserRegParam setName(String name) {
        this.name = name;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserRegParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getCountry() {
        return country;
    }

    /**
     * The country pair sits after the password pair although the field is declared third; the
     * order has no effect.
     */
    public UserRegParam setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getInviteId() {
        return inviteId;
    }

    /**
     * Inviter ID and invite code are separate fields and may be set independently of each other.
     */
    public UserRegParam setInviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public UserRegParam setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public UserRegParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public UserRegParam setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }
}

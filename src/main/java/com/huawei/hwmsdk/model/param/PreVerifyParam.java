/*
 * Groups an account, a country code, a LoginClientType and a verification code for a pre-check
 * step. Setters return this, so the four values can be set in any order in one chain. This class
 * requires no field, and any field left unset stays null.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.LoginClientType;

/**
 * 预校验参数
 */
public class PreVerifyParam {
    /**
     * 登录账号
     */
    private String account;
    /**
     * 国家码
     */
    private String countryCode;
    /**
     * 登录时的客户端类型
     */
    private LoginClientType clientType;
    /**
     * 验证码
     */
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public PreVerifyParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The country code is kept as a string, so leading zeros or a plus sign stay exactly as given.
     */
    public PreVerifyParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public PreVerifyParam setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public PreVerifyParam setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

}

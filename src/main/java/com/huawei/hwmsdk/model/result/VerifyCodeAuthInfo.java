/*
 * Collects a verifyCode, a phone string and a LoginClientType as one value, filled through setters
 * that return this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;

public class VerifyCodeAuthInfo {
    /* BodyField for key[verify code]  (String)*/
    private String verifyCode;

    /* BodyField for key[phone]  (String)*/
    private String phone;

    /* BodyField for key[login client type]  (LoginClientType)*/
    private LoginClientType clientType;

    /**
     * None of the three values is checked or trimmed, and each getter returns null until its
     * setter has been called.
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    public VerifyCodeAuthInfo setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public VerifyCodeAuthInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public VerifyCodeAuthInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

}

/*
 * Bundles an account and a verification code as two strings for a code check, filled through
 * chained setters.
 */
package com.huawei.hwmsdk.model.param;

public class CheckVerifyCodeParam {
    /**
     * 帐号
     */
    private String account;

    /**
     * 验证码
     */
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public CheckVerifyCodeParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * The code is kept as a string, so leading zeros survive.
     */
    public CheckVerifyCodeParam setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }
}

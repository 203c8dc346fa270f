/*
 * Carries an account, a token and a language string, each set through a chained setter. Here the
 * language is a plain string, unlike the PromptLanguageType enum in ReqVerificationCodeParam, so
 * no fixed set of values is enforced.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 获取校验码参数
 */
public class ReqVerifyCodeParam {
    /**
     * 账号
     */
    private String account;
    /**
     * 验证码
     */
    private String token;
    /**
     * 语言
     */
    private String language;

    public String getAccount() {
        return account;
    }

    public ReqVerifyCodeParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ReqVerifyCodeParam setToken(String token) {
        this.token = token;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public ReqVerifyCodeParam setLanguage(String language) {
        this.language = language;
        return this;
    }
}

/*
 * Describes a request for a verification code: the account, two delivery flags for email and SMS,
 * a PromptLanguageType for the message language, and a user-agent string. Both flags start false
 * and are independent, so none, one or both may be set. Setters return this for chaining.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.PromptLanguageType;

/**
 * 获取验证码参数
 */
public class ReqVerificationCodeParam {
    /**
     * 账号
     */
    private String  account;
    /**
     * 是否发送电子邮件
     */
    private boolean isSendEmail;
    /**
     * 是否发送短信
     */
    private boolean isSendSms;
    /**
     * 邮件或短信语言
     */
    private PromptLanguageType promptLanguage;
    /**
     * UA
     */
    private String userAgent;

    public String getAccount() {
        return account;
    }

    public ReqVerificationCodeParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public boolean getIsSendEmail() {
        return isSendEmail;
    }

    public ReqVerificationCodeParam setIsSendEmail(boolean isSendEmail) {
        this.isSendEmail = isSendEmail;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    public ReqVerificationCodeParam setIsSendSms(boolean isSendSms) {
        this.isSendSms = isSendSms;
        return this;
    }

    public PromptLanguageType getPromptLanguage() {
        return promptLanguage;
    }

    public ReqVerificationCodeParam setPromptLanguage(PromptLanguageType promptLanguage) {
        this.promptLanguage = promptLanguage;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Stores the string as given; the class neither builds nor parses it.
     */
    public ReqVerificationCodeParam setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

}

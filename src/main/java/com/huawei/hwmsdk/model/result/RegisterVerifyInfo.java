/*
 * Gathers what a registration verification request needs: the account, its country code, which
 * channel receives the code, a slider token and a language. Setters return this for chaining and
 * validate nothing.
 */
package com.huawei.hwmsdk.model.result;

public class RegisterVerifyInfo {

    /**
     * 手机号或邮箱
     */
    private String account;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 1：发送邮箱验证码 0： 发送手机号验证码
     */
    private int verifyType;

    /**
     * 滑块token，请求滑块时得到
     */
    private String sliderToken;

    /**
     * 语言类型
     */
    private String language;


    public String getAccount() {
        return account;
    }

    public RegisterVerifyInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public RegisterVerifyInfo setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public int getVerifyType() {
        return verifyType;
    }

    /**
     * Only 0 and 1 have a stated meaning. Any other int is stored as given, and an object that was
     * never set reads 0, which is the phone case.
     */
    public RegisterVerifyInfo setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public String getSliderToken() {
        return sliderToken;
    }

    public RegisterVerifyInfo setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public RegisterVerifyInfo setLanguage(String language) {
        this.language = language;
        return this;
    }
}

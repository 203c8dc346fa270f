/*
 * Gathers the input for a slider verification check: the account, its country code, the
 * LoginClientType, the SliderCheckType, the slide's x position and duration, and a token. Setters
 * return this so a request can be built in one chain, and getters return what was stored, with 0
 * or null for anything left unset.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SliderCheckType;

public class CheckSliderInfo {
    /**
     * 账号
     */
    private String account;

    /**
     * 国家码，如中国的区号为86
     */
    private String countryCode;

    /**
     * 登录客户端类型
     */
    private LoginClientType clientType;

    /**
     * 滑块验证类型
     */
    private SliderCheckType checkType;

    /**
     * 滑动验证码的x值
     */
    private int pointX;

    /**
     * 滑动所有的时间
     */
    private int slideTime;

    /**
     * token，滑块验证结束时供APP传递或保存
     */
    private String token;

    public String getAccount() {
        return account;
    }

    public CheckSliderInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CheckSliderInfo setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    public CheckSliderInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public SliderCheckType getCheckType() {
        return checkType;
    }

    public CheckSliderInfo setCheckType(SliderCheckType checkType) {
        this.checkType = checkType;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token is an independent field: nothing here fills it from a CheckSliderResult, so it
     * stays null until this setter is called.
     */
    public CheckSliderInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public int getPointX() {
        return pointX;
    }

    /**
     * pointX and slideTime are stored without range checks, so a zero or negative value is kept as
     * is.
     */
    public CheckSliderInfo setPointX(int pointX) {
        this.pointX = pointX;
        return this;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public CheckSliderInfo setSlideTime(int slideTime) {
        this.slideTime = slideTime;
        return this;
    }
}

/*
 * Describes a slider check request: the account and country code, plus two enums for client type
 * and check type. Fields are filled through chaining setters and read back unchanged; nothing is
 * validated or derived.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginClientType;
import com.huawei.hwmsdk.enums.SliderCheckType;

public class RequestSliderInfo {
    /**
     * 账号
     */
    private String account;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 登录客户端类型
     */
    private LoginClientType clientType;

    /**
     * 滑块检查类型
     */
    private SliderCheckType checkType;

    public String getAccount() {
        return account;
    }

    public RequestSliderInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public RequestSliderInfo setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LoginClientType getClientType() {
        return clientType;
    }

    /**
     * Enum fields start null, so a caller that skips this setter passes null rather than a default
     * constant.
     */
    public RequestSliderInfo setClientType(LoginClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public SliderCheckType getCheckType() {
        return checkType;
    }

    public RequestSliderInfo setCheckType(SliderCheckType checkType) {
        this.checkType = checkType;
        return this;
    }
}

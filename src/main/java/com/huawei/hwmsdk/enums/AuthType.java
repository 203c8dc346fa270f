/*
 * Enumerates login authentication methods with codes 0 to 6, converting between code and constant
 * through enumOf and getValue.
 */
package com.huawei.hwmsdk.enums;

public enum AuthType {
    AUTH_ACCOUNT(0, "Indicates account+password authentication.:帐号鉴权"),
    AUTH_APPID(1, "Indicates the app ID authentication.:应用ID鉴权"),
    AUTH_REGISTER_TOKEN(2, "Indicates the register token auth type.:注册时鉴权"),
    AUTH_VERIFYCODE(3, "Indicates the verifycode auth type.:验证码登录"),
    AUTH_WECHAT(4, "Indicates the wechat auth type.:微信登录验证"),
    AUTH_USG_TOKEN(5, "Indicates the refresh token auth type.:usg长token登录usg"),
    /**
     * AUTH_TYPE_BUTT is an ordinary constant with code 6, so enumOf(6) returns it rather than
     * null.
     */
    AUTH_TYPE_BUTT(6, "TODO"),
    ;

    private int value;
    private String description;

    AuthType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes 0..6 each match one constant, and anything else gives null.
     */
    public static AuthType enumOf(int value) {
        for (AuthType t : AuthType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}

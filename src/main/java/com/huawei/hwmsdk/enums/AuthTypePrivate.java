/*
 * Enumerates authentication methods with codes 0 to 8. The order differs from AuthType, so the
 * same method can carry a different code in each enum.
 */
package com.huawei.hwmsdk.enums;

public enum AuthTypePrivate {
    /**
     * For example, the app ID method is 2 here but 1 in AuthType, so a code must not be passed
     * from one of these enums to the other unchanged.
     */
    AUTH_ACCOUNT_PRIVATE(0, "Indicates account+password authentication.:帐号鉴权"),
    AUTH_MIDDLE_TOKEN_PRIVATE(1, "Indicates the ticket authentication.:中台toke登录usg"),
    AUTH_APPID_PRIVATE(2, "Indicates the app ID authentication.:应用ID鉴权"),
    AUTH_AUTHCODE_PRIVATE(3, "Indicates the android smart auth type.:安卓智慧屏"),
    AUTH_REGISTER_TOKEN_PRIVATE(4, "Indicates the register token auth type.:注册时鉴权"),
    AUTH_VERIFYCODE_PRIVATE(5, "Indicates the verifycode auth type.:验证码登录"),
    AUTH_WECHAT_PRIVATE(6, "Indicates the wechat auth type.:微信登录验证"),
    AUTH_USG_TOKEN_PRIVATE(7, "Indicates the refresh token auth type.:usg长token登录usg"),
    AUTH_TYPE_BUTT_PRIVATE(8, "TODO"),
    ;

    private int value;
    private String description;

    AuthTypePrivate(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for codes outside 0..8, and enumOf(8) returns AUTH_TYPE_BUTT_PRIVATE.
     */
    public static AuthTypePrivate enumOf(int value) {
        for (AuthTypePrivate t : AuthTypePrivate.values()) {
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

/*
 * Login lifecycle states coded 0 (not logged in) through 3 (logging out), plus LOGIN_STATUS_BUTT
 * at 4; enumOf and getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum LoginState {
    LOGIN_STATUS_UN_LOGIN(0, "Indicates xxxxxx.:未登录"),
    LOGIN_STATUS_LOGINING(1, "Indicates xxxxxx.:登录中"),
    LOGIN_STATUS_LOGINED(2, "Indicates xxxxxx.:已登录"),
    LOGIN_STATUS_LOGOUTING(3, "Indicates xxxxxx.:注销中"),
    LOGIN_STATUS_BUTT(4, "TODO");

    private int value;

    private String description;

    private LoginState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for unrecognised codes, so a null result is distinct from
     * LOGIN_STATUS_UN_LOGIN.
     */
    public static LoginState enumOf(int value) {
        for (LoginState e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}

/*
 * Pairs each kickout reason with an integer code and a description; enumOf and getValue convert
 * between code and constant in opposite directions.
 */
package com.huawei.hwmsdk.enums;

public enum KickoutReason {
    KICKOUT_BY_LOGIN_ELSEWHERE(0, "Indicates the account has logged in to another terminal.:在其他终端上登录"),
    KICKOUT_BY_ACCOUNT_STOP_USE(1, "Indicates the account is disabled by the server.:账号被服务端停止使用"),
    KICKOUT_BY_ACCOUNT_EXPIRED(2, "Indicates the account has expired.:账号过期"),
    KICKOUT_REASON_BUTT(3, "TODO");

    private int value;

    private String description;

    private KickoutReason(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null rather than throwing for codes other than 0 to 3; for example enumOf(2) yields
     * KICKOUT_BY_ACCOUNT_EXPIRED.
     */
    public static KickoutReason enumOf(int value) {
        for (KickoutReason e : values()) {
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

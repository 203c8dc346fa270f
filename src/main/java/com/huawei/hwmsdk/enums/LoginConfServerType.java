/*
 * Conference server types as codes 0 to 2; enumOf maps a code to a constant and getValue returns
 * its code.
 */
package com.huawei.hwmsdk.enums;

public enum LoginConfServerType {
    LOGIN_CONF_SERVER_TYPE_MCU(0, "Indicates xxxxxx.:MCU会议"),
    LOGIN_CONF_SERVER_TYPE_RTC(1, "Indicates xxxxxx.:RTC会议"),
    LOGIN_CONF_SERVER_TYPE_BUTT(2, "TODO");

    private int value;

    private String description;

    private LoginConfServerType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear search over values(); codes other than 0, 1 or 2 return null.
     */
    public static LoginConfServerType enumOf(int value) {
        for (LoginConfServerType e : values()) {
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

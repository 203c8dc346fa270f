/*
 * Client kinds keyed by sparse codes 0, 5, 6, 16 and 24; enumOf maps a code to its constant and
 * getValue returns the code.
 */
package com.huawei.hwmsdk.enums;

public enum LoginClientType {
    /**
     * Codes are not ordinals: LOGINLOGIC_E_CLOUDLINK_PC has ordinal 1 but value 5, so getValue()
     * must be used, not ordinal().
     */
    LOGINLOGIC_E_CLIENT_WEB(0, "TODO"),
    LOGINLOGIC_E_CLOUDLINK_PC(5, "TODO"),
    LOGINLOGIC_E_CLOUDLINK_MOBILE(6, "TODO"),
    LOGINLOGIC_E_WORKPLACE_PC(16, "TODO"),
    LOGINLOGIC_E_CLOUDLINK_PAD(24, "TODO");

    private int value;

    private String description;

    private LoginClientType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code between the listed ones, such as 7, yields null.
     */
    public static LoginClientType enumOf(int value) {
        for (LoginClientType e : values()) {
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

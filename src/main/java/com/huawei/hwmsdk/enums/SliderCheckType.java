/*
 * Slider-check contexts keyed by sparse codes 0, 5, 6 and 16; enumOf maps a code to its constant
 * and getValue returns its code.
 */
package com.huawei.hwmsdk.enums;

public enum SliderCheckType {
    /**
     * Values are not ordinals: LOGINLOGIC_E_USER_VERIFY_CODE has ordinal 3 but value 16.
     */
    LOGINLOGIC_E_LOGIN(0, "TODO"),
    LOGINLOGIC_E_FORGOT_PASSWORD(5, "TODO"),
    LOGINLOGIC_E_WELINK_PORTAL_LOGIN(6, "TODO"),
    LOGINLOGIC_E_USER_VERIFY_CODE(16, "TODO");

    private int value;

    private String description;

    private SliderCheckType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes between the listed ones return null.
     */
    public static SliderCheckType enumOf(int value) {
        for (SliderCheckType e : values()) {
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

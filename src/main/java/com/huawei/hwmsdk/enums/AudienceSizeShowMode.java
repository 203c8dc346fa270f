/*
 * Encodes whether the audience size is hidden (0) or shown (1), and translates codes to constants
 * with enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum AudienceSizeShowMode {
    AUDIENCE_HIDE_MODE(0, "hide mode:隐藏不显示"),
    AUDIENCE_SHOW_MODE(1, "show mode:显示模式"),
    ;

    private int value;
    private String description;

    AudienceSizeShowMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code other than 0 or 1 yields null rather than a default mode.
     */
    public static AudienceSizeShowMode enumOf(int value) {
        for (AudienceSizeShowMode t : AudienceSizeShowMode.values()) {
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

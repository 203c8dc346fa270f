/*
 * Holds the two layouts an audience member can watch, coded 1 and 2, with conversion from a code
 * through enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum AudienceLayoutType {
    AUDIENCE_SPEAKER(1, "Indicates audience watch speaker mode.:观众观看演讲者模式"),
    AUDIENCE_MULTIAVE(2, "Indicates audience watch multiave mode.:观众观看画廊模式"),
    ;

    private int value;
    private String description;

    AudienceLayoutType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes here start at 1, so enumOf(0) finds no match and returns null, while enumOf(2) returns
     * AUDIENCE_MULTIAVE.
     */
    public static AudienceLayoutType enumOf(int value) {
        for (AudienceLayoutType t : AudienceLayoutType.values()) {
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

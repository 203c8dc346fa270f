/*
 * Sets who may use client recording in a conference: only the chair (0), everyone (1) or selected
 * attendees (2). Codes convert to constants through enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum ClientRecordMode {
    ALLOW_ONLY_CHAIR(0, "Indicates allow only chair.:仅允许主持人"),
    ALLOW_ALL_ATTENDEE(1, "Indicates allow all attendee.:允许所有人"),
    ALLOW_PART_ATTENDEE(2, "Indicates allow part attendee.:允许部分人"),
    ALLOW_BUIT(3, "TODO"),
    ;

    private int value;
    private String description;

    ClientRecordMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * ALLOW_BUIT, with code 3, is matched like any other constant, so enumOf(3) returns it and
     * only codes outside 0..3 give null.
     */
    public static ClientRecordMode enumOf(int value) {
        for (ClientRecordMode t : ClientRecordMode.values()) {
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

/*
 * Meeting ID kinds coded 0 random, 1 personal, 2 cloud; enumOf converts a code to its constant and
 * getValue does the reverse.
 */
package com.huawei.hwmsdk.enums;

public enum MeetingIdType {
    RANDOM_MEETING_TYPE(0, "Indicates random meeting type:随机会议ID"),
    PERSONAL_MEETING_TYPE(1, "Indicates personal meeting type:个人会议ID"),
    CLOUD_MEETING_TYPE(2, "Indicates cloud meeting type:云会议ID");;

    private int value;

    private String description;

    private MeetingIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans in declaration order; enumOf(1) returns PERSONAL_MEETING_TYPE, and any code below 0 or
     * above 2 returns null.
     */
    public static MeetingIdType enumOf(int value) {
        for (MeetingIdType e : values()) {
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

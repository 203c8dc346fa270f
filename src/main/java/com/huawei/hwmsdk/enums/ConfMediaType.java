/*
 * Marks a conference as audio (0) or video (1), and converts the code through enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum ConfMediaType {
    CONF_MEDIA_AUDIO(0, "Indicates audio conf:音频会议"),
    CONF_MEDIA_VIDEO(1, "Indicates video conf:视频会议"),
    ;

    private int value;
    private String description;

    ConfMediaType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(1) returns CONF_MEDIA_VIDEO, and any code other than 0 or 1 returns null.
     */
    public static ConfMediaType enumOf(int value) {
        for (ConfMediaType t : ConfMediaType.values()) {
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

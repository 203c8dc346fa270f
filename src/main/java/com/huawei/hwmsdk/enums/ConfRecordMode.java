/*
 * Sets a conference's recording mode, coded 0 to 3: disabled, live broadcast, recorded broadcast,
 * or both live and recorded.
 */
package com.huawei.hwmsdk.enums;

public enum ConfRecordMode {
    CONF_RECORD_DISABLE(0, "Indicates disable record:禁止录制"),
    CONF_RECORD_LIVE(1, "Indicates live:直播模式"),
    CONF_RECORD_RECORD(2, "Indicates record broadcast:录播模式"),
    CONF_RECORD_LIVE_AND_RECORD(3, "Indicates live broadcast and record broadcast:直播 + 录播模式"),
    ;

    private int value;
    private String description;

    ConfRecordMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(3) returns CONF_RECORD_LIVE_AND_RECORD, and codes outside 0..3 return null.
     */
    public static ConfRecordMode enumOf(int value) {
        for (ConfRecordMode t : ConfRecordMode.values()) {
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

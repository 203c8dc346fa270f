/*
 * Lists the cloud recording actions start, pause, continue and stop with codes 0 to 3, convertible
 * in both directions through enumOf and getValue.
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordType {
    CLOUD_RECORD_START(0, " TODO "),
    CLOUD_RECORD_PAUSE(1, " TODO "),
    CLOUD_RECORD_CONTINUE(2, " TODO "),
    CLOUD_RECORD_STOP(3, " TODO "),
    ;

    private int value;
    private String description;

    CloudRecordType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * An unknown code gives null rather than an exception, so the caller decides how to handle it.
     */
    public static CloudRecordType enumOf(int value) {
        for (CloudRecordType t : CloudRecordType.values()) {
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

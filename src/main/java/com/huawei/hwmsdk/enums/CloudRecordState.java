/*
 * Tracks the cloud recording state as stopped (0), running (1) or suspended (2), and enumOf maps
 * codes back to these constants.
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordState {
    CLOUD_RECORD_STOPPED(0, "Indicates xxxx.:云端录音未开始/已终止"),
    CLOUD_RECORD_RUNNING(1, "Indicates xxxx.:云端录音未开始/已终止"),
    CLOUD_RECORD_SUSPEND(2, "Indicates xxxx.:云端录音未开始/已终止"),
    ;

    private int value;
    private String description;

    CloudRecordState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(2) returns CLOUD_RECORD_SUSPEND, and any code outside 0..2 returns null.
     */
    public static CloudRecordState enumOf(int value) {
        for (CloudRecordState t : CloudRecordState.values()) {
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

/*
 * States of local recording as codes 0 to 2 (stopped, running, suspended); enumOf maps a code to
 * its state and getValue does the reverse.
 */
package com.huawei.hwmsdk.enums;

public enum LocalRecordState {
    LOCAL_RECORD_STOPPED(0, "Indicates xxxx.:本地录音未开始/已终止"),
    LOCAL_RECORD_RUNNING(1, "Indicates xxxx.:本地录音正在进行"),
    LOCAL_RECORD_SUSPEND(2, "Indicates xxxx.:本地录音已暂停");

    private int value;

    private String description;

    private LocalRecordState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Unknown codes return null, not LOCAL_RECORD_STOPPED, so a null check is needed before
     * treating the result as a state.
     */
    public static LocalRecordState enumOf(int value) {
        for (LocalRecordState e : values()) {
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

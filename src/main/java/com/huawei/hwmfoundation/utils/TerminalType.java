/*
 * Lists device kinds, each tied to an integer code that enumOf maps back to its constant.
 */
package com.huawei.hwmfoundation.utils;

/**
 * 表示设备类型
 * 
 */
public enum TerminalType {

    /**
     * 表示Android board大屏
     */
    ANDROID_BOX(0, "Android board大屏"),

    /**
     * 表示普通的Android设备
     */
    ANDROID_NORMAL(1, "普通的Android设备");

    private int value;
    private String description;

    TerminalType(int v, String desc) {
        this.value = v;
        this.description = desc;
    }

    public static TerminalType enumOf(int v) {
        for (TerminalType t : TerminalType.values()) {
            if (t.value == v) {
                return t;
            }
        }

        // Reached for any code other than 0 or 1, so callers get null instead of a constant.
        return null;
    }

    public int getValue() {
        return this.value;
    }
}

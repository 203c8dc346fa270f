/*
 * Distinguishes IP audio calls (0) from IP video calls (1), and converts codes to constants with
 * enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum CallType {
    IP_AUDIO(0, "Indicates IP audio call:IP语音呼叫"),
    IP_VIDEO(1, "Indicates IP video call:IP视频呼叫"),
    ;

    private int value;
    private String description;

    CallType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any other code returns null, so a caller that switches on the result needs a null check
     * first.
     */
    public static CallType enumOf(int value) {
        for (CallType t : CallType.values()) {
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

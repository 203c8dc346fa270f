/*
 * Two phases around an incoming SIM card call, coded 0 during the call and 1 after it is hung up;
 * enumOf and getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum SimCallPhase {
    ON_SIM_CALL(0, "Indicates the phase on sim call in.:sim卡来电时"),
    AFTER_SIM_CALL(1, "Indicates the phase after sim call end.:sim卡来电挂断后");

    private int value;

    private String description;

    private SimCallPhase(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static SimCallPhase enumOf(int value) {
        for (SimCallPhase e : values()) {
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

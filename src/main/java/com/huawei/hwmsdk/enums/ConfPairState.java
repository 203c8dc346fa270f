/*
 * Lists pairing states from idle (0) through pairing, success and cancel to failed (4), with
 * enumOf for code lookup.
 */
package com.huawei.hwmsdk.enums;

public enum ConfPairState {
    STATE_IDLE(0, "TODO"),
    STATE_PAIRING(1, "TODO"),
    STATE_PAIR_SUCCESS(2, "TODO"),
    STATE_CANCEL_PAIRING(3, "TODO"),
    STATE_PAIR_FAILED(4, "TODO"),
    ;

    private int value;
    private String description;

    ConfPairState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes are unique, so the linear scan finds at most one match, and any code outside 0..4
     * gives null.
     */
    public static ConfPairState enumOf(int value) {
        for (ConfPairState t : ConfPairState.values()) {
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

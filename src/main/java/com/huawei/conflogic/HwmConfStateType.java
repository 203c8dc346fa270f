/*
 * Numbers the states 0 to 3 from scheduled to destroyed; unlike HwmConfRole, it has no lookup from
 * a code.
 */
package com.huawei.conflogic;

/**
 * State of a listed conference, with its int code.
 */
public enum HwmConfStateType {
    CONF_STATE_SCHEDULE(0),
    CONF_STATE_CREATING(1),
    CONF_STATE_GOING(2),
    CONF_STATE_DESTROYED(3);

    private int index;

    HwmConfStateType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

/*
 * Reports an attendee's conference state, coded 0 to 8: in conference, calling, joining or left,
 * or a call outcome such as not existing, busy, no answer, rejected or failed.
 */
package com.huawei.hwmsdk.enums;

public enum ConfAttendeeState {
    CONF_ATTENDEE_STATE_IN_CONF(0, "Indicates in conference:会议中"),
    CONF_ATTENDEE_STATE_CALLING(1, "Indicates is calling:正在呼叫"),
    CONF_ATTENDEE_STATE_JOINING(2, "Indicates is joining conference:正在加入会议"),
    CONF_ATTENDEE_STATE_LEAVED(3, "Indicates have leaved:已经离开"),
    CONF_ATTENDEE_STATE_NO_EXIST(4, "Indicates not exist:用户不存在"),
    CONF_ATTENDEE_STATE_BUSY(5, "Indicates callee is busy:被叫用户忙"),
    CONF_ATTENDEE_STATE_NO_ANSWER(6, "Indicates no answer:用户无应答"),
    CONF_ATTENDEE_STATE_REJECT(7, "Indicates user reject answer:用户拒绝接听"),
    CONF_ATTENDEE_STATE_CALL_FAILED(8, "Indicates call failed:呼叫失败"),
    ;

    private int value;
    private String description;

    ConfAttendeeState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(6) returns CONF_ATTENDEE_STATE_NO_ANSWER. Codes outside 0..8 return null, so an
     * unrecognized state comes back as null.
     */
    public static ConfAttendeeState enumOf(int value) {
        for (ConfAttendeeState t : ConfAttendeeState.values()) {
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

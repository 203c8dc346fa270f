/*
 * Gives a participant's conference role: attendee (0), host (1), audience (2), cohost (3) or
 * waiting-room member (4).
 */
package com.huawei.hwmsdk.enums;

public enum ConfRole {
    ROLE_ATTENDEE(0, "Indicates attendee:普通与会者"),
    ROLE_HOST(1, "Indicates host:会议主持人"),
    ROLE_AUDIENCE(2, "Indicates audience:观众"),
    ROLE_COHOST(3, "Indicates cohost:联席主持人"),
    ROLE_WAITING(4, "Indicates waiting:等候室成员"),
    ;

    private int value;
    private String description;

    ConfRole(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Looks up by the stored code, so enumOf(3) gives ROLE_COHOST and codes outside 0..4 give
     * null.
     */
    public static ConfRole enumOf(int value) {
        for (ConfRole t : ConfRole.values()) {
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

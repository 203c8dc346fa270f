/*
 * Maps conference roles to int codes 0 to 4 and back.
 */
package com.huawei.conflogic;

/**
 * Role of an attendee in a conference, with its int code.
 */
public enum HwmConfRole {
    CONF_ROLE_ATTENDEE(0),
    CONF_ROLE_CHAIRMAN(1),
    CONF_ROLE_AUDIENCE(2),
    CONF_ROLE_COHOST(3),
    CONF_ROLE_WAITING(4);

    private int index;

    HwmConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Searches values() in order; an unknown code such as 7 returns null, so callers must check
     * for null.
     */
    public static HwmConfRole enumOf(int role) {
        for (HwmConfRole confRole : HwmConfRole.values()) {
            if (confRole.index == role) {
                return confRole;
            }
        }
        return null;
    }
}

/*
 * Defines which users may join a conference, from anyone (0) to invited users only (3), with
 * enumOf mapping a code to its constant.
 */
package com.huawei.hwmsdk.enums;

public enum ConfAllowJoinUserType {
    CONF_ALLOW_JOIN_ANYONE(0, "Anyone:任何人"),
    CONF_ALLOW_JOIN_LOGINED_USER(1, "logined user:已登录用户"),
    CONF_ALLOW_JOIN_IN_COMPANY_USER(2, "Company user:企业内用户"),
    CONF_ALLOW_JOIN_INVITED_USER(3, "Invited user:被邀请用户"),
    ;

    private int value;
    private String description;

    ConfAllowJoinUserType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Matches on the stored value, not the ordinal. The two agree here only because the codes
     * start at 0 and follow declaration order.
     */
    public static ConfAllowJoinUserType enumOf(int value) {
        for (ConfAllowJoinUserType t : ConfAllowJoinUserType.values()) {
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

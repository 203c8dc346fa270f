/*
 * Tells why a conference join was sent: a normal join (0), or a rejoin after a lost stream, a
 * network loss, a brief TLS drop or a port change (1 to 4).
 */
package com.huawei.hwmsdk.enums;

public enum ConfInviteMode {
    CONF_INVITE_NORMAL(0, "Indicates xxx:正常入会"),
    CONF_INVITE_RETRY_OF_NOSTREAM(1, "Indicates xxx:无码流重连后入会"),
    CONF_INVITE_RETRY_OF_OUTNET(2, "Indicates xxx:断网重连后"),
    CONF_INVITE_RETRY_OF_TLS_UNESTABLISH(3, "Indicates xxx:tls闪断"),
    CONF_INVITE_RETRY_OF_PORT_CHANGE(4, "Indicates xxx:端口切换"),
    CONF_INVITE_BUFF(5, "TODO"),
    ;

    private int value;
    private String description;

    ConfInviteMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * CONF_INVITE_BUFF, with code 5, is an ordinary match target, so enumOf returns null only for
     * codes outside 0..5.
     */
    public static ConfInviteMode enumOf(int value) {
        for (ConfInviteMode t : ConfInviteMode.values()) {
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

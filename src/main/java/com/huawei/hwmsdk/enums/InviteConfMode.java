/*
 * Maps each way of joining a conference to an integer code with a description; enumOf turns a code
 * back into a constant and getValue turns a constant into its code.
 */
package com.huawei.hwmsdk.enums;

public enum InviteConfMode {
    INVITE_MODE_NORMAL(0, "Indicates xxxx.:正常入会"),
    INVITE_MODE_RETRY_OF_NOSTREAM(1, "Indicates xxxx.:无码流重连后入会"),
    INVITE_MODE_RETRY_OF_OUTNET(2, "Indicates xxxx.:断网重连后"),
    INVITE_MODE_RETRY_OF_TLS_UNESTABLISH(3, "Indicates xxxx.:tls闪断"),
    INVITE_MODE_RETRY_OF_PORT_CHANGE(4, "Indicates xxxx.:端口切换"),
    INVITE_MODE_BUFF(5, "TODO");

    private int value;

    private String description;

    private InviteConfMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in declaration order; any code outside 0 to 5 yields null rather than an
     * exception, so callers must check for it.
     */
    public static InviteConfMode enumOf(int value) {
        for (InviteConfMode e : values()) {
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

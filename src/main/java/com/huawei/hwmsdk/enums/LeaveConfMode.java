/*
 * Names the ways a conference can be left, each with an integer code and a description; enumOf and
 * getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum LeaveConfMode {
    /**
     * Codes here begin at 7, not 0, and run without gaps to 15, so a lookup of 0 through 6 returns
     * null.
     */
    MODE_NORMAL(7, "Indicates xxxx.:正常离会"),
    MODE_NOSTREAM(8, "Indicates xxxx.:无码流重连后离会"),
    MODE_OUTNET(9, "Indicates xxxx.:断网重连后"),
    MODE_TLS_UNESTABLISH(10, "Indicates xxxx.:tls闪断"),
    MODE_ON_CONF_END(11, "Indicates xxxx.:服务器挂断"),
    MODE_PORT_CHANGE(12, "Indicates xxxx.:端口切换"),
    MODE_NET_BREAK(13, "Indicates xxxx.:无码流探测断网离会"),
    MODE_OUTNET_TIMEOUT(14, "Indicates xxxx.:断网重连超时离会"),
    MODE_ON_RTC_ROOM_LEAVE(15, "Indicates xxxx.:rtc离会");

    private int value;

    private String description;

    private LeaveConfMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first match, or null.
     */
    public static LeaveConfMode enumOf(int value) {
        for (LeaveConfMode e : values()) {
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

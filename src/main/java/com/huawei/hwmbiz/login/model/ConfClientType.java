/*
 * Maps numeric client type codes to named client kinds, each carrying its code and a text label;
 * valueOf(int) does the reverse lookup and falls back to the unknown entry for codes not listed.
 */
package com.huawei.hwmbiz.login.model;

/**
 * 呼叫终端类型
 */

public enum ConfClientType {
    /**
     * PC 桌面端
     */
    CONF_CLIENT_TYPE_DESKTOP(0, "DESKTOP"),

    /**
     * Mobile 移动端
     */
    CONF_CLIENT_TYPE_MOBILE(1, "MOBILE"),

    /**
     * Pad
     */
    CONF_CLIENT_TYPE_PAD(2, "PAD"),

    /**
     * Others 其它终端
     */
    CONF_CLIENT_TYPE_OTHERS(3, "OTHERS"),

    /**
     * Unknown
     */
    CONF_CLIENT_TYPE_UNKNOWN(99, "UNKNOWN");

    private int type;

    private String description;

    ConfClientType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * valueOf
     *
     * @param value int
     * @return ConfClientType
     */
    public static ConfClientType valueOf(int value) {

        // This default survives unless the scan over values() finds a matching code; the first
        // match wins, so 2 gives CONF_CLIENT_TYPE_PAD while 5 or -1 return
        // CONF_CLIENT_TYPE_UNKNOWN.
        ConfClientType result = CONF_CLIENT_TYPE_UNKNOWN;

        for (ConfClientType confClientType : ConfClientType.values()) {
            if (confClientType.type == value) {
                result = confClientType;
                break;
            }
        }
        return result;
    }
}

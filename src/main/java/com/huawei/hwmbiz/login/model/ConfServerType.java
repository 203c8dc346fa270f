/*
 * Marked deprecated but still usable, this enum pairs server type codes with text labels and
 * resolves an int back to a constant through valueOf(int), which returns CONF_SERVER_UNKNOWN for
 * any unmatched code.
 */
package com.huawei.hwmbiz.login.model;

/**
 * 会议服务器类型
 *
 * @deprecated
 */
@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
public enum ConfServerType {
    /**
     * MCU 服务器
     */
    CONF_SERVER_MCU(0, "MCU"),

    /**
     * RTC 服务器
     */
    CONF_SERVER_RTC(1, "RTC"),

    /**
     * Unknown
     */
    CONF_SERVER_UNKNOWN(255, "UNKNOWN");

    private int type;

    private String description;

    ConfServerType(int type, String description) {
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
     * @return ConfServerType
     */
    public static ConfServerType valueOf(int value) {
        // Unmatched codes keep this default; for example 1 resolves to CONF_SERVER_RTC, but 2
        // returns CONF_SERVER_UNKNOWN.
        ConfServerType result = CONF_SERVER_UNKNOWN;
        for (ConfServerType confSrvice : ConfServerType.values()) {
            if (confSrvice.type == value) {
                result = confSrvice;
                break;
            }
        }
        return result;
    }
}

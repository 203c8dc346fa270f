/*
 * Reasons a screen share stopped, each paired with a numeric code, 1 or 2, and a short
 * description.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public enum ScreenShareStoppedReason {
    /**
     * 主动停止
     */
    ACTIVE_STOP(1, "主动停止"),
    /**
     * 网络原因
     */
    NETWORK_ERROR(2, "网络原因");

    private int code;

    private String desc;

    ScreenShareStoppedReason(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

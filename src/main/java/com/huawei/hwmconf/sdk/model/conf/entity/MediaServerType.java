/*
 * Names the media server choice with an integer type and a label; valueOf(int) converts a stored
 * type back to a constant.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 媒体服务类型
 */
@OpenSdkClass(name = "MediaServerType")
public enum MediaServerType {
    /**
     * 未指定
     */
    AV_TYPE_UNDEFINED(-1, "媒体服务类型未指定"),
    /**
     * 使用MCU媒体服务
     */
    AV_TYPE_MCU(0, "MCU媒体服务类型"),
    /**
     * 使用RTC媒体服务
     */
    AV_TYPE_RTC(1, "RTC媒体服务类型");

    private final int type;
    private String description;

    MediaServerType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Unmatched codes resolve to AV_TYPE_MCU, not AV_TYPE_UNDEFINED: valueOf(1) gives AV_TYPE_RTC,
     * while valueOf(7) gives AV_TYPE_MCU.
     */
    public static MediaServerType valueOf(int type) {
        MediaServerType result = AV_TYPE_MCU;
        for (MediaServerType confMediaTypeEnum : MediaServerType.values()) {
            if (confMediaTypeEnum.getType() == type) {
                result = confMediaTypeEnum;
                break;
            }
        }

        return result;
    }

    public int getType() {
        return type;
    }
}

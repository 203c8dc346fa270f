/*
 * Lists conference types, normal and webinar, each with an int code.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议类型
 *
 */
@OpenSdkClass(name = "ConfType")
public enum ConfType {
    /**
     * 正常会议
     */
    NORMAL(0),

    /**
     * 网络研讨会
     */
    WEBINAR(1);

    private final int type;

    ConfType(int type) {
        this.type = type;
    }

    /**
     * Scans values() for a matching code. Any code other than 0 or 1, for example 5, falls back to
     * NORMAL rather than throwing.
     */
    public static ConfType valueOf(int type) {
        ConfType confType = ConfType.NORMAL;
        for (ConfType item : ConfType.values()) {
            if (item.type == type) {
                confType = item;
                break;
            }
        }
        return confType;
    }

    /**
     * 获取会议类型
     *
     * @return 会议类型
     */
    public int getType() {
        return type;
    }
}

/*
 * Lists who may join a conference; each constant pairs a name string, the numeric code passed to
 * the native layer and a Chinese label. valueOf(int) maps a code back, and
 * EditConfParamEx.transform forwards getCallTypeCode.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 入会权限
 */
@OpenSdkClass(name = "JoinConfPermissionType")
public enum JoinConfPermissionType {
    /**
     * 允许所有人进入
     */
    PERMIT_EVERYONE("PERMIT_EVERYONE", 0, "允许所有人入会"),
    /**
     * 只允许企业内的与会人员入会
     */
    PERMIT_ENTERPRISE_USER("PERMIT_ENTERPRISE_USER", 2, "仅允许企业内人员入会"),
    /**
     * 只允许被邀请者入会
     */
    PERMIT_INVITED_USER("PERMIT_INVITED_USER", 3, "仅允许会议邀请人员入会");

    String callType;
    int callTypeCode;
    String desc;

    JoinConfPermissionType(String callType, int callTypeCode, String desc) {
        this.callType = callType;
        this.callTypeCode = callTypeCode;
        this.desc = desc;
    }

    /**
     * Unknown codes fall back to PERMIT_EVERYONE instead of null: valueOf(2) gives
     * PERMIT_ENTERPRISE_USER, while valueOf(1) gives PERMIT_EVERYONE because no constant uses 1.
     */
    public static JoinConfPermissionType valueOf(int callTypeCode) {
        JoinConfPermissionType result = PERMIT_EVERYONE;
        for (JoinConfPermissionType type : JoinConfPermissionType.values()) {
            if (type.callTypeCode == callTypeCode) {
                result = type;
                break;
            }
        }
        return result;
    }

    public String getCallType() {
        return callType;
    }

    public int getCallTypeCode() {
        return callTypeCode;
    }

    public String getDesc() {
        return desc;
    }
}

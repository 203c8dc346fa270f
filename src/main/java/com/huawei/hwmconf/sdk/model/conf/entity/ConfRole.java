/*
 * Lists conference roles with int codes and maps codes taken from SDK results back to constants.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议角色
 */
@OpenSdkClass(name = "ConfRole")
@Deprecated
public enum ConfRole {
    /**
     * 与会者
     */
    ATTENDEE(0),

    /**
     * 主持人
     */
    HOST(1),

    /**
     * 观众
     */
    AUDIENCE(2),

    /**
     * 联席主持人
     */
    COHOST(3);

    private final int type;

    ConfRole(int type) {
        this.type = type;
    }

    /**
     * Scans values() for a matching code. An unmatched code such as 7 returns ATTENDEE instead of
     * failing. Overloads the enum's built-in String valueOf.
     */
    public static ConfRole valueOf(int type) {
        ConfRole confRole = ConfRole.ATTENDEE;
        for (ConfRole confType: ConfRole.values()) {
            if (confType.type == type) {
                confRole = confType;
                break;
            }
        }
        return confRole;
    }

    /**
     * 获取角色类型
     *
     * @return 角色类型
     */
    public int getType() {
        return type;
    }

    /**
     * 是否是主持人或者联席主持人
     * @return true - 当前角色是主持人或者联席主持人，false - 其他角色
     */
    public boolean isHostOrCohost() {
        // Compares codes, so only HOST (1) and COHOST (3) give true.
        return type == HOST.getType() || type == COHOST.getType();
    }
}

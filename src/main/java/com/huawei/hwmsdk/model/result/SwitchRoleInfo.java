/*
 * Reports a role switch as two enums, the target ConfRole and the participant's resulting status,
 * each null until set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

public class SwitchRoleInfo {
    /**
     * 与会人切换角色后的状态
     */
    private SwitchRoleStatusType status;

    /**
     * 切换角色名称
     */
    private ConfRole destRole;

    public ConfRole getDestRole() {
        return destRole;
    }

    /**
     * The setter returns this, and no check ties destRole to status.
     */
    public SwitchRoleInfo setDestRole(ConfRole destRole) {
        this.destRole = destRole;
        return this;
    }

    public SwitchRoleStatusType getStatus() {
        return status;
    }

    public SwitchRoleInfo setStatus(SwitchRoleStatusType status) {
        this.status = status;
        return this;
    }
}

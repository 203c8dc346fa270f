/*
 * Pairs a VmrIdType with a vmrId string. Both stay null until set, and each setter returns this so
 * both can be filled in one chain.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VmrIdType;

public class VmrParam {
    private VmrIdType vmrIdType;

    private String vmrId;

    public String getVmrId() {
        return vmrId;
    }

    public VmrParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public VmrParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }
}

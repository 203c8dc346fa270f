/*
 * Wraps a ModifyConfParam and a VmrParam in one object, keeping both references exactly as set.
 * Either stays null if its setter is never called. Setters return this for chaining.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 修改VMR会议参数
 */
public class ModifyVmrConfParam {
    /**
     * 修改会议参数
     */
    private ModifyConfParam modifyConfParam;
    /**
     * VMR参数
     */
    private VmrParam vmrParam;

    public ModifyConfParam getModifyConfParam() {
        return modifyConfParam;
    }

    public ModifyVmrConfParam setModifyConfParam(ModifyConfParam modifyConfParam) {
        this.modifyConfParam = modifyConfParam;
        return this;
    }

    public VmrParam getVmrParam() {
        return vmrParam;
    }

    public ModifyVmrConfParam setVmrParam(VmrParam vmrParam) {
        this.vmrParam = vmrParam;
        return this;
    }
}

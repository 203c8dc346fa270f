/*
 * Wraps a CreateConfParam together with a VmrParam, giving three levels of nesting down to
 * ConfCommonParam, and each level is filled by its own chained setters.
 */
package com.huawei.hwmsdk.model.param;

public class CreateVmrConfParam {
    /**
     * 创建会议时的相关项参数设置
     */
    private CreateConfParam createConfParam;

    /**
     * VMR相关设置
     */
    private VmrParam vmrParam;

    public CreateConfParam getCreateConfParam() {
        return createConfParam;
    }

    public CreateVmrConfParam setCreateConfParam(CreateConfParam createConfParam) {
        this.createConfParam = createConfParam;
        return this;
    }

    public VmrParam getVmrParam() {
        return vmrParam;
    }

    /**
     * This is the same VmrParam type as in BookVmrConfParam.
     */
    public CreateVmrConfParam setVmrParam(VmrParam vmrParam) {
        this.vmrParam = vmrParam;
        return this;
    }
}

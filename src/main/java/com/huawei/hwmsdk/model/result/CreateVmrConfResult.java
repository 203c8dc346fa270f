/*
 * Wraps a CreateConfResult together with a separate VMR conference ID. The two are set
 * independently, so vmrConfId is neither read from nor written into the wrapped result.
 */
package com.huawei.hwmsdk.model.result;

public class CreateVmrConfResult {

    private CreateConfResult createConfResult;

    private String vmrConfId;

    /**
     * 创建会议结果
     */
    public CreateConfResult getCreateConfResult() {
        return createConfResult;
    }

    public CreateVmrConfResult setCreateConfResult(CreateConfResult createConfResult) {
        this.createConfResult = createConfResult;
        return this;
    }

    /**
     * VMR模式ID
     */
    public String getVmrConfId() {
        return vmrConfId;
    }

    public CreateVmrConfResult setVmrConfId(String vmrConfId) {
        this.vmrConfId = vmrConfId;
        return this;
    }
}

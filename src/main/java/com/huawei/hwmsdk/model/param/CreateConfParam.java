/*
 * Pairs common conference settings with a device configuration for creating a conference; both are
 * held by reference and stay null until set.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.model.result.ConfDeviceConfig;

public class CreateConfParam {
    /**
     * 创建时相关配置项参数
     */
    private ConfCommonParam confCommonParam;

    /**
     * 设备配置
     */
    private ConfDeviceConfig device;

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    public CreateConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public ConfDeviceConfig getDevice() {
        return device;
    }

    /**
     * ConfDeviceConfig comes from the result package, so that type is used here as input too.
     */
    public CreateConfParam setDevice(ConfDeviceConfig device) {
        this.device = device;
        return this;
    }
}

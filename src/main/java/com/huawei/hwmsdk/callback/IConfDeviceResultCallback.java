/*
 * Registers itself with BaseCallback under the name IHwmConfDeviceResultCallback and keeps the
 * caller's list of device listeners by reference, so later changes to that list show here too.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceResultCallback;

import java.util.List;

/**
 * 设备管理返回值回调接口
 */
public class IConfDeviceResultCallback extends BaseCallback {
    List<IHwmConfDeviceResultCallback> callbacks;

    public IConfDeviceResultCallback(List<IHwmConfDeviceResultCallback> callbacks) {
        super("IHwmConfDeviceResultCallback");
        this.callbacks = callbacks;
    }
}

/*
 * Relays JSON results of the network detection and proxy queries to CallbackManager on the main
 * thread, under the operation names "netDetect" and "getProxy", without parsing them here.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsResultCallback;

import java.util.List;

/**
 * 辅助返回值监听接口回调接口
 *
 */

public class IUtilsResultCallback extends BaseCallback {
    List<IHwmUtilsResultCallback> callbacks;

    public IUtilsResultCallback(List<IHwmUtilsResultCallback> callbacks) {
        super("IHwmUtilsResultCallback");
        this.callbacks = callbacks;
    }

    public synchronized void onNetDetectResult(String json) {

        HwmContext.getInstance().runOnMainThread(() -> {
            // The runnable ignores the bean it receives, so nothing runs after the result beyond
            // CallbackManager's own handling.
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("netDetect", json, runnable, null);
        });
    }

    public synchronized void onGetProxyResult(String json) {

        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable runnable = bean -> {

            };
            CallbackManager.getInstance().doCallbackWithResult("getProxy", json, runnable, null);
        });
    }
}

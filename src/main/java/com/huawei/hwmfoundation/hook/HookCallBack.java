/*
 * Wraps a business HwmCallback so that each success or failure is first delivered to it and then
 * reported to ApiHookDispatcher for the given Api.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.model.Api;

/**
 * Hook callback 方式回调
 *
 */
public class HookCallBack<T> implements HwmCallback<T>, HwmCancelableCallBack<T> {

    private Api api;
    private HwmCallback hwmCallback;

    /**
     * 构造方法
     *
     * @param api api实体类，存放hook相关信息
     * @param hwmCallback 业务方回调
     */
    public HookCallBack(Api api, HwmCallback hwmCallback) {
        this.api = api;
        this.hwmCallback = hwmCallback;

    }

    @Override
    public void onSuccess(T t) {
        // Reporting happens only when a wrapped callback exists, and only after the business
        // callback returns, so if that callback throws, nothing is reported.
        if (hwmCallback != null) {
            hwmCallback.onSuccess(t);

            //hook数据上报
            ApiHookDispatcher.dispatchSuccess(api, t);
        }
    }

    @Override
    public void onFailed(int code, String reason) {
        // Only the numeric code is reported as the error; the reason string goes to the business
        // callback alone.
        if (hwmCallback != null) {
            hwmCallback.onFailed(code, reason);

            //hook数据上报
            ApiHookDispatcher.dispatchFailed(api, code);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling is forwarded only when the wrapped callback supports it, and it is never
        // reported to the dispatcher.
        if (hwmCallback != null && hwmCallback instanceof HwmCancelableCallBack) {
            ((HwmCancelableCallBack) hwmCallback).onCancel();
        }
    }
}

/*
 * Success-only callback; unlike HwmCallback, it has no failure path.
 */
package com.huawei.hwmfoundation.callback;

/**
 * 只有成功结果的回调
 */
public interface IHwmCallback<T> {
    void onSuccess(T result);
}

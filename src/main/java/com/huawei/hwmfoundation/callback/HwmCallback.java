/*
 * Asynchronous call result: a success value, or a failure code with a description.
 */
package com.huawei.hwmfoundation.callback;

/**
 * 业务接口的结果回调
 */
public interface HwmCallback<T> {
    void onSuccess(T result);

    void onFailed(int retCode, String desc);
}

/*
 * Adds a third outcome, onCancel, to the success and failure callbacks.
 */
package com.huawei.hwmfoundation.callback;

/**
 * 可取消的业务接口结果回调
 */
public interface HwmCancelableCallBack<T> extends HwmCallback<T> {
    void onCancel();
}

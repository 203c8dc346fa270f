/*
 * Observer of intercepted calls: told when a call starts, then given the elapsed time with either
 * a response or a failure reason.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.hook.model.Api;

/**
 * 接口调用的拦截监听，见ApiHookDispatcher
 */
public interface ApiHookListener {
    void onStart(Api api);

    void onSuccess(Api api, long costTime, Object response);

    void onFailed(Api api, long costTime, Object errorReason);
}

/*
 * Generic over the success type; a failure reports only an SDKERR code, with no extra data.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call.
 */
public interface SdkCallback<T> extends ICallback {
    void onSuccess(T result);

    void onFailed(SDKERR sdkerr);
}

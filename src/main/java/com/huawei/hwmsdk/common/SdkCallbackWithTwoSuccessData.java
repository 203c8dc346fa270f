/*
 * Like SdkCallback, except that onSuccess receives two values of independent types T and U; a
 * failure still carries only an SDKERR.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call that succeeds with two values.
 */
public interface SdkCallbackWithTwoSuccessData<T, U> extends ICallback {
    void onSuccess(T first, U second);

    void onFailed(SDKERR sdkerr);
}

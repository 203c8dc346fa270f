/*
 * Like SdkCallback, except that onFailed also hands over an error payload of type E beside the
 * SDKERR code.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Result of an asynchronous SDK call whose failure carries data too.
 */
public interface SdkCallbackWithErrorData<T, E> extends ICallback {
    void onSuccess(T result);

    void onFailed(SDKERR sdkerr, E errorData);
}

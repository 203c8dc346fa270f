/*
 * Both methods receive the key, so one callback object can serve many requests.
 */
package com.huawei.imsdk;

/**
 * Result of one request of the IM channel, keyed by its sequence number or client message id.
 */
public interface HwMResultCallback<T> {
    void onSuccess(String key, T result);

    void onFailure(String key, int errorCode, String errorDesc);
}

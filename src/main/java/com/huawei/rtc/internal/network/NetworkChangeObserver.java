/*
 * Callback contract for losing the network and for connecting, which reports the detected type.
 */
package com.huawei.rtc.internal.network;

public interface NetworkChangeObserver {
    void onNetworkDisconnected();

    void onNetworkConnected(NetworkType networkType);
}

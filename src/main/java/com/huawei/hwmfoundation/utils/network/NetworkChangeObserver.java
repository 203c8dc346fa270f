/*
 * Callback pair reporting loss of connectivity, or a new connection together with its NetworkType.
 */
package com.huawei.hwmfoundation.utils.network;

/**
 * 网络变化监听，见NetworkChangeReceiver
 */
public interface NetworkChangeObserver {
    void onNetworkDisconnected();

    void onNetworkConnected(NetworkType type);
}

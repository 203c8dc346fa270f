/*
 * Connection kinds from Wi-Fi through mobile generations, plus unknown and no network.
 */
package com.huawei.hwmfoundation.utils.network;

/**
 * 网络类型，见NetworkUtils#getNetworkType
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}

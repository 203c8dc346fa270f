/*
 * Lists the connection kinds a device can be on, from Wi-Fi through the mobile generations to
 * unknown and none.
 */
package com.huawei.rtc.internal.network;

/**
 * Kind of the network the device is on; NETWORK_NO when it has none.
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

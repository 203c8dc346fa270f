/*
 * Forwards connectivity changes to native code as a small state code: no network is unreachable,
 * Wi-Fi is Wi-Fi, and every other type, including a null type, counts as wireless WAN.
 */
package com.huawei.rtc.internal.network;

import android.util.Log;

public class NetworkChangeManager implements NetworkChangeObserver {
    public void onNetworkDisconnected() {
        jniNetWorkChanged(HRTCNetWorkState.HRTC_UNREACHABLE.ordinal());
    }

    public void onNetworkConnected(NetworkType networkType) {
        Log.i("NetworkChangeManager", "networkType:" + networkType);

        if (networkType == NetworkType.NETWORK_NO) {
            jniNetWorkChanged(HRTCNetWorkState.HRTC_UNREACHABLE.ordinal());
        } else if (networkType == NetworkType.NETWORK_WIFI) {
            jniNetWorkChanged(HRTCNetWorkState.HRTC_WIFI.ordinal());
        } else {
            jniNetWorkChanged(HRTCNetWorkState.HRTC_WWLAN.ordinal());
        }
    }

    private native int jniNetWorkChanged(int networkState);

    /**
     * The ordinal is what native code receives, so the order of these constants must stay fixed.
     */
    enum HRTCNetWorkState {
        HRTC_UNREACHABLE,
        HRTC_WIFI,
        HRTC_WWLAN;
    }
}

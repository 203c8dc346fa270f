/*
 * On every broadcast it reads the active network from ConnectivityManager and reports 1 or 0 to
 * the single listener set by setListener. The intent's contents are never read, so any broadcast
 * this receiver gets triggers a fresh check.
 */
package com.huawei.imsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener of each connectivity change: 1 when a network is connected, 0 when not.
 */
public class HwMNetBroadcastReceiver extends BroadcastReceiver {
    private HwMNetChangeListener listener;

    public interface HwMNetChangeListener {
        void onChangeListener(int netStatus);
    }

    public void setListener(HwMNetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the lack of an active network both become null here, so each one
        // reports 0, for example in airplane mode.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // With no listener set, the network state is still read and then dropped.
        if (listener != null) {
            listener.onChangeListener(info != null && info.isConnected() ? 1 : 0);
        }
    }
}

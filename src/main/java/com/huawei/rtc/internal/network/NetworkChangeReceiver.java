/*
 * One shared receiver instance is registered with a Context for the connectivity broadcast. On
 * each broadcast it asks NetworkUtils for the current type and notifies every observer in the
 * static list. Observers are added and removed separately from the broadcast registration, so
 * registerReceiver must be called before any notice can arrive.
 */
package com.huawei.rtc.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered observers when the connectivity changes: disconnected when there is no
 * network, connected with its type otherwise.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final NetworkChangeReceiver RECEIVER = new NetworkChangeReceiver();

    /**
     * Copy-on-write lets observers register or unregister while onReceive is iterating; the loop
     * sees the list as it was when the loop began.
     */
    private static final List<NetworkChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The type is read once per broadcast, so every observer sees the same value.
        NetworkType type = NetworkUtils.getNetworkType(context);
        for (NetworkChangeObserver observer : OBSERVERS) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetworkDisconnected();
            } else {
                observer.onNetworkConnected(type);
            }
        }
    }

    public static void registerReceiver(Context context) {
        if (context != null) {
            context.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterReceiver(Context context) {
        if (context != null) {
            // Android throws IllegalArgumentException when the receiver was not registered with
            // this context.
            context.unregisterReceiver(RECEIVER);
        }
    }

    public static void registerObserver(NetworkChangeObserver observer) {
        // Null and duplicate observers are skipped, so each observer is called once per broadcast.
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterObserver(NetworkChangeObserver observer) {
        OBSERVERS.remove(observer);
    }
}

/*
 * Turns connectivity-change broadcasts into observer callbacks. One shared receiver instance is
 * registered and unregistered through the static methods, and the observer list lives on that
 * instance. On each CONNECTIVITY_ACTION broadcast it asks NetworkUtils for the current NetworkType
 * and calls every registered observer with the result.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * @Description : 网络变化接收器
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * CopyOnWriteArrayList lets notifyObservers iterate a snapshot, so observers may register or
     * unregister from inside a callback without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<NetworkChangeObserver> mObservers;

    public NetworkChangeReceiver() {
        mObservers = new CopyOnWriteArrayList<>();
    }

    // holder
    private static class InstanceHolder {
        // 修饰为final类型
        private static final NetworkChangeReceiver INSTANCE =
                new NetworkChangeReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        // 判断网络是否发生变更
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            // 获取网络类型
            NetworkType networkType = NetworkUtils.getNetworkType(context);
            notifyObservers(networkType);
        }
    }

    /**
     * 注册监听网络的广播接收器
     *
     * @param context
     */
    public static void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // InstanceHolder.INSTANCE is created on first use of the holder class, which the JVM
        // initializes once, so every static method here shares one receiver and its observer list.
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    /**
     * 反注册监听网络的广播接收器
     *
     * @param context
     */
    public static void unregisterReceiver(Context context) {
        if (context == null) {
            return;
        }

        // Context.unregisterReceiver throws IllegalArgumentException when this receiver is not
        // registered on that context, so call it only after registerReceiver.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    public static void registerObserver(NetworkChangeObserver observer) {
        if (observer == null) {
            return;
        }

        if (InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }

        // A repeat registration of an observer equal to one already in the list is ignored.
        if (InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            return;
        }

        InstanceHolder.INSTANCE.mObservers.add(observer);
    }

    public static void unregisterObserver(NetworkChangeObserver observer) {
        if (observer == null) {
            return;
        }

        if (InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }

        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    private void notifyObservers(NetworkType type) {
        // Only NETWORK_NO counts as disconnected; every other value, including NETWORK_UNKNOWN, is
        // reported as connected with that type.
        if (type == NetworkType.NETWORK_NO) {
            for (NetworkChangeObserver observer : mObservers) {
                observer.onNetworkDisconnected();
            }
        } else {
            for (NetworkChangeObserver observer : mObservers) {
                observer.onNetworkConnected(type);
            }
        }
    }
}

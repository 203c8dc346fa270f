/*
 * Relays network connectivity changes to a UTReporter. Connecting and disconnecting both log the
 * event and call networkChange, so the reporter is not told which way the change went. A null
 * reporter leaves both callbacks logging only.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmlogger.HCLog;

public class NetworkChangeListener implements NetworkChangeObserver {
    static final String TAG = "l";

    private UTReporter callback;

    public NetworkChangeListener(UTReporter callback) {
        this.callback = callback;
    }

    @Override
    public void onNetworkConnected(NetworkType type) {
        HCLog.i(TAG, "network connect, network type: " + type);
        if (callback != null) {
            callback.networkChange();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        HCLog.i(TAG, "network disconnect.");
        if (callback != null) {
            callback.networkChange();
        }
    }
}

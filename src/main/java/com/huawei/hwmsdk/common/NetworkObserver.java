/*
 * Keeps the SDK's local IP current as the network comes and goes. On connect it starts a timer
 * that polls for the device IP every second, beginning at once; the first non-empty address goes
 * to the main thread, which stores it in the SDK, copies it to the data conference when a
 * conference is active, and stops the timer. On disconnect the SDK's local IP is set to an empty
 * string. The timer and task fields are shared between the connect path and the main-thread
 * callback that stops them.
 */
package com.huawei.hwmsdk.common;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkObserver implements NetworkChangeObserver {
    final static String TAG = NetworkObserver.class.getSimpleName();

    private TimerTask task;
    private Timer timer = null;
    private Application application;
    public NetworkObserver(Application application) {
        this.application = application;
    }


    @Override
    public void onNetworkConnected(NetworkType type) {
        HCLog.i(TAG, "network connect, network type: " + type);
        startGetIpTimerTask();
    }

    @Override
    public void onNetworkDisconnected() {
        HCLog.i(TAG, "network disconnect.");
        SDK.getNetworkApi().setLocalIp("");
    }

    private void startGetIpTimerTask() {
        HCLog.i(TAG, " enter startTimer ");
        // Any earlier polling timer is cancelled first, so repeated connect events leave only one
        // timer running.
        stopTimerTask();
        task = new TimerTask() {
            @Override
            public void run() {
                String localIP = NetworkUtils.getIpAddress(application);
                HCLog.i(TAG, "getIpAddress: " + StringUtil.formatIp(localIP));
                // Empty results are ignored and the next tick, one second later, tries again, with
                // no limit on attempts.
                if (!TextUtils.isEmpty(localIP)) {
                    HwmContext.getInstance().runOnMainThread(() -> {
                        HCLog.i(TAG, "get ip success, set to sdk.");
                        SDK.getNetworkApi().setLocalIp(localIP);
                        //会中需要将ip地址同步至数据会议
                        if (SDK.getConfMgrApi().isInConf()) {
                            DataConfHelper.setLocalIp(localIP);
                        }
                        // Stopping happens on the main thread after posting, so a further tick may
                        // post the same address once more before the timer is cancelled.
                        stopTimerTask();
                    });
                }
            }
        };
        // A new Timer is made on every start because a cancelled java.util.Timer cannot schedule
        // again.
        timer = new Timer("app_get_ipaddress");
        timer.schedule(task, 0, 1000);
    }

    private void stopTimerTask() {
        HCLog.i(TAG, " enter stopTimer ");
        if (timer != null) {
            // purge clears cancelled tasks from the queue before cancel ends the timer; nulling
            // both fields makes a second stop a no-op.
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}

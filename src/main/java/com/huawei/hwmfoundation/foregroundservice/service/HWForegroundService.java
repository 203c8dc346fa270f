/*
 * Keeps the app running as a foreground service and passes its lifecycle on to the listeners held
 * by HWForegroundServiceManager. onCreate notifies the listeners and registers a screen broadcast
 * listener. onStartCommand moves the service to the foreground with the shared notification and
 * then notifies the listeners, and onDestroy undoes both and releases the notification manager.
 * The listener list is read again from the manager singleton at every callback, so listeners added
 * later still get later events. When the last app task is removed, the service stops itself and
 * posts an EventBus event asking to close the float window and end the conference.
 */
package com.huawei.hwmfoundation.foregroundservice.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hwmfoundation.eventbus.FloatWindowState;
import com.huawei.hwmfoundation.foregroundservice.HWForegroundServiceManager;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.ScreenBroadcastManage;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;
import com.huawei.hwmfoundation.foregroundservice.util.Utils;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

 /**
  * 无缝服务通过前台保活
  */
public class HWForegroundService extends Service {
    private static final String TAG = HWForegroundService.class.getSimpleName();
    /**
     * Assigned in onCreate and unregistered in onDestroy, which the framework calls only after
     * onCreate.
     */
    private ScreenBroadcastManage screenBroadcastManage;


    public HWForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!Utils.isEmpty(HWForegroundServiceManager.getInstance().getListeners())) {
            for (IServiceStatusListener listener : HWForegroundServiceManager.getInstance().getListeners()) {
                listener.onCreate();
            }
        }
        registerScreenListener();
        HCLog.i(TAG, " start OnCreate ");
    }

    private void registerScreenListener() {
        screenBroadcastManage = new ScreenBroadcastManage(this);
        screenBroadcastManage.registerListener();
    }


    @Override
    public IBinder onBind(Intent intent) {
        HCLog.i(TAG, " start onBind ");
        // Binding yields no IBinder, so clients control this service by starting it.
        return null;
    }

    @SuppressWarnings("all")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super.onStartCommand is called here only to log its value; this method returns
        // START_NOT_STICKY instead.
        HCLog.i(TAG, " onStartCommand + " + super.onStartCommand(intent, flags, startId));
        // The service goes to the foreground before the listeners run, so when a notification
        // exists they see the service already in the foreground.
        startForegroundService();
        if (!Utils.isEmpty(HWForegroundServiceManager.getInstance().getListeners())) {
            for (IServiceStatusListener listener : HWForegroundServiceManager.getInstance().getListeners()) {
                listener.onStartCommand(intent, flags, startId);
            }
        }
        // 被系统杀死后不自动重建
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        HCLog.i(TAG, " onTaskRemoved ");
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        // Only a non-null, empty task list counts as every task removed; otherwise the service
        // keeps running.
        if (appTasks != null && appTasks.size() == 0) {
            HCLog.i(TAG, "close service since all tasks removed ");
            stopSelf();
            FloatWindowState floatWindowState = new FloatWindowState("close_float_window_and_end_conf_action");
            EventBus.getDefault().post(floatWindowState);
        }

    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " onDestroy ");
        // Removes the foreground notification before the listeners run and before the shared
        // notification manager is released.
        stopForeground(true);
        if (!Utils.isEmpty(HWForegroundServiceManager.getInstance().getListeners())) {
            for (IServiceStatusListener listener : HWForegroundServiceManager.getInstance().getListeners()) {
                listener.onDestroy();
            }
        }
        HWNotificationManager.getInstance().release();
        screenBroadcastManage.unregisterListener();
        super.onDestroy();
    }

    /**
     * 开始前台服务，开启消息通知
     */
    @SuppressWarnings("all")
    private void startForegroundService() {
        HCLog.i(TAG, " startForegroundService");
        try {
            Notification notification = HWNotificationManager.getInstance().getNotification();
            if (notification != null) {
                // With no notification the service stays in the background. Any exception is
                // logged and swallowed, so onStartCommand still goes on to notify the listeners.
                startForeground(110, notification);
            }
        } catch (Exception e) {
            HCLog.e(TAG, " startForegroundService error");
        }
    }

}

/*
 * Singleton implementation of IForegroundServiceHandle that starts and stops HWForegroundService.
 * init stores the context and initializes the HWNotificationManager singleton with the channel
 * names and ids. Each start call first stores a notification there for the given level, then
 * launches the service with an Intent built from that context, and stop passes the same kind of
 * Intent to stopService. The listener list is only stored, added to, removed from and exposed
 * here; no code in this class calls the listeners.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.hwmfoundation.depency.IForegroundServiceHandle;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;
import com.huawei.hwmfoundation.foregroundservice.service.HWForegroundService;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

public class HWForegroundServiceManager implements IForegroundServiceHandle {
    private static final String TAG = HWForegroundServiceManager.class.getSimpleName();
    private Context mContext;
    private boolean hasInit = false;
    /**
     * addStatusChangeListener rejects duplicates through contains, which compares with equals.
     */
    private List<IServiceStatusListener> mListeners = new ArrayList<>();


    private static HWForegroundServiceManager mHWForegroundServiceManager;

    private HWForegroundServiceManager() {

    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static HWForegroundServiceManager getInstance() {
        synchronized (HWForegroundServiceManager.class) {
            if (mHWForegroundServiceManager == null) {
                mHWForegroundServiceManager = new HWForegroundServiceManager();
            }
        }

        return mHWForegroundServiceManager;
    }

    @Override
    public void init(Context context, String meetingRegisterDesc, String normalRegisterDesc, String notificationChannelMeeting, String notificationChannelNormal) {
        if (hasInit) {
            HCLog.i(TAG, "init : hasInit == " + hasInit);
            return;
        }
        this.mContext = context;
        HWNotificationManager.getInstance().init(mContext, meetingRegisterDesc, normalRegisterDesc, notificationChannelMeeting, notificationChannelNormal);
    }

    @Override
    public void addStatusChangeListener(IServiceStatusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(IServiceStatusListener listener) {
        if (mListeners.contains(listener)) {
            HCLog.i(TAG, "removeListener the listener has been removed !");
            mListeners.remove(listener);
        }
        HCLog.i(TAG, "removeListener no such listener!");
    }

    public void clearListeners() {
        mListeners.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this manager's
     * listeners.
     */
    public List<IServiceStatusListener> getListeners() {
        return mListeners;
    }

    @Override
    public void startForegroundService(int level) {
        HCLog.i(TAG, "startForegroundService only level ");
        // A null message makes HWNotificationManager store its default notification, on the
        // channel picked by level, before the service is started.
        HWNotificationManager.getInstance().setNotification(null, level);
        Intent intent = new Intent(mContext, HWForegroundService.class);
        // From Android 8.0, a background start needs startForegroundService, and the started
        // service must then call startForeground promptly or the system raises an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

    @Override
    public void startForegroundService(Message notification, final int level) {
        HCLog.i(TAG, "startForegroundService notification & level ");
        HWNotificationManager.getInstance().setNotification(notification, level);
        Intent intent = new Intent(mContext, HWForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }


    @Override
    public void stopForegroundService() {
        HCLog.i(TAG, "stopForegroundService");
        Intent intent = new Intent(mContext, HWForegroundService.class);
        mContext.stopService(intent);
    }

}

/*
 * Host-supplied control of a foreground service. init receives the meeting and normal descriptions
 * and notification channel names. Listeners follow the service lifecycle. The service is started
 * at an int level and can be stopped.
 */
package com.huawei.hwmfoundation.depency;

import android.content.Context;

import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;

/**
 * 前台服务，见HWForegroundServiceManager
 */
public interface IForegroundServiceHandle {
    void init(Context context, String meetingRegisterDesc, String normalRegisterDesc,
            String notificationChannelMeeting, String notificationChannelNormal);

    void addStatusChangeListener(IServiceStatusListener listener);

    void removeListener(IServiceStatusListener listener);

    void startForegroundService(int level);

    /**
     * Variant that also passes the notification's title, text, small icon and tap intent.
     */
    void startForegroundService(Message message, int level);

    void stopForegroundService();
}

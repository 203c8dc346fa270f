/*
 * Static entry point for the foreground service: each method fetches the handle from
 * Foundation.getForegroundServiceHandle() and forwards its arguments unchanged to the handle's
 * method of the same name, returning without effect when no handle is registered.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.content.Context;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;

public class HCFgService {
    /**
     * Private constructor; the class is used only through its static methods.
     */
    private HCFgService() {
    }

    /**
     * The two descriptions and the two channel ids are passed to the handle's init in the same
     * order.
     */
    public static void init(Context context, String meetingRegisterDesc, String normalRegisterDesc, String notificationChannelMeeting, String notificationChannelNormal) {
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().init(context, meetingRegisterDesc, normalRegisterDesc, notificationChannelMeeting, notificationChannelNormal);
    }

    public static void addStatusChangeListener(IServiceStatusListener listener) {
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().addStatusChangeListener(listener);
    }

    public static void removeListener(IServiceStatusListener listener) {
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().removeListener(listener);
    }

    /**
     * 启动前台服务，使用默认通知栏消息
     *
     * @param level 前台服务级别
     */
    public static void startForegroundService(int level) {
        // With no handle registered, the start request is dropped without a log or an error, so
        // callers get no sign that the service did not start.
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().startForegroundService(level);
    }

    public static void startForegroundService(Message message, int level) {
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().startForegroundService(message, level);
    }

    public static void stopForegroundService() {
        if (Foundation.getForegroundServiceHandle() == null) {
            return;
        }
        Foundation.getForegroundServiceHandle().stopForegroundService();
    }

}

/*
 * Static wrapper over the HWNotificationManager singleton: each call gets it through getInstance()
 * and forwards its arguments, with no null checks of its own, so init must have run with a
 * non-null context before notifications are built or posted.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.app.Notification;
import android.content.Context;

import com.huawei.hwmfoundation.foregroundservice.entity.Message;

public class HCNotificationMgr {
    private HCNotificationMgr() {
    }

    public static void init(Context context, String meetingRegisterDesc, String normalRegisterDesc, String notificationChannelMeeting, String notificationChannelNormal) {
        HWNotificationManager.getInstance().init(context, meetingRegisterDesc, normalRegisterDesc, notificationChannelMeeting, notificationChannelNormal);
    }


    /**
     * 更新通知栏消息和级别
     *
     * @param notification
     * @param level
     */
    public static void setNotification(Message notification, int level) {
        HWNotificationManager.getInstance().setNotification(notification, level);
    }

    /**
     * 生成新的通知,不更新Notification和前台服务级别;
     *
     * @param message
     * @param level
     */
    public static Notification createNotification(Message message, int level) {
        return HWNotificationManager.getInstance().createNotification(message, level);
    }

    /**
     * 发送新的通知消息，不更新Notification和前台服务级别；
     *
     * @param notificationId
     * @param message
     * @param level
     */
    public static void notify(int notificationId, Message message, int level) {
        HWNotificationManager.getInstance().notify(notificationId, message, level);
    }

    /**
     * Returns the notification stored by the last setNotification, or a newly built default; the
     * result is null when nothing is stored and init never received a context.
     */
    public static Notification getNotification() {
        return HWNotificationManager.getInstance().getNotification();
    }

    /**
     * Clears only the stored notification and channel choice; the channels and the init flag stay
     * as they are.
     */
    public static void release() {
        HWNotificationManager.getInstance().release();
    }

    public static boolean hasInit() {
        return HWNotificationManager.getInstance().hasInit();
    }

}

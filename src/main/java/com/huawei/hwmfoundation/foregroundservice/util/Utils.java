/*
 * Helpers for the foreground service: a null-safe emptiness check for lists, and lookups that find
 * or delete notification channels on a NotificationManager by id. deleteHistoryChannels runs the
 * single-channel delete once for each id. Each lookup scans getNotificationChannels() from start
 * to end.
 */
package com.huawei.hwmfoundation.foregroundservice.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.huawei.hwmlogger.HCLog;

import java.util.List;

/**
 *@Description 工具类
 *
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * 判空
     *
     * @param list List
     * @return boolean
     */
    public static boolean isEmpty(List list) {
        // A null list and a list of size 0 both count as empty, so callers need no separate null
        // check before looping.
        return list == null || list.size() == 0;
    }

    /**
     * 删除历史通道
     *
     * @param notificationManager 管理通知
     * @param channels NotificationChannel id
     */
    public static void deleteHistoryChannels(NotificationManager notificationManager, String[] channels) {
        // Each id starts a fresh scan of the channels, and an id with no matching channel only
        // writes a log line. A null array throws NullPointerException from the for-each.
        for (String channel : channels) {
            deleteNoNumberNotification(notificationManager, channel);
        }
    }

    /**
     * 删除历史通道
     *
     * @param notificationManager 管理通知
     * @param channelId NotificationChannel id
     */
    public static void deleteNoNumberNotification(NotificationManager notificationManager, String channelId) {
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        // With no channels (null or empty), the method returns quietly and skips the "no channel
        // found" log.
        if (isEmpty(channels)) {
            return;
        }

        for (NotificationChannel channel : channels) {
            if (channel.getId() == null) {
                continue;
            }
            // Stops at the first match, so at most one channel is deleted per call. A null
            // channelId matches nothing, so every channel is passed over and the not-found line is
            // logged.
            if (channelId != null && channel.getId().equals(channelId)) {
                HCLog.i(TAG, "deleteNoNumberNotification: " + channel.getId());
                notificationManager.deleteNotificationChannel(channel.getId());
                return;
            } else {
                HCLog.d(TAG, "continue");
            }
        }
        HCLog.i(TAG, "deleteNoNumberNotification: no channel found !");
    }

    /**
     * 已有chanel
     *
     * @param notificationManager 管理通知
     * @param channelId NotificationChannel id
     * @return 是否存在
     */
    public static boolean existedChanel(NotificationManager notificationManager, String channelId) {
        boolean existed = false;
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();

        for (NotificationChannel channel : channels) {
            // A null channelId never matches, because equals(null) is false, so the result is
            // false.
            if (channel.getId() != null && channel.getId().equals(channelId)) {
                HCLog.i(TAG, "founded channel: " + channel.getId());
                existed = true;
                break;
            }
        }
        return existed;
    }
}

/*
 * Posts and cancels system notifications that open an in-app page through a URI, and opens the
 * system notification settings. showMessageNotify and showCallNotify both go through
 * showNotification. It resolves the target activity from the URI via RouterMap, wakes the screen
 * briefly when the device is not interactive, and posts on the normal channel. The static
 * notificationManager is captured by the first successful post and shared by the id-based cancel
 * methods, so cancelling before any post does nothing. gotoNotificationSetting picks a settings
 * screen by API level and ROM, and falls back to the app details page.
 */
package com.huawei.hwmcommonui.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.foregroundservice.HCNotificationMgr;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;

/**
 * show notification
 */

public class NotifyUtil {

    private static final String TAG = NotifyUtil.class.getSimpleName();

    public static String cloudlinkChannelId = "cloudlink_channelId";
    public static String cloudlinkChannelIdNormal = "cloudlink_channelId_normal";
    private static NotificationManager notificationManager;
    private static volatile boolean initialized = false;
    public static PowerManager.WakeLock wakeLock;

    /**
     * Returns true only when the screen is on, the keyguard is not active and
     * DeviceUtil.isAppAlive reports false; any one of those conditions makes it return false.
     */
    public static boolean shouldNotifyCall(Context cxt) {
        Context appCxt = cxt.getApplicationContext();
        PowerManager powerManager =
                (PowerManager) appCxt.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        KeyguardManager keyguardManager =
                (KeyguardManager) cxt.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isPhoneLocked = keyguardManager.inKeyguardRestrictedInputMode();
        if (isPhoneLocked || !isScreenOn || DeviceUtil.isAppAlive(cxt)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示消息通知，点击后进入聊天详情页
     */
    public static void showMessageNotify(Context context, int chatType, String appId,
            String contentId, String contentName, boolean isShowIcon, int resId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(
                contentName)) {
            return;
        }
        StringBuffer uri = new StringBuffer();
        uri.append("welink://welinksoftclient/h5page?")
                .append("page=imDetail")
                .append("&chat_type=")
                .append(chatType)
                .append("&data=")
                .append(appId);
        // The id is appId.hashCode(), so a new message for the same appId replaces the earlier
        // notification instead of adding another. chatType and appId travel in the URI query.
        showNotification(context, appId.hashCode(), uri.toString(), contentId, contentName, isShowIcon, resId);
    }

    public static void showCallNotify(Context context, int id, String uri, String data, boolean isShowIcon, int resId) {
        // Calls pass an empty content text, and cancelCallNotify must later receive the same
        // caller-chosen id.
        showNotification(context, id, uri, data, "", isShowIcon, resId);
    }

    public static void cancelCallNotify(int id) {
        if (null != notificationManager) {
            notificationManager.cancel(id);
        }
    }

    public static void cancelMessageNotify(int id) {
        if (null != notificationManager) {
            notificationManager.cancel(id);
        }
    }

    public static void cancelAllMessageNotify(Context cxt) {
        NotificationManager manager;
        // Unlike the id-based cancels, this gets the manager from the given context, so it works
        // before any notification was posted. It clears every notification the app has shown, not
        // only messages.
        manager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static synchronized void showNotification(Context context, int id, String uri, String contentId, String contentName, boolean isShowIcon, int resId) {
        // When the app is alive, posting goes ahead only if isShowIcon is true; otherwise nothing
        // happens, and no wake lock is taken.
        if (DeviceUtil.isAppAlive(context) && !isShowIcon) {
            return;
        }
        // While initialized is false, each call passes both channel ids and their localized names
        // to HCNotificationMgr.init before posting.
        if (!initialized) {
            HCNotificationMgr.init(context,
                    Utils.getResContext().getString(R.string.hwmconf_notification_channel_conf),
                    Utils.getResContext().getString(R.string.hwmconf_notification_channel_normal),
                    cloudlinkChannelId, cloudlinkChannelIdNormal);
        }
        HCLog.i(TAG, "showNotification");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // On a non-interactive device, one lazily created FULL_WAKE_LOCK with
        // ACQUIRE_CAUSES_WAKEUP turns the screen on. acquire(500) releases it by itself after 500
        // ms, so no release call is needed.
        if (!powerManager.isInteractive()) {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "showNotification:StartupReceiver");
            }
            wakeLock.acquire(500);
        }
        Notification notification;
        // Failures while building the intent or the notification, or while posting, are logged in
        // the catch below and never reach the caller.
        try {
            Intent intent = new Intent();

            String packName = RouterMap.getActivityPackageName(uri);

            // A URI that the router cannot map to an activity class posts nothing.
            if (packName == null) {
                return;
            }
            intent.setComponent(new ComponentName(context.getPackageName(), packName));
            intent.setData(Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            mBundle.putString("uri", uri);
            intent.putExtras(mBundle);
            // Request code 1 is used with FLAG_UPDATE_CURRENT. An intent equal to an earlier one
            // (same component and data URI) updates that PendingIntent's extras instead of
            // creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,cloudlinkChannelIdNormal);
            mBuilder.setSmallIcon(resId)
                    .setContentTitle(contentId)
                    .setContentText(contentName)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);
            notification = mBuilder.build();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            HCLog.e(TAG, "[showNotification]: " + e.toString());
        }
    }

    private static void goDefaultSettingActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(),
                    null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }

    }

    private static void openNotificationSetting(Activity activity) {
        try {
            // The check is strictly greater than O, so API 26 itself uses the app details page. On
            // MIUI the app-level notification screen opens; elsewhere the screen for the normal
            // channel opens, with the package and channel id as extras.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                if (!RomUtils.checkIsMiuiRom()) {
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,
                        activity.getApplicationContext().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, cloudlinkChannelIdNormal);
                activity.startActivity(intent);
            } else {
                goDefaultSettingActivity(activity);
            }

        } catch (Exception e) {
            // If the settings activity cannot be started, the app details page is tried instead.
            goDefaultSettingActivity(activity);
            HCLog.e(TAG, e.toString());
        }
    }

    public static void gotoNotificationSetting(Activity activity) {
        openNotificationSetting(activity);
    }
}

/*
 * Singleton that owns the app's notification channels and builds the notifications shown for the
 * foreground service. On Android 8.0 and later, init deletes a list of older channel ids, then
 * creates a high-importance meeting channel and a low-importance normal channel, whose ids are
 * kept in static fields. A level picks the channel, with 3 and above meaning the meeting channel.
 * setNotification stores the built notification and the chosen channel id, which getNotification
 * returns later, while createNotification and notify build new notifications without changing that
 * state. Every builder uses the context saved by init.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.hwmfoundation.R;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.util.Utils;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HWNotificationManager {
    private static final String TAG = HWNotificationManager.class.getSimpleName();
    private Context mContext;

    /**
     * Set only after a non-null context is accepted, so a call with a null context can be retried.
     */
    private boolean hasInit = false;
    private NotificationManager notificationManager;
    private Notification mNotification;
    /**
     * Channel id chosen by the last setNotification; the no-argument default builder also fills it
     * with the normal id when it is empty, and release clears it.
     */
    private String mChannelId;

    private final static String CHANNEL_ID_NONE = "HWNotificationManager_None";
    private final static String CHANNEL_ID_DEFAULT = "HWNotificationManager_Default";
    private final static String CHANNEL_ID_LOW = "HWNotificationManager_Low";

    /**
     * Current channel ids; on Android 8.0 and later, init replaces them with the values passed in,
     * and getChannelId reads them.
     */
    public static String notificationChannelMeeting = "cloudlink_channelId";
    public static String notificationChannelNormal = "cloudlink_channelId_normal";

    /**
     * Channel ids deleted at init; the array is static, so the two default ids that init may add
     * stay in it for the life of the process.
     */
    private static String[] historyChannels = {CHANNEL_ID_NONE, "my_channel_01", CHANNEL_ID_DEFAULT, CHANNEL_ID_LOW};

    private static HWNotificationManager mHWNotificationManager;

    private HWNotificationManager() {

    }

    public static HWNotificationManager getInstance() {
        synchronized (HWNotificationManager.class) {
            if (mHWNotificationManager == null) {
                mHWNotificationManager = new HWNotificationManager();
            }
        }

        return mHWNotificationManager;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public void init(Context context, String meetingRegisterDesc, String normalRegisterDesc, String notificationChannelMeeting, String notificationChannelNormal) {
        HCLog.i(TAG, "init start!");
        if (hasInit) {
            HCLog.i(TAG, "init : hasInit == " + hasInit);
            return;
        }
        if (context == null) {
            return;
        }
        hasInit = true;
        this.mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HCLog.i(TAG, "init : the VERSION is after VERSION_CODES.O !");
            // When the supplied meeting id differs from the current one, the two default ids are
            // added to the delete list. Example: on a first init with meeting id "meeting_x", the
            // field still holds "cloudlink_channelId", so the list grows from 4 to 6 entries and
            // both default channels are deleted; passing "cloudlink_channelId" leaves 4 entries
            // and keeps them.
            if (!HWNotificationManager.notificationChannelMeeting.equals(notificationChannelMeeting)) {
                List<String> channelsToDelete = new ArrayList<>(Arrays.asList(historyChannels));
                channelsToDelete.add("cloudlink_channelId");
                channelsToDelete.add("cloudlink_channelId_normal");
                historyChannels = channelsToDelete.toArray(new String[channelsToDelete.size()]);
                HCLog.i(TAG, "init : his" + historyChannels.length);
            }
            HWNotificationManager.notificationChannelMeeting = notificationChannelMeeting;
            HWNotificationManager.notificationChannelNormal = notificationChannelNormal;
            // Deletion runs before creation, so an id that is both supplied and on the delete list
            // is removed before the create step checks whether it exists.
            Utils.deleteHistoryChannels(notificationManager, historyChannels);
            createNotificationChannel(notificationManager, meetingRegisterDesc, normalRegisterDesc, notificationChannelMeeting, notificationChannelNormal);
        }
    }

    private void createNotificationChannel(NotificationManager notificationManager, String meetingRegisterDesc, String normalRegisterDesc, String notificationChannelMeeting, String notificationChannelNormal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (meetingRegisterDesc == null) {
                meetingRegisterDesc = "";
            }
            // Only create a channel if it needed.
            if (!Utils.existedChanel(notificationManager, notificationChannelMeeting)) {
                // Once a channel exists, the app cannot change its importance, sound or lights, so
                // a channel that is already present keeps its old settings; these values apply
                // only when it is first created.
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelMeeting, meetingRegisterDesc, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.GREEN);
                // Private visibility hides the notification's content on a secure lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (!Utils.existedChanel(notificationManager, notificationChannelNormal)) {
                if (normalRegisterDesc == null) {
                    normalRegisterDesc = "";
                }
                // The normal channel uses low importance and none of the sound, light or vibration
                // settings of the meeting channel.
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelNormal, normalRegisterDesc, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * 更新通知栏消息和级别
     *
     * @param notification
     * @param level
     */
    public void setNotification(Message notification, int level) {
        HCLog.i(TAG, " setNotification notification = " + notification + " level = " + level);
        // Example: level 3 stores the meeting channel id and level 2 the normal one; a null
        // message then yields the default notification on that channel.
        mChannelId = getChannelId(level);
        mNotification = createNotification(notification, mChannelId);
    }

    /**
     * 生成新的通知,不更新Notification和前台服务级别;
     *
     * @param message
     * @param level
     */
    public Notification createNotification(Message message, int level) {
        HCLog.i(TAG, " setNotification notification = " + message + " level = " + level);
        // Uses the same level rule but leaves mNotification and mChannelId untouched.
        String channelId = getChannelId(level);
        return createNotification(message, channelId);
    }

    /**
     * 发送新的通知消息，不更新Notification和前台服务级别；
     *
     * @param notificationId
     * @param message
     * @param level
     */
    public void notify(int notificationId, Message message, int level) {
        String channelId = getChannelId(level);
        Notification notification = createNotification(message, channelId);
        // Posting again with the same id replaces the earlier notification; this needs init to
        // have set notificationManager.
        notificationManager.notify(notificationId, notification);
    }


    private Notification createNotification(Message notification, String channelId) {
        if (notification == null) {
            return getDefaultNotification(channelId);
        }
        HCLog.i(TAG, " getNotification message == " + notification.toString() + " channelId == " + channelId);
        Notification.Builder builder = new Notification.Builder(mContext);
        if (notification.getIntent() != null) {
            builder.setContentIntent(notification.getIntent());
        }
        builder.setContentTitle(notification.getContentTitle());
        builder.setContentText(notification.getContentText());
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(notification.getSmallIcon());
        // Priority matters only before Android 8.0; from 8.0, the importance of the channel set
        // below governs instead.
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setCategory(Notification.CATEGORY_CALL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        Notification notify = builder.build();
        //提示音
        notify.defaults = Notification.DEFAULT_SOUND;

        return notify;
    }

    public Notification getNotification() {
        // Falls back to a default built on mChannelId, or on the normal channel when none is
        // chosen; returns null when init never stored a context.
        return mNotification == null ? getDefaultNotification() : mNotification;
    }

    public boolean callNotificationEnable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the meeting channel is checked: the result is false when its importance is
            // none, and before Android 8.0 the answer is always true.
            NotificationChannel mChannel = notificationManager.getNotificationChannel(notificationChannelMeeting);
            if (mChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                HCLog.i(TAG, "notification channel is diable");
                return false;
            }

            HCLog.i(TAG, "notification channel is enable");
            return true;
        }
        return true;
    }

    public void release() {
        HCLog.i(TAG, " release !");
        // The channels, the context and the init flag are kept, so a later setNotification can
        // reuse them without a new init.
        mNotification = null;
        mChannelId = null;
    }


    private String getChannelId(int level) {
        HCLog.i(TAG, " getChannelId level == " + level + " ChannelId == " + mChannelId);
        // 级别3及以上使用会议通知渠道
        if(level >= 3) {
            return notificationChannelMeeting;
        } else {
            return notificationChannelNormal;
        }

    }

    /**
     * Unlike the no-argument variant, this does not check mContext, so it needs init to have
     * stored a context.
     */
    private Notification getDefaultNotification(String channelId) {
        HCLog.i(TAG, " getDefaultNotification ");

        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle("WeLink");
        builder.setContentText("进行中");
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.hwmconf_ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        Notification notify = builder.build();

        //提示音
        notify.defaults = Notification.DEFAULT_SOUND;

        return notify;
    }

    private Notification getDefaultNotification() {
        HCLog.i(TAG, " getDefaultNotification ");
        // Without a context no builder can be made, so null is returned instead.
        if (mContext == null) {
            return null;
        }

        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle("WeLink");
        builder.setContentText("进行中");
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.hwmconf_ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fallback is written into mChannelId, so later calls reuse the normal channel
            // until setNotification or release changes it.
            if (TextUtils.isEmpty(mChannelId)) {
                mChannelId = notificationChannelNormal;
            }
            builder.setChannelId(mChannelId);
        }

        Notification notify = builder.build();

        //提示音
        notify.defaults = Notification.DEFAULT_SOUND;

        return notify;
    }
}

/*
 * Builds the notification message shown while a screen is shared. configNotification needs a
 * current activity and a router entry for the in-meeting activity. It then attaches a tap intent
 * that reopens that activity, a small icon, a fixed content text and a title taken from the
 * incoming call or conference and the current meeting.
 */
package com.huawei.cloudlink.openapi.dependency;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class ScreenShareNotificationHandler implements IScreenShareNotificationHandle {
    private static final String TAG = ScreenShareNotificationHandler.class.getSimpleName();


    private void setContentTitle(Message message) {
        // Title precedence is an incoming call's display name, else an incoming conference's
        // subject; when meeting info is available, its subject then overrides either one. If all
        // of these are absent, the title is left unset.
        String content = null;
        if (ConfUIConfig.getInstance().isCallIncoming()) {
            // 呼入没接起收到专享分享时，通知中打印出呼入通知名
            content = ConfUIConfig.getInstance().getCallInComingInfo().getDisplayName();
        } else if (ConfUIConfig.getInstance().isConfIncoming()) {
            // 呼入没接起收到专享分享时，通知中打印出呼入通知名
            content = ConfUIConfig.getInstance().getConfIncommingInfo().getSubject();
        } else {
            HCLog.e(TAG, "getInComingCallModel is null");
        }

        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo!= null) {
            content = meetingInfo.getConfSubject();
        } else {
            HCLog.e(TAG, "getCallOrConfConnectModel is null");
        }

        if (content != null) {
            message.setContentTitle(content);
        }
    }

    private void setSmallIcon(Message message) {
        // 初始化通知小图标
        int iconId = R.mipmap.hwmconf_ic_launcher;
        // A value of -1 from the notification strategy means there is no custom icon, so the
        // bundled launcher icon is kept.
        if (ConfUI.getInstance().getNotificationStrategy().resSmallIcon() != -1) {
            iconId = ConfUI.getInstance().getNotificationStrategy().resSmallIcon();
        } else {
            HCLog.e(TAG, "resSmallIcon is -1");
        }
        message.setSmallIcon(iconId);
    }

    @Override
    public Message configNotification() {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // The activity is the context for the PendingIntent, so without one null is returned and
        // no message is built.
        if (activity == null) {
            HCLog.e(TAG, "activity is null");
            return null;
        }
        String activityName = RouterMap.getActivityPackageName("cloudlink://hwmeeting/conf?action=inmeeting");
        // Unlike a missing activity, a missing router entry throws instead of returning null.
        if (TextUtils.isEmpty(activityName)) {
            throw new IllegalArgumentException("can not find router for inmeetingactivity，" +
                    " check has init router");
        } else {
            HCLog.e(TAG, "activityName is not null");
        }
        try {
            // Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
            // for the same activity and update its extras.
            Message message = new Message();
            // 设置通知栏点击事件
            message.setIntent(PendingIntent.getActivity(activity, 1,
                    new Intent(activity, Class.forName(activityName)),
                    PendingIntent.FLAG_UPDATE_CURRENT));

            // 设置小图标
            setSmallIcon(message);

            // 设置通知文本内容
            message.setContentText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_float_share_notify));

            // 设置发送者
            setContentTitle(message);
            return message;
        } catch (ClassNotFoundException e) {
            // A router class name that cannot be loaded yields null, as a missing activity does.
            HCLog.e(TAG, "ScreenShareNotificationHandler configNotification failed : " + e.toString());
        }
        return null;
    }
}

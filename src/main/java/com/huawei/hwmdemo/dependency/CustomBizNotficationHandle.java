/*
 * Receives business notifications from the SDK. Conference list changes are passed on to every
 * registered IConfListUpdate listener. Attendee list changes are only logged, and the other events
 * show a toast with the event name and value. Listeners are kept in a static list shared by all
 * instances, so screens can register before any handler exists.
 */
package com.huawei.hwmdemo.dependency;

import android.util.Log;

import com.huawei.hwmbiz.BizNotificationHandler;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.sdk.IConfListUpdate;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomBizNotficationHandle implements BizNotificationHandler {
    private static final String TAG = CustomBizNotficationHandle.class.getSimpleName();
    /**
     * CopyOnWriteArrayList lets screens register or remove themselves while onConfListChanged is
     * iterating; the loop works on a snapshot and cannot throw ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<IConfListUpdate> confListUpdates = new CopyOnWriteArrayList<>();
    /**
     * Duplicates are allowed: a listener registered twice receives each update twice, and one
     * remove call deletes only one occurrence.
     */
    public static void registerConfListUpdateListener(IConfListUpdate listener) {
        confListUpdates.add(listener);
    }

    public static void removeConfListUpdateListener(IConfListUpdate listener) {
        confListUpdates.remove(listener);
    }

    public CustomBizNotficationHandle() {

    }

    @Override
    public void onConfListChanged(List<ConfBaseInfo> confBaseInfoList) {
        for (IConfListUpdate listener : confListUpdates) {
            // A RuntimeException from one listener is logged, so the remaining listeners still get
            // the update.
            try {
                listener.onConfListUpdateNotify(confBaseInfoList);
            }catch (RuntimeException e) {
                Log.e("onConfListChanged", e.toString());
            }

        }
    }

    @Override
    public void onIsSelfChairManChanged(boolean isChairman) {
        String toastText = "BizNotificationHandler 事件：onIsSelfChairManChanged isChairman " + isChairman;
        DemoUtil.showToast(toastText);
    }

    @Override
    public void onAttendeeListChanged(List<AttendeeInfo> attendeeInfoList) {
        // A null list is logged as a count of 0.
        HCLog.i(TAG, "onAttendeeListChanged attendeeInfoList count is " +
                (attendeeInfoList == null ? 0 : attendeeInfoList.size()));
    }

    @Override
    public void onRecordPermissionChanged(boolean hasPermission) {
        String toastText = "BizNotificationHandler 事件：onRecordPermissionChanged hasPermission " + hasPermission;
        DemoUtil.showToast(toastText);
    }

    @Override
    public void onBookConfSmsPermissionChanged(boolean hasPermission) {
        String toastText = "BizNotificationHandler 事件：onBookConfSmsPermissionChanged hasPermission " + hasPermission;
        DemoUtil.showToast(toastText);
    }

    @Override
    public void onAIConfRecordStateChanged(int state) {
        String toastText = "BizNotificationHandler 事件：onAIConfRecordStateChanged state " + state;
        DemoUtil.showToast(toastText);
    }

    @Override
    public void onRecordTypeChanged(int type) {
        String toastText = "BizNotificationHandler 事件：onRecordTypeChanged type " + type;
        DemoUtil.showToast(toastText);
    }
}

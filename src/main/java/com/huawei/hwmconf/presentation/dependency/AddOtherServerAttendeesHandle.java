/*
 * Base class for adding meeting attendees that come from a third-party server, then handing on
 * those that have no SIP number. The public doAddAttendees wraps the caller's callback in
 * AddAttendeesCallback and passes it to the subclass's doAddAttendees overload. On success, the
 * wrapper reports the list to the caller first. It then appends the list to
 * allAttendeesFromOtherServer and runs checkAttendees, which picks out entries with an empty
 * number, gives them to handleParticipantWithNoSipNumber and clears the list. checkRemoveAttendees
 * drops entries from the same list.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AddOtherServerAttendeesHandle implements IAddAttendeesHandle {

    private static final String TAG = AddOtherServerAttendeesHandle.class.getSimpleName();

    // 第三方服务器获取到了所有的参会人
    private List<AttendeeModel> allAttendeesFromOtherServer = new ArrayList<>();

    @Override
    public final void dealContactSelect(Intent data) {
        // Only logs the event: the Intent is never read, and because the method is final,
        // subclasses cannot change this.
        HCLog.i(TAG, "deal contact select");
    }

    /**
     * 处理没有sip号码的参会人
     *
     * @param attendees {@link AttendeeModel}
     * @param confInfo  {@link ConfInfo}
     */
    public abstract void handleParticipantWithNoSipNumber(List<AttendeeModel> attendees,
        ConfInfo confInfo);

    /**
     * 在用户选择联系人后进行检查
     */
    public final void checkAttendees() {
        final ConfInfo meetingInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        // With nothing collected, no meeting info or no conference ID, it returns without
        // clearing, so collected attendees wait for a later check that succeeds.
        if (allAttendeesFromOtherServer == null || allAttendeesFromOtherServer.size() == 0
            || meetingInfo == null || meetingInfo.getConfId() == null) {
            return;
        }
        // Keeps attendees whose number is null or empty. The handler is called even if this list
        // is empty: for example, three collected attendees that all have numbers give an empty
        // list.
        final List<AttendeeModel> list = new ArrayList<>();
        for (AttendeeModel attendeeModel : allAttendeesFromOtherServer) {
            // 获取到所有没有sip号码的参会人
            if (TextUtils.isEmpty(attendeeModel.getNumber())) {
                list.add(attendeeModel);
            }
        }
        handleParticipantWithNoSipNumber(list, meetingInfo);
        // Clearing after the handler runs means each collected batch is handed on only once.
        allAttendeesFromOtherServer.clear();
    }

    /**
     * 处理没有sip号码的参会人
     *
     * @param attendees {@link AttendeeModel}
     * @param confInfo  {@link ConfInfo}
     */
    public final void checkAttendees(List<AttendeeModel> attendees, ConfInfo confInfo) {
        // Unlike the no-argument form, the given list is passed on without filtering, and the
        // collected list is cleared without being read.
        handleParticipantWithNoSipNumber(attendees, confInfo);
        allAttendeesFromOtherServer.clear();
    }

    /**
     * 清除已添加的联系人
     *
     * @param data {@link AttendeeModel}
     */
    public final void checkRemoveAttendees(AttendeeModel data) {
        if (allAttendeesFromOtherServer != null) {
            // Removal goes through Iterator.remove so that deleting while traversing does not
            // throw ConcurrentModificationException.
            for (Iterator<AttendeeModel> it = allAttendeesFromOtherServer.iterator();
                it.hasNext(); ) {
                AttendeeModel value = it.next();
                if (value != null) {
                    // && binds tighter than ||, so an entry is removed if either its account ID or
                    // its user UUID equals the contact's. For example, an entry with UUID U and a
                    // null account ID is removed for a contact with UUID U. Every matching entry
                    // goes, not just the first. The contact must be non-null once a non-null entry
                    // is reached.
                    if (value.getAccountId() != null && value.getAccountId().equals(data.getAccountId())
                        || value.getUserUuid() != null && value.getUserUuid().equals(data.getUserUuid())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 包装回调后调用抽象的 doAddAttendees
     *
     * @param activity         {@link Activity}
     * @param allAttendees     已有联系人
     * @param accountId        当前登录账号或密码
     * @param isgoContactsPage 是否能进入通讯录
     * @param callback         回调方法
     */
    @Override
    public final void doAddAttendees(Activity activity, List<AttendeeModel> allAttendees, String accountId,
        boolean isgoContactsPage, HwmCallback<List<AttendeeModel>> callback) {
        // Wrapping sends every success through AddAttendeesCallback so that the results are
        // collected and checked. Subclasses only implement the overload below.
        doAddAttendees(activity, allAttendees, accountId, isgoContactsPage,
            new AddAttendeesCallback(callback));
    }

    /**
     * doAddAttendees
     *
     * @param activity         {@link Activity}
     * @param allAttendees     已有联系人
     * @param accountId        当前登录账号或密码
     * @param isgoContactsPage 是否能进入通讯录
     * @param callback         回调方法
     */
    public abstract void doAddAttendees(Activity activity, List<AttendeeModel> allAttendees,
        String accountId, boolean isgoContactsPage, AddAttendeesCallback callback);

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 联系人者方法添加回调
     */
    public class AddAttendeesCallback implements HwmCallback<List<AttendeeModel>> {
        /**
         * The callback is an inner, non-static class, so it writes into the enclosing handler's
         * list. It holds the caller's callback, and both outcomes are forwarded to it.
         */
        HwmCallback<List<AttendeeModel>> callback;

        public AddAttendeesCallback(HwmCallback<List<AttendeeModel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<AttendeeModel> data) {
            // The caller's onSuccess returns before the attendees are collected, so the check and
            // handleParticipantWithNoSipNumber run after it.
            callback.onSuccess(data);
            allAttendeesFromOtherServer.addAll(data);
            // 检查从第三方服务器获取到的参会人
            checkAttendees();
        }

        @Override
        public void onFailed(int error, String msg) {
            // Failures are only forwarded, and nothing is added to the collected list.
            callback.onFailed(error, msg);
        }
    }
}

/*
 * Keeps the in-meeting waiting-room UI in step with the waiting list: a badge on the attendee menu
 * shows how many are waiting, and a top dialog announces arrivals with buttons to open the
 * participant screen, admit the single waiting attendee, or turn such dialogs off.
 * handleWaitingListChanged drives the flow. It refreshes the badge through updateWaitingCountView,
 * picks the dialog text and buttons by list size, and arms a main-thread timer that hides the
 * dialog. Admitting goes through allowWaitingEnter, which reports failures as a toast. The
 * don't-show flag lives in the shared ConfUIConfig instance, so it outlasts this helper.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.List;

public class WaitingRoomHelperImpl implements WaitingRoomHelper {
    private static final String TAG = WaitingRoomHelperImpl.class.getSimpleName();

    /**
     * The only message code the handler acts on; sending it hides the top dialog.
     */
    private static final int MESSAGE_HIDE_TOP_DIALOG = 0;

    private InMeetingView mInMeetingView;
    /**
     * Bound to the main looper, so the hide call runs on the UI thread whichever thread posts the
     * message. Because dispatchMessage itself is overridden, messages with any other what value
     * are ignored.
     */
    private Handler topDialogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MESSAGE_HIDE_TOP_DIALOG) {
                if (mInMeetingView != null) {
                    mInMeetingView.hideInMeetingTopDialog();
                }
            }
        }
    };

    public WaitingRoomHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public void updateWaitingCountView() {
        // Reads the list from the conference state API on each call rather than using the list
        // passed to handleWaitingListChanged.
        List<AttendeeInfo> waitingList = SDK.getConfStateApi().getWaitingList();
        if (waitingList == null) {
            HCLog.i(TAG," updateWaitingCountView waitingList is null!");
            return;
        }
        int size = waitingList.size();
        String waitingCount;
        // Badge rule: 1 to 99 shows the count, anything over 99 shows "99+", and 0 gives an empty
        // string. So 5 waiting gives "5", 150 gives "99+", and an empty list clears the badge.
        if (size <= 99 && size > 0) {
            waitingCount = String.valueOf(size);
        } else {
            if (size > 99) {
                waitingCount = "99+";
            } else {
                waitingCount = "";
            }
        }
        mInMeetingView.setAttendeeMenuBadgeText(waitingCount);
    }

    @Override
    public void handleWaitingListChanged(AttendeeList waitingInfos) {
        String showText;
        String firstButtonDesc;
        String secondButtonDesc;
        HCLog.i(TAG, " handleWaitingListChanged start.  waitingInfo size = " + waitingInfos.getAttendeeSize()
                + ", isNoMoreNotify = " + ConfUIConfig.getInstance().isDontShowTopDialog());
        updateWaitingCountView();
        // An empty list, or the don't-show flag set in ConfUIConfig, hides any dialog already
        // shown instead of showing one. The badge was refreshed just above, so it still tracks the
        // count.
        if (waitingInfos.getAttendeeSize() <= 0 || ConfUIConfig.getInstance().isDontShowTopDialog()) {
            HCLog.i(TAG, " handleWaitingListChanged list size is empty or isNoMoreNotify = true!");
            if (mInMeetingView != null) {
                mInMeetingView.hideInMeetingTopDialog();
            }
            return;
        }
        // One waiting attendee gets a named message with View and Admit buttons. Two or more get a
        // count message with Don't show again and View, so the same button slot does different
        // things depending on size.
        if (waitingInfos.getAttendeeSize() == 1) {
            String displayName =
                    ParticipantFilterUtil.processAttendeeName(waitingInfos.getAttendeeInfos().get(0).getName());
            showText = String.format(Utils.getResContext().getString(
                    R.string.hwmconf_waiting_room_placeholder_is_in_waiting_room), displayName);
            firstButtonDesc = Utils.getResContext().getString(R.string.hwmconf_waiting_room_view);
            secondButtonDesc = Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit);
        } else {
            showText = String.format(Utils.getResContext().getString(
                    R.string.hwmconf_waiting_room_placeholder_people_are_in_waiting_room),
                    waitingInfos.getAttendeeSize());
            firstButtonDesc = Utils.getResContext().getString(R.string.hwmconf_waiting_room_dont_show_again);
            secondButtonDesc = Utils.getResContext().getString(R.string.hwmconf_waiting_room_view);
        }
        HCLog.i(TAG, " handleWaitingListChanged.  showText = " + showText);

        // Both click handlers test the size of the list captured when the dialog was built, not
        // the current list, so the action stays matched to the label shown. Each handler ends by
        // hiding the dialog.
        mInMeetingView.showInMeetingTopDialog(showText, firstButtonDesc, (dialog, button, index) -> {
            if (waitingInfos.getAttendeeSize() == 1) {
                if (mInMeetingView != null) {
                    mInMeetingView.goRouteParticipantActivity();
                }
                Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                        "check_waiting_room", null);
            } else {
                // Sets the flag in the shared config, so later calls return at the early check and
                // show no dialog while it stays set.
                ConfUIConfig.getInstance().setDontShowTopDialog(true);
                Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                        "no_more_reminder", null);
            }
            mInMeetingView.hideInMeetingTopDialog();
        }, secondButtonDesc, (dialog, button, index) -> {
            if (waitingInfos.getAttendeeSize() == 1) {
                // Admits the single attendee using the user id from the captured list; the outcome
                // arrives asynchronously through the callback in allowWaitingEnter.
                int userId = waitingInfos.getAttendeeInfos().get(0).getUserId();
                allowWaitingEnter(userId);
                Foundation.getUTHandle()
                        .addUTUiUserClick("InMeeting", "admit", null);
            } else {
                if (mInMeetingView != null) {
                    mInMeetingView.goRouteParticipantActivity();
                }
                Foundation.getUTHandle().addUTUiUserClick("InMeeting",
                        "check_waiting_room", null);
            }
            mInMeetingView.hideInMeetingTopDialog();
        });

        // Removing pending hide messages first restarts the 5000 ms timer. A new arrival 3 s after
        // the last one therefore stays on screen a full 5 s, not the remaining 2 s.
        if (topDialogHandler != null) {
            topDialogHandler.removeMessages(MESSAGE_HIDE_TOP_DIALOG);
            topDialogHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TOP_DIALOG, 5000);
        }
    }

    private void allowWaitingEnter(int userId) {
        HCLog.i(TAG, "allowWaitingEnter start. userId = " + userId);
        SDK.getConfCtrlApi().allowWaitingAttendeeEnter(userId, false, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "allowWaitingEnter onFailed. retCode = " + retCode);
                String errorMessage = ErrorMessageFactory.create(Utils.getApp(), retCode);
                // A timeout, or a code for which the factory yields no text, falls back to the
                // generic admit-failure message. The result is shown as a centered toast for 2000
                // ms.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(errorMessage)) {
                    errorMessage = Utils.getResContext().getString(
                            R.string.hwmconf_waiting_room_fail_to_admit_guest);
                }

                if (mInMeetingView != null) {
                    mInMeetingView.showToast(errorMessage, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void data) {
                HCLog.i(TAG, "allowWaitingEnter onSuccess.");
            }
        });
    }
}

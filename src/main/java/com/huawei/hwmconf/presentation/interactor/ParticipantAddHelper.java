/*
 * Collects the conference's current attendees and passes them as pre-selected entries to the
 * configured add-attendees picker. It then sends only the newly chosen people to the conference
 * control API. goRouteAddAttendeesPage builds the picker data, doAddAttendees runs the picker and
 * filters its result, and addAttendees submits the list and reports failures through showToast.
 * The flow is asynchronous: the picker's success callback makes the SDK call, and that call's
 * callback reports errors.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.AddOtherServerAttendeesHandle;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAddHelper {

    private static final String TAG = "ParticipantAddHelper";

    /**
     * Copies the attendee list so that a null result from the state API becomes an empty list. The
     * same copy is later used in doAddAttendees to filter the picker's selection. Each picker
     * entry keeps only the number, account id and org id.
     */
    public static void goRouteAddAttendeesPage(final Activity activity) {
        final List<AttendeeInfo> attendeeList = new ArrayList<>();
        List<AttendeeInfo> attendeeInfos = SDK.getConfStateApi().getAttendeeList();
        attendeeList.addAll(attendeeInfos == null ? new ArrayList<>() : attendeeInfos);
        List<AttendeeModel> sortedListAdapterData = new ArrayList<>();
        for (int i = 0; i < attendeeList.size(); i++) {
            AttendeeModel chooseUser = new AttendeeModel();
            AttendeeInfo attendeeInfo = attendeeList.get(i);
            chooseUser.setNumber(attendeeInfo.getNumber());
            chooseUser.setAccountId(attendeeInfo.getAcountId());
            chooseUser.setOrgId(attendeeInfo.getOrgId());
            sortedListAdapterData.add(chooseUser);
        }
        doAddAttendees(attendeeList, sortedListAdapterData, activity);
    }

    private static void doAddAttendees(final List<AttendeeInfo> attendeeInfos,
                                       List<AttendeeModel> listAdapterData, Activity activity) {
        ConfUI.getInstance().getAddAttendees().doAddAttendees(activity, listAdapterData, "", false, new HwmCallback<List<AttendeeModel>>() {
            @Override
            public void onSuccess(List<AttendeeModel> attendeeModels) {
                List<AttendeeBaseInfo> attendeeBaseInfos = AttendeeModel.transform(attendeeModels);
                // For each existing attendee, at most one selected entry is dropped: one whose
                // number equals the attendee's number, or whose non-empty account id equals the
                // attendee's user id. The break ends the scan after that removal. Example: an
                // existing attendee with number 100 and a selection [100, 200] leaves [200].
                for (int i = 0; i < attendeeInfos.size(); i++) {
                    for (int j = 0; j < attendeeBaseInfos.size(); j++) {
                        //同账号或同号码时过滤
                        if (attendeeInfos.get(i).getNumber().equals(attendeeBaseInfos.get(j).getNumber())
                                || (!TextUtils.isEmpty(attendeeBaseInfos.get(j).getAcountId())
                                && attendeeBaseInfos.get(j).getAcountId().equals(attendeeInfos.get(i).getUserId()))) {
                            attendeeBaseInfos.remove(j);
                            break;
                        }
                    }
                }
                // The filtered list is submitted even when it is empty. Afterwards checkAttendees
                // runs only when the picker is an AddOtherServerAttendeesHandle.
                addAttendees(attendeeBaseInfos);
                if (ConfUI.getInstance().getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
                    ((AddOtherServerAttendeesHandle) ConfUI.getInstance().getAddAttendees()).checkAttendees();
                }
            }

            @Override
            public void onFailed(int errCode, String description) {
            }
        });
    }

    private static void addAttendees(List<AttendeeBaseInfo> attendeeBaseInfos) {
        AddAttendeeList addAttendeeList = new AddAttendeeList();
        // The size is set from the same list that is attached, so the two fields agree.
        addAttendeeList.setAttendeeSize(attendeeBaseInfos.size());
        addAttendeeList.setAttendees(attendeeBaseInfos);

        SDK.getConfCtrlApi().addAttendee(addAttendeeList, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void noValue) {
                HCLog.i(TAG, "addAttendee onSuccess");
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "addAttendee onFailed");
                // A timeout gets a retry hint built by inserting the invite button label into the
                // timeout string. Other errors use the ErrorMessageFactory text and show nothing
                // when that text is empty.
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String tip = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_toolbar_btn_invite_str));
                    showToast(tip, 2000, -1);
                } else {
                    String errorPhoneStr = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                    if (!TextUtils.isEmpty(errorPhoneStr)) {
                        showToast(errorPhoneStr, 2000, -1);
                    }
                }
            }
        });
    }

    /**
     * Builds the toast on the application context, since the callers here are SDK callbacks that
     * hold no Activity.
     */
    private static void showToast(final String toast, final int duration, final int gravity) {
        ToastBuilder
                .getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(toast)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast();
    }
}

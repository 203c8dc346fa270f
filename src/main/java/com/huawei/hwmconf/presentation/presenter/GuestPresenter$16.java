/*
 * Reports the outcome of removing one attendee. Either outcome records a remove-attendees usage
 * event tagged with the attendee's formatted name and "fail" or "success". Only a control timeout
 * also shows a toast through the presenter's guest view.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

class GuestPresenter$16 implements SdkCallback<Void> {
    final GuestPresenter presenter;

    /**
     * The attendee whose removal was requested; only its name is read, for the usage event in
     * either callback.
     */
    final AttendeeInfo attendeeInfo;

    GuestPresenter$16(GuestPresenter presenter, AttendeeInfo attendeeInfo) {
        this.presenter = presenter;
        this.attendeeInfo = attendeeInfo;
    }

    @Override
    public void onFailed(SDKERR errorCode) {
        HCLog.i(GuestPresenter.TAG, "removeAttendee result " + errorCode);
        Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(attendeeInfo.getName()), "fail");
        // Other failure codes are only logged and counted. The view check skips the toast once the
        // presenter no longer holds a view.
        if (errorCode == SDKERR.SDK_CONFCTRL_TIMEOUT && this.presenter.mGuestView != null) {
            String timeoutMessage;
            timeoutMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_remove_timeout));
            this.presenter.mGuestView.showToast(timeoutMessage, 2000, -1);
        }
    }

    @Override
    public void onSuccess(Void v) {
        HCLog.i(GuestPresenter.TAG, "removeAttendee onSuccess ");
        Foundation.getUTHandle().addUTRemoveAttendees(StringUtil.formatName(attendeeInfo.getName()), "success");
    }
}

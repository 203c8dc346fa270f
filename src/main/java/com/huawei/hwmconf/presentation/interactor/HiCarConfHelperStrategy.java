/*
 * Leave-conference handling for HiCar. It shows a confirm dialog, and only the confirm action
 * leaves the conference, using the caller's leave mode.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.enums.LeaveConfMode;

public class HiCarConfHelperStrategy implements ConfHelperStrategy {

    @Override
    public void showWhenLeaveConf(LeaveConfMode leaveConfMode, InMeetingView inMeetingView, ConfHelperImpl configHelper) {
        inMeetingView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_dialog_leave_conf_str),
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, which, tag) -> {
                    // The leave request is issued before the dialog is dismissed.
                    configHelper.leaveConf(leaveConfMode);
                    dialog.dismiss();
                });
    }
}

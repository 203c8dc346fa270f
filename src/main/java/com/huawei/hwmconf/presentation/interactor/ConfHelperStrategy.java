/*
 * Single-method hook that decides what to show when leaving a meeting, given the leave mode, the
 * view and the helper.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmsdk.enums.LeaveConfMode;

public interface ConfHelperStrategy {
    void showWhenLeaveConf(LeaveConfMode leaveConfMode, InMeetingView inMeetingView, ConfHelperImpl confHelper);
}

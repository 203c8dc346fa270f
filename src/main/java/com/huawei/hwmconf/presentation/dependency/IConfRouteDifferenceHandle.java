/*
 * The three routes that take an InMeetingView get the current meeting view; the ended routes also
 * get an error code, plus a message for conferences.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmconf.presentation.view.InMeetingView;

// Where the meeting screens go back to after a share, a conference or a call.
public interface IConfRouteDifferenceHandle {
    void doBackToVideo();

    void startScreenShareReturnMainView(InMeetingView mainView);

    void goRouteAfterConfEndedOrLeaveConf(InMeetingView mainView, int errorCode, String message);

    void goRouteAfterCallEnded(InMeetingView mainView, int sipCallErrcode);
}

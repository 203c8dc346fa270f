/*
 * Refreshes the audio-meeting description with the time elapsed since the meeting started,
 * formatted by BaseDateUtil. It does nothing for video meetings, when no view is attached, or when
 * no start time is recorded.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

class ConfHelperImpl$4 implements Runnable {
    final ConfHelperImpl confHelper;

    ConfHelperImpl$4(ConfHelperImpl confHelperImpl) {
        this.confHelper = confHelperImpl;
    }

    @Override
    public void run() {
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // Missing meeting info counts as a video meeting, so nothing is updated.
        if (!(meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO)) {
            isVideoConf = false;
        }
        if (!(this.confHelper.mInMeetingView == null || isVideoConf || ConfUIConfig.getInstance().getStartTime() == 0)) {
            // Example: a start time 125000 ms before now gives 125 seconds, because integer
            // division drops the leftover milliseconds.
            long elapsedSeconds = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
            this.confHelper.mInMeetingView.setAudioConfDesc(
                    Utils.getResContext().getString(R.string.hwmconf_is_on_meeting) + " "
                            + BaseDateUtil.formatTimeFString(elapsedSeconds));
        }
    }
}

/*
 * All the work is a guard: a null meetingInfo, a missing config or a missing handler each drop the
 * update without logging; otherwise ConfInfo.newInstance builds the value handed over.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.MeetingInfo;

/**
 * Passes the SDK's meeting-info changes on to the host's notify handler as ConfInfo.
 */
public class ConfStateNotifyHandler extends ConfStateNotifyCallback {
    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        if (meetingInfo != null && HWMSdk.getSdkConfig() != null && HWMSdk.getSdkConfig().getNotifyHandler() != null) {
            HWMSdk.getSdkConfig().getNotifyHandler().onConfDetailNotify(ConfInfo.newInstance(meetingInfo));
        }
    }
}

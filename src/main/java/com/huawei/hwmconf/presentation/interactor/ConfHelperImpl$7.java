/*
 * Callback for accepting an incoming meeting. Both outcomes are reported through the UT handle. On
 * success, the in-meeting view leaves the incoming page and switches to the video or audio layout
 * chosen by the isVideo flag given at construction.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.view.View;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;

class ConfHelperImpl$7 implements SdkCallback<AcceptConfResultInfo> {
    final ConfHelperImpl confHelper;
    final boolean isVideo;

    ConfHelperImpl$7(ConfHelperImpl confHelperImpl, boolean isVideo) {
        this.confHelper = confHelperImpl;
        this.isVideo = isVideo;
    }

    @Override
    public void onFailed(SDKERR sdkerr) {
        // The failure report carries the SDK error's numeric value and description, while success
        // reports "0" with empty text.
        Foundation.getUTHandle().addUTCommonJoinConf("", 4, String.valueOf(sdkerr.getValue()),
                sdkerr.getDescription());
    }

    @Override
    public void onSuccess(AcceptConfResultInfo acceptConfResultInfo) {
        HCLog.i(ConfHelperImpl.TAG, " acceptConf Success ");
        Foundation.getUTHandle().addUTCommonJoinConf("", 4, "0", "");
        if (this.confHelper.mInMeetingView != null) {
            this.confHelper.mInMeetingView.setIncomingPageVisibility(View.GONE);
            // The flag is stored on the helper only when a view is attached.
            this.confHelper.mIsVideoConf = this.isVideo;
            if (this.isVideo) {
                ConfRoleStrategyFactory.getStrategy().switchVideoView(this.confHelper.mInMeetingView);
            } else {
                this.confHelper.mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
                this.confHelper.mInMeetingView.reloadToolbarMenu();
                this.confHelper.mInMeetingView.updateSpeakerBtn(SDK.getDeviceMgrApi().getAudioRoute());
            }
            // Both branches end with the toolbar shown but disabled.
            this.confHelper.mInMeetingView.setToolbarVisibility(View.VISIBLE);
            this.confHelper.mInMeetingView.setConfToolbarEnable(false);
        }
    }
}

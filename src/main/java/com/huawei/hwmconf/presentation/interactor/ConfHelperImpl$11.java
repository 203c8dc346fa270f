/*
 * Handles the result of a request to become chairman. Failures go to the helper's
 * handleRequestChairmanFailed, and success shows a confirmation toast on the in-meeting view if
 * one is attached.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

class ConfHelperImpl$11 implements SdkCallback<Void> {
    final ConfHelperImpl confHelper;

    ConfHelperImpl$11(ConfHelperImpl confHelperImpl) {
        this.confHelper = confHelperImpl;
    }

    @Override
    public void onFailed(SDKERR sdkerr) {
        this.confHelper.handleRequestChairmanFailed(sdkerr);
    }

    @Override
    public void onSuccess(Void result) {
        // With no attached view, a successful request passes without any notice.
        if (this.confHelper.mInMeetingView != null) {
            this.confHelper.mInMeetingView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_success), 2000, -1);
        }
    }
}

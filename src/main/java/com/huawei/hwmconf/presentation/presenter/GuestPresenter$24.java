/*
 * Callback for a request for the chair role. Any failure code goes to the presenter's
 * handleRequestChairmanFailed, while success is only logged, so user-facing handling of this
 * request happens only on the failure path.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

class GuestPresenter$24 implements SdkCallback<Void> {
    final GuestPresenter presenter;

    GuestPresenter$24(GuestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(SDKERR errorCode) {
        this.presenter.handleRequestChairmanFailed(errorCode);
    }

    @Override
    public void onSuccess(Void response) {
        HCLog.i(GuestPresenter.TAG, "handleRequestChairman onSuccess.");
    }
}

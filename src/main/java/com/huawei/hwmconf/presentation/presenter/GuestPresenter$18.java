/*
 * Callback for adding attendees that hands any failure code to the presenter's
 * handleAddAttendeeFail and ignores success, so all failure handling lives in the presenter.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

class GuestPresenter$18 implements SdkCallback<Void> {
    final GuestPresenter presenter;

    GuestPresenter$18(GuestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(SDKERR errorCode) {
        this.presenter.handleAddAttendeeFail(errorCode);
    }

    @Override
    public void onSuccess(Void response) {
    }
}

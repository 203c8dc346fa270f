/*
 * Callback for the mute-all request. Success shows the all-mute host toast centred. A control
 * timeout shows a try-again toast, built by putting the mute-all action name into the shared
 * timeout template. Both toasts are skipped once the presenter's guest view is null.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

class GuestPresenter$28 implements SdkCallback<Integer> {
    final GuestPresenter presenter;

    GuestPresenter$28(GuestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(SDKERR errorCode) {
        // Failures other than a timeout show nothing here, and the integer result of a success is
        // not read.
        if (errorCode == SDKERR.SDK_CONFCTRL_TIMEOUT && this.presenter.mGuestView != null) {
            String timeoutMessage;
            timeoutMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                    Utils.getResContext().getString(R.string.hwmconf_mute_all));
            this.presenter.mGuestView.showToast(timeoutMessage, 2000, -1);
        }
    }

    @Override
    public void onSuccess(Integer response) {
        if (this.presenter.mGuestView != null) {
            this.presenter.mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_all_mute_host_toast), 2000,
                    Gravity.CENTER);
        }
    }
}

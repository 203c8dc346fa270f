/*
 * Shared by the phone number and verification code screens: loading, alerts, the slider captcha
 * dialog and routing to anonymous join.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

// What the phone verification presenters show on their screens.
public interface PhoneVerificationBaseView {
    void justFinish();

    void dismissSliderDialog();

    void goRouteAnonymousJoinConfActivity(String confId);

    void hideLoadingDialog();

    /**
     * Lets a presenter ask whether the slider dialog is up before acting on it.
     */
    boolean isSliderDialogShowing();

    void setSliderCheckResult(boolean isCheckResultSuccess);

    void showAlertDialog(String message, ButtonParams.OnDialogButtonClick listener);

    void showLoadingDialog();

    /**
     * Shows the slider built from the given result info; the listener gets the captcha's events.
     */
    void showSliderDialog(GetSliderResultInfo getSliderResultInfo, SliderCaptcha.Listener listener);
}

/*
 * Adds the code input page: the code field, the resend text with its color and clickability, and
 * the line naming the phone the code was sent to.
 */
package com.huawei.hwmconf.presentation.view;

import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;

// What the verification code presenter shows on its screen.
public interface PhoneVerifyInputView extends PhoneVerificationBaseView {
    void clearVerifyCode();

    /**
     * Several methods here repeat PhoneVerificationBaseView exactly; one implementation serves
     * both.
     */
    void dismissSliderDialog();

    String getInputCode();

    void goRouteAnonymousJoinConfActivity(String confId);

    void goRoutePhoneVerificationActivity();

    void hideLoadingDialog();

    void justFinish();

    /**
     * The listener is told when the code field has been filled.
     */
    void setInputCompleteListener(VerifyCodeView.InputCompleteListener listener);

    void setSendVerifyText(String text);

    void setSendVerifyTextColor(int textColor);

    void setSliderCheckResult(boolean isCheckResultSuccess);

    void setTextClickable(boolean isEnable);

    void setVerifySendPhoneText(String telCode, String sendPhone);

    /**
     * Differs from the base showAlertDialog by also taking the button text and gravity.
     */
    void showAlertDialog(String message, String buttonText, int gravity, ButtonParams.OnDialogButtonClick click);

    /**
     * These dialog and toast methods match ConfBaseView's signatures, although this interface does
     * not extend it.
     */
    void showBaseDialog(String message, String rightStr, ButtonParams.OnDialogButtonClick rightListener);

    void showBaseDialog(String title, String leftStr, ButtonParams.OnDialogButtonClick leftListener, String rightStr, ButtonParams.OnDialogButtonClick rightListener);

    void showLoadingDialog();

    void showToast(String msg, int duration, int gravity);

    void showToast(String msg, int duration, int gravity, int maxTextWidth, boolean singleLine, TextUtils.TruncateAt truncateAt);
}

/*
 * The shared base of the meeting screens' view contracts. InMeetingBaseView extends it, so every
 * in-meeting screen offers these methods.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

// The dialogs, toasts and share popup every meeting screen offers its presenter.
public interface ConfBaseView {
    Activity getActivity();

    /**
     * The single-button form: only a right button and its listener.
     */
    void showBaseDialog(String message, String rightStr, ButtonParams.OnDialogButtonClick rightListener);

    /**
     * The two-button form, with a listener for each button.
     */
    void showBaseDialog(String title, String leftStr, ButtonParams.OnDialogButtonClick leftListener, String rightStr,
            ButtonParams.OnDialogButtonClick rightListener);

    /**
     * Unlike the show methods, this returns the dialog, so the caller can keep it and dismiss it
     * later.
     */
    Dialog confirmAlertDialog(String message, String buttonText, int gravity, ButtonParams.OnDialogButtonClick listener);

    void showAlertDialog(String message, ButtonParams.OnDialogButtonClick listener);

    void showToast(String msg, int duration, int gravity);

    /**
     * This overload also caps the text width and can force a single line, cutting overflow at the
     * given TruncateAt place.
     */
    void showToast(String msg, int duration, int gravity, int maxTextWidth, boolean singleLine,
            TextUtils.TruncateAt truncateAt);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareTypeEnum);
}

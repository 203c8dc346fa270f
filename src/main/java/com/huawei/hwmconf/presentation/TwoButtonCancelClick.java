/*
 * Dismiss-only handler that ConfUI uses for the left button of two-button alerts given no
 * listener.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

final class TwoButtonCancelClick implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        dialog.dismiss();
    }
}

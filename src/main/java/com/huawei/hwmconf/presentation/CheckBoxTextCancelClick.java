/*
 * Dismiss-only handler that ConfUI uses as the left action of a checkbox dialog when none is
 * supplied.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

final class CheckBoxTextCancelClick implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        dialog.dismiss();
    }
}

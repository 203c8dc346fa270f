/*
 * Dismiss-only button handler that ConfUI's showAlertDialog uses when a confirm alert is given no
 * listener.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

final class AlertDialogClick implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        dialog.dismiss();
    }
}

/*
 * Dismiss-only handler that ConfUI's prompt dialog uses when the caller passes no button listener.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

final class PromptDialogClick implements ButtonParams.OnDialogButtonClick {
    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        dialog.dismiss();
    }
}

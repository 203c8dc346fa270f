/*
 * Groups the picker's dialog button callback; onClick receives the dialog, the pressed button and
 * that button's position.
 */
package com.huawei.hwmmediapicker.mediapicker.base;

import android.app.Dialog;
import android.widget.Button;

/**
 * Button callbacks of the picker's dialogs.
 */
public class ButtonParams {

    /**
     * buttonPos is the button's index in the dialog's button list, in the order they were added.
     */
    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int buttonPos);
    }
}

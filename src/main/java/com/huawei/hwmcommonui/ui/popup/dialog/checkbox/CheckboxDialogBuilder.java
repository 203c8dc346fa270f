/*
 * Creates the CheckboxDialog up front and forwards each setter to it, returning itself for
 * chaining. show displays the dialog and returns it, so button handlers can read isChecked.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

/**
 * Fluent builder of a CheckboxDialog.
 */
public class CheckboxDialogBuilder {

    private final CheckboxDialog dialog;

    public CheckboxDialogBuilder(Context context, boolean isChecked) {
        // The dialog exists from construction, so setters act on it directly and can be called in
        // any order before show.
        dialog = new CheckboxDialog(context, isChecked);
    }

    public CheckboxDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public CheckboxDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public CheckboxDialogBuilder setCheckboxText(String text) {
        dialog.setCheckboxText(text);
        return this;
    }

    public CheckboxDialogBuilder setCheckboxTextColor(int colorRes) {
        dialog.setCheckboxTextColor(colorRes);
        return this;
    }

    public CheckboxDialogBuilder addAction(String text, int textStyle, ButtonParams.OnDialogButtonClick listener) {
        // An omitted style and button id are both passed on as -1. What -1 selects is left to the
        // dialog's addAction.
        return addAction(text, textStyle, -1, listener);
    }

    public CheckboxDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, -1, listener);
    }

    public CheckboxDialogBuilder addAction(String text, int textStyle, int buttonId,
            ButtonParams.OnDialogButtonClick listener) {
        // Every addAction overload ends here, so buttons are added to the dialog in call order.
        dialog.addAction(text, textStyle, buttonId, listener);
        return this;
    }

    public CheckboxDialog show() {
        dialog.show();
        return dialog;
    }
}

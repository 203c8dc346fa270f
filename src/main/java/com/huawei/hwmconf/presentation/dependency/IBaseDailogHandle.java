/*
 * Each method builds a Dialog and returns it. The confirmAlertDialog overloads add, step by step,
 * cancelability, the message position and the sure button's text; the others add a title, a second
 * button or a checkbox.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Dialog;
import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams.OnDialogButtonClick;

// Builds the dialogs of the meeting screens.
public interface IBaseDailogHandle {
    Dialog confirmAlertDialog(String message, OnDialogButtonClick listener, Context context);

    Dialog confirmAlertDialog(String message, boolean cancelable, OnDialogButtonClick listener, Context context);

    Dialog confirmAlertDialog(String message, int messagePosition, OnDialogButtonClick listener, Context context);

    Dialog confirmAlertDialog(String message, String sure, boolean cancelable, int messagePosition,
            OnDialogButtonClick listener, Context context);

    Dialog confirmAlertDialog(String message, String sure, int messagePosition, OnDialogButtonClick listener,
            Context context);

    Dialog promptDialog(String title, String message, String sure, OnDialogButtonClick listener, Context context);

    /**
     * The left and right buttons each take their text together with their listener.
     */
    Dialog twoButtonAlertDialog(String title, String message, String leftBtnText, OnDialogButtonClick leftListener,
            String rightBtnText, OnDialogButtonClick rightListener, Context context);

    /**
     * Carries the checkbox text, its text color and a boolean for it, alongside the listeners of
     * the left and right buttons.
     */
    Dialog showCheckBoxDialog(String title, String message, String checkboxText, int checkboxTextColor,
            boolean isCheckBox, OnDialogButtonClick leftListener, OnDialogButtonClick rightListener, Context context);

    /**
     * Same as the previous overload, plus leftId and rightId for the left and right buttons.
     */
    Dialog showCheckBoxDialog(String title, String message, String checkboxText, int checkboxTextColor,
            boolean isCheckBox, int leftId, int rightId, OnDialogButtonClick leftListener,
            OnDialogButtonClick rightListener, Context context);
}

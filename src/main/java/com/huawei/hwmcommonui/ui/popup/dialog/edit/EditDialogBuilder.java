package com.huawei.hwmcommonui.ui.popup.dialog.edit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmlogger.HCLog;

import java.util.List;

/**
 * editText dialog builder
 */
public class EditDialogBuilder {
    /**
     * Created once in the constructor and never reassigned, so every setter writes into the same
     * dialog that show() returns.
     */
    private EditDialog mDialog;

    /**
     * Read once at construction; setAntiScreenshot relies on it to decide whether the secure flag
     * may be set.
     */
    private boolean isApkDebugAble;

    private static final String TAG = "EditDialogBuilder";

    /**
     * EditDialogBuilder constructor
     *
     * @param context the context
     * @param cancelable isCanceledOnTouch
     */
    public EditDialogBuilder(Context context, boolean cancelable) {
        // The cancelable flag is passed straight to EditDialog at construction; setCancelable can
        // change it later.
        mDialog = new EditDialog(context, cancelable);
        isApkDebugAble = isApkDebugAble(context);
    }

    /**
     * EditDialogBuilder constructor
     *
     * @param context the context
     */
    public EditDialogBuilder(Context context) {
        this(context, false);
    }

    /**
     * True when the app was built with the debuggable flag set in its manifest, read from
     * ApplicationInfo.flags.
     */
    private boolean isApkDebugAble(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * set title
     *
     * @param text title
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setTitle(String text) {
        mDialog.setTitle(text);
        return this;
    }

    /**
     * set alter text
     *
     * @param alter the alter text
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlter(String alter) {
        mDialog.setAlter(alter);
        return this;
    }

    /**
     * set title text color
     *
     * @param color text color
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setTitleColor(int color) {
        mDialog.setTitleColor(color);
        return this;
    }

    /**
     * set alter text color
     *
     * @param color text color
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlterColor(int color) {
        mDialog.setAlterColor(color);
        return this;
    }

    /**
     * set title text size
     *
     * @param size text size
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setTitleSize(int size) {
        mDialog.setTitleSize(size);
        return this;
    }

    /**
     * set title margin
     * @param left title left margin
     * @param top title top margin
     * @param right title right margin
     * @param bottom title bottom margin
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setTitleMargin(int left, int top, int right, int bottom) {
        mDialog.setTitleMargin(left, top, right, bottom);
        return this;
    }

    /**
     * set alter text size
     *
     * @param size text size
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlterSize(int size) {
        mDialog.setAlterSize(size);
        return this;
    }

    /**
     * set alter text view visibility
     *
     * @param visibility the visibility of text view
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlterRelativeLayoutVisibility(int visibility) {
        mDialog.setAlterRelativeLayoutVisibility(visibility);
        return this;
    }

    /**
     * Sets the text color of the input field; the value is passed through unchanged.
     */
    public EditDialogBuilder setInputColor(int color) {
        mDialog.setInputColor(color);
        return this;
    }

    /**
     * set EditText can cancel
     *
     * @param cancelable is can cancel
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * set EditText can cancel on touch out side
     *
     * @param canceledOnTouchOutside is can cancel on touch out side
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * set title gravity
     *
     * @param gravity the gravity of title text
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setTitlePosition(int gravity) {
        mDialog.setTitleGravity(gravity);
        return this;
    }

    /**
     * set alter gravity
     *
     * @param gravity the gravity of text view
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlterPosition(int gravity) {
        mDialog.setAlterGravity(gravity);
        return this;
    }

    /**
     * set alter image visibility
     *
     * @param visibility the visibility of the alter image
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAlterImageVisibility(int visibility) {
        mDialog.setAlterImageVisibility(visibility);
        return this;
    }

    /**
     * set edittext input position
     *
     * @param inputPosition the gravity of input text
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setInputPosition(int inputPosition) {
        mDialog.setInputPosition(inputPosition);
        return this;
    }

    /**
     * set edittext input text size
     *
     * @param inputSize the input text size
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setInputSize(int inputSize) {
        mDialog.setInputSize(inputSize);
        return this;
    }

    /**
     * set edittext hint text
     *
     * @param hint the EditText hint text
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setHint(String hint) {
        mDialog.setHint(hint);
        return this;
    }

    /**
     * Passes the given id to the dialog as is; the builder does no check on it.
     */
    public EditDialogBuilder setIdFromJS(String uid) {
        mDialog.setIdFromJS(uid);
        return this;
    }
    
    /**
     * In a debuggable build the request is always overridden to false, so the secure flag is
     * cleared and screenshots stay possible.
     */
    public EditDialogBuilder setAntiScreenshot(boolean antiScreenshot) {
        // The argument is ignored here, so a debug build can never turn screen capture protection
        // on.
        if (isApkDebugAble) {
            antiScreenshot = false;
        } else {
            HCLog.i(TAG, "not debug");
        }
        // With no window nothing changes, and the call still returns the builder for chaining.
        if (mDialog.getWindow() != null) {
            if (antiScreenshot) {
                // FLAG_SECURE blocks screenshots and screen recording, and it hides the content in
                // the recent apps list.
                mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        return this;
    }

    /**
     * add action button
     *
     * @param text button text
     * @param listener action button listener
     * @return EditDialogBuilder
     */
    public EditDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        // A value of -1 means "not set" for the style and color parameters passed to the dialog.
        return addAction(text, -1, listener);
    }

    /**
     * add action button
     *
     * @param text button text
     * @param buttonTextStyle button text style
     * @param listener action button listener
     * @return EditDialogBuilder
     */
    public EditDialogBuilder addAction(String text, int buttonTextStyle, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, buttonTextStyle, -1, listener);
    }

    /**
     * add action button
     *
     * @param text button text
     * @param buttonTextStyle button text style
     * @param buttonTextColor button text color
     * @param listener action button listener
     * @return EditDialogBuilder
     */
    public EditDialogBuilder addAction(String text, int buttonTextStyle, int buttonTextColor, ButtonParams.OnDialogButtonClick listener) {
        // Each call adds one more button; nothing here limits how many buttons are added or checks
        // for duplicates.
        mDialog.addAction(text, buttonTextStyle, buttonTextColor, listener);
        // The confirm button starts disabled when empty input is not allowed and the field is
        // empty. Call setAllowInputNullable and setDefaultValue before addAction, because this
        // check runs only when a button is added.
        if (!mDialog.ifAllowInputNullable() && TextUtils.isEmpty(mDialog.getInput())) {
            mDialog.unableConfirmButton();
        }
        return this;
    }

    /**
     * set EditText input type is password
     *
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setInputTypePassword() {
        mDialog.setInputPassword();
        return this;
    }

    /**
     * set edit input type
     *
     * @param type input type
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setInputType(int type) {
        mDialog.setInputType(type);
        return this;
    }

    /**
     * set edit default value, ignored when empty
     *
     * @param value default value
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setDefaultValue(String value) {
        // A null or empty value leaves any earlier default in place instead of clearing it.
        if (!TextUtils.isEmpty(value)) {
            mDialog.setDefaultValue(value);
        }
        return this;
    }

    /**
     * set edit input max length
     *
     * @param maxLength edit max length
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setMaxLength(int maxLength) {
        mDialog.setMaxLength(maxLength);
        return this;
    }

    /**
     * set edit min length
     *
     * @param minLength edit min length
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setMinLength(int minLength) {
        mDialog.setMinLength(minLength);
        return this;
    }

    /**
     * set edit input can allow null
     *
     * @param allowInputNullable allow null
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setAllowInputNullable(boolean allowInputNullable) {
        mDialog.setAllowInputNullable(allowInputNullable);
        return this;
    }

    /**
     * add checkbox below
     *
     * @param text checkbox text
     * @param isChecked isChecked
     * @return EditDialogBuilder
     */
    public EditDialogBuilder addCheckboxBelow(String text, boolean isChecked) {
        mDialog.addCheckboxBelow(text, isChecked);
        return this;
    }

    /**
     * set view support or not support show and hide toggle which on the edittext
     *
     * @param isChecked isChecked
     * @return EditDialogBuilder
     */
    public EditDialogBuilder supportShowAndHideToggle(boolean isChecked) {
        mDialog.supportShowAndHideToggle(isChecked);
        return this;
    }

    /**
     * set edit show input
     *
     * @param isShow isShowInput
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setShowInput(boolean isShow) {
        mDialog.setShowSoftInput(isShow);
        return this;
    }

    /**
     * Hands the history list and the item click callback to the dialog unchanged.
     */
    public EditDialogBuilder setEditHistory(List<String> editHistory, DialogEditListItemClick dialogEditListItemClick) {
        mDialog.setEditHistory(editHistory, dialogEditListItemClick);
        return this;
    }

    /**
     * forbid copying the input
     *
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setForbidCopy() {
        mDialog.setForbidCopy();
        return this;

    }

    /**
     * show the dialog
     *
     * @return EditDialog
     */
    public EditDialog show() {
        // mDialog is always set by the constructor, so this check never fails here; the same
        // dialog is returned so callers can read the input or dismiss it later.
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * dismiss edit text dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置头部信息
     * @param headMessage head message
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setHeadMessage(String headMessage) {
        mDialog.setHeadMessage(headMessage);
        return this;
    }

    /**
     * 设置头部信息位置
     * @param gravity head message gravity
     * @return EditDialogBuilder
     */
    public EditDialogBuilder setHeadMessagePosition(int gravity) {
        mDialog.setHeadMessageGravity(gravity);
        return this;
    }

}

/*
 * Builds one VmrConflictDialog in the constructor and forwards each chained setter to it straight
 * away, returning this each time. show() displays that same dialog and returns it, and dismiss()
 * closes it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class VmrConflictDialogBuilder {

    private VmrConflictDialog mVmrConflictDialog;

    public VmrConflictDialogBuilder(Context context) {
        mVmrConflictDialog = new VmrConflictDialog(context);
    }

    public VmrConflictDialogBuilder setConfTheme(String confTheme) {
        mVmrConflictDialog.setConfTheme(confTheme);
        return this;
    }

    public VmrConflictDialogBuilder setConfId(String confId) {
        mVmrConflictDialog.setConfId(confId);
        return this;
    }
    /**
     * In Android, passing true here also makes the dialog cancelable by the back key.
     */
    public VmrConflictDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        mVmrConflictDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * A null callback is allowed; the button then only dismisses the dialog.
     */
    public VmrConflictDialogBuilder setCancelButtonParams(ButtonParams.OnDialogButtonClick click) {
        mVmrConflictDialog.setCancelButtonParams(click);
        return this;
    }

    public VmrConflictDialogBuilder setConfirmButtonParams(ButtonParams.OnDialogButtonClick click) {
        mVmrConflictDialog.setConfirmButtonParams(click);
        return this;
    }

    /**
     * The null check only guards the call. The returned dialog is the same one every setter
     * changed.
     */
    public VmrConflictDialog show() {
        if (mVmrConflictDialog != null) {
            mVmrConflictDialog.show();
        }
        return mVmrConflictDialog;
    }

    public void dismiss() {
        if (mVmrConflictDialog != null) {
            mVmrConflictDialog.dismiss();
        }
    }


}

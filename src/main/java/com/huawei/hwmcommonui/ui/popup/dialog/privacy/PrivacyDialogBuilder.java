/*
 * Wraps a PrivacyDialog that is created as soon as the builder is constructed, so every setter
 * acts on a live dialog instead of storing options. Most setters return the builder for chaining.
 * setTitleSize returns nothing and ends a chain. The addAction overloads fill a missing style or
 * id with -1 before passing the call to the dialog. show returns the same dialog so the caller can
 * keep or dismiss it.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.content.Context;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class PrivacyDialogBuilder {
    private PrivacyDialog mDialog;

    public PrivacyDialogBuilder(Context context, boolean isFirstSign, String serviceUrl, String privacyUrl) {
        mDialog = new PrivacyDialog(context, isFirstSign, serviceUrl, privacyUrl);
    }

    public void setTitleSize(int size) {
        mDialog.setTitleSize(size);
    }

    public PrivacyDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public PrivacyDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public PrivacyDialogBuilder setTitlePosition(int gravity) {
        mDialog.setTitleGravity(gravity);
        return this;
    }

    public PrivacyDialogBuilder addAction(String title, ButtonParams.OnDialogButtonClick callback) {
        // Passes -1 for both style and id.
        return addAction(title, -1, callback);
    }

    public PrivacyDialogBuilder addAction(String title, int style, ButtonParams.OnDialogButtonClick callback) {
        // Passes -1 for the id.
        return addAction(title, style, -1, callback);
    }

    public PrivacyDialogBuilder addAction(String title, int style, int id, ButtonParams.OnDialogButtonClick callback) {
        mDialog.addAction(title, style, id, callback);
        return this;
    }

    /**
     * Returns the dialog even when it is null and nothing was shown.
     */
    public PrivacyDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }

        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

/*
 * Wraps one PrivacyReConfirmDialog, created in the constructor, and forwards configuration calls
 * to it, with most setters returning the builder for chaining. show skips display when the owning
 * activity is finishing or destroyed, and both show and dismiss act on that same instance.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;

public class PrivacyReConfirmDialogBuilder {
    private PrivacyReConfirmDialog mDialog;

    public PrivacyReConfirmDialogBuilder(Context context,String serviceUrl, String privacyUrl) {
        mDialog = new PrivacyReConfirmDialog(context, serviceUrl, privacyUrl);
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setTitleSize(int size) {
        mDialog.setTitleSize(size);
    }

    public PrivacyReConfirmDialogBuilder setCancelable(boolean isCancelable) {
        mDialog.setCancelable(isCancelable);
        return this;
    }

    public PrivacyReConfirmDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public PrivacyReConfirmDialogBuilder setTitlePosition(int gravity) {
        mDialog.setTitleGravity(gravity);
        return this;
    }

    public PrivacyReConfirmDialogBuilder addAction(String title, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // -1 is passed for each omitted color and reaches the dialog's addAction unchanged; the
        // two shorter overloads end in the four-argument one.
        return addAction(title, -1, onDialogButtonClick);
    }

    public PrivacyReConfirmDialogBuilder addAction(String title, int actioncolor, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        return addAction(title, actioncolor, -1, onDialogButtonClick);
    }

    public PrivacyReConfirmDialogBuilder addAction(String title, int textActioncolor, int backgroundActionColor, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        mDialog.addAction(title, textActioncolor, backgroundActionColor, onDialogButtonClick);
        return this;
    }

    public PrivacyReConfirmDialog show() {
        if (mDialog != null) {
            // Unwraps the dialog's context to reach its base context. If that is an Activity that
            // is finishing or destroyed, the dialog is returned without being shown, because a
            // window cannot be shown for such an activity.
            Object object = ((ContextWrapper) mDialog.getContext()).getBaseContext();
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return mDialog;
                }
            }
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

/*
 * Chains configuration calls onto one BaseDialog created in the constructor, each setter
 * forwarding to it and returning the builder. show checks and displays it: it skips showing when
 * the dialog's base context is a finishing or destroyed Activity, rejects a dialog with neither
 * title nor message, and on API 26 defers the show through the Activity's decor view. The dialog
 * is returned in each case, so callers can keep it and dismiss it later.
 */
package com.huawei.hwmmediapicker.mediapicker.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

public class BaseDialogBuilder {

    BaseDialog dialog;

    public BaseDialogBuilder(Context context) {
        dialog = new BaseDialog(context);
    }

    public BaseDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public BaseDialogBuilder setMessageSize(int role) {
        dialog.setMessageSize(role);
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialogBuilder addAction(String buttonText, int resid, ButtonParams.OnDialogButtonClick listener) {
        // -1 keeps the default left or right button id chosen by BaseDialog.
        return addAction(buttonText, resid, -1, listener);
    }

    public BaseDialogBuilder addAction(String buttonText, int resid, int buttonViewId, ButtonParams.OnDialogButtonClick listener) {
        dialog.addAction(buttonText, resid, buttonViewId, listener);
        return this;
    }

    public BaseDialog show() {
        if (dialog != null) {
            // dialog.getContext() is the themed wrapper, so its base context is the one the
            // builder was given.
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            Activity activity = null;
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return dialog;
                }
            }

            // dialog.toString() returns the message text, so this throws only when both message
            // and title are empty.
            if (TextUtils.isEmpty(dialog.toString()) && TextUtils.isEmpty(dialog.getTitle())) {
                throw new IllegalArgumentException("normal dialog must has title or message");
            }

            // 8.0系统上延迟100ms再显示弹窗
            if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT != 26) {
                dialog.show();
            } else {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    public void run() {
                        dialog.show();
                    }
                },100);
            }
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

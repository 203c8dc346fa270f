/*
 * Fluent wrapper that creates a BaseDialog at construction and forwards each setter to it,
 * returning itself so calls can be chained. show runs the final checks. It does not show the
 * dialog for a finishing or destroyed activity, and it requires a title or a message. On Android
 * 8.0 it defers the show by 100 ms on the activity's decor view. dismiss acts on the same dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

public class BaseDialogBuilder {
    /**
     * Every builder call acts on this one dialog, created in the constructor.
     */
    BaseDialog dialog;

    public BaseDialogBuilder(Context context) {
        dialog = new BaseDialog(context);
    }

    public BaseDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public BaseDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public BaseDialogBuilder setTitleColor(int titleColor) {
        dialog.setTitleColor(titleColor);
        return this;
    }

    public BaseDialogBuilder setMessageColor(int messageColor) {
        dialog.setMessageColor(messageColor);
        return this;
    }

    public BaseDialogBuilder setMessageSize(int messageSize) {
        dialog.setMessageSize(messageSize);
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public BaseDialogBuilder setTitlePosition(int position) {
        dialog.setTitleLayoutGravity(position);
        return this;
    }

    public BaseDialogBuilder setMessagePosition(int position) {
        dialog.setMessagePosition(position);
        return this;
    }

    public BaseDialogBuilder setIdFromJS(String id) {
        dialog.setIdFromJS(id);
        return this;
    }

    /**
     * -1 selects the default style and the default left or right button id.
     */
    public BaseDialogBuilder addAction(String text, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, -1, -1, listener);
    }

    public BaseDialogBuilder addAction(String text, int textStyle, ButtonParams.OnDialogButtonClick listener) {
        return addAction(text, textStyle, -1, listener);
    }

    public BaseDialogBuilder addAction(String text, int textStyle, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        dialog.addAction(text, textStyle, buttonId, listener);
        return this;
    }

    /**
     * Returns the dialog even when it was not shown, so the result alone does not tell whether it
     * appeared.
     */
    public BaseDialog show() {
        if (dialog != null) {
            // Dialog keeps its context inside a theme wrapper, so the base context is the context
            // given to the builder.
            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
            Context context = contextWrapper.getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return dialog;
                }
            }
            // Checks the message through toString, which returns the message text; a dialog with
            // neither a title nor a message throws here before any show.
            if (TextUtils.isEmpty(dialog.toString()) && TextUtils.isEmpty(dialog.getTitle())) {
                throw new IllegalArgumentException("normal dialog must has title or message");
            }
            // The delay applies only on API level 26 when the activity has a window; otherwise the
            // dialog shows at once. The delayed run still goes through ShowInterceptDialog.show,
            // so the activity state is checked again at that point.
            if (context instanceof Activity && ((Activity) context).getWindow() != null
                    && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ((Activity) context).getWindow().getDecorView().postDelayed(
                        new Runnable() {
                            @Override public void run() { dialog.show(); }
                        }, 100);
            } else {
                dialog.show();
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

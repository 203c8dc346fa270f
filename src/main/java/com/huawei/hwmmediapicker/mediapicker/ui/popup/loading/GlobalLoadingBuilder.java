/*
 * Creates one GlobalLoading and routes show and dismiss through GlobalLoadingController, so only
 * one loading dialog is shown while one is registered. A description passed to a constructor is
 * applied when show runs, while setDesc applies it at once.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.huawei.hwmmediapicker.logger.MPLog;

public class GlobalLoadingBuilder {
    private static final String TAG = "GlobalLoadingBuilder";

    private GlobalLoading dialog;

    private String mDesc;

    public GlobalLoadingBuilder(Context context) {
        dialog = new GlobalLoading(context);
    }

    public GlobalLoadingBuilder(Context context, String desc) {
        dialog = new GlobalLoading(context);
        // The text is stored and only put on the dialog in show.
        mDesc = desc;
    }

    // isNeedFocus 为 false 时加载框不获取焦点
    public GlobalLoadingBuilder(Context context, String desc, boolean isNeedFocus) {
        dialog = new GlobalLoading(context, isNeedFocus);
        mDesc = desc;
    }

    public GlobalLoadingBuilder setDesc(String desc) {
        // Null or empty text is ignored, which keeps the layout's own text.
        if (!TextUtils.isEmpty(desc)) {
            dialog.setDesc(desc);
        }
        return this;
    }

    public GlobalLoadingBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public GlobalLoadingBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public GlobalLoading show() {
        try {
            if (dialog != null) {
                Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    // For a finishing or destroyed Activity, the dialog is returned without being
                    // shown or registered.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return dialog;
                    }
                }

                if (!TextUtils.isEmpty(mDesc)) {
                    dialog.setDesc(mDesc);
                }
                // The dialog is shown only when no other loading is registered. For example, if
                // builder A shows first the size becomes 1, and builder B's show then returns its
                // dialog without showing or registering it.
                if (GlobalLoadingController.getLoadingSize() == 0) {
                    GlobalLoadingController.addLoading(dialog);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            MPLog.e(TAG, "[show]: " + e.toString());
        }
        return dialog;
    }

    /**
     * Dismisses the oldest registered loading, which may belong to a different builder.
     */
    public void dismiss() {
        GlobalLoadingController.dismissLoading();
    }

    /**
     * Returns the dialog without showing or registering it.
     */
    public GlobalLoading create() {
        return this.dialog;
    }

    public GlobalLoading getLoading() {
        return dialog;
    }
}

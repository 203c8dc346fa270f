/*
 * Dialog base that refuses to show when its base context is null or is an activity that is
 * finishing or destroyed; in that case it logs the reason and returns instead of showing. Every
 * constructor just passes through to Dialog.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.huawei.hwmlogger.HCLog;

/**
 * Dialog基类，在显示前进行相关检测
 *
 */
public class ShowInterceptDialog extends Dialog {
    private static final String TAG = "ShowInterceptDialog";

    public ShowInterceptDialog(Context context) {
        super(context);
    }

    public ShowInterceptDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ShowInterceptDialog(Context context, boolean cancelable,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Dialog wraps the context it is given, so the base context is the one the caller
        // supplied; a base context that is not an Activity skips the activity check and the dialog
        // shows.
        ContextWrapper contextWrapper = (ContextWrapper) getContext();
        Context context = contextWrapper.getBaseContext();
        if (context == null) {
            HCLog.e(TAG, "base context is null while showing.");
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                HCLog.e(TAG, "activity not exists while showing. activity:" + activity.getLocalClassName());
                return;
            }
        }

        super.show();
    }
}

/*
 * Builds one GlobalLoading per builder. show() displays it only when GlobalLoadingController's
 * shared queue is empty, so a builder shows nothing while another queued loading is pending. A
 * description passed to the constructor is applied at show(), while setDesc() applies at once.
 * dismiss() closes the head of the shared queue, which is not necessarily this builder's dialog.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

public class GlobalLoadingBuilder {
    private static final String TAG = "GlobalLoadingBuilder";
    private GlobalLoading dialog;

    private String mDesc;

    public GlobalLoadingBuilder(Context context) {
        dialog = new GlobalLoading(context);
    }

    public GlobalLoadingBuilder(Context context, String desc) {
        dialog = new GlobalLoading(context);
        // The description is stored rather than applied now; show() applies it if it is non-empty.
        mDesc = desc;
    }

    public GlobalLoadingBuilder(Context context, String desc, boolean isNeedFocus) {
        dialog = new GlobalLoading(context, isNeedFocus);
        mDesc = desc;
    }

    public GlobalLoadingBuilder setDesc(String desc) {
        // Null or empty text is ignored, leaving the current text unchanged.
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
                if (!TextUtils.isEmpty(mDesc)) {
                    dialog.setDesc(mDesc);
                }
                // A nonzero size means another loading is queued. This dialog is then neither
                // added nor shown, yet it is still returned.
                if (GlobalLoadingController.getLoadingSize() == 0) {
                    GlobalLoadingController.addLoading(dialog);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the dialog is returned whether or not it was shown.
            HCLog.e(TAG, "[show]: " + e.toString());
        }
        return dialog;
    }

    public void dismiss() {
        // Closes the oldest queued loading, whichever builder added it.
        GlobalLoadingController.dismissLoading();
    }


    /**
     * Returns the dialog without showing or queueing it.
     */
    public GlobalLoading create() {
        return dialog;
    }


    public GlobalLoading getLoading() {
        return dialog;
    }
}

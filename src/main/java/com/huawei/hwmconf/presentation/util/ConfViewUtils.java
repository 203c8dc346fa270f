/*
 * Checks that a view is attached deeply enough for a loading bar to be shown or hidden on it.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;

import com.huawei.hwmlogger.HCLog;

public class ConfViewUtils {
    public static final String TAG = ConfViewUtils.class.getSimpleName();

    /**
     * 显示或隐藏loading条之前的校验
     * validate
     *
     * @param view view
     * @return boolean
     */
    public static boolean validateViewForShowOrHideLoadingBar(View view) {
        // Returns true only when the view, its parent and its grandparent are all present. Each
        // failed level is logged separately.
        HCLog.i(TAG, "validateViewForShowOrHideLoadingBar start. ");
        if (view == null) {
            HCLog.i(TAG, "validateViewForShowOrHideLoadingBar error: view is null, so return. ");
            return false;
        }

        if (view.getParent() == null) {
            HCLog.i(TAG, "validateViewForShowOrHideLoadingBar error: view.getParent() is null, so return. ");
            return false;
        }

        if (view.getParent().getParent() == null) {
            HCLog.i(TAG, "validateViewForShowOrHideLoadingBar error: view.getParent().getParent() is null, "
                    + "so return. ");
            return false;
        }

        return true;
    }
}

/*
 * Wraps one activity and sets its window's soft-input mode to adjust-resize with the keyboard
 * hidden. It does nothing when it was built with a null activity.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Switches how the activity's window makes room for the soft keyboard.
 */
public class SoftBoardModeC {
    private final Activity activity;

    public SoftBoardModeC(Activity activity) {
        this.activity = activity;
    }

    /**
     * The window is resized for the keyboard, which starts hidden.
     */
    public void setResizeHidden() {
        if (activity != null) {
            // The two flags are OR-ed into one call. Resize is an adjust bit and hidden is a state
            // bit, and setSoftInputMode replaces the whole mode, so two separate calls would keep
            // only the last.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}

/*
 * The time and view id are static and shared by every view, so a click on a different view always
 * passes.
 */
package com.huawei.hwmconf.presentation.util.singleclick;

import android.view.View;

/**
 * Tells a repeat click on the same view within an interval from a new click.
 */
public class XClickUtil {
    private static long lastClickTime;

    private static int lastClickViewId;

    public static boolean isFastDoubleClick(View view, long interval) {
        long time = System.currentTimeMillis();
        int viewId = view.getId();
        // A blocked click keeps the old time. With interval 500 and clicks at 1000, 1300 and 1600
        // ms, the calls return false, true, false.
        if (viewId == lastClickViewId && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        lastClickViewId = viewId;
        return false;
    }
}

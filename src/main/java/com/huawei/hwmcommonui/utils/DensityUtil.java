/*
 * Every conversion reads a DisplayMetrics, falling back to the system's when no context is given;
 * the context-free overloads always use the system's.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp, sp and pixels, by the given context's display or the system's.
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest int: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int sp2px(float sp) {
        return sp2px(null, sp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also includes the user's font scale, so sp results follow the font size
        // setting.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static float px2dp(float px) {
        // The result is not rounded, and it always uses the system metrics.
        return px / metrics(null).density;
    }
}

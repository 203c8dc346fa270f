/*
 * Sets the status bar color. It switches the bar's icons between dark and light by toggling the
 * light-status-bar flag, which exists only from Android M onward.
 */
package com.taldedor.intelligentparty3.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏颜色和深浅色文字
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * @return 是否支持深色文字
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this one flag changes; the other visibility flags read from the decor view are
        // kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}

/*
 * Answers device-form questions and reads screen metrics. isTablet first rejects a fixed list of
 * foldable device and model names, then accepts two model-prefix whitelists, and otherwise falls
 * back to the configuration's screen size class. isPadScreen instead works out the physical
 * diagonal. Screen width and height come from the real display size where the API allows it. The
 * status bar height is read by reflection from the platform's internal dimension resources. A null
 * context gives false or 0 instead of an exception.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.hwmmediapicker.logger.MPLog;

public class LayoutUtil {
    private static final String TAG = LayoutUtil.class.getSimpleName();

    @Deprecated
    public static boolean isPadScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        // Gives the square of the physical width in inches, for example 1600 px at 320 dpi is 5 in
        // and squares to 25; with 2560 px at 320 dpi for the height, the diagonal is sqrt(25 +
        // 64), about 9.43 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0d);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2.0d);
        int widthPx = dm.widthPixels;
        int heightPx = dm.heightPixels;
        float density = dm.density;
        double screenInches = Math.sqrt(x + y);
        MPLog.i(TAG, "screen size: " + screenInches);
        // Only a screen that passes both tests counts as a pad: a diagonal over 6.6 in and a
        // longer side over 900 dp. For example, 2560 px at density 2.0 is 1280 dp, and with the
        // 9.43 in diagonal the method returns true.
        if (screenInches <= 6.6d || ((float) Math.max(widthPx, heightPx)) / density <= 900.0f) {
            return false;
        }
        return true;
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // The foldable check runs before all the others, so those devices are never reported as
        // tablets, even when their configuration says large.
        if (isMatex()) {
            return false;
        }
        if (checkWhitelist()) {
            MPLog.i(TAG, "isM6Pad return isTablet");
            return true;
        }
        // Masks the screen-size bits of screenLayout; large (3) or xlarge (4) counts as a tablet,
        // while normal (2) and small (1) do not.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    private static boolean checkWhitelist() {
        return isM6Pad() || isMediaPad();
    }

    private static boolean isM6Pad() {
        return Build.MODEL.startsWith("SCM-");
    }

    private static boolean isMediaPad() {
        return Build.MODEL.startsWith("MRX-");
    }

    /**
     * True if either the device codename or the model string matches; both checks also require the
     * manufacturer string to match, and all comparisons ignore case.
     */
    public static boolean isMatex() {
        if (isMateXDevice()) {
            return true;
        }
        return isMateXModel();
    }

    private static boolean isMateXDevice() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        if ("HWTAH".equalsIgnoreCase(Build.DEVICE) || "HWTAH-C".equalsIgnoreCase(Build.DEVICE)
                || "unknownRLI".equalsIgnoreCase(Build.DEVICE) || "unknownRHA".equalsIgnoreCase(Build.DEVICE)) {
            return true;
        }
        return false;
    }

    private static boolean isMateXModel() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        if ("RHA-AN00".equalsIgnoreCase(Build.MODEL) || "RHA-AN00m".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29".equalsIgnoreCase(Build.MODEL) || "TAH-N29m".equalsIgnoreCase(Build.MODEL)
                || "TAH-AN00".equalsIgnoreCase(Build.MODEL) || "TAH-AN00m".equalsIgnoreCase(Build.MODEL)) {
            return true;
        }
        return false;
    }

    public static boolean isUseMagicWindow(Context context) {
        if (context == null) {
            return false;
        }
        Configuration conf = context.getResources().getConfiguration();
        // The mode is found by searching the text of the configuration's toString, not by reading
        // a field; an empty string gives false.
        String s = conf.toString();
        return !TextUtils.isEmpty(s)
                && (s.contains("hwMultiwindow-magic") || s.contains("hw-magic-windows"));
    }

    /**
     * Returns the pixel width from getPoint in the current rotation, so width and height swap when
     * the device turns.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return getPoint(context).x;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getPoint(context).y;
    }

    private static Point getPoint(Context context) {
        WindowManager manager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // From API level 17, getRealSize includes system decorations such as the navigation bar;
        // older levels report only the size the app can use.
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(size);
        } else {
            manager.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            MPLog.e(TAG, "");
            return 0;
        }
        int statusBarHeight = 0;
        try {
            // Reads the internal resource id by reflection; any exception, such as a missing class
            // or field, is logged and gives 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int resourceId = ((Integer) c.getField("status_bar_height").get(obj)).intValue();
            return context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            MPLog.e(TAG, "getStatusBarHeight exception.");
            return statusBarHeight;
        }
    }
}

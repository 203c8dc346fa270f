/*
 * Switches the status bar to dark text and icons, or back, for a window. Below Android M it
 * toggles a vendor bit in the window's LayoutParams through reflection; from M on it toggles the
 * light-status-bar flag in the decor view's system UI visibility. The static block fetches that
 * flag through reflection once, at class load.
 */
package com.huawei.hwmcommonui.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;

public class FlymeOSStatusBarFontUtils {
    private static int systemUiFlagLightStatusBar = 0;

    static {
        try {
            Field declaredField = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            // If the field cannot be read the mask stays 0, and the decor-view path then leaves
            // visibility unchanged.
            systemUiFlagLightStatusBar = declaredField.getInt(null);
        } catch (NoSuchFieldException e) {
            HCLog.e("", e.toString());
        } catch (IllegalAccessException e) {
            HCLog.e("", e.toString());
        }
    }

    /**
     * Reads the int field called name as a bit mask and sets it (dark) or clears it in a vendor
     * flags field of lp. Returns true only when that field's value changed; any failure, such as a
     * device without these fields, is logged and returns false.
     */
    private static boolean changeMeizuFlag(WindowManager.LayoutParams lp, String name, boolean dark) {
        boolean result = false;
        try {
            Field darkFlag = lp.getClass().getDeclaredField(name);
            darkFlag.setAccessible(true);
            int bit = darkFlag.getInt(lp);
            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(lp);
            int newValue = dark ? value | bit : value & ~bit;
            if (value != newValue) {
                meizuFlags.setInt(lp, newValue);
                result = true;
            }
        } catch (NoSuchFieldException e) {
            HCLog.e("", e.toString());
        } catch (IllegalAccessException e) {
            HCLog.e("", e.toString());
        } catch (IllegalArgumentException e) {
            HCLog.e("", e.toString());
        } catch (Throwable e) {
            HCLog.e("", e.toString());
        }

        return result;
    }

    private static void setStatusBarFontDark(View decorView, boolean dark) {
        int oldVis = decorView.getSystemUiVisibility();
        int newVis = oldVis;

        newVis = dark ? newVis | systemUiFlagLightStatusBar : newVis & ~systemUiFlagLightStatusBar;
        // setSystemUiVisibility is called only when the bits differ.
        if (newVis != oldVis) {
            decorView.setSystemUiVisibility(newVis);
        }
    }

    public static void setStatusBarFontDark(Window window, boolean dark) {
        // android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The changed flags are written back with setAttributes so the window applies them.
            if (changeMeizuFlag(lp, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark)) {
                window.setAttributes(lp);
            }
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setStatusBarFontDark(decorView, dark);
            }
        }
    }
}

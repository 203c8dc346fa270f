/*
 * Switches a window's status bar between dark and light icons. From API level 23 on, it sets or
 * clears the light-status-bar bit in the decor view's system UI visibility; the value of that bit
 * is read once by reflection when the class loads. Below API level 23, it toggles a bit inside a
 * nonstandard integer field of the window's layout params, and that bit is also looked up by
 * reflection. Reflection failures are logged rather than thrown.
 */
package com.huawei.hwmmediapicker.media.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.lang.reflect.Field;

public class FlymeOSStatusBarFontUtils {
    /**
     * Stays 0 if the reflective lookup fails, and then the view-based path leaves the visibility
     * unchanged.
     */
    private static int systemUiFlagLightStatusBar;

    static {
        try {
            Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            systemUiFlagLightStatusBar = field.getInt(null);
        } catch (NoSuchFieldException e) {
            MPLog.e("", e.toString());
        } catch (IllegalAccessException e) {
            MPLog.e("", e.toString());
        }
    }

    private static boolean changeMeizuFlag(WindowManager.LayoutParams params, String fieldName, boolean value) {
        try {
            Field f = params.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            int bit = f.getInt(params);
            f = params.getClass().getDeclaredField("meizuFlags");
            f.setAccessible(true);
            int valueBefore = f.getInt(params);
            // Changes only this bit and keeps the others: with bit 4 and a current value of 1,
            // setting gives 5, and clearing 5 gives back 1.
            int newValue = value ? valueBefore | bit : (~bit) & valueBefore;
            // Returns true only when the field actually changed; a value that already matches, or
            // any failure, returns false.
            if (valueBefore != newValue) {
                f.setInt(params, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            MPLog.e("", e.toString());
        } catch (IllegalAccessException e) {
            MPLog.e("", e.toString());
        } catch (IllegalArgumentException e) {
            MPLog.e("", e.toString());
        } catch (Throwable e) {
            MPLog.e("", e.toString());
        }
        return false;
    }

    private static void setStatusBarFontDark(View view, boolean dark) {
        int oldVis = view.getSystemUiVisibility();
        // A true value of dark sets the light-status-bar bit, which asks for dark icons on a light
        // bar; false clears it and leaves the other visibility flags alone.
        int newVis = dark ? oldVis | systemUiFlagLightStatusBar : (~systemUiFlagLightStatusBar) & oldVis;
        // Skips the setter when nothing would change.
        if (newVis != oldVis) {
            view.setSystemUiVisibility(newVis);
        }
    }

    public static void setStatusBarFontDark(Window window, boolean dark) {
        // The standard flag is unavailable below API level 23, so the layout-params path is used
        // and the method returns early.
        if (Build.VERSION.SDK_INT < 23) {
            changeMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            setStatusBarFontDark(decorView, dark);
        }
    }
}

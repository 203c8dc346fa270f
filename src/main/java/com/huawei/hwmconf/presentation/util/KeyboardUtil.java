/*
 * Decides whether a touch lands outside an EditText, which callers use as the cue to hide the soft
 * keyboard.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardUtil {
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Null or non-EditText views always give false. Bounds are exclusive: with the field at
        // (100, 200) sized 300 by 50, only 100 < x < 400 and 200 < y < 250 count as inside.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //触摸点不在输入框范围内时需要隐藏键盘
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}

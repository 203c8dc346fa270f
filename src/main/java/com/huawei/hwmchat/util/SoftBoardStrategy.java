/*
 * Contract to store a keyboard height and read it back, each call scoped by the given activity.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;

/**
 * Where the soft keyboard's height is kept: per device kind.
 */
public interface SoftBoardStrategy {
    void saveSoftBoardHeight(int keyBoardHeight, Activity activity);

    int getSoftBoardHeight(Activity activity);
}

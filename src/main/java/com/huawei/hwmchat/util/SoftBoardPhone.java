/*
 * Phone keyboard-height strategy that passes both save and read straight to DimenInfo and does not
 * use the activity.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;

public class SoftBoardPhone implements SoftBoardStrategy {
    @Override
    public void saveSoftBoardHeight(int keyBoardHeight, Activity activity) {
        DimenInfo.saveSoftBoardHeight(keyBoardHeight);
    }

    @Override
    public int getSoftBoardHeight(Activity activity) {
        return DimenInfo.getSoftBoardHeight();
    }
}

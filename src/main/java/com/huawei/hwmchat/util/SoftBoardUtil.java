/*
 * Static front for keyboard-height storage. On first use it picks one SoftBoardStrategy,
 * SoftBoardPad when LayoutUtil.isTablet reports a tablet and SoftBoardPhone otherwise, then
 * forwards every call to it.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public final class SoftBoardUtil {
    private static SoftBoardStrategy strategy;

    private SoftBoardUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create only one strategy; after that the choice
     * stays fixed for the life of the process.
     */
    private static synchronized void checkInitStrategy() {
        if (strategy == null) {
            strategy = LayoutUtil.isTablet(Utils.getApp()) ? new SoftBoardPad() : new SoftBoardPhone();
        }
    }

    /**
     * 保存键盘高度
     *
     * @param keyBoardHeight keyBoardHeight
     */
    public static void saveSoftBoardHeight(int keyBoardHeight, Activity activity) {
        checkInitStrategy();
        strategy.saveSoftBoardHeight(keyBoardHeight, activity);
    }

    /**
     * 获取键盘高度
     *
     * @return 返回键盘高度
     */
    public static int getSoftBoardHeight(Activity activity) {
        checkInitStrategy();
        return strategy.getSoftBoardHeight(activity);
    }
}

/*
 * Keeps the soft keyboard height in memory and in the "mjet_preferences" store, defaulting to 3/8
 * of the screen height.
 */
package com.huawei.hwmchat.util;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

public class DimenInfo {
    private static final String SOFT_BOARD_HEIGHT = "softBoardHeight";
    /**
     * Screen height times 3, shifted right by 3: a height of 1920 gives 720, and the minimum below
     * is half of that, 360.
     */
    static int defSoftBoardHeight = (DeviceUtil.getScreenHeight() * 3) >> 3;
    static int defSoftMinBoardHeight = defSoftBoardHeight >> 1;

    static int softBoardHeight;

    public static void saveSoftBoardHeight(int inputSoftBoardHeight) {
        // A height below the minimum, or equal to the cached one, is neither cached nor stored.
        if (softBoardHeight != inputSoftBoardHeight && defSoftMinBoardHeight <= inputSoftBoardHeight) {
            softBoardHeight = inputSoftBoardHeight;
            PreferenceUtils.save("mjet_preferences", SOFT_BOARD_HEIGHT, inputSoftBoardHeight, Utils.getApp());
        }
    }

    public static int getSoftBoardHeight() {
        // Zero means not yet loaded.
        if (softBoardHeight != 0) {
            return softBoardHeight;
        }
        softBoardHeight = PreferenceUtils.read("mjet_preferences", SOFT_BOARD_HEIGHT, 0, Utils.getApp());
        // A stored height below the default, such as 500 against 720, is replaced by 720 and
        // written back, even though save accepts values down to half the default.
        if (defSoftBoardHeight > softBoardHeight) {
            softBoardHeight = defSoftBoardHeight;
            PreferenceUtils.save("mjet_preferences", SOFT_BOARD_HEIGHT, defSoftBoardHeight, Utils.getApp());
        }
        return softBoardHeight;
    }
}

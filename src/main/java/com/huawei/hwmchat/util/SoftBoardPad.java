/*
 * Tracks keyboard height on tablets separately for portrait and landscape, storing each under its
 * own key in the mjet_preferences store. A save is ignored below an orientation floor: a quarter
 * of screen height in portrait, three eighths in landscape. It is written only when the value
 * differs from the stored one. Reading returns the stored height, or that floor when nothing is
 * stored. Screen heights and floors are computed on first use and cached per instance.
 */
package com.huawei.hwmchat.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

public class SoftBoardPad implements SoftBoardStrategy {
    private static final String SOFT_BOARD_HEIGHT_PORTRAIT = "soft_board_height_portrait";
    private static final String SOFT_BOARD_HEIGHT_LANDSCAPE = "soft_board_height_landscape";

    private static final int DEFAULT_VALUE = 0;

    /**
     * All four caches treat 0 as not yet computed, so a non-positive result is recomputed on the
     * next call.
     */
    private int screenHeightPortrait = DEFAULT_VALUE;

    private int screenHeightLandscape = DEFAULT_VALUE;

    private int defaultHeightLandscape = DEFAULT_VALUE;

    private int defaultHeightPortrait = DEFAULT_VALUE;

    /**
     * A null activity, resources or configuration counts as portrait, and
     * LayoutUtil.isUseMagicWindow returning true counts as landscape.
     */
    public static boolean isPortrait(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (LayoutUtil.isUseMagicWindow(activity)) {
            return false;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return true;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return true;
        }

        //获取屏幕的方向
        return Configuration.ORIENTATION_PORTRAIT == configuration.orientation;
    }

    private int getScreenHeightPortrait(Activity activity) {
        if (screenHeightPortrait > DEFAULT_VALUE) {
            return screenHeightPortrait;
        }

        // Both orientation caches are filled from DeviceUtil.getScreenHeight on first use; the
        // activity argument is not read.
        screenHeightPortrait = DeviceUtil.getScreenHeight();

        return screenHeightPortrait;
    }

    private int getScreenHeightLandscape(Activity activity) {
        if (screenHeightLandscape > DEFAULT_VALUE) {
            return screenHeightLandscape;
        }

        screenHeightLandscape = DeviceUtil.getScreenHeight();
        return screenHeightLandscape;
    }

    private int getDefaultHeightPortrait(Activity activity) {
        if (defaultHeightPortrait > DEFAULT_VALUE) {
            return defaultHeightPortrait;
        }

        // A shift of 2 divides by four, so a 2000 px screen gives a 500 px portrait floor.
        defaultHeightPortrait = (getScreenHeightPortrait(activity) >> 2);
        return defaultHeightPortrait;
    }

    private int getDefaultHeightLandscape(Activity activity) {
        if (defaultHeightLandscape > DEFAULT_VALUE) {
            return defaultHeightLandscape;
        }

        // Times three and then shifted by 3 gives three eighths, so 1600 px gives 4800 >> 3 = 600
        // px.
        defaultHeightLandscape = (getScreenHeightLandscape(activity) * 3) >> 3;
        return defaultHeightLandscape;
    }

    private int getSPHeight(String key) {
        // Returns DEFAULT_VALUE (0) when nothing is stored, which the callers read as unset.
        return PreferenceUtils.read("mjet_preferences", key, DEFAULT_VALUE, Utils.getApp());
    }

    @Override
    public void saveSoftBoardHeight(int keyBoardHeight, Activity activity) {
        // Zero or negative heights are never stored, which keeps 0 free to mean unset.
        if (keyBoardHeight <= DEFAULT_VALUE) {
            return;
        }
        if (isPortrait(activity)) {
            // A height under the floor, such as 300 against a 500 floor, is dropped.
            if (keyBoardHeight < getDefaultHeightPortrait(activity)) {
                return;
            }
            int portraitHeight = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            // Reading first means an unchanged height causes no write.
            if (portraitHeight != keyBoardHeight) {
                PreferenceUtils.save("mjet_preferences", SOFT_BOARD_HEIGHT_PORTRAIT, keyBoardHeight, Utils.getApp());
            }
        } else {
            if (keyBoardHeight < getDefaultHeightLandscape(activity)) {
                return;
            }
            int landscapeHeight = getSPHeight(SOFT_BOARD_HEIGHT_LANDSCAPE);
            if (landscapeHeight != keyBoardHeight) {
                PreferenceUtils.save("mjet_preferences", SOFT_BOARD_HEIGHT_LANDSCAPE, keyBoardHeight, Utils.getApp());
            }
        }
    }

    @Override
    public int getSoftBoardHeight(Activity activity) {
        if (activity == null) {
            // Without an activity, the longer screen side is used and portrait is assumed, so
            // max(1600, 2560) = 2560 gives a 640 fallback. This path uses no cache.
            int height = Math.max(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());
            int defaultHeight = (height >> 2);
            int portraitHeight = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            return portraitHeight == DEFAULT_VALUE ? defaultHeight : portraitHeight;
        }
        if (isPortrait(activity)) {
            int portraitHeight = getSPHeight(SOFT_BOARD_HEIGHT_PORTRAIT);
            int defaultHeight = getDefaultHeightPortrait(activity);
            return portraitHeight == DEFAULT_VALUE ? defaultHeight : portraitHeight;
        } else {
            int landscapeHeight = getSPHeight(SOFT_BOARD_HEIGHT_LANDSCAPE);
            int defaultHeight = getDefaultHeightLandscape(activity);
            return landscapeHeight == DEFAULT_VALUE ? defaultHeight : landscapeHeight;
        }
    }
}

/*
 * Maps the camera direction stored in the mjet_preferences store to display labels and rotation
 * indices by comparing it against DisplayRotation indices. The stored value defaults to
 * ROTATION_AUTO when absent. getFixedRotation narrows it to a concrete rotation, and
 * isAutoCameraDirection tests it for auto.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

/**
 * 摄像头工具类
 */
public class RotationUtil {
    private static final String TAG = RotationUtil.class.getSimpleName();

    /**
     * Returns the label for a DisplayRotation index. An index that matches none of the five values
     * keeps the auto label set before the checks.
     */
    public static String getDisplayByRotation(int rotation) {
        HCLog.i(TAG, "rotation: " + rotation);
        String displayStr = Utils.getResContext().getString(R.string.hwmconf_auto);
        // 自动旋转
        if (rotation == DisplayRotation.ROTATION_AUTO.getIndex()) {
            displayStr = Utils.getResContext().getString(R.string.hwmconf_auto);
        // 不旋转
        } else if (rotation == DisplayRotation.ROTATION_0.getIndex()) {
            displayStr = Utils.getResContext().getString(R.string.hwmconf_rotation_0);
        } else if (rotation == DisplayRotation.ROTATION_90.getIndex()) {
            displayStr = Utils.getResContext().getString(R.string.hwmconf_rotation_90);
        } else if (rotation == DisplayRotation.ROTATION_180.getIndex()) {
            displayStr = Utils.getResContext().getString(R.string.hwmconf_rotation_180);
        } else if (rotation == DisplayRotation.ROTATION_270.getIndex()) {
            displayStr = Utils.getResContext().getString(R.string.hwmconf_rotation_270);
        }
        return displayStr;
    }

    /**
     * Any stored value outside the ROTATION_0 to ROTATION_270 index range is replaced with
     * ROTATION_0, so callers only ever get values inside that range.
     */
    public static int getFixedRotation() {
        HCLog.i(TAG, " getFixedRotation ");
        int direction = getCameraDirectionFromPreference();
        int rotation;
        if (direction < DisplayRotation.ROTATION_0.getIndex() || direction > DisplayRotation.ROTATION_270.getIndex()) {
            rotation = DisplayRotation.ROTATION_0.getIndex();
        } else {
            rotation = direction;
        }
        return rotation;
    }

    /**
     * @return true 自动模式
     */
    public static boolean isAutoCameraDirection() {
        HCLog.i(TAG, " isAutoCameraDirection ");
        int direction = getCameraDirectionFromPreference();
        return DisplayRotation.ROTATION_AUTO.getIndex() == direction;
    }

    /**
     * Reads the CAMERA_DIRECTION key through the application context, so it works without an
     * activity. The value is logged before it is returned.
     */
    public static int getCameraDirectionFromPreference() {
        int defaultValue = DisplayRotation.ROTATION_AUTO.getIndex();
        // 默认选中自动旋转
        int direction = PreferenceUtils.read("mjet_preferences", "CAMERA_DIRECTION", defaultValue,
            Utils.getApp());
        HCLog.i(TAG, " getCameraDirectionFromPreference: " + direction);
        return direction;
    }
}

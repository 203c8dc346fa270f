/*
 * Holds the chosen background item in a static field for the whole process and applies it to the
 * device engine through initVirtualBackground. That method runs its body only once, until
 * resetInitStatus clears the flag, so the item must be set with setBackgroundStatus before it
 * runs. Boolean switches are kept in a private SharedPreferences file. validateImage and
 * getDescriptionFromResult turn a picture path into a status and an optional message.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.io.File;

/**
 * The chosen virtual background and beauty switch, whether the device supports virtual
 * backgrounds, and the checks of pictures chosen as background.
 */
public class VirtualBackgroundUtils {
    private static final String TAG = VirtualBackgroundUtils.class.getSimpleName();
    private static final String PREFERENCE_NAME = "hwmconf_virtual_background";

    private static VirtualBackgroundItem backgroundStatus;
    /**
     * Set by the first initVirtualBackground call even when nothing is applied, so a background
     * set afterward waits for resetInitStatus.
     */
    private static boolean isInit = false;

    private VirtualBackgroundUtils() {
    }

    public static boolean isSupportVirtualBackground() {
        AICapability aiCapability = SDK.getDeviceMgrApi().getAICapability();
        // A null capability from the device manager counts as not supported.
        return aiCapability != null && aiCapability.getSupportBackgroundProcess();
    }

    /**
     * Hands the chosen background to the engine once per conference (resetInitStatus starts over).
     */
    public static synchronized void initVirtualBackground() {
        if (isInit) {
            return;
        }
        isInit = true;
        // Reads the static field once into a local, so both checks and the path use the same item.
        VirtualBackgroundItem item = backgroundStatus;
        if (item == null || item.getType() == VirtualBackgroundType.BACKGROUND_NULL.getType()) {
            return;
        }
        VirtualBackgroundInfo info = new VirtualBackgroundInfo();
        // Type 1 maps directly through enumOf, and type 0 has already returned. Any type from 2 to
        // 7 goes to image mode with the item's path; for example, BACKGROUND_OFFICE (2) sends its
        // path.
        if (item.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            info.setMode(VirtualBackgroundMode.enumOf(item.getType()));
        } else {
            info.setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_IMAGE);
            info.setImagePath(item.getPath());
        }
        HCLog.i(TAG, " initVirtualBackground type = " + item.getType());
        SDK.getDeviceMgrApi().setVirtualBackground(info);
    }

    public static synchronized void resetInitStatus() {
        isInit = false;
    }

    public static VirtualBackgroundItem getBackgroundStatus() {
        return backgroundStatus;
    }

    public static void setBackgroundStatus(VirtualBackgroundItem item) {
        backgroundStatus = item;
    }

    public static boolean getImageStatus(Context context) {
        // Always reads the key IMAGE_STATUS_KEY, so setImageStatus affects it only when called
        // with that key; the default is false.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean("IMAGE_STATUS_KEY", false);
    }

    public static void setImageStatus(String key, boolean isOpen, Context context) {
        // apply() writes to disk in the background, but the in-memory value is visible to
        // getImageStatus at once.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, isOpen).apply();
    }

    // A picture that is not there (any more) cannot be a background.
    public static ImageCheckResult validateImage(String imagePath) {
        // isFile is false for a directory as well as for a missing file, so both report
        // RESULT_IMAGE_DELETED, as do null and empty paths.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            return ImageCheckResult.RESULT_IMAGE_DELETED;
        }
        return ImageCheckResult.RESULT_OK;
    }

    public static String getDescriptionFromResult(ImageCheckResult result) {
        if (result == ImageCheckResult.RESULT_IMAGE_DELETED) {
            return Utils.getResContext().getString(R.string.hwmconf_virtual_image_deleted_str);
        }
        // RESULT_OK has no message, so callers get an empty string.
        return "";
    }
}

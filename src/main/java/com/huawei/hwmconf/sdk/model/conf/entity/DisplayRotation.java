/*
 * Enumerates display rotations, each pairing an integer index with a Chinese label; enumOf maps a
 * stored index back to its constant by a linear scan over values().
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 显示方向
 */
@OpenSdkClass(name = "DisplayRotation")
public enum DisplayRotation {
    ROTATION_0(0, "顺时针旋转0°"),
    ROTATION_90(1, "顺时针旋转90°"),
    ROTATION_180(2, "顺时针旋转180°"),
    ROTATION_270(3, "顺时针旋转270°"),
    ROTATION_AUTO(4, "跟随屏幕自动旋转");

    private int index;
    private String description;
    DisplayRotation(int index, String description) {
        this.index = index;
        this.description = description;
    }

    /**
     * Returns null rather than a default when nothing matches: enumOf(1) yields ROTATION_90, while
     * enumOf(5) yields null, so callers must check the result.
     */
    public static DisplayRotation enumOf(int value) {
        for (DisplayRotation item : DisplayRotation.values()) {
            if (item.getIndex() == value) {
                return item;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Client platforms keyed by integer code in two ranges: 0 to 6 for the plain platform constants
 * and 100 to 107 for the remaining variants, with PLATFORM_TYPE_BUTT at 108. enumOf maps a code to
 * its constant and getValue does the reverse, so codes must come from getValue, never from
 * ordinal().
 */
package com.huawei.hwmsdk.enums;

public enum PlatformType {
    PLATFORM_WIN(0, "Indicates win.:win平台"),
    PLATFORM_MAC(1, "Indicates mac.:mac平台"),
    PLATFORM_ANDROID(2, "Indicates android.:android平台"),
    PLATFORM_IOS(3, "Indicates ios.:ios平台"),
    PLATFORM_HWMTV_HWMEETING(4, "Indicates hwm tv.:tv版"),
    PLATFORM_ANDROID_PAD(5, "Indicates android pad.:android pad"),
    PLATFORM_IOS_PAD(6, "Indicates ios pad.:ios pad"),
    /**
     * Codes jump from 6 to 100 here; values 7 to 99 match no constant, and enumOf returns null for
     * them.
     */
    PLATFORM_WELINK_WIN(100, "Indicates welink win.:welink win平台"),
    PLATFORM_WELINK_MAC(101, "Indicates welink mac.:welink mac平台"),
    PLATFORM_WELINK_ANDROID_PHONE(102, "Indicates welink android phone.:welink android 手机平台"),
    PLATFORM_WELINK_IOS_IPHONE(103, "Indicates welink ios phone.:welink ios平台"),
    PLATFORM_MAXHUB_HWMEETING(104, "Indicates maxhub .:maxhub"),
    PLATFORM_MAXHUB_WELINK(105, "Indicates maxhub welink.:maxhub welink"),
    PLATFORM_WELINK_ANDROID_PAD(106, "Indicates welink android pad.:welink Android平板"),
    PLATFORM_WELINK_IOS_IPAD(107, "Indicates welink ios pad.:welink ios平板"),
    PLATFORM_TYPE_BUTT(108, "TODO");

    private int value;

    private String description;

    private PlatformType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear scan over all 16 constants in declaration order; enumOf(102) returns
     * PLATFORM_WELINK_ANDROID_PHONE after checking the 9 constants declared before it, and an
     * unmatched code returns null.
     */
    public static PlatformType enumOf(int value) {
        for (PlatformType e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}

package com.huawei.hwmsdk.enums;

/**
 * @brief 虚拟背景模式
 */
public enum VirtualBackgroundMode {
    /**
     * @brief Indicates close mode
     * @brief 关闭背景虚化-默认
     */
    VIRTUAL_BACKGROUND_MODE_CLOSE(0, "Indicates close mode:关闭背景虚化-默认"),
    /**
     * @brief Indicates open mode
     * @brief 打开背景虚化
     */
    VIRTUAL_BACKGROUND_MODE_OPEN(1, "Indicates open mode:打开背景虚化"),
    /**
     * @brief Indicates use image as background
     * @brief 使用图片作为背景
     */
    VIRTUAL_BACKGROUND_MODE_IMAGE(2, "Indicates use image as background:使用图片作为背景");

    // Integer value of the enum
    private int value;
    // String description of the enum
    private String description;

    /**
     * Codes must stay unique; enumOf returns the first constant whose value matches.
     */
    VirtualBackgroundMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code other than 0, 1 or 2 yields null rather than the default CLOSE mode, so callers
     * wanting a fallback must apply it themselves.
     */
    public static VirtualBackgroundMode enumOf(int value) {
        for (VirtualBackgroundMode type : VirtualBackgroundMode.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Int code of the background mode, from 0 to 2.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}

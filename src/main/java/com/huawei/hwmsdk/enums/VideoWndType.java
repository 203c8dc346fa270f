package com.huawei.hwmsdk.enums;

/**
 * @brief 视频窗口类型
 */
public enum VideoWndType {

    /**
     * @brief Indicates remote video window
     * @brief 远端视频窗口
     */
    VIDEO_WND_REMOTE(0, "Indicates remote video window:远端视频窗口"),
    /**
     * @brief Indicates local video window
     * @brief 本地视频窗口
     */
    VIDEO_WND_LOCAL(1, "Indicates local video window:本地视频窗口"),
    /**
     * @brief Indicates preview window
     * @brief 预览窗口
     */
    VIDEO_WND_PREVIEW(2, "Indicates preview window:预览窗口"),
    /**
     * @brief Indicates auxiliary data window
     * @brief 辅流窗口
     */
    VIDEO_WND_AUX_DATA(3, "Indicates auxiliary data window:辅流窗口");

    // Integer value of the enum
    private int value;
    // String description of the enum
    private String description;

    /**
     * Codes 0 to 3 are positional here but enumOf matches on value, not ordinal, so reordering
     * constants keeps lookups correct as long as the codes are kept.
     */
    VideoWndType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for codes outside 0 to 3, so an unknown window type from the caller or the
     * native side is not mapped to any constant.
     */
    public static VideoWndType enumOf(int value) {
        for (VideoWndType type : VideoWndType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Int code of the window type; enumOf(getValue()) round-trips to the same constant.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}

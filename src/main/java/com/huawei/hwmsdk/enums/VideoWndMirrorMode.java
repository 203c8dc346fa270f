package com.huawei.hwmsdk.enums;

/**
 * @brief 视频窗口镜像模式
 */
public enum VideoWndMirrorMode {
    /**
     * @brief Indicates no mirror (default mode)
     * @brief 0:不做镜像(默认值)
     */
    VIDEO_WND_MIRROR_DEFAULE(0, "Indicates no mirror (default mode):0:不做镜像(默认值)"),
    /**
     * @brief Indicates vertical mirror type(x axis mirror)
     * @brief 1:垂直镜像(X轴镜像)
     */
    VIDEO_WND_MIRROR_VERTICAL(1, "Indicates vertical mirror type(x axis mirror):1:垂直镜像(X轴镜像)"),
    /**
     * @brief Indicates horizontal mirror type(y axis mirror)
     * @brief 2:水平镜像(Y轴镜像)
     */
    VIDEO_WND_MIRROR_HORIZONTAL(2, "Indicates horizontal mirror type(y axis mirror):2:水平镜像(Y轴镜像)");

    // Integer value of the enum
    private int value;
    // String description of the enum
    private String description;

    /**
     * value is the int code exchanged with callers via getValue/enumOf; each constant's code must
     * stay unique or enumOf returns the first match.
     */
    VideoWndMirrorMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear scan over values(); returns null for any int without a constant (e.g. 3 or -1), so
     * callers must null-check before use.
     */
    public static VideoWndMirrorMode enumOf(int value) {
        for (VideoWndMirrorMode type : VideoWndMirrorMode.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the int code, 0 to 2; enumOf(getValue()) always gives back the same constant.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}

package com.huawei.hwmsdk.enums;

/**
 * [cn]视频窗口显示模式 [en]Video window display mode [en]Video window display mode [zh_rTW]视频窗口显示模式
 */
public enum VideoWndDisplayMode {
    /**
     * [cn]指示拉伸模式 [en]Indicates stretch mode [tr]Gerilme modunu gösterir
     */
    VIDEO_WND_DISPLAY_ZOOM(0, "Indicates stretch mode:拉伸模式"), // [zh_rTW]指示拉伸模式
    /**
     * [cn]指示(不拉伸)黑边模式 [en]Indicates (no stretch) black border mode [tr]Siyah çerçeve modu (uzatma yok)'u gösterir
     */
    VIDEO_WND_DISPLAY_BLACK_BORDER(1, "Indicates (no stretch) black border mode:(不拉伸)黑边模式"), // [zh_rTW]指示(不拉伸)黑边模式
    /**
     * [cn]指示(不拉伸)裁剪模式 [en]Indicates (no stretch) crop mode [tr]Kırpma modunu gösterir (uzatma yok)
     */
    VIDEO_WND_DISPLAY_CROP(2, "Indicates (no stretch) crop mode:(不拉伸)裁剪模式"), // [zh_rTW]指示(不拉伸)裁剪模式
    /**
     * [cn]指示自适应模式，用于移动设备 [en]Indicates auto adapt [tr]otomatik uyum gösterir
     */
    VIDEO_WND_DISPLAY_AUTO_ADAPT(6, "Indicates auto adapt.:自适应模式，用于移动设备"); // [zh_rTW]指示自适应模式，用于移动设备

    /**
     * The codes have a gap: 0, 1, 2 and then 6 for AUTO_ADAPT. Codes 3..5 have no constant, and
     * code 6 must not be taken as an ordinal.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    VideoWndDisplayMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static VideoWndDisplayMode enumOf(int value) {
        for (VideoWndDisplayMode entry : VideoWndDisplayMode.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Codes 3, 4, 5 and anything else unlisted return null, even though they lie inside the
        // range 0..6.
        return null;
    }

    /**
     * 获取value值 Get the value value
     * @return 数值 value
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取描述 get description
     * @return 描述 description
     */
    public String getDescription() {
        return description;
    }
}

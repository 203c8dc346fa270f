package com.huawei.hwmsdk.enums;

/**
 * [cn]分辨率模式 [en]Resolution mode [en]Resolution mode [tr]Çözünürlük modu [zh_rTW]分辨率模式
 */
public enum VideoResolutionMode {
    /**
     * [cn]大画面最大选看分辨率1080P(所在企业要开通1080P权限) [en]Indicates video resolution use 1080P
     */
    VIDEO_RESOLUTION_MODE_1080(0,
            "[en]Indicates video resolution use 1080P. " + "[cn]大画面最大选看分辨率1080P(所在企业要开通1080P权限) [ios:rename:1080]"),
    /**
     * [cn]大画面最大选看分辨率720P(不考虑设备性能) [en]Indicates video resolution use 720P
     */
    VIDEO_RESOLUTION_MODE_720(1,
            "[en]Indicates video resolution use 720P. " + "[cn]大画面最大选看分辨率720P(不考虑设备性能) [ios:rename:720]"),
    /**
     * [cn]视频自动流畅优先(考虑设备性能匹配合适分辨率) [en]Indicates video use auto resolution
     */
    VIDEO_RESOLUTION_MODE_AUTO(2, "[en]Indicates video use auto resolution. " + "[cn]视频自动流畅优先(考虑设备性能匹配合适分辨率) [ios:rename:Auto]"),
    /**
     * [cn]大画面最大选看分辨率360P(考虑设备性能匹配合适分辨率) [en]Indicates video resolution use 360P
     */
    VIDEO_RESOLUTION_MODE_360(3,
            "[en]Indicates video resolution use 360P. " + "[cn]大画面最大选看分辨率360P(考虑设备性能匹配合适分辨率) [ios:rename:360]");

    /**
     * The codes are not ordered by resolution: 1080P is 0, 720P is 1, AUTO is 2 and 360P is 3.
     * Comparing codes numerically does not rank resolutions.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    VideoResolutionMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static VideoResolutionMode enumOf(int value) {
        for (VideoResolutionMode entry : VideoResolutionMode.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Codes outside 0..3 return null; AUTO (2) is not used as a fallback.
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

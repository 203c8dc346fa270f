/*
 * Media kinds for a view refresh, coded 1 local preview, 2 general video, 3 auxiliary data; enumOf
 * and getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum RefreshViewMediaType {
    VIEW_VIDEO_PREVIEW(1, "Indicates local video preview:本地视频预览"),
    VIEW_VIDEO(2, "Indicates general video:普通视频"),
    VIEW_DATA(3, "Indicates auxiliary data:辅流");

    private int value;

    private String description;

    private RefreshViewMediaType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes begin at 1; enumOf(0) and any code above 3 return null.
     */
    public static RefreshViewMediaType enumOf(int value) {
        for (RefreshViewMediaType e : values()) {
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

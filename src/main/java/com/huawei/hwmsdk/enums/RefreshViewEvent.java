/*
 * View refresh events coded 1 for a local view added and 2 for a local view removed; enumOf and
 * getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum RefreshViewEvent {
    LOCALVIEW_ADD(1, "Indicates add local view:本地view添加"),
    LOCALVIEW_REMOVE(2, "Indicates remove local view:本地view删除");

    private int value;

    private String description;

    private RefreshViewEvent(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes start at 1, so 0 is not a valid event and returns null like any other unmatched code.
     */
    public static RefreshViewEvent enumOf(int value) {
        for (RefreshViewEvent e : values()) {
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

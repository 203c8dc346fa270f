/*
 * Classifies the kind of client device that logged in, coded 0 to 4, with enumOf for
 * code-to-constant lookup.
 */
package com.huawei.hwmsdk.enums;

public enum ClientDeviceType {
    CLIENT_DEVICE_DESKTOP(0, "desktop:pc登录"),
    CLIENT_DEVICE_MOBILE(1, "mobile:移动端登录"),
    CLIENT_DEVICE_PAD(2, "pad:平板登录"),
    CLIENT_DEVICE_BOARD(3, "pad:硬终端登录"),
    CLIENT_DEVICE_OTHER(4, "other:其他"),
    ;

    private int value;
    private String description;

    ClientDeviceType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(4) returns CLIENT_DEVICE_OTHER, and codes outside 0..4 return null rather than
     * falling back to that constant.
     */
    public static ClientDeviceType enumOf(int value) {
        for (ClientDeviceType t : ClientDeviceType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Names the four audio output routes (speaker, earpiece, headset and Bluetooth) with codes 0 to 3,
 * and converts codes to routes through enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum AudioRouteType {
    AUDIO_ROUTE_SPEAK(0, "Indicates xxx:扬声器"),
    AUDIO_ROUTE_EARPIECE(1, "Indicates xxx:听筒"),
    AUDIO_ROUTE_HEADSET(2, "Indicates xxx:耳机"),
    AUDIO_ROUTE_BLUETOOTH(3, "Indicates xxx:蓝牙"),
    ;

    private int value;
    private String description;

    AudioRouteType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * enumOf(3) returns AUDIO_ROUTE_BLUETOOTH, and codes outside 0..3 return null.
     */
    public static AudioRouteType enumOf(int value) {
        for (AudioRouteType t : AudioRouteType.values()) {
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

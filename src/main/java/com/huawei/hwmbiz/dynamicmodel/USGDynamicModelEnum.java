/*
 * Each constant carries a fixed string from getName, which differs from the built-in name(), for
 * example VirtualBackground versus VIRTUAL_BACKGROUND.
 */
package com.huawei.hwmbiz.dynamicmodel;

/**
 * The AI models the service configuration can offer; the name is the key part of their settings.
 */
public enum USGDynamicModelEnum {
    VIRTUAL_BACKGROUND("VirtualBackground"),
    SUPER_RESOLUTION("SuperResolution");

    private final String name;

    USGDynamicModelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

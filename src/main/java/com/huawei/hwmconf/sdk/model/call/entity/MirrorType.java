/*
 * Two mirroring modes, each with a fixed int index and a readable description; getIndex gives the
 * numeric form, 0 for none and 1 for left-right.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

/**
 * Mirroring of the local video; the index is the value the render info takes.
 */
public enum MirrorType {
    MIRROR_NONE(0, "no mirroring"),
    MIRROR_LEFT_RIGHT(1, "left-right mirroring");

    private final int index;
    private final String description;

    MirrorType(int index, String description) {
        this.index = index;
        this.description = description;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Pairs a VirtualBackgroundMode with an imagePath string, set through chaining setters.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VirtualBackgroundMode;

public class VirtualBackgroundInfo {
    /* BodyField for key[virtual Background mode] (VirtualBackgroundMode)*/
    private VirtualBackgroundMode mode;

    /* BodyField for key[image Path] (String)*/
    private String imagePath;

    public VirtualBackgroundMode getMode() {
        return mode;
    }

    public VirtualBackgroundInfo setMode(VirtualBackgroundMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * imagePath is stored regardless of the mode. Nothing here requires or clears it for any mode,
     * and it is null until set.
     */
    public String getImagePath() {
        return imagePath;
    }

    public VirtualBackgroundInfo setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

}

/*
 * Holds video render settings: a VideoWndType, a VideoWndDisplayMode and two plain ints,
 * mirrorType and devideOrientation. The setters return this so all four can be set in one chained
 * expression.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;

public class VideoRenderInfo {
    /* BodyField for key[video render type]  (VideoWndType)*/
    private VideoWndType renderType;

    /* BodyField for key[wnd display mode]  (VideoWndDisplayMode)*/
    private VideoWndDisplayMode displayType;

    /* BodyField for key[mirror type]  (int)*/
    private int mirrorType;

    /* BodyField for key[devideOrientation] (int)*/
    private int devideOrientation;

    public VideoWndType getRenderType() {
        return renderType;
    }

    public VideoRenderInfo setRenderType(VideoWndType renderType) {
        this.renderType = renderType;
        return this;
    }

    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }

    public VideoRenderInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

    /**
     * mirrorType and devideOrientation are raw ints with no range check. The meaning of each value
     * is left to the code that reads them, and both read 0 until set.
     */
    public int getMirrorType() {
        return mirrorType;
    }

    public VideoRenderInfo setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
        return this;
    }

    public int getDevideOrientation() {
        return devideOrientation;
    }

    public VideoRenderInfo setDevideOrientation(int devideOrientation) {
        this.devideOrientation = devideOrientation;
        return this;
    }

}

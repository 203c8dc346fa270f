/*
 * Holds basic video window settings: an int wndSizeType, an int render and a VideoWndDisplayMode,
 * each set by a setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.VideoWndDisplayMode;

public class VideoWndBasicInfo {
    /* BodyField for key[Wnd SizeType] (int)*/
    private int wndSizeType;

    /* BodyField for key[video render] (int)*/
    private int render;

    /* BodyField for key[Wnd displayType] (VideoWndDisplayMode)*/
    private VideoWndDisplayMode displayType;

    public int getWndSizeType() {
        return wndSizeType;
    }

    public VideoWndBasicInfo setWndSizeType(int wndSizeType) {
        this.wndSizeType = wndSizeType;
        return this;
    }

    public int getRender() {
        return render;
    }

    public VideoWndBasicInfo setRender(int render) {
        this.render = render;
        return this;
    }

    /**
     * displayType is null until set, while wndSizeType and render read 0. No value is validated on
     * the way in.
     */
    public VideoWndDisplayMode getDisplayType() {
        return displayType;
    }

    public VideoWndBasicInfo setDisplayType(VideoWndDisplayMode displayType) {
        this.displayType = displayType;
        return this;
    }

}

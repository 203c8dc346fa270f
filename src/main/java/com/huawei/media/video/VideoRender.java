/*
 * Declares what a video renderer provides: registering and deregistering a native object handle,
 * drawing a source texture with rotation, output format, mirroring and clearing options at a
 * timestamp, and redrawing.
 */
package com.huawei.media.video;

public interface VideoRender {
    /**
     * get remote view.
     */
    void getRemoteSurface();

    /**
     * registerNativeObject.
     */
    void registerNativeObject(long nativeObjectHandle);

    /**
     * deRegisterNativeObject.
     */
    void deRegisterNativeObject();

    /**
     * drawFrame.
     */
    void drawFrame(int srcTexture, boolean withTextureObject, int srcRotation,
                                   int outFormat, int outRotation, boolean mirror, boolean needClear, long timStamp);

    /*
     * javaUpdateResFreeFlag.
     */
    void javaUpdateResFreeFlag();

    /**
     * reDraw.
     */
    void reDraw();

}

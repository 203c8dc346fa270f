package com.huawei.media.video;

import java.nio.ByteBuffer;

/**
 * This class is the bridge implementation of RTC JNI.
 */
class JNIRtcImpl extends JNIBridgeImpl
{
    JNIRtcImpl()
    {
        // Type 0 must stay in step with JNIBridge, which stores this bridge in slot 0 and selects
        // it when jniType is 0, which is also the default.
        super.setJniType(0);
    }

    /**
    * Create OGL ES native render.
    * @param offset
    * @param width render window width
    * @param height render window height
    * @return result of the native render creation
    */
    public native int createOpenGLNative(long offset, int width, int height);

    /**
     * Draw textures.
     * @param offset jni offset
     */
    public native void drawNative(long offset);

    /**
     * freeGlNative
     * @param offset
     */
    public native void freeGlNative(long offset);

    /**
     * setSurface
     * @param offset jni offset
     */
    public native void setSurface(long offset, Object surface);

    /**
     * glReadPixels
     */
    public native void glReadPixels(int startX, int startY, int width, int height, int pixelFormat,
            int dataType);

    /**
    * provideCameraFrame
    */
    public native void provideCameraFrame(byte[] data, int degree, int captureFormat, long timeStamp);

    /**
     * The ByteBuffer is handed straight to native code, and its argument order matches the array
     * version.
     */
    public native void provideCameraFrameBuffer(
      ByteBuffer data, int degree, int captureFormat, long timeStamp);

    /**
    * provideCameraTexture
    * @param offset
    * @param textureId
    * @param bufferWidth
    * @param bufferHeight
    * @param rotation
    * @param timeStamp
    */
    public native void provideCameraTexture(long offset, int textureId, int bufferWidth,
            int bufferHeight, int rotation, long timeStamp);

    /**
     * msgSendCamera2
     * @param messageId
     * @param msgValue
     */
    public native void msgSendCamera2(int messageId, long msgValue);

    /**
     * provideCamera2Frame
     * @param rotation
     * @param yLimit
     * @param dataY
     * @param strideY
     * @param pixelStrideY
     * @param dataU
     * @param strideU
     * @param pixelStrideU
     * @param dataV
     * @param strideV
     * @param pixelStrideV
     * @param timeStamp
     */
    public native void provideCamera2Frame(int rotation, int yLimit, ByteBuffer dataY,
            int strideY, int pixelStrideY, ByteBuffer dataU, int strideU, int pixelStrideU,
            ByteBuffer dataV, int strideV, int pixelStrideV, long timeStamp);

    /**
     * provideDecodeTexture
     *
     * @param timeStamp
     */
    public native void provideDecodeTexture(long offset, long timeStamp, int textureId);

    /**
    * provideEncodedStream
    * @param offset
    * @param encodedBufIndex
    * @param pts
    * @param flags
    */
    public native void provideEncodedStream(
            long offset, int encodedBufIndex, int pts, int flags, boolean needKey);

    /**
    * setDecodedSize
    * @param offset
    * @param windowWidth
    * @param windowHeight
    */
    public native void setDecodedSize(long offset, int windowWidth, int windowHeight);

   /**
   * provideDecodedYUV
   * @param offset
   * @param yUVIndex
   * @param width
   * @param height
   * @param format
   */
    public native void provideDecodedYUV(long offset, int yUVIndex, int width, int height, int format);
}

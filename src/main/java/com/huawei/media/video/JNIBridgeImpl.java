package com.huawei.media.video;

import java.nio.ByteBuffer;

/**
 * The class is used as the parent of the Bridge class.
 */
abstract class JNIBridgeImpl
{
  /**java jni type*/
  protected int jniType;

  /**
   * getJniType
   * @return jniType
   */
  public int getJniType()
  {
    // This is fixed by each subclass constructor, with 0 for the RTC bridge and 1 for the MCU
    // bridge, and it matches the slot JNIBridge stores it in.
    return jniType;
  }

  /**
   * setJniType
   * @param jniType
   */
  protected void setJniType(int jniType)
  {
      // This is protected so that only subclasses set the type, and they do it once from their
      // constructors.
      this.jniType = jniType;
  }

  /**
   * Create OGL ES native render.
   * @param offset
   * @param width render window width
   * @param height render window height
   * @return result of the native render creation
   */
  public abstract int createOpenGLNative(long offset, int width, int height);

  /**
   * Draw textures.
   * @param offset
   */
  public abstract void drawNative(long offset);

  /**
   * freeGlNative
   * @param offset
   */
  public abstract void freeGlNative(long offset);

  /**
   * setSurface
   * @param offset
   */
  public abstract void setSurface(long offset, Object surface);

  /**
   * glReadPixels
   */
  public abstract void glReadPixels(
      int startX, int startY, int width, int height, int pixelFormat, int dataType);

  /**
   * provideCameraFrame
   */
  public abstract void provideCameraFrame(
      byte[] data, int length, int rotation, long timeStamp);

  /**
   * This is the ByteBuffer counterpart of provideCameraFrame and takes the same length, rotation
   * and timestamp arguments.
   */
  public abstract void provideCameraFrameBuffer(
    ByteBuffer data, int length, int rotation, long timeStamp);

  /**
   * provideCameraTexture
   * @param offset
   * @param textureId
   * @param bufferWidth
   * @param bufferHeight
   * @param rotation
   * @param timeStamp
   */
  public abstract void provideCameraTexture(long offset, int textureId, int bufferWidth,
      int bufferHeight, int rotation, long timeStamp);

  /**
   * msgSendCamera2
   * @param messageId
   * @param msgValue
   */
  public abstract void msgSendCamera2(int messageId, long msgValue);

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
  public abstract void provideCamera2Frame(int rotation, int yLimit, ByteBuffer dataY,
      int strideY, int pixelStrideY, ByteBuffer dataU, int strideU, int pixelStrideU,
      ByteBuffer dataV, int strideV, int pixelStrideV, long timeStamp);

  /**
   * provideEncodedStream
   * @param offset
   * @param encodedBufIndex
   * @param pts
   * @param flags
   */
  public abstract void provideEncodedStream(
      long offset, int encodedBufIndex, int pts, int flags, boolean needKey);

  /**
   * setDecodedSize
   * @param offset
   * @param windowWidth
   * @param windowHeight
   */
  public abstract void setDecodedSize(long offset, int windowWidth, int windowHeight);

  /**
   * provideDecodedYUV
   * @param offset
   * @param yUVIndex
   * @param width
   * @param height
   * @param format
   */
  public abstract void provideDecodedYUV(long offset, int yUVIndex, int width, int height, int format);

  /**
   * provideDecodeTexture
   * @param timeStamp
   */
  public abstract void provideDecodeTexture(long offset, long timeStamp, int textureId);
}

package com.huawei.media.video;

import java.nio.ByteBuffer;

/**
 * This class is the bridge implementation of MCU JNI.
 */
class JNIMeetingImpl extends JNIBridgeImpl {

  JNIMeetingImpl() {
    // Type 1 must stay in step with JNIBridge, which stores this bridge in slot 1 and selects it
    // when jniType is 1.
    super.setJniType(1);
  }

  /**
   * Create OGL ES native render.
   * @param offset offset
   * @param width render window width.
   * @param height render window height.
   * @return result of the native render creation
   */
  public native int createOpenGLNative(long offset, int width, int height);

  /**
   * Draw textures - called from VideoRenderGLESImpl in every frame.
   * @param offset offset
   */
  public native void drawNative(long offset);

  /**
   * freeGlNative
   * @param offset offset
   */
  public native void freeGlNative(long offset);

  /**
   * setSurface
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
   * This is a ByteBuffer version with the same argument order as provideCameraFrame. The native
   * side receives the buffer object itself rather than a copied array.
   */
  public native void provideCameraFrameBuffer(
    ByteBuffer data, int degree, int captureFormat, long timeStamp);

  /**
   * provideCameraTexture
   * @param offset offset
   * @param textureId textureId
   * @param bufferWidth bufferWidth
   * @param bufferHeight bufferHeight
   * @param rotation rotation
   * @param timeStamp timeStamp
   */
  public native void provideCameraTexture(long offset, int textureId, int bufferWidth,
      int bufferHeight, int rotation, long timeStamp);

  /**
   * msgSendCamera2
   * @param messageId messageId
   * @param msgValue msgValue
   */
  public native void msgSendCamera2(int messageId, long msgValue);

  /**
   * provideCamera2Frame
   * @param rotation rotation
   * @param yLimit yLimit
   * @param dataY dataY
   * @param strideY strideY
   * @param pixelStrideY pixelStrideY
   * @param dataU dataU
   * @param strideU strideU
   * @param pixelStrideU pixelStrideU
   * @param dataV dataV
   * @param strideV strideV
   * @param pixelStrideV pixelStrideV
   * @param timeStamp timeStamp
   */
  public native void provideCamera2Frame(int rotation, int yLimit, ByteBuffer dataY, int strideY,
      int pixelStrideY, ByteBuffer dataU, int strideU, int pixelStrideU, ByteBuffer dataV,
      int strideV, int pixelStrideV, long timeStamp);

  /**
   * provideDecodeTexture
   * @param timeStamp timeStamp
   */
  public native void provideDecodeTexture(long offset, long timeStamp, int textureId);

  /**
   * Provide Encoded Stream.
   * @param offset offset
   * @param encodedBufIndex encodedBufIndex
   * @param pts pts
   * @param flags flags
   * @param needKey needKey
   */
  public native void provideEncodedStream(
      long offset, int encodedBufIndex, int pts, int flags, boolean needKey);

  /**
   * Native method of Set opengl window size
   * @param offset offset
   * @param windowWidth windowWidth
   * @param windowHeight windowHeight
   */
  public native void setDecodedSize(long offset, int windowWidth, int windowHeight);

  /**
   * Provide decoded yuv pixels
   * @param offset offset
   * @param yUVIndex yUVIndex
   * @param width width
   * @param height height
   * @param format format
   */
  public native void provideDecodedYUV(
      long offset, int yUVIndex, int width, int height, int format);

}

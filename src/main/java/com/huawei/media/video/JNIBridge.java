package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.media.video.capture.VideoCaptureDevInfoCamera2Impl;
import com.huawei.media.video.capture.VideoCaptureDevInfoCameraImpl;
import com.huawei.media.video.capture.VideoCaptureFactory;
import com.huawei.media.video.codec.MediaCodecDecoderImpl;
import com.huawei.media.video.codec.MediaCodecDecoderTextureImpl;
import com.huawei.media.video.codec.MediaCodecEncoderImpl;
import com.huawei.media.video.codec.MediaCodecUtils;
import com.huawei.media.video.render.VideoRenderGLESImpl;
import com.huawei.media.video.render.VideoRenderNoGLESImpl;
import com.huawei.media.video.utils.DeviceInfo;

import java.nio.ByteBuffer;

/**
 * JNI bridge classes
 */
public class JNIBridge {
  private static final String TAG = "hme_engine_java[JNIBridge]";
  private static final String[] JNITypeStr = { "RTC", "MCU" };

  /**
   * The JNI type, rtc or mcu
   * The value is
   * 0: RTC
   * 1: MCU
   */
  private static int jniType = 0;

  /**
   * Holds one lazily created bridge per JNI type, indexed by jniType: slot 0 is RTC and slot 1 is
   * MCU.
   */
  private static JNIBridgeImpl arrImpl[] = new JNIBridgeImpl[2];

  /**
   * getNumberOfCPUCores
   * @return cpu Cores
   */
  public static int getNumberOfCPUCores() {
    return DeviceInfo.getNumberOfCPUCores();
  }

  /**
   * getNumAvailableCores
   * @return available cores
   */
  public static int getNumAvailableCores() {
    return DeviceInfo.getNumAvailableCores();
  }

  /**
   * isAVCEncoderSupported
   * @return isSupported
   */
  public static boolean isAVCEncoderSupported() {
    return MediaCodecUtils.isCodecSupported(
        MediaCodecUtils.CodecType.ENCODER, "video/avc");
  }

  /**
   * isAVCDecoderSupported
   * @return isSupported
   */
  public static boolean isAVCDecoderSupported() {
    return MediaCodecUtils.isCodecSupported(
        MediaCodecUtils.CodecType.DECODER, "video/avc");
  }

  /**
   * isHEVCEncoderSupported
   * @return isSupported
   */
  public static boolean isHEVCEncoderSupported() {
    return MediaCodecUtils.isCodecSupported(
        MediaCodecUtils.CodecType.ENCODER, "video/hevc");
  }

  /**
   * isHEVCDecoderSupported
   * @return isSupported
   */
  public static boolean isHEVCDecoderSupported() {
    return MediaCodecUtils.isCodecSupported(
        MediaCodecUtils.CodecType.DECODER, "video/hevc");
  }

  /**
   * createCaptureDeviceInfo
   * @param id
   * @param context
   * @return VideoCaptureDeviceInfo
   */
  public static VideoCaptureDeviceInfo createCaptureDeviceInfo(int id, Context context) {
    // The id is passed to the legacy camera device info factory, which differs from the Camera2
    // variant above.
    return VideoCaptureDevInfoCameraImpl.createVideoCaptureDeviceInfoAndroid(id, context);
  }

  /**
   * createCaptureDeviceInfo2
   * @param id id
   * @param context context.
   * @return VideoCaptureDeviceInfo
   */
  public static VideoCaptureDeviceInfo createCaptureDeviceInfo2(int id, Context context) {
    // The id argument is ignored here. Only the context goes to the Camera2 device info.
    return new VideoCaptureDevInfoCamera2Impl(context);
  }

  /**
   * deleteVideoCature
   * @param capture
   */
  public static void deleteVideoCature(VideoCapture capture) {
    // A null capture throws a NullPointerException.
    capture.destroyCapture();
  }

  /**
   * createCaptureCamera2
   * @param id id
   */
  public static VideoCapture createCaptureCamera2(long id) {
    return VideoCaptureFactory.createCapture2(id);
  }

  /**
   * Determine whether the render object is the OpenGL ES implementation
   * @param obj
   * @return Used opengl
   */
  public static boolean useOpenGL2(Object obj) {
    // This is true only for VideoRenderGLESImpl objects, including subclasses. Any other object,
    // or null, returns false.
    return VideoRenderGLESImpl.class.isInstance(obj);
  }

  // for media codec encoder
  /**
   * createMediaCodecEncoder
   * @return MediaCodecEncoder
   */
  public static MediaCodecEncoder createMediaCodecEncoder() {
    return new MediaCodecEncoderImpl();
  }

  // for media codec decoder
  /**
   * createMediaCodecDecoder
   * @param decMode
   * @return MediaCodecDecoder
   */
  public static MediaCodecDecoder createMediaCodecDecoder(int decMode) {
    MediaCodecDecoder mediaCodecDecoder = null;

    // Texture mode selects the texture-output decoder, and every other mode falls back to the
    // buffer-based decoder.
    if (decMode == HmeDefinitions.decoderOutputTexture) {
      mediaCodecDecoder = new MediaCodecDecoderTextureImpl();
    } else {
      mediaCodecDecoder = new MediaCodecDecoderImpl();
    }

    return mediaCodecDecoder;
  }

  /**
   * Creates a render that does not use OpenGL ES
   * @param localSurfaceView
   * @return VideoRenderNoGLES
   */
  public static VideoRenderNoGLES createRenderNoGLES(SurfaceView localSurfaceView) {
    return new VideoRenderNoGLESImpl(localSurfaceView);
  }

  /**
   * Create OGL ES native render.
   * @param offset offset
   * @param width render window width
   * @param height render window height
   * @return result of the native render creation
   */
  public static int createOpenGLNative(long offset, int width, int height) {
    // Every native-facing method below sends its call to whichever bridge matches the current
    // jniType at the moment of the call.
    return getBridgeImpl().createOpenGLNative(offset, width, height);
  }

  /**
   * Draw textures - called from VideoRenderGLESImpl in every frame.
   * @param offset jni offset
   */
  public static void drawNative(long offset) {
    getBridgeImpl().drawNative(offset);
  }

  /**
   * freeGlNative
   * @param offset jni offset
   */
  public static void freeGlNative(long offset) {
    getBridgeImpl().freeGlNative(offset);
  }

  /**
   * setSurface
   * @param offset jni offset
   */
  public static void setSurface(long offset, Object surface) {
    getBridgeImpl().setSurface(offset, surface);
  }

  /**
   * glReadPixels
   */
  public static void glReadPixels(int startX, int startY, int width, int height, int pixelFormat,
      int dataType) {
    getBridgeImpl().glReadPixels(startX, startY, width, height, pixelFormat, dataType);
  }

  /**
   * provideCameraFrame
   */
  public static void provideCameraFrame(byte[] data, int length, int rotation, long timeStamp) {
    getBridgeImpl().provideCameraFrame(data, length, rotation, timeStamp);
  }

  public static void provideCameraFrameBuffer(
    ByteBuffer data, int length, int rotation, long timeStamp) {
    getBridgeImpl().provideCameraFrameBuffer(data, length, rotation, timeStamp);
  }

  /**
   * provideCameraTexture
   * @param offset
   * @param textureId
   * @param bufferWidth
   * @param bufferHeight
   * @param rotation
   * @param timeStamp
   */
  public static void provideCameraTexture(
      long offset, int textureId, int bufferWidth, int bufferHeight, int rotation, long timeStamp) {
    getBridgeImpl().provideCameraTexture(offset, textureId, bufferWidth, bufferHeight,
            rotation, timeStamp);
  }

  /**
   * msgSendCamera2
   * @param messageId
   * @param msgValue
   */
  public static void msgSendCamera2(int messageId, long msgValue) {
    getBridgeImpl().msgSendCamera2(messageId, msgValue);
  }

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
  public static void provideCamera2Frame(int rotation, int yLimit, ByteBuffer dataY, int strideY,
      int pixelStrideY, ByteBuffer dataU, int strideU, int pixelStrideU, ByteBuffer dataV,
      int strideV, int pixelStrideV, long timeStamp) {
    getBridgeImpl().provideCamera2Frame(rotation, yLimit, dataY, strideY, pixelStrideY, dataU,
        strideU, pixelStrideU, dataV, strideV, pixelStrideV, timeStamp);
  }

  /**
   * Provide Encoded Stream.
   * @param encodedBufIndex index of encoded stream buffer in encoder
   * @param pts presentation timestamp
   * @param flags flags of encoder output buffer
   */
  public static void provideEncodedStream(
      long offset, int encodedBufIndex, int pts, int flags, boolean needKey) {
    // The needKey flag is passed through unchanged.
    getBridgeImpl().provideEncodedStream(offset, encodedBufIndex, pts, flags,needKey);
  }

  /**
   * Native method of Set opengl window size
   * @param windowWidth Video windows width
   * @param windowHeight Video widnows height
   */
  public static void setDecodedSize(long offset, int windowWidth, int windowHeight) {
    getBridgeImpl().setDecodedSize(offset, windowWidth, windowHeight);
  }

  /**
   * Provide decoded yuv pixels
   * @param yUVIndex index of buffers in decoder
   * @param width width of decoded image
   * @param height height of decoded image
   * @param format format of decoded image
   */
  public static void provideDecodedYUV(
      long offset, int yUVIndex, int width, int height, int format) {
    getBridgeImpl().provideDecodedYUV(offset, yUVIndex, width, height, format);
  }

  /**
   * Provide decoded texture
   * @param timeStamp timestamp of decoded image
   * @param textureId texture holding the decoded image
   */
  public static void provideDecodeTexture(long offset, long timeStamp, int textureId) {
    getBridgeImpl().provideDecodeTexture(offset, timeStamp, textureId);
  }

  /**
   * Get type of current JNIclass
   * @return jni type
   */
  public static int getJniType() {
    return jniType;
  }

  /**
   * Set the type of the current JNI class
   * @param type:
   * 0:rtc
   * 1:mcu
   */
  public static void setJniType(int type) {
    // Only 0 and 1 are accepted, which keeps the JNITypeStr lookup below in range and guarantees
    // that getBridgeImpl finds an implementation. Any other value is logged and the current type
    // is left as it was.
    if (type != 0 && type != 1) {
      LogUtils.e(TAG, "setJniType:" + type);
      return;
    }

    LogUtils.i(TAG, "setJniType:" + type + " " + JNITypeStr[type]);
    // Changing the type sends every later static call to the other native implementation. Objects
    // already created with the old type's offsets are not switched over.
    jniType = type;
  }

  /**
   * getBridgeImpl
   * @return JNIBridgeImpl
   */
  public static JNIBridgeImpl getBridgeImpl() {
    // Builds the bridge for the current jniType on first use and reuses it afterwards. Creation is
    // not synchronized, so two threads arriving at the same time could each build one. Because
    // setJniType accepts only 0 or 1, one of the two branches always sets impl and the result is
    // never null.
    JNIBridgeImpl impl = null;

    if (jniType == 0) {
      if (null == arrImpl[0]) {
        arrImpl[0] = new JNIRtcImpl();
      }
      impl = arrImpl[0];
    }

    if (jniType == 1) {
      if (null == arrImpl[1]) {
        arrImpl[1] = new JNIMeetingImpl();
      }
      impl = arrImpl[1];
    }

    return impl;
  }
}

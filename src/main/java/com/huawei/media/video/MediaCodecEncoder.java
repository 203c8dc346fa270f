package com.huawei.media.video;

import java.nio.ByteBuffer;

/**
 * MediaCodec encoder.
 */
public interface MediaCodecEncoder {

  /**
   * init
   * @param paramsAddr
   * @param codecType
   * @param videoType
   * @param width
   * @param height
   * @param frameRate
   * @param minBitrate
   * @param maxBitrate
   * @param iFrameInterval
   */
  int init(long paramsAddr, int codecType, int videoType, int width, int height, int frameRate,
      int minBitrate, int maxBitrate, int iFrameInterval);

  /**
   * reinit
   * @param codecType
   * @param width
   * @param height
   * @param frameRate
   * @param minBitrate
   * @param maxBitrate
   * @param profile
   * @param levelId
   */
  int reinit(int codecType, int width, int height, int frameRate, int minBitrate,
      int maxBitrate, int profile, int levelId);

  /**
   * setRate
   * @param frameRate
   * @param bitrate
   */
  void setRate(int frameRate, int bitrate);

  /**
   * onFrame
   */
  int onFrame();

  /**
   * onTextureMsg
   * @param timeStamp
   * @param msgID
   */
  int onTextureMsg(long timeStamp, int msgID);

  /**
   * uninit
   */
  void uninit();

  /**
   * getInputBuffer
   */
  ByteBuffer getInputBuffer();

  /**
   * getOutputBuffer
   */
  ByteBuffer getOutputBuffer();

  /**
   * setFrameInfo
   * @param size
   * @param timeStamp
   * @param flag
   */
  void setFrameInfo(int size, long timeStamp, int flag);
}

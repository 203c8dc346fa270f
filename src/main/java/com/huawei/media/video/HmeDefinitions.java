package com.huawei.media.video;

/**
 * Video definitions shared with the native engine.
 * VideoType: different types of video frames.
 * VideoCodecType: video codec types.
 * DecoderOutputMode: where the decoder writes its output.
 */
public class HmeDefinitions
{
  /**
   * Video codec types.
   */
  public static final int videoCodecTypeAVC = 0;
  /**
   * These values are shared with the native engine, so changing one changes what both sides mean.
   */
  public static final int videoCodecTypeHEVC = 1;

  /**
   * Video frame types.
   */
  public static final int videoTypeUnknown = 99;
  /**
   * Frame type values run from 0 to 14, with 99 reserved for an unknown type, so a new type must
   * not reuse 99 or an existing value.
   */
  public static final int videoTypeI420 = 0;
  public static final int videoTypeYV12 = 1;
  public static final int videoTypeYUY2 = 2;
  public static final int videoTypeUYVY = 3;
  public static final int videoTypeIYUV = 4;
  public static final int videoTypeARGB = 5;
  public static final int videoTypeRGB24 = 6;
  public static final int videoTypeRGB565 = 7;
  public static final int videoTypeARGB4444 = 8;
  public static final int videoTypeARGB1555 = 9;
  public static final int videoTypeMJPEG = 10;
  public static final int videoTypeNV12 = 11;
  public static final int videoTypeNV21 = 12;
  public static final int videoTypeAUTO = 13;
  public static final int videoTypeBGRA_MAC = 14;

  /**
   * Decoder output modes.
   */
  public static final int decoderOutputSurface = 0;
  public static final int decoderOutputTexture = 1;
  public static final int decoderOutputMemory = 2;

    /**
   * Video decoder needs a key frame.
   */
  public static final int videoDecoderNeedKey = -100;
}

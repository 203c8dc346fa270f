/*
 * Carries four integer properties of one video frame (format, width, height, rotation). Each
 * setter stores its value unchanged and returns this, so new
 * VideoFrameParam().setWidth(1280).setHeight(720) yields width 1280, height 720, and format and
 * rotation still 0.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 视频帧参数
 */
public class VideoFrameParam {

  /**
   * 帧格式
   */
  private int format;

  /**
   * 帧宽度
   */
  private int width;

  /**
   * 帧高度
   */
  private int height;

  /**
   * 帧旋转角度
   */
  private int rotation;

  public int getFormat() {
    return format;
  }

  public VideoFrameParam setFormat(int format) {
    this.format = format;
    return this;
  }

  public int getWidth() {
    return width;
  }

  public VideoFrameParam setWidth(int width) {
    this.width = width;
    return this;
  }

  public int getHeight() {
    return height;
  }

  public VideoFrameParam setHeight(int height) {
    this.height = height;
    return this;
  }

  public int getRotation() {
    return rotation;
  }

  /**
   * Any int is kept as given: 450 is not reduced to 90, and negative values are not rejected.
   */
  public VideoFrameParam setRotation(int rotation) {
    this.rotation = rotation;
    return this;
  }
}

/*
 * Holds quality figures for a data share, built from a conference extended-parameter message by
 * transform. Frame rate, width, height, codec version and codec type are stored as text, byte rate
 * as a number, and resolution is composed from width and height.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import com.huawei.media.data.ConfExtendAsParamMsg;

public class DataQosInfo {
    private String frameRate;

    private long byteRate;

    private String width;

    private String height;

    private String codecVersion;

    private String codecType;

    /**
     * Not read from its own parameter; transform derives it from the width and height parameters.
     */
    private String resolution;
    /**
     * Returns null for a null message. Parameters 1 to 6 fill frame rate, byte rate, width,
     * height, codec version and codec type in that order, and every field except byte rate is
     * turned into text by string concatenation. For example, width 1920 and height 1080 give the
     * resolution "1920*1080".
     */
    public static DataQosInfo transform(ConfExtendAsParamMsg confExtendAsParamMsg){
        if(confExtendAsParamMsg == null){
            return null;
        }
        DataQosInfo dataQosInfo = new DataQosInfo();
        dataQosInfo.setFrameRate(confExtendAsParamMsg.getUlParam1()+"");
        dataQosInfo.setByteRate(confExtendAsParamMsg.getUlParam2());
        dataQosInfo.setWidth(confExtendAsParamMsg.getUlParam3()+"");
        dataQosInfo.setHeight(confExtendAsParamMsg.getUlParam4()+"");
        dataQosInfo.setCodecVersion(confExtendAsParamMsg.getUlParam5()+"");
        dataQosInfo.setCodecType(confExtendAsParamMsg.getUlParam6()+"");
        dataQosInfo.setResolution(confExtendAsParamMsg.getUlParam3()+"*"+confExtendAsParamMsg.getUlParam4());
        return dataQosInfo;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public long getByteRate() {
        return byteRate;
    }

    public void setByteRate(long byteRate) {
        this.byteRate = byteRate;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCodecVersion() {
        return codecVersion;
    }

    public void setCodecVersion(String codecVersion) {
        this.codecVersion = codecVersion;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}

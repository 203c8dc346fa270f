/*
 * Names the three media devices microphone, speaker and camera by codes 0, 1 and 2, and maps a
 * code back to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 设备类型
 */
public enum DeviceType {

    /**
     *说明 Indicates microphone.:麦克风
     */
    DEVICE_MIC(0,  "Indicates microphone.:麦克风"),
    /**
     *说明 Indicates loudspeaker.:扬声器
     */
    DEVICE_SPEAKER(1,  "Indicates loudspeaker.:扬声器"),
    /**
     *说明 Indicates camera.:摄像头
     */
    DEVICE_CAMERA(2,  "Indicates camera.:摄像头");


    private int value;

    private String description;

    DeviceType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Matches the stored code by linear scan, so enumOf(1) gives DEVICE_SPEAKER. An unlisted code
     * gives null.
     */
    public static DeviceType enumOf(int value){
        for(DeviceType each: DeviceType.values()){
            if(each.value == value){
                return each;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

}

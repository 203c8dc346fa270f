/*
 * Represents four screen orientations, coded 0 to 3 and described by where the camera sits, and
 * converts an orientation code into its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 设备方向
 */
public enum DeviceOrient {

    /**
     *说明 Indicates xxxx.:竖屏，摄相头在上
     */
    DEVICE_ORIENT_SCREEN_PORTRAIT(0, "Indicates xxxx.:竖屏，摄相头在上"),
    /**
     *说明 Indicates xxxx.:横屏，摄相头在左
     */
    DEVICE_ORIENT_SCREEN_LANDSCAPE(1, "Indicates xxxx.:横屏，摄相头在左"),
    /**
     *说明 Indicates xxxx.:反向竖屏，摄相头在下
     */
    DEVICE_ORIENT_SCREEN_REVERSE_PORTRAIT(2, "Indicates xxxx.:反向竖屏，摄相头在下"),
    /**
     *说明 Indicates xxxx.:反向横屏，摄相头在右
     */
    DEVICE_ORIENT_SCREEN_REVERSE_LANDSCAPE(3, "Indicates xxxx.:反向横屏，摄相头在右");


    private int value;

    private String description;

    DeviceOrient(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Returns the first constant with a matching code. For example, enumOf(3) gives
     * DEVICE_ORIENT_SCREEN_REVERSE_LANDSCAPE, while -1 or 4 return null.
     */
    public static DeviceOrient enumOf(int value){
        for(DeviceOrient each: DeviceOrient.values()){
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

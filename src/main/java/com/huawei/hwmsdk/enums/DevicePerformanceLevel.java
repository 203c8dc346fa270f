/*
 * Ranks device performance as low, middle and high under codes 0, 1 and 2, so a larger code means
 * a higher level, and maps a code back to its level.
 */
package com.huawei.hwmsdk.enums;

/**
 * 设备性能等级
 */
public enum DevicePerformanceLevel {

    /**
     *说明 device performance level low:设备性能低等级
     */
    DEVICE_PERFORMANCE_LEVEL_LOW(0, "device performance level low:设备性能低等级"),
    /**
     *说明 device performance level middle:设备性能中等级
     */
    DEVICE_PERFORMANCE_LEVEL_MIDDLE(1, "device performance level middle:设备性能中等级"),
    /**
     *说明 device performance level high:设备性能高等级
     */
    DEVICE_PERFORMANCE_LEVEL_HIGH(2, "device performance level high:设备性能高等级");


    private int value;

    private String description;

    DevicePerformanceLevel(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Searches values() for an equal code, so enumOf(2) returns DEVICE_PERFORMANCE_LEVEL_HIGH. Any
     * code outside 0 to 2 returns null.
     */
    public static DevicePerformanceLevel enumOf(int value){
        for(DevicePerformanceLevel each: DevicePerformanceLevel.values()){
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

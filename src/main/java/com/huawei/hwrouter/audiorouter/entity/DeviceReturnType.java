/*
 * Result codes for device commands, each pairing an int value with a Chinese description.
 */
package com.huawei.hwrouter.audiorouter.entity;

/**
 * Device command return value.
 *
 */
public enum DeviceReturnType {
    /**execute success*/
    EXECUTE_OK(0, "音频路由调用成功"),
    /**executor internal error*/
    EXECUTE_FAIL(1, "音频路由调用内部错误"),
    /**executor timeout*/
    EXECUTE_TIMEOUT(2,"音频路由调用超时");

    private int value;
    private String description;
    DeviceReturnType(int value, String des){
        this.value = value;
        description = des;
    }
    /**
     * Linear search by int value; for example, enumOf(2) yields EXECUTE_TIMEOUT and an unknown
     * value such as 7 yields null.
     */
    public static DeviceReturnType enumOf(int val){
        for(DeviceReturnType type:DeviceReturnType.values()){
            if(type.value == val){
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}

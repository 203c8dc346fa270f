/*
 * Enumerates the device fold states unfolded, folded and parallel-horizon under codes 0, 1 and 2,
 * and looks a constant up from its code.
 */
package com.huawei.hwmsdk.enums;

/**
 * 设备折叠状态
 */
public enum DeviceFoldedStateType {

    /**
     *说明 Indicates xxxx.:Indicates xxxx.
     */
    DEVICE_FOLDED_STATE_UNFOLDED(0, "Indicates xxxx.:Indicates xxxx."),
    /**
     *说明 Indicates xxxx.:Indicates xxxx.
     */
    DEVICE_FOLDED_STATE_FOLDED(1, "Indicates xxxx.:Indicates xxxx."),
    /**
     *说明 Indicates xxxx.:Indicates xxxx.
     */
    DEVICE_FOLDED_STATE_PARALLEL_HORIZON(2, "Indicates xxxx.:Indicates xxxx.");


    private int value;

    private String description;

    DeviceFoldedStateType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Walks values() in order and returns the match, so enumOf(0) is DEVICE_FOLDED_STATE_UNFOLDED.
     * Any code other than 0, 1 or 2 gives null.
     */
    public static DeviceFoldedStateType enumOf(int value){
        for(DeviceFoldedStateType each: DeviceFoldedStateType.values()){
            if(each.value == value){
                return each;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    /**
     * All three constants carry the same description text, so only the constant or its code tells
     * the states apart.
     */
    public String getDescription() {
        return description;
    }

}

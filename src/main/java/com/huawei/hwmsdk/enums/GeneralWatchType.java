/*
 * Distinguishes how a watched video is chosen: automatically following the max speaker (0), a
 * specified person (1), or a normal selection (2). enumOf looks a constant up from its code.
 */
package com.huawei.hwmsdk.enums;

/**
 * 选看类型
 */
public enum GeneralWatchType {

    /**
     *说明 Indicates automatically select the max speaker.:自动选看最大发言人
     */
    AUTO_MAX_SPEAKER(0, "Indicates automatically select the max speaker.:自动选看最大发言人"),
    /**
     *说明 Indicates specified select someone.:指定选看某人
     */
    SPECIFIED_SELECTION(1, "Indicates specified select someone.:指定选看某人"),
    /**
     *说明 Indicates normal watch.:普通选看，区分于最大发言人和手动选看特殊的人
     */
    NORMAL(2, "Indicates normal watch.:普通选看，区分于最大发言人和手动选看特殊的人");


    private int value;

    private String description;

    GeneralWatchType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Scans values() for an equal code, so enumOf(0) gives AUTO_MAX_SPEAKER. Codes other than 0 to
     * 2 give null.
     */
    public static GeneralWatchType enumOf(int value){
        for(GeneralWatchType each: GeneralWatchType.values()){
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

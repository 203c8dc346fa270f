/*
 * Pairs the server-type codes 0 and 1 with the MCU and RTC constants and turns a raw code back
 * into its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 会议服务类型
 */
public enum ConfServerType {

    /**
     *说明 Indicates conference server type MCU:MCU会议
     */
    MCU(0, "Indicates conference server type MCU:MCU会议"),
    /**
     *说明 Indicates conference server type RTC:RTC会议
     */
    RTC(1, "Indicates conference server type RTC:RTC会议");


    private int value;

    private String description;

    ConfServerType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Searches values() in order, so enumOf(1) returns RTC. Any code other than 0 or 1 returns
     * null rather than throwing.
     */
    public static ConfServerType enumOf(int value){
        for(ConfServerType each: ConfServerType.values()){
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

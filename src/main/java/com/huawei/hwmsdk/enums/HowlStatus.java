/*
 * Reports howling detection results as none (0), detected during a call (1), or detected from a
 * signal tone (2), and converts a result code to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 啸叫检测结果
 */
public enum HowlStatus {

    /**
     *说明 Indicates xxxx.:无啸叫
     */
    NO_HOWLS(0, "Indicates xxxx.:无啸叫"),
    /**
     *说明 Indicates xxxx.:通话过程中检测出啸叫
     */
    IN_CALL_DETECT_HOWLS(1, "Indicates xxxx.:通话过程中检测出啸叫"),
    /**
     *说明 Indicates xxxx.:信号音检测出啸叫
     */
    SIGNALS_DETECT_HOWLS(2, "Indicates xxxx.:信号音检测出啸叫");


    private int value;

    private String description;

    HowlStatus(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * enumOf(0) returns NO_HOWLS, so 0 is a valid result rather than a failure. Unlisted codes
     * return null.
     */
    public static HowlStatus enumOf(int value){
        for(HowlStatus each: HowlStatus.values()){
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

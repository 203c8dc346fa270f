/*
 * Lists encoder versions under the non-contiguous codes 10, 11, 20 and 30. Their descriptions
 * state which encoder a terminal uses and what it can decode, and enumOf resolves a raw code to
 * its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 终端的编码器类型
 */
public enum EncodeVersionType {

    /**
     *说明 Indicates xxxx.:使用1.0编码器，且不支持解码2.0的所有数据终端
     */
    ENCODE_VERSION_TYPE_10(10, "Indicates xxxx.:使用1.0编码器，且不支持解码2.0的所有数据终端"),
    /**
     *说明 Indicates xxxx.:使用1.0编码器，且支持解码2.0的所有数据终端
     */
    ENCODE_VERSION_TYPE_11(11, "Indicates xxxx.:使用1.0编码器，且支持解码2.0的所有数据终端"),
    /**
     *说明 Indicates xxxx.:使用2.0编码器，且支持解码2.0的CloudLink硬终端
     */
    ENCODE_VERSION_TYPE_20(20, "Indicates xxxx.:使用2.0编码器，且支持解码2.0的CloudLink硬终端"),
    /**
     *说明 Indicates xxxx.:使用3.0编码器的数据终端
     */
    ENCODE_VERSION_TYPE_30(30, "Indicates xxxx.:使用3.0编码器的数据终端");


    private int value;

    private String description;

    EncodeVersionType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Matches the exact code, not a range. enumOf(20) gives ENCODE_VERSION_TYPE_20, but 12 or 21
     * return null even though they fall between listed versions.
     */
    public static EncodeVersionType enumOf(int value){
        for(EncodeVersionType each: EncodeVersionType.values()){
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

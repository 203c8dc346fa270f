/*
 * Maps the encryption policy codes 0 (auto), 1 (must) and 2 (none) to constants with descriptions,
 * and maps them back.
 */
package com.huawei.hwmsdk.enums;

/**
 * 加密模式
 */
public enum EncryptMode {

    /**
     *说明 Indicates auto encrypt mode:自适应加密
     */
    ENCRYPT_MODE_AUTO(0,  "Indicates auto encrypt mode:自适应加密"),
    /**
     *说明 Indicates must encrypt mode:强制加密
     */
    ENCRYPT_MODE_MUST(1,  "Indicates must encrypt mode:强制加密"),
    /**
     *说明 Indicates none encrypt:不加密
     */
    ENCRYPT_MODE_NONE(2,  "Indicates none encrypt:不加密");


    private int value;

    private String description;

    EncryptMode(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Returns the constant with an equal code, so enumOf(2) is ENCRYPT_MODE_NONE. Any other code
     * returns null, and callers must handle that before using the mode.
     */
    public static EncryptMode enumOf(int value){
        for(EncryptMode each: EncryptMode.values()){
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

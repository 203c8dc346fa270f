/*
 * Grades customer enterprise size from unknown (0) through mini to extra large (5), each as a code
 * with a description, and looks constants up by code.
 */
package com.huawei.hwmsdk.enums;

/**
 * 客户规模
 */
public enum EnterpriseScale {

    /**
     *说明 TODO:未知规模
     */
    SCALE_UNKNOWN(0,  "TODO"),
    /**
     *说明 TODO:微型企业
     */
    MINI(1,  "TODO"),
    /**
     *说明 TODO:小型企业
     */
    SMALL(2,  "TODO"),
    /**
     *说明 TODO:中型企业
     */
    MEDIUM(3,  "TODO"),
    /**
     *说明 TODO:大型企业
     */
    LARGE(4,  "TODO"),
    /**
     *说明 TODO:超大型企业
     */
    EXTRA_LARGE(5,  "TODO");


    private int value;

    private String description;

    EnterpriseScale(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * enumOf(3) returns MEDIUM, and 0 maps to SCALE_UNKNOWN rather than null. Only codes below 0
     * or above 5 return null.
     */
    public static EnterpriseScale enumOf(int value){
        for(EnterpriseScale each: EnterpriseScale.values()){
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
     * All six constants share the same description text, so only the constant or its code tells
     * them apart.
     */
    public String getDescription() {
        return description;
    }

}

/*
 * Translates the user terminal codes 0 to 2 (web, mobile, PC) into enum constants and back; each
 * constant keeps its code and description.
 */
package com.huawei.hwmsdk.enums;

/**
 * 用户类型
 */
public enum ConfUserType {

    /**
     *说明 Indicates web type:WEB方式
     */
    CONF_USER_TYPE_WEB(0, "Indicates web type:WEB方式"),
    /**
     *说明 Indicates mobile terminal:移动软终端
     */
    CONF_USER_TYPE_MOBILE(1, "Indicates mobile terminal:移动软终端"),
    /**
     *说明 Indicates pc terminal:PC软终端
     */
    CONF_USER_TYPE_PC(2, "Indicates pc terminal:PC软终端");


    /**
     * Set only by the constructor. getValue exposes it, and enumOf matches on it.
     */
    private int value;

    private String description;

    ConfUserType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Returns the constant whose code equals the argument, so 2 gives CONF_USER_TYPE_PC. Codes
     * outside 0 to 2 return null.
     */
    public static ConfUserType enumOf(int value){
        for(ConfUserType each: ConfUserType.values()){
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

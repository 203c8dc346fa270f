/*
 * Describes an interpreter's state as normal, unconfirmed or confirmed under codes 0 to 2, and
 * looks a constant up from its code.
 */
package com.huawei.hwmsdk.enums;

/**
 * 翻译状态
 */
public enum InterperStateType {

    /**
     *说明 Indicates normal attendee interpreter.:传译员第一语言
     */
    INTERPRETER_STATE_NORMAL(0, "Indicates normal attendee interpreter.:传译员第一语言"),
    /**
     *说明 Indicates unconfirmed interpreter.:未确认的传译员
     */
    INTERPRETER_STATE_NOT_CONFIRM(1, "Indicates unconfirmed interpreter.:未确认的传译员"),
    /**
     *说明 Indicates interpreter.:传译员
     */
    INTERPRETER_STATE_CONFIRMED(2, "Indicates interpreter.:传译员");


    private int value;

    private String description;

    InterperStateType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Returns the constant whose code matches, so enumOf(1) gives INTERPRETER_STATE_NOT_CONFIRM.
     * Any code outside 0 to 2 returns null rather than a default state.
     */
    public static InterperStateType enumOf(int value){
        for(InterperStateType each: InterperStateType.values()){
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

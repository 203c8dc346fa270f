package com.huawei.hwmsdk.enums;

/**
 * 会议状态信息
 */
public enum ConfState {

    /**
     *说明 Indicates schedule state:预定状态
     */
    CONF_STATE_SCHEDULE(0, "Indicates schedule state:预定状态"),
    /**
     *说明 Indicates be creating state:正在创建状态
     */
    CONF_STATE_CREATING(1, "Indicates be creating state:正在创建状态"),
    /**
     *说明 Indicates conf going state:会议已经开始
     */
    CONF_STATE_GOING(2, "Indicates conf going state:会议已经开始"),
    /**
     *说明 Indicates conf is destroyed:会议已经关闭
     */
    CONF_STATE_DESTROYED(3, "Indicates conf is destroyed:会议已经关闭");


    /**
     * Integer code for the state; the values run 0 to 3 in declaration order.
     */
    private int value;

    private String description;

    ConfState(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Looks a code up by scanning values(). An unknown code such as 4 or -1 yields null rather
     * than an exception, so callers must handle null.
     */
    public static ConfState enumOf(int value){
        for(ConfState each: ConfState.values()){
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

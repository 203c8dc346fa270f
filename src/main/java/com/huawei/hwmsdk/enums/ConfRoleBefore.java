/*
 * Maps the conference role codes -1 (invalid) through 2 (audience) to enum constants, each holding
 * a bilingual description, and converts a code back into its constant through enumOf.
 */
package com.huawei.hwmsdk.enums;

/**
 * 会议角色
 */
public enum ConfRoleBefore {

    /**
     *说明 Invalid:无效角色
     */
    CON_ROLE_INVALID(-1, "Invalid:无效角色"),
    /**
     *说明 Indicates attendee:普通与会者
     */
    CON_ROLE_ATTENDEE(0, "Indicates attendee:普通与会者"),
    /**
     *说明 Indicates chairman:主席
     */
    CON_ROLE_CHAIRMAN(1, "Indicates chairman:主席"),
    /**
     *说明 Indicates audience:观众
     */
    CON_ROLE_AUDIENCE(2, "Indicates audience:观众");


    private int value;

    private String description;

    ConfRoleBefore(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. For
     * example, enumOf(1) gives CON_ROLE_CHAIRMAN, while an unlisted code such as 3 yields null, so
     * callers must check the result.
     */
    public static ConfRoleBefore enumOf(int value){
        for(ConfRoleBefore each: ConfRoleBefore.values()){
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

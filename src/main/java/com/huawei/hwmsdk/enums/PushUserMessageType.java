/*
 * Kinds of pushed user message coded 0 to 3; enumOf turns a code into its constant and getValue
 * returns the code.
 */
package com.huawei.hwmsdk.enums;

public enum PushUserMessageType {
    USER_DELETE(0, "TODO"),
    USER_JOIN_THE_CORP(1, "TODO"),
    USER_LEAVE_THE_CORP(2, "TODO"),
    USER_CONNECTION_TAKEN_OVER(3, "TODO");

    private int value;

    private String description;

    private PushUserMessageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Null is returned for any code outside 0 to 3, such as 4.
     */
    public static PushUserMessageType enumOf(int value) {
        for (PushUserMessageType e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}

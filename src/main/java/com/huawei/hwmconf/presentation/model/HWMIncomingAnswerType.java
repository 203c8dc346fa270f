/*
 * Lists how an incoming call is handled (normal, auto-decline or auto-answer), each with an int
 * code and a name string.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "HWMIncomingAnswerType")
public enum HWMIncomingAnswerType {
    HWM_IMCOMING_NORMAL(0, "HWM_IMCOMING_NORMAL"),
    HWM_IMCOMING_AUTO_DECLINE(1, "HWM_IMCOMING_AUTO_DECLINE"),
    HWM_INCOMING_AUTO_ANSWER(2, "HWM_INCOMING_AUTO_ANSWER");

    private int type;
    private String description;

    HWMIncomingAnswerType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Overloads the compiler-generated valueOf(String) with an int lookup. It scans the constants
     * for a matching code and falls back to HWM_IMCOMING_NORMAL, so 1 gives auto-decline and 7
     * gives normal.
     */
    public static HWMIncomingAnswerType valueOf(int type) {
        HWMIncomingAnswerType result = HWM_IMCOMING_NORMAL;
        for (HWMIncomingAnswerType item : HWMIncomingAnswerType.values()) {
            if (item.type == type) {
                result = item;
                break;
            }
        }
        return result;
    }
}

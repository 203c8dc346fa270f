/*
 * Names the user's current state as idle, in a conference, or in a call, each with a numeric index
 * and a description, and maps an index back to its constant.
 */
package com.huawei.cloudlink.openapi.model;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 用户当前状态
 *
 */
@OpenSdkClass(name = "HWMUserState")
public enum HWMUserState {
    /**
     * 空闲状态
     */
    HWM_STATE_IDLE(0, "空闲状态"),
    /**
     * 在会议中
     */
    HWM_STATE_IN_CONF(1, "在会议中"),
    /**
     * 在呼叫中
     */
    HWM_STATE_IN_CALL(2, "在呼叫中");

    private int index;

    private String description;

    HWMUserState(int index, String description) {
        this.index = index;
        this.description = description;
    }

    /**
     * index to enum
     *
     * @param index index
     * @return enum
     */
    public static HWMUserState enumOf(int index) {
        // Unmatched indexes fall back to idle: enumOf(5) returns HWM_STATE_IDLE, while enumOf(2)
        // returns HWM_STATE_IN_CALL.
        HWMUserState defaultState = HWM_STATE_IDLE;
        HWMUserState[] enumList = HWMUserState.values();
        // Linear scan over the three constants; the first matching index wins.
        for (HWMUserState state : enumList) {
            if (state.index == index) {
                defaultState = state;
                break;
            }
        }

        return defaultState;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }
}

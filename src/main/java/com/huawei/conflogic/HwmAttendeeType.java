/*
 * Maps each attendee kind to a fixed integer code from 0 to 11. getIndex returns the code,
 * toString prints it as decimal text, and enumOf turns a code back into a constant by scanning
 * values().
 */
package com.huawei.conflogic;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 与会人类型定义
 */
@OpenSdkClass(name = "HwmAttendeeType")
public enum HwmAttendeeType {

    /**
     * 多流普通与会人
     */
    ATTENDEE_TYPE_NORMAL(0),
    /**
     * 多流电视墙终端
     */
    ATTENDEE_TYPE_TELEPRESENCE(1),
    /**
     * 终端与会人
     */
    ATTENDEE_TYPE_TERMINAL(2),
    /**
     * 无参会权限发言人
     */
    ATTENDEE_TYPE_OUTSIDE(3),

    /**
     * 自定义设备
     */
    ATTENDEE_TYPE_CUSTOMNUMBER(4),
    /**
     * 手机与会人
     */
    ATTENDEE_TYPE_MOBILE(5),
    /**
     * 匿名与会人
     */
    ATTENDEE_TYPE_ANONYMOUS(6),
    /**
     * 电话与会人
     */
    ATTENDEE_TYPE_TELEPHONE(7),
    /**
     * 电子白板与会人
     */
    ATTENDEE_TYPE_BOARD(8),

    /**
     * Idea hub 与会人
     */
    ATTENDEE_TYPE_IDEAHUB(9),

    /**
     * hwvision与会人
     */
    ATTENDEE_TYPE_HWVISION(10),

    /**
     * welinkc与会人
     */
    ATTENDEE_TYPE_WELINKC(11);

    private int index;

    HwmAttendeeType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * String concatenation and logging show the number, not the constant name: ATTENDEE_TYPE_BOARD
     * prints as "8".
     */
    @Override
    public String toString() {
        return String.valueOf(index);
    }

    /**
     * Codes outside 0..11, such as 12 or -1, return null, so callers must check. enumOf(7) walks
     * eight constants and returns ATTENDEE_TYPE_TELEPHONE.
     */
    public static HwmAttendeeType enumOf(int type) {
        for (HwmAttendeeType stateType : HwmAttendeeType.values()) {
            if (stateType.index == type) {
                return stateType;
            }
        }
        return null;
    }
}

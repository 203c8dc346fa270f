/*
 * States of receiving a shared stream, with codes 1 to 5. valueOf turns a numeric code into a
 * state, and the predicates group states for callers.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public enum ShareReceivingState {
    /**
     * 开始接收共享
     */
    STATE_START(1, "开始接收共享"),

    /**
     * 接收共享中
     */
    STATE_RECV(2, "接收共享中"),

    /**
     * 暂停接收共享
     */
    STATE_PAUSE(3, "暂停接收共享"),

    /**
     * 停止接收共享
     */
    STATE_STOP(4, "停止接收共享"),

    /**
     * 接收共享异常
     */
    STATE_ERROR(5, "接收共享异常");

    private int state;

    private String desc;

    ShareReceivingState(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    /**
     * Overloads the enum's built-in valueOf(String) with a code lookup; an unmatched code such as
     * 0 or 9 falls back to STATE_STOP instead of throwing.
     */
    public static ShareReceivingState valueOf(int state) {
        ShareReceivingState shareReceivingState = STATE_STOP;
        for (ShareReceivingState shareReceivingState1 : ShareReceivingState.values()) {
            if (shareReceivingState1.state == state) {
                shareReceivingState = shareReceivingState1;
                break;
            }
        }
        return shareReceivingState;
    }

    /**
     * Both starting and receiving count as someone else sharing; pause and error do not.
     */
    public boolean isOtherSharing() {
        return this == STATE_START || this == STATE_RECV;
    }

    public boolean isSharingStarted() {
        return this == STATE_START;
    }

    public boolean isSharingStopped() {
        return this == STATE_STOP;
    }

    public boolean isSharingRecved() {
        return this == STATE_RECV;
    }
}

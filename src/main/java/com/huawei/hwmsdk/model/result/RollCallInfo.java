/*
 * Describes roll-call state: whether one is running, the called user's id and name, and the user
 * watched when the roll-call view opened. Setters return this and store values unchanged.
 */
package com.huawei.hwmsdk.model.result;

public class RollCallInfo {
    /**
     * 是否发起点名
     */
    private boolean isRollCalling;

    /**
     * 被点名人id
     */
    private int rollCalledUserId;

    /**
     * 被点名人用户名
     */
    private String rollCalledName;

    /**
     * 进入点名界面时watch的人
     */
    private int watchUserId;

    public boolean getIsRollCalling() {
        return isRollCalling;
    }

    public RollCallInfo setIsRollCalling(boolean isRollCalling) {
        this.isRollCalling = isRollCalling;
        return this;
    }

    public int getRollCalledUserId() {
        return rollCalledUserId;
    }

    /**
     * User ids are ints that default to 0, so this class alone cannot tell an unset id apart from
     * an id of 0.
     */
    public RollCallInfo setRollCalledUserId(int rollCalledUserId) {
        this.rollCalledUserId = rollCalledUserId;
        return this;
    }

    public String getRollCalledName() {
        return rollCalledName;
    }

    public RollCallInfo setRollCalledName(String rollCalledName) {
        this.rollCalledName = rollCalledName;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }

    public RollCallInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }
}

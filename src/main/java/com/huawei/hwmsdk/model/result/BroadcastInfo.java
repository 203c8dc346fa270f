/*
 * Describes live-broadcast watching state in four independent fields; setters store values as
 * given and return this so calls chain, and getters return the stored values.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 观看直播相关信息结构体
 */

public class BroadcastInfo {
    /**
     * 是否正在观看直播
     */
    private boolean isBroadcasting;

    /**
     * 正在直播的用户ID
     */
    private int broadcastedUserId;

    /**
     * 正在直播的用户名称
     */
    private String broadcastedName;

    /**
     * 观看直播的用户ID
     */
    private int watchUserId;

    /**
     * Nothing ties this flag to the user ID fields: clearing it leaves broadcastedUserId and
     * broadcastedName as they were, and an unset instance reports false with IDs of 0.
     */
    public boolean getIsBroadcasting() {
        return isBroadcasting;
    }

    public BroadcastInfo setIsBroadcasting(boolean isBroadcasting) {
        this.isBroadcasting = isBroadcasting;
        return this;
    }

    public int getBroadcastedUserId() {
        return broadcastedUserId;
    }

    public BroadcastInfo setBroadcastedUserId(int broadcastedUserId) {
        this.broadcastedUserId = broadcastedUserId;
        return this;
    }

    public String getBroadcastedName() {
        return broadcastedName;
    }

    public BroadcastInfo setBroadcastedName(String broadcastedName) {
        this.broadcastedName = broadcastedName;
        return this;
    }

    public int getWatchUserId() {
        return watchUserId;
    }

    public BroadcastInfo setWatchUserId(int watchUserId) {
        this.watchUserId = watchUserId;
        return this;
    }

}

/*
 * Pairs a room id with the role held in that room, as a plain mutable holder with no checks on
 * either value.
 */
package com.huawei.rtc.models;

/**
 * A room connected to besides the joined one.
 */
public class HRTCConnectInfo {
    /**
     * Uses the role enum nested in HRTCUserInfo, so both classes share the same three roles.
     */
    private HRTCUserInfo.HRTCRoleType role;
    private String roomId;

    public HRTCUserInfo.HRTCRoleType getRole() {
        return role;
    }

    public void setRole(HRTCUserInfo.HRTCRoleType role) {
        this.role = role;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

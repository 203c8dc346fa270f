/*
 * Describes who joins a room: id, display name, ctime with signature, role and an optional extra
 * string. It has only getters, so values come from outside this class.
 */
package com.huawei.rtc.models;

/**
 * Who joins a room.
 */
public class HRTCUserInfo {
    /**
     * Role in a room.
     */
    public enum HRTCRoleType {
        /**
         * HRTCConnectInfo uses this same enum for its role.
         */
        HRTC_ROLE_TYPE_JOINER, HRTC_ROLE_TYPE_PUBLISER, HRTC_ROLE_TYPE_PLAYER
    }

    /**
     * With no setters or constructor, all fields stay null or 0 unless filled by other means.
     */
    private String userId;
    private String userName;
    private long ctime;
    private HRTCRoleType role;
    private String signature;
    private String optionalInfo;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getCtime() {
        return ctime;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public String getSignature() {
        return signature;
    }

    public String getOptionalInfo() {
        return optionalInfo;
    }
}

/*
 * Holds one attendee's identity, contact data and flags for an invitation. The full constructor
 * turns an int appId into a String and enum arguments into their indexes. Name, sms, userUuid,
 * isMute and isAutoInvite have getters but no setter or constructor argument in this class.
 */
package com.huawei.conflogic;

/**
 * An attendee to invite into a conference. Role and type are held as the int codes of HwmConfRole
 * and HwmAttendeeType.
 */
public class HwmAttendeeInfo {
    private String appId;

    private int ucId;

    private String statusTip;

    /**
     * The field is spelled acountId and its getter getAcountId; the constructor's account argument
     * fills it.
     */
    private String acountId;

    private String number;

    private String email;

    private String sms;

    private String name;

    private int role;

    private int type;

    private String netAddr;

    private String serialNumber;

    private String termType;

    private String deptCode;

    private String userUuid;

    private int isMute;

    private int isAutoInvite;

    public HwmAttendeeInfo() {
    }

    public HwmAttendeeInfo(int appId, int ucId, String statusTip, String account, String phoneNumber,
            String emailAddr, HwmConfRole role, HwmAttendeeType attendtype, String netAddr, String serialNumber,
            String termType, String deptCode) {
        // appId is stored as text, so 5 becomes "5"; setAppId takes a String directly.
        this.appId = String.valueOf(appId);
        this.ucId = ucId;
        this.statusTip = statusTip;
        this.acountId = account;
        this.number = phoneNumber;
        this.email = emailAddr;
        // A null role is stored as 0, the same code as CONF_ROLE_ATTENDEE, so HwmConfRole.enumOf
        // reads it back as attendee.
        this.role = role == null ? 0 : role.getIndex();
        // A null type is likewise stored as 0.
        this.type = attendtype == null ? 0 : attendtype.getIndex();
        this.netAddr = netAddr;
        this.serialNumber = serialNumber;
        this.termType = termType;
        this.deptCode = deptCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAcountId() {
        return acountId;
    }

    public String getNumber() {
        return number;
    }

    public String getEmail() {
        return email;
    }

    public String getSms() {
        return sms;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public int getType() {
        return type;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public int getIsMute() {
        return isMute;
    }

    public int getIsAutoInvite() {
        return isAutoInvite;
    }
}

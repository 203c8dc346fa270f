/*
 * Plain mutable carrier of everything needed to join a data conference; NewConfMsg holds one and
 * hands it out through getConfUriData. Access code, secure conference number, storage server
 * address and user role have setters only, so they are filled in but never read back through this
 * class. Strings stay null and ints stay 0 until they are set.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Parameters for joining the data conference, taken from the join-share notification.
 */
public class DataconfParams {
    private String confId;
    private int m;
    private int t;
    private String accessCode;
    private String confName;
    /**
     * Both keys are held as plain strings for as long as the object lives. NewConfMsg.clear only
     * drops its reference to this object and does not blank these fields.
     */
    private String cryptKey;
    private String hostKey;
    private String partSecureConfNum;
    /**
     * The server addresses and site values are stored exactly as given; no setter checks their
     * format.
     */
    private String sbcServerAddress;
    private String serverIp;
    private String siteId;
    private String siteUrl;
    private String stgServerAddress;
    private String userId;
    private String userName;
    /**
     * userRole is a bare int with no range check.
     */
    private int userRole;
    private String userUri;
    private String bindNumber;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getCryptKey() {
        return cryptKey;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
    }

    public String getSbcServerAddress() {
        return sbcServerAddress;
    }

    public void setSbcServerAddress(String sbcServerAddress) {
        this.sbcServerAddress = sbcServerAddress;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setStgServerAddress(String stgServerAddress) {
        this.stgServerAddress = stgServerAddress;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getBindNumber() {
        return bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }
}

/*
 * Mutable bean that ConfInstance.confNew reads in full. Every field except userInfo becomes one
 * element of the ConfNew XML, and userInfo goes to the native side as the separate byte payload.
 * Unset strings are sent as empty elements and unset numbers as 0; nothing here checks the values.
 */
package com.huawei.media.data;

/**
 * What a data conference is joined with: its server, keys and who joins.
 */
public class ConfInfo {
    private int callId;
    /**
     * Held as an int here, while PhoneConfigInfo holds its confId as a String; the two go out in
     * different messages.
     */
    private int confId;
    private String confKey;
    private int confOption;
    private String confTitle;
    private String hostKey;
    private int m;
    private String siteId;
    private String siteUrl;
    private String svrIp;
    private String svrinterIp;
    private int t;
    private long userId;
    /**
     * Passed as raw bytes beside the XML, not encoded into it.
     */
    private byte[] userInfo;
    /**
     * Sent as an element of its own and never derived from userInfo.length here, so the caller has
     * to keep the two in step.
     */
    private int userInfoLen;
    private String userName;
    private String userUri;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getConfId() {
        return confId;
    }

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public String getConfKey() {
        return confKey;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public int getConfOption() {
        return confOption;
    }

    public void setConfOption(int confOption) {
        this.confOption = confOption;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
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

    public String getSvrIp() {
        return svrIp;
    }

    public void setSvrIp(String svrIp) {
        this.svrIp = svrIp;
    }

    public String getSvrinterIp() {
        return svrinterIp;
    }

    public void setSvrinterIp(String svrinterIp) {
        this.svrinterIp = svrinterIp;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public byte[] getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the caller's array itself, so later changes to that array are what confNew sends.
     */
    public void setUserInfo(byte[] userInfo) {
        this.userInfo = userInfo;
    }

    public int getUserInfoLen() {
        return userInfoLen;
    }

    public void setUserInfoLen(int userInfoLen) {
        this.userInfoLen = userInfoLen;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }
}

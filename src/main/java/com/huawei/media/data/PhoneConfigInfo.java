/*
 * Bean of strings that ConfInstance.setPhoneConfigParam sends field by field as the SetPhoneConfig
 * XML. There, null fields become empty elements and values are HTML-encoded. Every field is kept
 * as text, even where it holds a number.
 */
package com.huawei.media.data;

/**
 * The phone conference that goes with a data conference.
 */
public class PhoneConfigInfo {
    /**
     * Held as a String here, unlike ConfInfo's int confId.
     */
    private String confId;
    private String confNum;
    private String sessFlag;
    private String serverUrl;
    private String attendeeNum;
    private String hostPwd;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfNum() {
        return confNum;
    }

    public void setConfNum(String confNum) {
        this.confNum = confNum;
    }

    public String getSessFlag() {
        return sessFlag;
    }

    public void setSessFlag(String sessFlag) {
        this.sessFlag = sessFlag;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAttendeeNum() {
        return attendeeNum;
    }

    public void setAttendeeNum(String attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }
}

/*
 * Gives a user's id, name, URI and device type from the XML. The text fields come back empty, not
 * null, when absent, and the numbers come back as 0.
 */
package com.huawei.media.data;

/**
 * A user who entered or left the data conference.
 */
public class ConfExtendUserInfoMsg extends ConfExtendMsg {
    public ConfExtendUserInfoMsg(String xml) {
        super(xml);
    }

    public long getUserid() {
        return number("userid");
    }

    public String getUserName() {
        return text("userName");
    }

    public String getUserUri() {
        return text("userUri");
    }

    public int getDeviceType() {
        return (int) number("deviceType");
    }
}

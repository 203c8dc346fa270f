/*
 * Reads the userid element as a long, which is 0 when the element is absent or not numeric.
 */
package com.huawei.media.data;

/**
 * Who owns the screen share session.
 */
public class ConfExtendAsSessionMsg extends ConfExtendMsg {
    public ConfExtendAsSessionMsg(String xml) {
        super(xml);
    }

    public long getUserid() {
        return number("userid");
    }
}

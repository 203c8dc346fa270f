/*
 * Reads four numeric elements of a token change, each narrowed to int; any element that is missing
 * or not a number reads as 0.
 */
package com.huawei.media.data;

/**
 * A change of a token (screen share, whiteboard).
 */
public class ConfExtendTokenMsg extends ConfExtendMsg {
    public ConfExtendTokenMsg(String xml) {
        super(xml);
    }

    public int getUcMsgType() {
        return (int) number("ucMsgType");
    }

    public int getUcTokenType() {
        return (int) number("ucTokenType");
    }

    public int getUlUserID() {
        return (int) number("ulUserID");
    }

    public int getUserType() {
        return (int) number("userType");
    }
}

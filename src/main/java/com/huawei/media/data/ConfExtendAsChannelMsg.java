/*
 * Reads the action element from the XML, narrowed to int; a missing or non-numeric element gives
 * 0.
 */
package com.huawei.media.data;

/**
 * A change of the screen share channel.
 */
public class ConfExtendAsChannelMsg extends ConfExtendMsg {
    public ConfExtendAsChannelMsg(String xml) {
        super(xml);
    }

    public int getAction() {
        return (int) number("action");
    }
}

/*
 * Reads the type element, narrowed to int, with 0 for a missing or bad value.
 */
package com.huawei.media.data;

/**
 * A component that was loaded.
 */
public class ConfExtendComLoadMsg extends ConfExtendMsg {
    public ConfExtendComLoadMsg(String xml) {
        super(xml);
    }

    public int getType() {
        return (int) number("type");
    }
}

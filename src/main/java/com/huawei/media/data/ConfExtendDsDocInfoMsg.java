/*
 * Reads the docId and userId elements as longs; either one is 0 when it is absent or cannot be
 * parsed.
 */
package com.huawei.media.data;

/**
 * A whiteboard document.
 */
public class ConfExtendDsDocInfoMsg extends ConfExtendMsg {
    public ConfExtendDsDocInfoMsg(String xml) {
        super(xml);
    }

    public long getDocId() {
        return number("docId");
    }

    public long getUserId() {
        return number("userId");
    }
}

/*
 * Exposes six numeric elements of the XML, ulParam1 to ulParam6, as longs. Each getter scans the
 * text again, and a missing or non-numeric element reads as 0.
 */
package com.huawei.media.data;

/**
 * Codec figures of the running screen share.
 */
public class ConfExtendAsParamMsg extends ConfExtendMsg {
    public ConfExtendAsParamMsg(String xml) {
        super(xml);
    }

    public long getUlParam1() {
        return number("ulParam1");
    }

    public long getUlParam2() {
        return number("ulParam2");
    }

    public long getUlParam3() {
        return number("ulParam3");
    }

    public long getUlParam4() {
        return number("ulParam4");
    }

    public long getUlParam5() {
        return number("ulParam5");
    }

    public long getUlParam6() {
        return number("ulParam6");
    }
}

/*
 * Immutable triple that ConfInstance.confMsgNotify builds from the native message. nValue1 holds
 * the sub-type and nValue2 the param, and what these mean depends on msgType.
 */
package com.huawei.media.data;

/**
 * One message of the data conference: its type and two numeric values.
 */
public class ConfMsg {
    private final int msgType;

    private final int nValue1;

    private final long nValue2;

    public ConfMsg(int msgType, int nValue1, long nValue2) {
        this.msgType = msgType;
        this.nValue1 = nValue1;
        this.nValue2 = nValue2;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getnValue1() {
        return nValue1;
    }

    public long getnValue2() {
        return nValue2;
    }

    @Override
    public String toString() {
        // Lists all three values in order for logging.
        return "ConfMsg{msgType=" + msgType + ", nValue1=" + nValue1 + ", nValue2=" + nValue2 + "}";
    }
}

/*
 * Pairs the paramName element of the XML with the raw bytes the native side sent alongside it; the
 * array is stored and returned as the same reference.
 */
package com.huawei.media.data;

/**
 * A conference parameter that changed.
 */
public class ConfExtendParamMsg extends ConfExtendMsg {
    private final byte[] paramData;

    public ConfExtendParamMsg(String xml, byte[] paramData) {
        super(xml);
        this.paramData = paramData;
    }

    public String getParamName() {
        return text("paramName");
    }

    public byte[] getParamData() {
        return paramData;
    }
}

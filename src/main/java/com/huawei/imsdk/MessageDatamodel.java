/*
 * Holds the bookkeeping of one outgoing message, filled in through setters, while each subclass
 * supplies the JSON body through buildJson. The fields are 0 and null until they are set.
 */
package com.huawei.imsdk;

/**
 * A message waiting to be sent or resent: its command code, sequence number and client id.
 */
public abstract class MessageDatamodel {
    private int msgCode;
    private String sno;
    private String clientMsgId;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    /** The JSON sent for this message. */
    public abstract String buildJson();
}

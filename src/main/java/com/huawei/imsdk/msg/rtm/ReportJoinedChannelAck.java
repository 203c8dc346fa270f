/*
 * Acknowledgement under code 12297 that carries a clientMsgId and a messageId.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseAckMsg;

public class ReportJoinedChannelAck extends BaseAckMsg {
    public String clientMsgId;
    public long messageId;

    @Override
    public int getMsgCode() {
        return 12297;
    }
}

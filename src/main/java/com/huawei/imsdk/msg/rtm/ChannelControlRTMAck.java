/*
 * Acknowledgement under code 12293 that pairs a clientMsgId with a numeric msgId.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseAckMsg;

public class ChannelControlRTMAck extends BaseAckMsg {
    public String clientMsgId;
    public long msgId;

    @Override
    public int getMsgCode() {
        return 12293;
    }
}

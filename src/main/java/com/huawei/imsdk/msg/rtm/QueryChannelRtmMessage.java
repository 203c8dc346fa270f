/*
 * Query under code 12294 for a channel's messages between a start and an end message id.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;

public class QueryChannelRtmMessage extends BaseMsg {
    public long channelId;
    public long startMsgId;
    public long endMsgId;

    @Override
    public int getMsgCode() {
        return 12294;
    }
}

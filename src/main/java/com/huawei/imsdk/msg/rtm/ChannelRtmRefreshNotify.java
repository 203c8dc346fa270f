/*
 * Notification under code 12384 that names a channel and the latest message id in it.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;

public class ChannelRtmRefreshNotify extends BaseMsg {
    public long channelId;
    public long latestMsgId;

    @Override
    public int getMsgCode() {
        return 12384;
    }
}

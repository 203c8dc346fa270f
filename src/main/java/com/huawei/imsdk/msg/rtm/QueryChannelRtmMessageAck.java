/*
 * Reply under code 12295 with the largest and smallest message ids, a total count and the
 * RtmMessage list; it has the same shape as QueryRoamingMsgAck but holds RtmMessage entries.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseAckMsg;
import com.huawei.imsdk.msg.data.RtmMessage;

import java.util.List;

public class QueryChannelRtmMessageAck extends BaseAckMsg {
    public long maxMsgId;
    public long minMsgId;
    public int msgTotlCount;
    public List<RtmMessage> rtmMessages;

    @Override
    public int getMsgCode() {
        return 12295;
    }
}

/*
 * Reply under code 5377 carrying the largest and smallest message ids, a total count and the list
 * of ChatInfo entries.
 */
package com.huawei.imsdk.msg.msg;

import com.huawei.imsdk.msg.BaseAckMsg;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.util.List;

public class QueryRoamingMsgAck extends BaseAckMsg {
    public long maxMsgId;
    public long minMsgId;
    public int msgTotlCount;
    public List<ChatInfo> rtmMessages;

    @Override
    public int getMsgCode() {
        return 5377;
    }
}

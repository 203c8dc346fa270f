/*
 * Reply under code 4611 that returns the client message id together with a messageId.
 */
package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.BaseAckMsg;

public class GroupChatAck extends BaseAckMsg {
    public String clientMsgId;
    public long messageId;

    @Override
    public int getMsgCode() {
        return 4611;
    }
}

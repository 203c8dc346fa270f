/*
 * Outgoing group chat under code 4610, carrying the message body, a client message id that the
 * reply echoes, a PC-only flag and the client send time.
 */
package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.ChatInfo;

public class GroupChat extends BaseMsg {
    public String clientMsgId;
    public ChatInfo chatInfo;
    public int isOnlyPc;
    public long clientSendTime;

    @Override
    public int getMsgCode() {
        return 4610;
    }
}

/*
 * Incoming chat notice under code 4612, carrying the chat type, the sender and receiver ids, and a
 * ChatInfo body.
 */
package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.ChatInfo;

public class ChatNotify extends BaseMsg {
    public int chatType;
    public String sender;
    public String receiver;
    public ChatInfo imChat;

    @Override
    public int getMsgCode() {
        return 4612;
    }
}

/*
 * Request message under code 5376 that carries a group id, a message id, a message count and a
 * direction byte.
 */
package com.huawei.imsdk.msg.msg;

import com.huawei.imsdk.msg.BaseMsg;

public class QueryRoamingMsg extends BaseMsg {
    public long groupId;
    public long msgId;
    public int msgCount;
    public byte queryDirection;

    @Override
    public int getMsgCode() {
        return 5376;
    }
}

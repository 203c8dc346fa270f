/*
 * Reply under code 4363 with a client message id and a message id beside the result fields.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseAckMsg;

public class UserHeartBeatAck extends BaseAckMsg {
    public String clientMsgId;
    public long messageId;

    @Override
    public int getMsgCode() {
        return 4363;
    }
}

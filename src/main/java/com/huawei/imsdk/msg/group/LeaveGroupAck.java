/*
 * Reply under code 4927 that carries only BaseAckMsg's result fields.
 */
package com.huawei.imsdk.msg.group;

import com.huawei.imsdk.msg.BaseAckMsg;

public class LeaveGroupAck extends BaseAckMsg {

    @Override
    public int getMsgCode() {
        return 4927;
    }
}

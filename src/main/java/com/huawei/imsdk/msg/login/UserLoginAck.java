/*
 * Reply under code 4353 that carries only BaseAckMsg's result fields.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseAckMsg;

public class UserLoginAck extends BaseAckMsg {

    @Override
    public int getMsgCode() {
        return 4353;
    }
}

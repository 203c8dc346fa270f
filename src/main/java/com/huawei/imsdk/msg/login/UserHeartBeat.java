/*
 * Heartbeat with no fields; its command code, 4362, is all it carries.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseMsg;

public class UserHeartBeat extends BaseMsg {

    @Override
    public int getMsgCode() {
        return 4362;
    }
}

/*
 * Logout request with no fields; only its code, 4354, identifies it.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseMsg;

public class UserLogout extends BaseMsg {

    @Override
    public int getMsgCode() {
        return 4354;
    }
}

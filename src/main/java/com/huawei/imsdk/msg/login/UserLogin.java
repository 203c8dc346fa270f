/*
 * Login request under code 4352 carrying the account, token, app id, a one-byte client type,
 * device details, language, address and extra data.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseMsg;

public class UserLogin extends BaseMsg {
    public String userAccount;
    public String token;
    public String appId;
    public byte clientType;
    public String deviceId;
    public String deviceName;
    public String language;
    public String loginAddr;
    public String loginExtData;

    @Override
    public int getMsgCode() {
        return 4352;
    }
}

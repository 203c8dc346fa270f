/*
 * Kick-off notice under code 4380 giving the cause code, the operating device and the operation
 * time.
 */
package com.huawei.imsdk.msg.login;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.DeviceInfo;

public class UserKickoffNotify extends BaseMsg {
    public int kickoutCause;
    public DeviceInfo operateDevice;
    public long operateTime;

    @Override
    public int getMsgCode() {
        return 4380;
    }
}

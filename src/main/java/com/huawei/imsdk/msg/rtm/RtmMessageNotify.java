/*
 * Notification under code 12386 that delivers an RtmMessage together with an int type and sender
 * and receiver strings.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.RtmMessage;

public class RtmMessageNotify extends BaseMsg {
    public int msgType;
    public String sender;
    public String receiver;
    public RtmMessage rtmMessage;

    @Override
    public int getMsgCode() {
        return 12386;
    }
}

/*
 * Control message under code 12292 holding a clientMsgId and an RtmMessage; ChannelControlRTMAck,
 * code 12293, carries a clientMsgId as well.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.RtmMessage;

public class ChannelControlRTM extends BaseMsg {
    public String clientMsgId;
    public RtmMessage rtmControlMessage;

    @Override
    public int getMsgCode() {
        return 12292;
    }
}

/*
 * Channel message under code 12290 that wraps an RtmMessage with a clientMsgId, a delivery mode
 * and a historical-message switch held as an int.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;
import com.huawei.imsdk.msg.data.RtmMessage;

public class ChannelRTM extends BaseMsg {
    public String clientMsgId;
    public int deliverMode;
    public int enableHistoricalMessage;
    public RtmMessage rtmMessage;

    @Override
    public int getMsgCode() {
        return 12290;
    }
}

/*
 * Callbacks for the connection result, incoming chat, a kick-out caused by another device, and
 * real-time channel messages. Errors arrive as a code plus text, and a kick-out carries the
 * device, its time and a cause code.
 */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.rtm.ChannelRtmRefreshNotify;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

/**
 * Events of the IM connection.
 */
public interface HwMListener {
    void onConnectSuccess();

    void onConnectError(int errorCode, String errorMsg);

    void onReceiveTextMessage(ChatInfo imChat);

    void onReceiveKickoutNotify(DeviceInfo deviceInfo, long operateTime, int kickoutCause);

    void onReceiveRtmNotify(ChannelRtmRefreshNotify rtmMsg);

    void onReceiveRtmMessage(QueryChannelRtmMessageAck msgAck);
}

/*
 * Covers the first login and re-login separately, each with a success and a failure method, and
 * also delivers kick-out, chat and RTM messages; a failed RTM history query reports a code and a
 * description instead of a message.
 */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

/**
 * Login state and incoming messages of the IM channel.
 */
public interface HwMLoginCallBack {
    void onLoginSuccess();

    void onLoginError(int errorCode, String failReason);

    /**
     * A successful re-login still passes a code, and it is a long, unlike the int codes of the
     * failure methods.
     */
    void onReLoginSuccess(long errCode);

    void onReLoginFail(int errorCode, String failReason);

    void onReceiveKickoutNotify(DeviceInfo deviceInfo, long operateTime, int kickoutCause);

    void onReceiveTextMessage(ChatInfo chatInfo);

    void onReceiveRtmMessage(QueryChannelRtmMessageAck msgAck);

    void onQueryRtmMessageFailed(int errorCode, String errorDesc);
}

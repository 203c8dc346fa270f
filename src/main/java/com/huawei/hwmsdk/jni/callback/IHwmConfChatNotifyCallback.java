/*
 * Declares callbacks for the chat login outcome and for incoming RTM and text messages. Re-login
 * success carries a long value, and a failed RTM query reports an int error type with a String
 * code.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

public interface IHwmConfChatNotifyCallback {
        void onLoginError(int reason, String description);

        void onLoginSuccess();

        void onReLoginSuccess(long toRcvRtmMsgSvrTimeSec);

        void onReceiveRtmMessage(QueryChannelRtmMessageAck rtmMessage);

        void onReceiveTextMessage(ChatInfo chatInfo);

        void onQueryRtmMessageFailed(int errorType, String errorCode);
}

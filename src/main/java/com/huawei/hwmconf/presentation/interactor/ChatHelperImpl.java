/*
 * Bridges the SDK's conference chat notifications to the meeting screen. A single callback object
 * is created per helper; addListener registers that instance and removeListener removes the same
 * instance, so the two calls must be paired. Login events and failed queries are only logged. The
 * view is held from construction until destroy clears it.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.IInMeetingChatStrategy;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.RtmMessage;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

/**
 * In-meeting chat on the meeting screen: a text message of the conference's chat shows as a tip
 * at the bottom of the screen, and the raw real-time messages go to the host's chat strategy.
 */
public class ChatHelperImpl implements ChatHelper {
    private static final String TAG = ChatHelperImpl.class.getSimpleName();

    private InMeetingView mInMeetingView;

    private final IHwmConfChatNotifyCallback mChatNotifyCallback = new IHwmConfChatNotifyCallback() {
        @Override
        public void onLoginError(int reason, String description) {
            HCLog.i(TAG, " chat login error: " + reason);
        }

        @Override
        public void onLoginSuccess() {
            HCLog.i(TAG, " chat login success ");
        }

        @Override
        public void onReLoginSuccess(long toRcvRtmMsgSvrTimeSec) {
            HCLog.i(TAG, " chat relogin success ");
        }

        @Override
        public void onReceiveRtmMessage(QueryChannelRtmMessageAck rtmMessage) {
            // The strategy is looked up for every batch, so one set or cleared later takes effect
            // at the next batch; with none, the batch is dropped.
            IInMeetingChatStrategy strategy = HWMBizSdk.getBizSdkConfig().getInMeetingChatStrategy();
            if (strategy == null || rtmMessage == null || rtmMessage.rtmMessages == null) {
                return;
            }
            for (RtmMessage message : rtmMessage.rtmMessages) {
                // Messages without raw content are skipped one by one; the rest of the batch still
                // goes through.
                if (message.rawContent != null) {
                    strategy.onReceiveRawMessage(message.rawContent);
                }
            }
        }

        @Override
        public void onReceiveTextMessage(ChatInfo chatInfo) {
            // After destroy the view is null, so text arriving late is ignored rather than shown.
            if (mInMeetingView == null || chatInfo == null) {
                return;
            }
            mInMeetingView.setBottomChatText(chatInfo.senderName, chatInfo.content, false, false);
        }

        @Override
        public void onQueryRtmMessageFailed(int errorType, String errorCode) {
            HCLog.e(TAG, " query rtm message failed: " + errorType);
        }
    };

    public ChatHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public void addListener() {
        // Registers the same field instance that removeListener removes, so the callback can be
        // found and unregistered.
        SDK.getConfChatApi().addConfChatNotifyCallback(mChatNotifyCallback);
    }

    @Override
    public void removeListener() {
        SDK.getConfChatApi().removeConfChatNotifyCallback(mChatNotifyCallback);
    }

    @Override
    public void destroy() {
        // Only the view reference is dropped; the callback stays registered until removeListener
        // runs.
        mInMeetingView = null;
    }
}

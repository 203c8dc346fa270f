/*
 * Forwards conference chat to the HwMClient IM singleton and to IMManager's listener registry,
 * keeping no state of its own. Send and resend pass the same fixed arguments and return the
 * client's message data at once, while the acknowledgement comes later through the callback.
 * Adding and removing chat listeners happen only when TupConfig.isNeedConfChat() is true;
 * otherwise each only logs.
 */
package com.huawei.hwmsdk;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.model.im.IMManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMClient;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.msg.chat.GroupChatAck;

public class IConfChat {

    private static final String TAG = "IConfChat";

    /**
     * 发送消息
     *
     * @param destId 接收会议或者联系人成员
     * @param txt   消息内容
     * @param hwMResultCallback  成功回调
     * @return 返回消息数据
     */
    public ChatMessageDataModel sendIMMsg(long destId, String txt, HwMResultCallback<GroupChatAck> hwMResultCallback) {
        // Passes 30000L, false and null as the remaining fixed arguments; the GroupChatAck arrives
        // through hwMResultCallback.
        return HwMClient.getInstance().hwMSendTxtMessage(destId, txt,
                30000L, false,null,hwMResultCallback);
    }

    /**
     * 重发消息
     *
     * @param destId 接收会议或者联系人成员
     * @param txt    消息内容
     * @param messageId  消息id 
     * @param hwMResultCallback  成功回调
     * @return 返回消息数据
     */
    public ChatMessageDataModel reSendIMMsg(long destId, String txt, String messageId, HwMResultCallback<GroupChatAck> hwMResultCallback) {
        // Reuses the caller's messageId so the client can match this resend to the earlier
        // message.
        return HwMClient.getInstance().hwMReSendTxtMessage(destId, txt, messageId,
                30000L, hwMResultCallback);
    }

    /**
     * 设置IM相关的回调
     *
     * @param callback 会议聊天通知回调
     */
    public void addConfChatNotifyCallback(final IHwmConfChatNotifyCallback callback) {
        // When chat is off, the listener is never registered, so it gets no chat notifications.
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat not add ");
            return;
        }
        IMManager.getInstance().addListener(callback);
    }


    /**
     * Guarded by the same config check as adding.
     */
    public void removeConfChatNotifyCallback(final IHwmConfChatNotifyCallback callback) {
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat not remove ");
            return;
        }
        IMManager.getInstance().removeListener(callback);
    }
    
}

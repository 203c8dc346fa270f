/*
 * Pairs a message model with the result callback meant to receive its outcome, as a plain mutable
 * holder; the callback field is untyped, while the setter accepts only a callback parameterized
 * with GroupChatAck.
 */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.chat.GroupChatAck;

class HwMCacheMessageDataModel {
    private MessageDatamodel chatMessageDataModel;
    private HwMResultCallback callback;

    HwMCacheMessageDataModel(MessageDatamodel chatMessageDataModel, HwMResultCallback callback) {
        this.chatMessageDataModel = chatMessageDataModel;
        this.callback = callback;
    }

    public MessageDatamodel getChatMessageDataModel() {
        return chatMessageDataModel;
    }

    public void setChatMessageDataModel(MessageDatamodel chatMessageDataModel) {
        this.chatMessageDataModel = chatMessageDataModel;
    }

    public HwMResultCallback getCallback() {
        return callback;
    }

    public void setCallback(HwMResultCallback<GroupChatAck> callback) {
        this.callback = callback;
    }
}

package com.huawei.hwmchat;

import com.huawei.hwmchat.model.ChatItemModel;

import java.util.List;

/**
 * Changes of the conference's chat, from ImChatManager.
 */
public interface ChatListener {
    /**
     * The whole list changed; updateUnReadPos asks to scroll to the newest message.
     */
    void onMsgUpdate(List<ChatItemModel> items, boolean updateUnReadPos);

    /**
     * One message's send state changed.
     */
    void onMsgUpdate(ChatItemModel item);

    void onQueryRtmMessageState(boolean isSuccess, String stateText);

    void onUnReadMessageUpdate(ChatItemModel item);

    void notifyUnReadCount(int count);
}

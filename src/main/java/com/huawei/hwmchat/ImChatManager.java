package com.huawei.hwmchat;

import android.text.TextUtils;

import com.huawei.hwmchat.mapper.ChatItemModelMapper;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.jni.callback.IHwmConfChatNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.msg.chat.GroupChatAck;
import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current conference's chat: the messages sent here and received from the IM client,
 * their send state, and the count of messages received while the chat screen is not shown. Its
 * listeners are called on the main thread.
 */
public class ImChatManager {
    private static final String TAG = "ImChatManager";

    private static final String STATUS_SENDING = "0105";

    private static final String STATUS_SEND_FAILED = "0101";

    private static final String STATUS_SENT = "0102";

    private static volatile ImChatManager instance;

    private final List<ChatListener> listeners = new CopyOnWriteArrayList<>();

    private final ChatItemModelMapper mapper = new ChatItemModelMapper();

    private ChatDataLogic chatDataLogic;

    private int unReadCount;

    private boolean isUnReadCountEnabled = true;

    private final IHwmConfChatNotifyCallback confChatNotifyCallback = new IHwmConfChatNotifyCallback() {
        @Override
        public void onLoginError(int reason, String description) {
            HCLog.i(TAG, " onLoginError " + reason);
        }

        @Override
        public void onLoginSuccess() {
            HCLog.i(TAG, " onLoginSuccess ");
        }

        @Override
        public void onReLoginSuccess(long toRcvRtmMsgSvrTimeSec) {
            HCLog.i(TAG, " onReLoginSuccess ");
        }

        @Override
        public void onReceiveRtmMessage(QueryChannelRtmMessageAck rtmMessage) {
            notifyQueryRtmMessageState(true, "");
        }

        @Override
        public void onReceiveTextMessage(ChatInfo chatInfo) {
            onReceiveMessage(chatInfo);
        }

        @Override
        public void onQueryRtmMessageFailed(int errorType, String errorCode) {
            notifyQueryRtmMessageState(false, errorCode);
        }
    };

    private ImChatManager() {
        SDK.getConfChatApi().addConfChatNotifyCallback(confChatNotifyCallback);
    }

    public static ImChatManager getInstance() {
        if (instance == null) {
            synchronized (ImChatManager.class) {
                if (instance == null) {
                    instance = new ImChatManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ChatListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    /**
     * The conference's chat rows, date prompts included.
     */
    public synchronized List<ChatItemModel> getData() {
        return new ArrayList<>(getChatDataLogic().getMessageList());
    }

    public synchronized int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Switched off while the chat screen is shown; switching it off also clears the count.
     */
    public synchronized void setUnReadCountEnabled(boolean isEnabled) {
        isUnReadCountEnabled = isEnabled;
        if (!isEnabled && unReadCount != 0) {
            unReadCount = 0;
            notifyUnReadCount(0);
        }
    }

    public synchronized void onSendTextMessage(ChatMessageDataModel chatMessageDataModel) {
        if (chatMessageDataModel == null) {
            return;
        }
        ChatItemModel item = mapper.transFromSendMsg(chatMessageDataModel.getGroupChat(), getCorpId(), getMyCorpId());
        if (item == null) {
            return;
        }
        getChatDataLogic().appendIMMessage(item);
        notifyMsgListUpdate(true);
    }

    public synchronized void onReSendTextMessage(ChatMessageDataModel chatMessageDataModel) {
        if (chatMessageDataModel == null || chatMessageDataModel.getGroupChat() == null) {
            return;
        }
        updateStatus(chatMessageDataModel.getGroupChat().clientMsgId, STATUS_SENDING, null);
    }

    public synchronized void onSendMsgSuccess(String messageId, GroupChatAck chatAck) {
        String serverMessageId = chatAck != null && chatAck.messageId != 0 ? String.valueOf(chatAck.messageId) : null;
        updateStatus(messageId, STATUS_SENT, serverMessageId);
    }

    public synchronized void onSendMsgFailed(String messageId, int errorCode, String errorMessage) {
        HCLog.e(TAG, " onSendMsgFailed errorCode: " + errorCode);
        updateStatus(messageId, STATUS_SEND_FAILED, null);
    }

    /**
     * Drops the conference's chat, when the conference ends.
     */
    public synchronized void clearChatDataResources() {
        if (chatDataLogic != null) {
            chatDataLogic.clearResources();
        }
        chatDataLogic = null;
        unReadCount = 0;
        notifyUnReadCount(0);
    }

    private synchronized void onReceiveMessage(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        List<AttendeeInfo> attendees = SDK.getConfStateApi().getAttendeeList();
        ChatItemModel item = mapper.transFromRecvMsg(chatInfo, attendees != null ? attendees : new ArrayList<>(),
                getSelfAccountId(), getCorpId());
        if (item == null || getChatDataLogic().isMessageExist(item)) {
            return;
        }
        getChatDataLogic().appendIMMessage(item);
        notifyMsgListUpdate(false);
        if (STATUS_SENT.equals(item.getStatus())) {
            return;
        }
        if (isUnReadCountEnabled) {
            unReadCount++;
            int count = unReadCount;
            ConfMsgHandler.getInstance().runOnMainThread(() -> {
                for (ChatListener listener : listeners) {
                    listener.onUnReadMessageUpdate(item);
                }
            });
            notifyUnReadCount(count);
        }
    }

    private void updateStatus(String clientMessageId, String status, String serverMessageId) {
        if (TextUtils.isEmpty(clientMessageId)) {
            return;
        }
        ChatItemModel item = null;
        for (ChatItemModel chatItem : getChatDataLogic().getMessageList()) {
            if (clientMessageId.equals(chatItem.getClientMessageId())) {
                item = chatItem;
                break;
            }
        }
        if (item == null) {
            HCLog.e(TAG, " updateStatus no message to update ");
            return;
        }
        item.setStatus(status);
        if (serverMessageId != null) {
            getChatDataLogic().changeMessageId(item.getMessageId(), serverMessageId, item);
            item.setMessageId(serverMessageId);
        }
        ChatItemModel updated = item;
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : listeners) {
                listener.onMsgUpdate(updated);
            }
        });
    }

    /**
     * The chat of the current conference's IM group; a new group starts an empty chat.
     */
    private ChatDataLogic getChatDataLogic() {
        long groupId = 0L;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            groupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        if (chatDataLogic == null || (groupId != 0L && chatDataLogic.getConfImGroupId() != groupId)) {
            chatDataLogic = new ChatDataLogic(groupId);
        }
        return chatDataLogic;
    }

    private void notifyMsgListUpdate(boolean updateUnReadPos) {
        List<ChatItemModel> items = new ArrayList<>(getChatDataLogic().getMessageList());
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : listeners) {
                listener.onMsgUpdate(items, updateUnReadPos);
            }
        });
    }

    private void notifyUnReadCount(int count) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : listeners) {
                listener.notifyUnReadCount(count);
            }
        });
    }

    private void notifyQueryRtmMessageState(boolean isSuccess, String stateText) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            for (ChatListener listener : listeners) {
                listener.onQueryRtmMessageState(isSuccess, stateText);
            }
        });
    }

    /**
     * The organisation of the conference's own attendee, "" when unknown.
     */
    private String getCorpId() {
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        return selfConstantInfo != null && selfConstantInfo.getOrgId() != null ? selfConstantInfo.getOrgId() : "";
    }

    /**
     * The IM account of the logged-in user (its uuid), null when unknown.
     */
    private String getSelfAccountId() {
        LoginStateInfo loginStateInfo = SDK.getLoginApi().getLoginStateInfo();
        return loginStateInfo != null ? loginStateInfo.getUuid() : null;
    }

    /**
     * The organisation of the logged-in user, "" when unknown.
     */
    private String getMyCorpId() {
        LoginStateInfo loginStateInfo = SDK.getLoginApi().getLoginStateInfo();
        return loginStateInfo != null && loginStateInfo.getCorpId() != null ? loginStateInfo.getCorpId() : "";
    }
}

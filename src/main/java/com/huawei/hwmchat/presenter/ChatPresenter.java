/*
 * Drives the in-meeting chat screen for a ChatView. onCreate registers a chat listener with
 * ImChatManager and a conference-state callback, and onDestroy must remove both. The listener
 * pushes message lists, status changes and message-query state into the view. Sends go through the
 * conference chat API using the IM group id read at construction, and their results are routed
 * back to ImChatManager. The input box is enabled or disabled from the chat-forbidden flag and the
 * local role, with the typed text parked in mDraft while disabled.
 */
package com.huawei.hwmchat.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hwmchat.ChatListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.imsdk.ChatMessageDataModel;
import com.huawei.imsdk.HwMResultCallback;
import com.huawei.imsdk.concurrent.ThreadManager;
import com.huawei.imsdk.msg.chat.GroupChatAck;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter {
    private static final String TAG = "ChatPresenter";

    /**
     * Minimum gap in milliseconds between two accepted sends.
     */
    private static final int SEND_MESSAGE_INTERVAL = 250;

    /**
     * IM group id parsed once in the constructor; it stays 0 when meeting info is null and takes
     * the 0 fallback given to string2Long.
     */
    private long mGroupId;

    /**
     * Text held while the input is disabled and put back when it is re-enabled.
     */
    private String mDraft = "";

    /**
     * Time of the last accepted send, compared against SEND_MESSAGE_INTERVAL.
     */
    private long mLastSendMessageTime = 0L;

    ChatView mChatView;

    private ChatListener mChatListener = new ChatListener() {
        @Override
        public void onMsgUpdate(final List<ChatItemModel> items, boolean updateUnReadPos) {
            if (mChatView != null) {
                // Read before setMessageData, so it reflects where the user was before the list
                // changed; the view then follows new messages only if it was at the bottom or the
                // unread position changed.
                boolean isScrollToBottom = mChatView.isLocatedAtBottom();
                mChatView.setMessageData(items);
                if (updateUnReadPos || isScrollToBottom) {
                    // Integer.MAX_VALUE as the position selects the last row.
                    mChatView.select(Integer.MAX_VALUE, -1);
                }
            }
        }

        @Override
        public void onMsgUpdate(ChatItemModel item) {
            if (mChatView != null) {
                mChatView.updateMessageStatus(item);
            }
        }

        @Override
        public void onQueryRtmMessageState(boolean isSuccess, String stateText) {
            handleQueryRtmMessageState(isSuccess, stateText);
        }

        @Override
        public void onUnReadMessageUpdate(ChatItemModel item) {
        }

        @Override
        public void notifyUnReadCount(int count) {
        }
    };

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbidden) {
            handleMessageMuteStatusChanged(isForbidden);
        }
    };

    /**
     * The group id is fixed here, so a later change to the meeting's IM group is not picked up by
     * sends.
     */
    public ChatPresenter(ChatView view) {
        HCLog.i(TAG, " ChatPresenter " + this);
        mChatView = view;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            mGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        ImChatManager.getInstance().addListener(mChatListener);
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void onCreateView() {
        if (mChatView != null) {
            // Loads the current message list and jumps to the last row. The navigation colour is
            // set 100 ms later, once the list is at its new position: white when the list is at
            // the top, the operation-area colour otherwise.
            mChatView.setMessageData(ImChatManager.getInstance().getData());
            if (mChatView.getListView() != null) {
                mChatView.getListView().setSelection(Integer.MAX_VALUE);
                mChatView.getListView().postDelayed(() -> {
                    if (mChatView != null) {
                        mChatView.setNavigationBackgroundColor(mChatView.isLocatedAtTop() ? R.color.hwmconf_white
                                : R.color.hwmconf_participant_oper_area_bg);
                    }
                }, 100);
            }
            boolean isForbidden = SDK.getConfStateApi().getConfIsForbiddenChat();
            ConfRole role = SDK.getConfStateApi().getSelfRole();
            // Hosts and co-hosts keep the input enabled even when chat is forbidden.
            boolean isClouder = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
            if (!isClouder && isForbidden) {
                setEditTextStatus(false);
            } else {
                setEditTextStatus(true);
            }
        }
    }

    public void onDestroy() {
        ImChatManager.getInstance().removeListener(mChatListener);
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * Null or empty content is ignored.
     */
    public void processMessageToSend(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: last send at 1000 ms and now 1200 ms gives a gap of 200, under 250, so it is
        // rejected; at 1300 it is accepted. If the clock reads earlier than the last send, the
        // first check fails and the send goes through.
        if (currentTime > mLastSendMessageTime
                && currentTime - mLastSendMessageTime < SEND_MESSAGE_INTERVAL) {
            HCLog.w(TAG, " processMessageToSend send msg too frequently ");
            return;
        }
        // The time is recorded before the send call, so a send that later fails still counts
        // toward the interval.
        mLastSendMessageTime = currentTime;
        ChatMessageDataModel messageData = SDK.getConfChatApi().sendIMMsg(mGroupId, content,
                new HwMResultCallback<GroupChatAck>() {
                    @Override
                    public void onSuccess(String messageID, GroupChatAck chatAck) {
                        ImChatManager.getInstance().onSendMsgSuccess(messageID, chatAck);
                    }

                    @Override
                    public void onFailure(String messageID, int errorCode, String errorMessage) {
                        ImChatManager.getInstance().onSendMsgFailed(messageID, errorCode, errorMessage);
                    }
                });
        // The returned data is added to ImChatManager on the message thread while the input is
        // cleared on the main thread; the two steps run independently.
        handleSendMsg(messageData);
    }

    private void handleSendMsg(ChatMessageDataModel chatMessageDataModel) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ImChatManager.getInstance().onSendTextMessage(chatMessageDataModel);
            }
        });

        ConfMsgHandler.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mChatView != null) {
                    mChatView.setInputText("");
                }
            }
        });
    }

    /**
     * Shows a popup with a single Copy entry; its listener copies this item's content.
     */
    public void onLongClick(View anchorView, ChatItemModel chatItem) {
        if (mChatView == null) {
            return;
        }
        List<String> copyItem = new ArrayList<>();
        copyItem.add(Utils.getResContext().getText(com.huawei.cloudlink.permission.R.string.hwmconf_im_copy)
                .toString());
        mChatView.showPopupWindow(anchorView, copyItem, new CopyItemClickListener(this, chatItem));
    }

    /**
     * Resends on the message thread using the item's content and client message id; the SDK
     * callbacks report the outcome to ImChatManager, as for a first send.
     */
    public void onFailTipClick(View anchorView, ChatItemModel chatItem) {
        ThreadManager.getInstance().addMessageThread(new Runnable() {
            @Override
            public void run() {
                ChatMessageDataModel messageData = SDK.getConfChatApi().reSendIMMsg(mGroupId, chatItem.getContent().toString(),
                        chatItem.getClientMessageId(), new HwMResultCallback<GroupChatAck>() {
                            @Override
                            public void onSuccess(String messageID, GroupChatAck chatAck) {
                                ImChatManager.getInstance().onSendMsgSuccess(messageID, chatAck);
                            }

                            @Override
                            public void onFailure(String messageID, int errorCode, String errorMessage) {
                                ImChatManager.getInstance().onSendMsgFailed(messageID, errorCode, errorMessage);
                            }
                        });
                ImChatManager.getInstance().onReSendTextMessage(messageData);
            }
        });
    }

    /**
     * Only ordinary participants are affected: muting disables their input and unmuting enables
     * it.
     */
    private void handleMessageMuteStatusChanged(boolean isMute) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged isMute: " + isMute);
        ConfRole role = SDK.getConfStateApi().getSelfRole();
        boolean isClouder = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        if (!isClouder) {
            setEditTextStatus(!isMute);
        }
    }

    /**
     * Acts only while chat is forbidden, enabling input for host or co-host and disabling it
     * otherwise; when chat is allowed, a role change leaves the input as it is.
     */
    private void handleSelfRoleChanged(ConfRole role) {
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + role);
        boolean isForbidden = SDK.getConfStateApi().getConfIsForbiddenChat();
        if (isForbidden) {
            setEditTextStatus(role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST);
        }
    }

    /**
     * Enabling always replaces the input with mDraft, which is empty unless a disable came first,
     * moves the cursor to its end and then clears mDraft. Disabling saves the current input to
     * mDraft, empties the field, shows the host-only hint, disables send and hides the keyboard.
     */
    private void setEditTextStatus(boolean isEdit) {
        if (mChatView == null) {
            HCLog.e(TAG, " setEditTextStatus mChatView is null ");
            return;
        }
        if (isEdit) {
            mChatView.setInputText(mDraft);
            mChatView.requestEditTextFocus();
            mChatView.setEditTextSelection(mDraft != null ? mDraft.length() : 0);
            mChatView.setEditTextHint(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_input_msg));
            mChatView.setEditTextEnabled(true);
            mDraft = "";
        } else {
            mDraft = mChatView.getEditViewInput();
            mChatView.setEditTextInput("");
            mChatView.setEditTextHint(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_only_chairman_can_send_msg));
            mChatView.setEditTextEnabled(false);
            mChatView.setSendBtnEnabled(false);
            mChatView.hideSoftBoard();
        }
    }

    /**
     * The query-state banner is hidden on success and shown with stateText on failure.
     */
    public void handleQueryRtmMessageState(boolean isSuccess, String stateText) {
        if (mChatView != null) {
            mChatView.setQueryRtmMessageText(stateText);
            mChatView.setQueryRtmMessageVisibility(isSuccess ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Keeps the chat history of one conference IM group as an ordered display list. In that list,
 * messages are interleaved with PromptDate separator items, while mMessageMap indexes only
 * messages, by id, for duplicate checks and the size cap. Live messages enter through
 * appendIMMessage and are inserted by timestamp. appendHistoryMessage merges, sorts, trims and
 * rebuilds both structures. Deleting a message also removes a date item that is left with nothing
 * under it.
 */
package com.huawei.hwmchat;

import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.util.DateTools;
import com.huawei.hwmchat.util.TimeOffsets;
import com.huawei.hwmlogger.HCLog;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatDataLogic {
    private static final String TAG = ChatDataLogic.class.getSimpleName();
    /**
     * The cap on messages held. Date items do not count toward it.
     */
    private static final int MAX_MESSAGE_COUNT = 1000;

    private long mConfImGroupId;

    public long getConfImGroupId() {
        return mConfImGroupId;
    }

    private Map<String, ChatItemModel> mMessageMap = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list lets removeOldMessages remove items while it iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<ChatItemModel> mMessageList;

    public ChatDataLogic(long confImGroupId) {
        HCLog.i(TAG, " new ChatDataLogic groupId: " + confImGroupId);
        this.mMessageList = new CopyOnWriteArrayList<>();
        this.mConfImGroupId = confImGroupId;
    }

    public void appendIMMessage(ChatItemModel newItem) {
        // Duplicates are detected by message id through the map, so an item with an id already
        // held is ignored.
        if (newItem == null || isMessageExist(newItem)) {
            HCLog.i(TAG, "im is exist or im is null ");
            return;
        }
        if (mMessageMap.size() >= MAX_MESSAGE_COUNT) {
            // Frees room before the insert: with 1000 messages held, 1000 - 1000 + 1 = 1 oldest
            // message is removed, leaving 999.
            removeOldMessages(mMessageMap.size() - MAX_MESSAGE_COUNT + 1);
            // Removal can leave a message at the head with no date item above it, so one is
            // recreated from that message's timestamp.
            if (mMessageList.size() > 0 && mMessageList.get(0).getItemType() != ItemType.PromptDate) {
                ChatItemModel chatItemModel = new ChatItemModel();
                chatItemModel.setItemType(ItemType.PromptDate);
                chatItemModel.setTimeStamp(mMessageList.get(0).getTimeStamp());
                chatItemModel.setPrompt(DateTools.getConvertStringDate(TupHelper.getInstance().getApp().getResources(), mMessageList.get(0).getTimeStamp()));
                mMessageList.add(0, chatItemModel);
            }
        }
        transformSortMessage(newItem);
    }

    public void deleteIMMessage(ChatItemModel newItem) {
        HCLog.i(TAG, " enter deleteIMMessage ");
        String messageId = newItem.getMessageId();
        if (TextUtils.isEmpty(messageId)) {
            HCLog.e(TAG, " deleteIMMessage messageId is empty ");
            return;
        }
        mMessageMap.remove(messageId);

        int index = -1;
        for (int i = 0; i < mMessageList.size(); i++) {
            ChatItemModel chatItemModel = mMessageList.get(i);
            if (chatItemModel != null && messageId.equals(chatItemModel.getMessageId())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            HCLog.e(TAG, " deleteIMMessage not find item ");
            return;
        }
        int beforeIndex = index - 1;
        ChatItemModel beforeItem = null;
        if (beforeIndex >= 0) {
            beforeItem = mMessageList.get(beforeIndex);
        }

        int afterIndex = index + 1;
        ChatItemModel afterItem = null;
        if (afterIndex < mMessageList.size()) {
            afterItem = mMessageList.get(afterIndex);
        }

        mMessageList.remove(index);
        // Drops the date item when the deleted message was the only one under it. For example,
        // removing m1 from [D1, m1, D2, m2] leaves D1 directly before D2, so D1 goes too.
        if (beforeItem != null && beforeItem.getItemType() == ItemType.PromptDate
                && (afterItem == null || afterItem.getItemType() == ItemType.PromptDate)) {
            mMessageList.remove(beforeItem);
        }
    }

    public void appendHistoryMessage(List<ChatItemModel> list) {
        // Only text items are kept from the current list. Old date items are discarded and
        // regenerated during the rebuild.
        List<ChatItemModel> messagelist = getOriginalMessageList();
        messagelist.addAll(list);
        // Sorts ascending by timestamp. Null items, and then items without a timestamp, are placed
        // after the rest.
        Collections.sort(messagelist, new Comparator<ChatItemModel>() {
            @Override
            public int compare(ChatItemModel o1, ChatItemModel o2) {
                if (o1 == null && o2 == null) {
                    return 0;
                } else if (o1 == null) {
                    return 1;
                } else if (o2 == null) {
                    return -1;
                }
                
                Timestamp t1 = o1.getTimeStamp();
                Timestamp t2 = o2.getTimeStamp();

                if (t1 == null  && t2 == null) {
                    return 0;
                } else if (t1 == null) {
                    return 1;
                } else if (t2 == null) {
                    return -1;
                }

                if (t1.getTime() == t2.getTime()) {
                    return 0;
                } else if (t1.getTime() <= t2.getTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        if (messagelist.size() > MAX_MESSAGE_COUNT) {
            // Keeps the newest 1000: with 1200 items, the 200 oldest at the front are cleared.
            messagelist.subList(0, messagelist.size() - MAX_MESSAGE_COUNT).clear();
        }
        // Both structures are rebuilt from the sorted list. Appending the items in order lets
        // transformMessage recreate date items where needed.
        mMessageList.clear();
        mMessageMap.clear();
        for (ChatItemModel item : messagelist) {
            transformMessage(item);
        }
    }


    public void clearResources() {
        mMessageMap.clear();
        mMessageList.clear();
    }

    /**
     * Only the map is re-keyed. getChatItem and deleteIMMessage compare against whatever id the
     * model itself holds.
     */
    public void changeMessageId(String oldMessageId, String msgId, ChatItemModel model) {
        mMessageMap.remove(oldMessageId);
        mMessageMap.put(msgId, model);
    }

    public List<ChatItemModel> getMessageList() {
        // Returns the live list, not a copy, so callers see later inserts and removals.
        return mMessageList;
    }

    public ChatItemModel getChatItem(String messageId) {
        // messageId must be non-null, or equals throws.
        for (ChatItemModel chatItem : mMessageList) {
            if (messageId.equals(chatItem.getMessageId())) {
                return chatItem;
            }
        }
        return null;
    }

    private void removeOldMessages(int count) {
        // Walks from the head and removes each date item it meets without counting it, stopping
        // after count messages. For example, [D1, m1, m2, D2, m3] with count 2 leaves [D2, m3].
        int index = 0;
        for (ChatItemModel chatItem : mMessageList) {
            if (chatItem.getItemType() != ItemType.PromptDate) {
                mMessageList.remove(chatItem);
                mMessageMap.remove(chatItem.getMessageId());
                index++;
            } else {
                mMessageList.remove(chatItem);
            }
            if (index == count) {
                break;
            }
        }
    }

    private List<ChatItemModel> getOriginalMessageList() {
        List<ChatItemModel> list = new ArrayList<>();
        for (ChatItemModel chatItem : mMessageList) {
            if (chatItem.getItemType() == ItemType.MsgSendText || chatItem.getItemType() == ItemType.MsgRecvText) {
                list.add(chatItem);
            }
        }
        return list;
    }

    private void appendDateItem(Timestamp time, int index) {
        ChatItemModel chatItem = new ChatItemModel();
        chatItem.setItemType(ItemType.PromptDate);
        Resources resources = TupHelper.getInstance().getApp().getResources();
        chatItem.setTimeStamp(time);
        // A negative index means append at the tail. Here the new date item is compared with the
        // current last item, which is the previously appended message.
        if (index < 0) {
            ChatItemModel lastChatItem = null;
            if (this.mMessageList.size() > 0) {
                lastChatItem = this.mMessageList.get(this.mMessageList.size() - 1);
            }
            Timestamp lastTime = lastChatItem != null ? lastChatItem.getTimeStamp() : null;
            if (lastChatItem != null) {
                // When the last item's status is "0102", its timestamp is shifted back by the
                // server offset from TimeOffsets before the comparison.
                if (TextUtils.equals("0102", lastChatItem.getStatus())) {
                    if (lastTime != null) {
                        Timestamp actualTime = new Timestamp(lastTime.getTime() - TimeOffsets.getInstance().getOffsetByServer());
                        lastTime = actualTime;
                    }
                }
            }
            boolean isCompared = DateTools.compareChatTime(time, lastTime);
            // A date item is added when compareChatTime returns true or the list is empty, so the
            // first message always gets one.
            if (isCompared || this.mMessageList.isEmpty()) {
                chatItem.setPrompt(DateTools.getConvertStringDate(resources, time));
                this.mMessageList.add(chatItem);
            }
        } else {
            updateMessageList(index, time, chatItem, resources);
        }
    }

    private void updateMessageList(int index, Timestamp time, ChatItemModel chatItem, Resources resources) {
        if (this.mMessageList.isEmpty()) {
            return;
        }
        // The new message already sits at index, so the item at index - 1 precedes it. The date
        // item goes in front of the message if compareChatTime returns true.
        if (index > 0) {
            ChatItemModel preChatItem = this.mMessageList.get(index - 1);
            if (preChatItem != null && DateTools.compareChatTime(time, preChatItem.getTimeStamp())) {
                chatItem.setPrompt(DateTools.getConvertStringDate(resources, time));
                this.mMessageList.add(index, chatItem);
            }
        } else {
            chatItem.setPrompt(DateTools.getConvertStringDate(resources, time));
            this.mMessageList.add(index, chatItem);
        }
    }

    private void transformMessage(ChatItemModel item) {
        // The date item comes first, so the comparison is made against the previous message rather
        // than the one being added.
        appendDateItem(item.getTimeStamp(), -1);
        appendNormalMessage(item, -1); 
    }

    private void transformSortMessage(ChatItemModel item) {
        int indexToInsert = 0;
        if (this.mMessageList != null && this.mMessageList.size() > 0) {
            // Scans back from the tail, date items included, for the last item no later than the
            // new one, and inserts after it, so equal times keep arrival order. For example, times
            // [10, 10, 20] and a new time of 15 give index 2. Both timestamps must be non-null.
            for (int i = this.mMessageList.size() - 1; i >= 0; i--) {
                ChatItemModel curItem = this.mMessageList.get(i);
                if (curItem.getTimeStamp().getTime() <= item.getTimeStamp().getTime()) {
                    indexToInsert = i + 1;
                    appendNormalMessage(item, indexToInsert);
                    appendDateItem(item.getTimeStamp(), indexToInsert);
                    return;
                }
            }
        }
        // Reached when the list is empty or every item is later. The message then goes to the
        // front, with a date item before it.
        appendNormalMessage(item, indexToInsert);
        appendDateItem(item.getTimeStamp(), indexToInsert);
    }

    private void appendNormalMessage(ChatItemModel item, int index) {
        appendNormalMessageItem(item, index);
    }

    private void appendNormalMessageItem(ChatItemModel item, int index) {
        if (index < 0) {
            this.mMessageList.add(item);
        } else {
            this.mMessageList.add(index, item);
        }
        mMessageMap.put(item.getMessageId(), item);
    }

    public boolean isMessageExist(ChatItemModel item) {
        if (mMessageMap != null) {
            return mMessageMap.containsKey(item.getMessageId());
        }
        return false;
    }
}

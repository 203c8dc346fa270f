/*
 * Backs the chat message list. It keeps its own copy of the ChatItemModel list and builds or
 * reuses each row through ChatAdapterHelper according to the item's type. It also reports
 * touch-down on rows to an optional TouchListener. setMessageData can be called from any thread:
 * off the main thread it posts itself to the global handler, so the list changes only on the main
 * thread. updateMessageStatus finds one item by client message id, patches its status and message
 * id, and redraws only that row.
 */
package com.huawei.hwmchat.view.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.view.widget.ChatRelativeLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表项
 *
 */
public class ChatAdapter extends FluentAdapter {
    private static final String TAG = "ChatAdapter";
    /**
     * The adapter's own copy; setMessageData replaces its contents, and getView reads it by
     * position.
     */
    private final List<ChatItemModel> items = new ArrayList<>();
    /**
     * One listener instance is shared by every row root.
     */
    private ChatRelativeLayout.OnInterruptListener onRootInterruptListener = new OnRootOnInterruptListener();
    private ChatAdapterHelper mChatAdapterHelper;
    private TouchListener mTouchListener;

    public interface TouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public ChatAdapter(Context context) {
        this.mChatAdapterHelper = new ChatAdapterHelper(LayoutInflater.from(context));
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public void setChatListener(ChatAdapterListener chatListener) {
        if (mChatAdapterHelper != null) {
            mChatAdapterHelper.setChatListener(chatListener);
        }
    }

    public void setMessageData(final List<ChatItemModel> messages) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // With no global handler the update is dropped rather than applied off the main
            // thread.
            if (ConfMsgHandler.getInstance().getGlobalHandler() == null) {
                return;
            }
            ConfMsgHandler.getInstance().getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    setMessageData(messages);
                }
            });
            return;
        }

        // A null or empty list clears the rows; for example, passing null while showing 3 items
        // leaves 0, and the list is redrawn empty either way.
        if (messages != null && !messages.isEmpty()) {
            items.clear();
            items.addAll(messages);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the data changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions log an error and give null instead of throwing.
        if (position < 0 || position >= items.size()) {
            HCLog.e(TAG, " getItem index out of bounds");
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mChatAdapterHelper == null) {
            HCLog.e(TAG, " getView error mChatAdapterHelper is null ");
            return null;
        }
        ChatItemModel item = items.get(position);
        // The row's position is written back onto the model each time it is bound.
        item.setPosition(position);
        ItemType itemType = item.getItemType();
        View currentView = convertView;
        if (currentView == null) {
            currentView = mChatAdapterHelper.newViewByType(itemType, parent);
        }
        if (currentView != null) {
            Integer itemLayoutResId = mChatAdapterHelper.getResId(itemType);
            // A recycled view is tagged with the layout it was inflated from; if that differs from
            // the layout this item's type needs, a new view is built instead of rebinding the
            // wrong layout.
            if (currentView.getTag(R.id.hwmconf_chat_layout_type) instanceof Integer
                    && (int) currentView.getTag(R.id.hwmconf_chat_layout_type) != itemLayoutResId) {
                currentView = mChatAdapterHelper.newViewByType(itemType, parent);
            }
            currentView = mChatAdapterHelper.loadDataByType(currentView, item);
            // Tags the row with its model so code holding only the view can find the item.
            currentView.setTag(R.id.hwmconf_chat_itemKey, item);
            addRootTouchInterrupt(currentView);
        }
        return currentView;
    }

    private void addRootTouchInterrupt(View view) {
        if (view instanceof ChatRelativeLayout) {
            ((ChatRelativeLayout) view).setOnInterruptListener(onRootInterruptListener);
        }
    }

    public void updateMessageStatus(Object object) {
        if (!(object instanceof ChatItemModel)) {
            return;
        }
        ChatItemModel chatItemModel = (ChatItemModel) object;
        for (ChatItemModel item : items) {
            // Items without a client message id are skipped; the loop stops at the first match.
            if (TextUtils.isEmpty(item.getClientMessageId())) {
                continue;
            }

            if (chatItemModel.getClientMessageId().equals(item.getClientMessageId())) {
                item.setStatus(chatItemModel.getStatus());
                item.setMessageId(chatItemModel.getMessageId());
                // indexOf gives the first equal item's position, and only that row is refreshed.
                updateSingle(items.indexOf(item));
                break;
            }
        }
    }

    private class OnRootOnInterruptListener implements ChatRelativeLayout.OnInterruptListener {

        @Override
        public boolean onInterceptTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN is forwarded; returning false means the row never intercepts the
            // touch, so its children still get every event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mTouchListener != null) {
                    mTouchListener.onTouch(event);
                }
            }
            return false;
        }
    }
}

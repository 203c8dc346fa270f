/*
 * Contract for a chat screen: it lets other code push the message list, ask where the list is
 * scrolled, and drive the input box, keyboard, popups, toasts and the bar that queries earlier
 * messages.
 */
package com.huawei.hwmchat.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;

import java.util.List;

public interface ChatView {

    void setMessageData(List<ChatItemModel> messagesData);

    boolean isLocatedAtTop();

    boolean isLocatedAtBottom();

    SoftDownListView getListView();

    void setInputText(String input);

    void setSendBtnEnabled(boolean enabled);

    void showSoftBoard();

    void hideSoftBoard();

    void requestEditTextFocus();

    /**
     * Takes a plain Object; the adapter method of the same name ignores anything that is not a
     * ChatItemModel.
     */
    void updateMessageStatus(Object o);

    String getEditViewInput();

    void showPopupWindow(View view, List<String> options, AdapterView.OnItemClickListener onItemClickListener);

    void hidePopupWindow();

    void showToast(String content, int duration, int level);

    void setEditTextHint(String hint);

    void setQueryRtmMessageVisibility(int visibility);

    void setQueryRtmMessageText(String text);

    void select(int start, int end);

    void setEditTextSelection(int position);

    void setEditTextInput(String s);

    void setEditTextEnabled(boolean enable);

    void setNavigationBackgroundColor(int color);
}

/*
 * Callback from a chat row to its host. Both methods receive the tapped view and that row's model,
 * so the host acts on the exact message.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmchat.model.ChatItemModel;

/**
 * Clicks on a chat row: a long press on the message, a click on the failed-send icon.
 */
public interface ChatAdapterListener {
    void onLongClick(View v, ChatItemModel messageInfo);

    void onFailTipClick(View v, ChatItemModel messageInfo);
}

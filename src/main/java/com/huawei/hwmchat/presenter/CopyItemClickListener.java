/*
 * Copies one chat item's text to the clipboard when an entry in its popup is clicked, then closes
 * the popup through the presenter's view. The clicked position is ignored, so any entry copies.
 * The view is read from the presenter at click time and may be null.
 */
package com.huawei.hwmchat.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.sdk.util.Utils;

class CopyItemClickListener implements AdapterView.OnItemClickListener {
    final ChatItemModel chatItemModel;

    final ChatPresenter outerPresenter;

    CopyItemClickListener(ChatPresenter chatPresenter, ChatItemModel chatItemModel) {
        this.outerPresenter = chatPresenter;
        this.chatItemModel = chatItemModel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClipboardUtil.doCopy(chatItemModel.getContent().toString(), Utils.getApp());
        if (outerPresenter.mChatView != null) {
            outerPresenter.mChatView.hidePopupWindow();
        }
    }
}

/*
 * Thin wrapper that creates a SharePopup and forwards calls to it. Its show first turns the added
 * items into views with loadItems and then displays the popup, so items must be added through
 * addShareItems before show is called.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.content.Context;
import android.widget.PopupWindow;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;

import java.util.List;

public class SharePopupBuilder {
    private SharePopup sharePopup;

    public SharePopupBuilder(Context context) {
        sharePopup = new SharePopup(context);
    }

    public void setSharePopupItemClickHook(SharePopup.SharePopupItemClickHook sharePopupItemClickHook) {
        sharePopup.setSharePopupItemClickHook(sharePopupItemClickHook);
    }

    public SharePopupBuilder addShareItems(List<IShareModel> list) {
        sharePopup.addItems(list);
        return this;
    }

    public void show() {
        sharePopup.loadItems();
        sharePopup.show();
    }

    public void dismiss() {
        sharePopup.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.sharePopup.setOnDismissListener(onDismissListener);
    }
}

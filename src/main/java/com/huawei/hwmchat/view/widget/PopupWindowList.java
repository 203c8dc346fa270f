/*
 * Thin wrapper around a ListPopupWindow. Callers set the anchor, width, string items, modality and
 * click listener, then call show and later hide. Each setter only forwards to the popup, so they
 * can be called in any order before show.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A small list popup shown next to a chat row (e.g. "copy").
 */
public class PopupWindowList {
    private final Context context;

    private final ListPopupWindow popupWindow;

    private int nativeBarHeight;

    public PopupWindowList(Context context) {
        this.context = context;
        this.popupWindow = new ListPopupWindow(context);
    }

    public void setNativeBarHeight(int nativeBarHeight) {
        this.nativeBarHeight = nativeBarHeight;
    }

    public void setAnchorView(View anchorView) {
        popupWindow.setAnchorView(anchorView);
    }

    public void setPopupWindowWidth(int width) {
        popupWindow.setWidth(width);
    }

    public void setItemData(List<String> items) {
        // Each call builds a new ArrayAdapter over the given list, replacing the previous items.
        // Rows use the platform's one-line text layout.
        popupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    }

    public void setModal(boolean modal) {
        popupWindow.setModal(modal);
    }

    public void show() {
        popupWindow.show();
    }

    public void hide() {
        // Dismissing keeps the ListPopupWindow instance, so the same wrapper can be shown again.
        popupWindow.dismiss();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        popupWindow.setOnItemClickListener(listener);
    }
}

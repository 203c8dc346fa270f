/*
 * Maps each item style to a drawable resource for the item background; getItemBgRes gives the id
 * to set on an item view.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import com.mapp.hccommonui.R;

/**
 * The background of a popup window's items: light or dark, for the plain items and the top one.
 */
public enum PopupWindowItemStyle {
    lightItem(R.drawable.hwmconf_popupwindow_item_light_bg),
    lightTopItem(R.drawable.hwmconf_popupwindow_item_light_top_bg),
    darkItem(R.drawable.hwmconf_popupwindow_item_dark_bg),
    darkTopItem(R.drawable.hwmconf_popupwindow_item_dark_top_bg);

    /**
     * Fixed per constant, so every item using the same style shares one drawable id.
     */
    private final int itemBgRes;

    PopupWindowItemStyle(int itemBgRes) {
        this.itemBgRes = itemBgRes;
    }

    public int getItemBgRes() {
        return itemBgRes;
    }
}

/*
 * All four values are set in the constructor and only read back through getters; nothing changes
 * them afterwards.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.view.View;

/**
 * One entry of the share popup: view id, icon, label and click listener.
 */
public class ShareItem {

    private int id;

    /**
     * Drawable resource id of the icon, paired with desc as the text shown beside it.
     */
    private int iconRes;

    private String desc;

    private View.OnClickListener listener;

    public ShareItem(int id, int iconRes, String desc, View.OnClickListener listener) {
        this.id = id;
        this.iconRes = iconRes;
        this.desc = desc;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDesc() {
        return desc;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}

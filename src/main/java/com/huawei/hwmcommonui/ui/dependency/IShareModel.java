/*
 * Each implementation supplies the view id and resource ids for its popup entry, and performs its
 * share when tapped.
 */
package com.huawei.hwmcommonui.ui.dependency;

import android.content.Context;

/**
 * One way of sharing that the share popup lists: its view id, icon, label and what a tap does.
 */
public interface IShareModel {

    int getPopupWinItemId();

    int getPopupWinIconRes();

    int getPopupWinItemNameRes();

    void handleShareAction(Context context);
}

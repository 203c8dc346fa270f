/*
 * Click handler for the local-record permission row that passes the current value text, its width
 * limit and the page's context to the page listener, so a new value can be wrapped to fit.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;

class PermissionClickListener extends OnSingleClickListener {
    final int maxContextWidth;

    final ConfSetting confSetting;

    PermissionClickListener(ConfSetting confSetting, int maxContextWidth) {
        this.confSetting = confSetting;
        this.maxContextWidth = maxContextWidth;
    }

    @Override
    protected void onSingleClick(View v) {
        confSetting.mListener.switchRecordPermissionChange(confSetting.mMenuWithTextPopText, maxContextWidth, confSetting.getContext());
    }
}

/*
 * Public fields filled in when a row view is built and read when it is bound. Extending
 * SimpleHolder means chatNameTv is shared with date rows.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views common to every message row: sender name and role, click area, send state.
 */
public class MessageHolder extends SimpleHolder {
    public View root;

    public View clickArea;

    public View chatNameArea;

    public ImageView failTipIv;

    public ProgressBar sendProgressbar;

    public TextView tvDesc;
}

/*
 * Base holder. Its single public field is set directly, with no accessors.
 */
package com.huawei.hwmchat.view.adapter;

import android.widget.TextView;

/**
 * Views of a chat row without a message body (the date prompt keeps its text in chatNameTv).
 */
public class SimpleHolder {
    public TextView chatNameTv;
}

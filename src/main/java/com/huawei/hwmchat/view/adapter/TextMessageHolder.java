/*
 * Adds the message text view to the shared message-row fields.
 */
package com.huawei.hwmchat.view.adapter;

import android.widget.TextView;

/**
 * Views of a text message row.
 */
public class TextMessageHolder extends MessageHolder {
    public TextView contentTv;
}

/*
 * Because it is bound to the main looper, observers run on the UI thread whatever thread sends the
 * message. Each message's GlobalHandlerAdapter carries the observer, the message id and the data.
 */
package com.huawei.hwmconf.sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of ConfMsgHandler: a message carrying a GlobalHandlerAdapter is handed to
 * that adapter's observer.
 */
public class GlobalHandler extends Handler {
    public GlobalHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Other payloads and a missing observer are dropped without notice.
        if (msg.obj instanceof GlobalHandlerAdapter) {
            GlobalHandlerAdapter adapter = (GlobalHandlerAdapter) msg.obj;
            if (adapter.dataObserver != null) {
                adapter.dataObserver.viewDataChanged(adapter.indKey, adapter.obj);
            }
        }
    }
}

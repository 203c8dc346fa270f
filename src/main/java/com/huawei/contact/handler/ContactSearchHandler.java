/*
 * Android Handler that passes each message to a MessageHandler callback held only through a weak
 * reference, so a pending message does not keep the callback's owner alive. Once the owner has
 * been collected, messages are dropped without error.
 */
package com.huawei.contact.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 联系人搜索handler.
 */
public class ContactSearchHandler extends Handler {
    private WeakReference<MessageHandler> mMessageHandler;

    /**
     * Binds to the Looper of the calling thread, so it must be built on a thread that has one.
     */
    public ContactSearchHandler(MessageHandler messageHandler) {
        mMessageHandler = new WeakReference<>(messageHandler);
    }

    public ContactSearchHandler(Looper looper, MessageHandler messageHandler) {
        super(looper);
        mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler messageHandler = mMessageHandler.get();
        // Null after the callback's owner has been garbage collected; the message is then ignored.
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }

    /**
     * 消息处理接口.
     */
    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}

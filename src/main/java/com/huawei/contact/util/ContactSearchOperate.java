/*
 * Debounces search input. Each keyword restarts a 300 ms timer, and only when it expires does the
 * listener get the latest keyword, through a message sent on the handler built for the given
 * looper.
 */
package com.huawei.contact.util;

import android.os.Looper;
import android.os.Message;

import com.huawei.contact.handler.ContactSearchHandler;

public class ContactSearchOperate implements ContactSearchHandler.MessageHandler {
    private ContactSearchHandler mHandler;

    private ISearchListener mListener;

    private static final int INTERVAL_TIME = 300;

    private MyRunnable myRunnable = new MyRunnable();

    private String currentWord;

    public ContactSearchOperate(Looper looper) {
        mHandler = new ContactSearchHandler(looper, this);
    }

    /**
     * Removing the pending runnable before reposting it delays the search until typing pauses. For
     * example, keywords at 0 ms and 100 ms give one callback near 400 ms, carrying the second
     * keyword.
     */
    public void optionSearch(String keyword) {
        currentWord = keyword;
        if (myRunnable != null) {
            mHandler.removeCallbacks(myRunnable);
        }
        mHandler.postDelayed(myRunnable, INTERVAL_TIME);
    }

    public void setListener(ISearchListener l) {
        this.mListener = l;
    }

    public interface ISearchListener {
        void getKeyword(String keyword);
    }

    @Override
    public void handleMessage(Message msg) {
        // currentWord is read on delivery, so the newest keyword wins. With no listener, the
        // message is dropped.
        if (mListener != null) {
            mListener.getKeyword(currentWord);
        }
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

}

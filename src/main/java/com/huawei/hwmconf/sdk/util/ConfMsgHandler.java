/*
 * Keeps one process-wide registry that maps integer message ids to lists of observers, and turns
 * each notification into Android Messages sent through a shared GlobalHandler. initUiRes must run
 * before runOnMainThread, postDelayed or noticeDataChange have any effect; until then the handler
 * is null and the work is dropped without notice. Each Message carries, in its obj field, a
 * GlobalHandlerAdapter holding the observer, the id and the body. Registry changes and
 * notifications are synchronized on this instance.
 */
package com.huawei.hwmconf.sdk.util;

import android.os.Message;

import com.huawei.hwmconf.sdk.common.GlobalHandler;
import com.huawei.hwmconf.sdk.common.GlobalHandlerAdapter;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfMsgHandler {
    private static final String TAG = "ConfMsgHandler";
    private Map<Integer, List<IViewDataObserver>> mObservedList;
    private GlobalHandler mGlobalHandler;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen only once.
     */
    private static class ConfMsgHandlerHolder {
        private static final ConfMsgHandler INSTANCE = new ConfMsgHandler();
    }

    private ConfMsgHandler() {
        HCLog.i(TAG, " ConfMsgHandler " + this);
        mObservedList = new HashMap<>();
    }

    public static ConfMsgHandler getInstance() {
        return ConfMsgHandlerHolder.INSTANCE;
    }

    public void runOnMainThread(Runnable r) {
        // The field is read once into a local so the null check and the post use the same handler;
        // this method is not synchronized.
        GlobalHandler handler = mGlobalHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    public void postDelayed(Runnable r, long delayTime) {
        GlobalHandler handler = mGlobalHandler;
        if (handler != null) {
            handler.postDelayed(r, delayTime);
        }
    }

    public synchronized void initUiRes() {
        if (mGlobalHandler == null) {
            mGlobalHandler = new GlobalHandler();
        }
    }

    public synchronized GlobalHandler getGlobalHandler() {
        return mGlobalHandler;
    }

    public synchronized void registerObserver(int msg, IViewDataObserver observer) {
        List<IViewDataObserver> observers = mObservedList.get(msg);
        if (observers == null) {
            observers = new ArrayList<IViewDataObserver>();
            mObservedList.put(msg, observers);
        }

        // Duplicates by equals are ignored, so an observer registered twice for one id is notified
        // once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(int msg, IViewDataObserver observer) {
        List<IViewDataObserver> observers = mObservedList.get(msg);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public synchronized void unregisterDataChangeListenerObj(IViewDataObserver listenerObj) {
        Iterator<Map.Entry<Integer, List<IViewDataObserver>>> iterator = mObservedList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<IViewDataObserver>> entry = iterator.next();
            List<IViewDataObserver> listenerList = entry.getValue();
            // Matches by identity rather than equals and removes at most one entry per id; lists
            // left empty stay in the map.
            int index = -1;
            for (int i = 0; i < listenerList.size(); i++) {
                if (listenerObj == listenerList.get(i)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                listenerList.remove(index);
            }
        }
    }

    public synchronized void noticeDataChange(Integer msg, Object body) {
        List<IViewDataObserver> observers = mObservedList.get(msg);
        if (observers != null) {
            GlobalHandler handler = mGlobalHandler;
            for (IViewDataObserver observer : observers) {
                if (observer != null) {
                    // A new adapter and Message are made for each non-null observer, so each
                    // observer gets its own message; message.what is not set, and the id travels
                    // inside the adapter.
                    GlobalHandlerAdapter adapter = new GlobalHandlerAdapter(observer, msg, body);
                    Message message = Message.obtain();
                    message.obj = adapter;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }
}

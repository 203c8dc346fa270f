/*
 * Holds a singleton registry that routes response strings from the native side to registered
 * callbacks. trigeCallback parses the data into a TupResult. A positive notify code goes to the
 * global callback for that code and to every js callback. Otherwise the callback key is looked up
 * in CallBackId. A key owned by NATIVE reaches a one-shot api callback, and any other owner
 * reaches that program's js callback. An api callback is therefore only ever reached when
 * CallBackId maps its key to NATIVE, and it must be added before the command is sent.
 */
package com.huawei.cloudlink.tup.callback;

import com.huawei.cloudlink.tup.model.TupResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TupCallbackManager
{
    static final String TAG = TupCallbackManager.class.getName();
    private static volatile TupCallbackManager instance;
    /**
     * Response key to callbacks waiting for that one reply. Entries are removed when the reply is
     * delivered.
     */
    private Map<String, List<TupCallback>> apiCallbacks = new ConcurrentHashMap<>();
    /**
     * Notify code to a single callback. put replaces any earlier callback for the same code, and
     * nothing here removes these.
     */
    private Map<Integer, TupCallback> globalCallbacks = new ConcurrentHashMap<>();
    /**
     * One callback per program id. It receives every notification, plus replies whose key that
     * program owns.
     */
    private Map<String, TupCallback> jsCallbacks = new ConcurrentHashMap<>(); // key为programId

    public static synchronized TupCallbackManager getInstance()
    {
        if (null == instance)
        {
            instance = new TupCallbackManager();
        }
        return instance;
    }

    public void addGlobalCallback(int callbackType, TupCallback tupCallback)
    {
        globalCallbacks.put(callbackType, tupCallback);
    }

    public void addJsCallback(String programId, TupCallback tupCallback)
    {
        jsCallbacks.put(programId, tupCallback);
    }

    public void removeJsCallback(String programId)
    {
        jsCallbacks.remove(programId);
    }

    /**
     * Appends to the list for the key, creating it if absent. Only the first callback in a list is
     * ever invoked, and the whole list is then discarded.
     */
    public void addApiCallback(String rspKey, TupCallback tupCallback)
    {
        List<TupCallback> callbackSet = apiCallbacks.get(rspKey);
        if (null == callbackSet)
        {
            callbackSet = new ArrayList<>();
        }
        callbackSet.add(tupCallback);
        apiCallbacks.put(rspKey, callbackSet);
    }

    private void removeCallback(String rspKey)
    {
        apiCallbacks.remove(rspKey);
    }

    public void trigeCallback(int type, String data)
    {
        TupResult tupResult = TupResult.newInstance(data);
        // A notify code above zero marks an unsolicited notification. It is delivered without
        // being consumed, so the same callbacks fire again on the next notify with that code.
        if (tupResult.getNotify() > 0)
        {
            TupCallback callback = globalCallbacks.get(tupResult.getNotify());
            if (null != callback)
            {
                callback.onCallback(type, data);
            }
            for (Map.Entry<String, TupCallback> entry : jsCallbacks.entrySet())
            {
                entry.getValue().onCallback(type, data);
            }
            return;
        }

        // For a reply, the key's owner decides the route. An unknown key gives a null owner, which
        // is not native and fails the null check in the else branch, so the reply is dropped.
        String callBackId = tupResult.getCallbackKey();
        String programId = CallBackId.getProgramId(callBackId);
        if (CallBackId.isNativeCallback(programId))
        {
            List<TupCallback> callbackSet = apiCallbacks.get(tupResult.getCallbackKey());
            if (null != callbackSet && callbackSet.size() > 0)
            {
                // The list is removed before the callback runs, so each reply is delivered at most
                // once. A second reply with the same key finds no list.
                TupCallback callback = callbackSet.get(0);
                removeCallback(tupResult.getCallbackKey());
                callback.onCallback(type, data);
            }
        }
        else
        {
            // The js callback stays registered for later use; only the key-to-program mapping is
            // cleared after delivery.
            if (null != programId && jsCallbacks.containsKey(programId) && null != jsCallbacks.get(programId))
            {
                jsCallbacks.get(programId).onCallback(type, data);
                CallBackId.removeCallbackId(callBackId);
            }
        }
    }

    /**
     * Only pending api callbacks are cleared. Global callbacks, js callbacks and CallBackId
     * mappings all survive.
     */
    public void clearAllCallback()
    {
        apiCallbacks.clear();
    }
}

/*
 * Sends API timing events to a shared static list of ApiHookListener objects added through
 * addHookListener. dispatchStart announces a call. dispatchSuccess and dispatchFailed report the
 * time elapsed since api.getStartTime() together with the result or the error. Listeners are
 * called in the order they were added.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.hook.model.Api;

import java.util.ArrayList;
import java.util.List;

public class ApiHookDispatcher {
    public static List<ApiHookListener> hookListeners = new ArrayList<>();

    public static void addHookListener(ApiHookListener listener) {
        // Duplicates are kept, so a listener added twice gets each event twice.
        hookListeners.add(listener);
    }

    public static void dispatchStart(Api api) {
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {
                hookListeners.get(i).onStart(api);
            }
        }
    }

    public static void dispatchSuccess(Api api, Object data) {
        // A null api is dropped quietly for success and failure, while dispatchStart passes it on
        // to the listeners.
        if(api == null) {
            return;
        }
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {
                // Elapsed milliseconds are worked out again for each listener, so later listeners
                // may see a slightly larger value; with a start of 1000 and a current time of
                // 1250, a listener gets 250.
                hookListeners.get(i).onSuccess(api, System.currentTimeMillis() - api.getStartTime(), data);
            }
        }
    }

    public static void dispatchFailed(Api api, Object error) {
        if(api == null) {
            return;
        }
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {

                hookListeners.get(i).onFailed(api, System.currentTimeMillis() - api.getStartTime(), error);
            }
        }
    }
}

/*
 * Keeps the caller's callbacks for pending SDK requests in a concurrent map keyed by sequence
 * number, and completes them when a JSON reply string for that key arrives. Each doCallback* entry
 * point returns quietly when no callback is registered, then reads the reply's "result" field,
 * where 0 means success, and passes parsed data to the callback subtype it expects: SdkCallback,
 * SdkCallbackWithTwoSuccessData or SdkCallbackWithErrorData. An entry is removed once handled or
 * when its callback has the wrong subtype; a reply that fails to parse leaves a matching entry in
 * place. doCallbackWithResult runs on the calling thread, while the other three hand work to the
 * main thread through HwmContext.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.ApiCallbackType;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one shared object.
     */
    static CallbackManager instance = new CallbackManager();

    public static synchronized CallbackManager getInstance() {
        return instance;
    }

    private static final int SUCCESS = 0;

    /*key:相当于seqno*/
    private Map<String, ICallback> callBacks = new ConcurrentHashMap<>();

    /**
     * 保存外部的回调
     *
     * @param seqNo
     * @param iCallback
     */
    public void putCallback(String seqNo, ICallback iCallback) {
        // A null callback is not stored, so later replies for that seqNo are ignored; a second
        // callback under the same seqNo replaces the first.
        if (null != iCallback) {
            callBacks.put(seqNo, iCallback);
        }
    }

    /**
     * 触发外部的回调
     *
     * @param seqNo
     * @param param
     */
    public void doCallbackWithResult(final String seqNo, final String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        // Checked before any parsing, so replies for unknown or already completed sequence numbers
        // do nothing and log nothing.
        if (!callBacks.containsKey(seqNo)) {
            return;
        }
        callWithResult(seqNo, param, successCallable, failedCallable);
    }

    private void callWithResult(String seqNo, String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        try {
            JSONObject json = new JSONObject(param);
            // optInt yields 0 when the key is missing or not numeric, so a reply without "result"
            // is handled as a success.
            int result = json.optInt("result");
            ICallback callBack = callBacks.get(seqNo);
            // A callback of another type cannot receive this reply, so it is dropped without being
            // notified.
            if (!(callBack instanceof SdkCallback)) {
                callBacks.remove(seqNo);
                return;
            }
            SdkCallback iCallback = (SdkCallback) callBack;

            if (result == SUCCESS) {
                Object object = ApiCallbackType.getCallbackSuccessObject(seqNo, json);
                if (successCallable != null) {
                    successCallable.run(object);
                }
                // Order: successCallable runs before the caller's onSuccess and gets the same
                // parsed object, and this path runs on the calling thread, not the main thread.
                iCallback.onSuccess(object);
            } else {
                // On failure only failedCallable is run, with the raw param string.
                if (failedCallable != null) {
                    failedCallable.run(param);
                }
                iCallback.onFailed(SDKERR.enumOf(result));
            }
            callBacks.remove(seqNo);
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithResult error " + e.toString());
        }
    }

    /*
     * Function description: Callback interface for handling two successful types of data
     */
    public void doCallbackWithTwoSuccessResult(final String seqNo, final String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        if (!callBacks.containsKey(seqNo)) {
            return;
        }
        callbackWithTwoSuccessResult(seqNo, param,successCallable,failedCallable);
    }

    private void callbackWithTwoSuccessResult(final String seqNo, final String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        ICallback callBack = callBacks.get(seqNo);
        // The type is checked before parsing, so a mismatched callback is removed even if param is
        // malformed.
        if (!(callBack instanceof SdkCallbackWithTwoSuccessData)) {
            callBacks.remove(seqNo);
            return;
        }
        try {
            final JSONObject json = new JSONObject(param);
            final int result = json.optInt("result");
            final SdkCallbackWithTwoSuccessData iCallback = (SdkCallbackWithTwoSuccessData)callBack;

            // Parsing happens on the calling thread and only the notification is posted; the entry
            // is removed right after posting, before the main thread runs it, and the runnable
            // keeps its own reference to the callback.
            HwmContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (result == SUCCESS) {
                        ApiCallbackType.doCallbackSuccessWithTwoData(iCallback, seqNo, json);
                    } else {
                        iCallback.onFailed(SDKERR.enumOf(result));
                    }
                }
            });
            callBacks.remove(seqNo);
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithTwoSuccessResult error " + e.toString());
        }
    }

    /*
     * Function description:The return value is a successful callback. In special case, the response information returns the parameter type succesData
     */
    public void doCallbackSuccess(final String seqNo, final String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        if (!callBacks.containsKey(seqNo)) {
            return;
        }
        // All work, including the map lookup, is deferred to the main thread, so if removeCallback
        // runs in between the lookup returns null, fails the type check and nothing is notified.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackSuccess(seqNo, param, successCallable, failedCallable);
            }
        });
    }

    private void callbackSuccess(String seqNo, String param, ActionRunnable successCallable, ActionRunnable failedCallable) {
        ICallback callBack = callBacks.get(seqNo);
        if (!(callBack instanceof SdkCallbackWithErrorData)) {
            callBacks.remove(seqNo);
            return;
        }

        try {
            JSONObject json = new JSONObject(param);
            SdkCallbackWithErrorData iCallback = (SdkCallbackWithErrorData) callBack;
            // The result field is not read here, so the error-data callback gets onSuccess
            // whatever value the reply carries; the success object is built from the seqNo and the
            // whole JSON.
            Object retData = ApiCallbackType.getCallbackSuccessObject(seqNo, json);
            if (successCallable != null) {
                successCallable.run(retData);
            }
            iCallback.onSuccess(retData);
            callBacks.remove(seqNo);
        } catch (JSONException e) {
            HCLog.e("SDK",  " doCallbackSuccess error " + e.toString());
        }
    }

    /*
     * Function description:The failed callback is returned. In special case, the error information returns the parameter type errorData
     */
    public void doCallbackFailed(final String seqNo, final String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        if (!callBacks.containsKey(seqNo)) {
            return;
        }
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackFailed(seqNo, param, successCallable, failedCallable);
            }
        });
    }

    private void callbackFailed(String seqNo, String param, ActionRunnable successCallable,
            ActionRunnable failedCallable) {
        try {
            JSONObject json = new JSONObject(param);
            int result = json.optInt("result");
            ICallback callBack = callBacks.get(seqNo);
            // Only SdkCallbackWithErrorData callbacks are notified, with both the error code and a
            // failure object parsed for this seqNo; the raw param goes to successCallable before
            // onFailed, and any other type is removed without notice.
            if (callBack instanceof SdkCallbackWithErrorData) {
                if (successCallable != null) {
                    successCallable.run(param);
                }
                ((SdkCallbackWithErrorData)callBack).onFailed(SDKERR.enumOf(result),
                        ApiCallbackType.getCallbackFailedObject(seqNo, json));
            }

            callBacks.remove(seqNo);
        } catch (JSONException e) {
            HCLog.e("SDK",  " doCallbackFailed error " + e.toString());
        }
    }

    /**
     * Drops a pending callback; a reply arriving afterwards finds no entry and is ignored.
     */
    public void removeCallback(String seqNo) {
        callBacks.remove(seqNo);
    }
}

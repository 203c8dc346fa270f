/*
 * Turns JSON-string video notifications into typed calls on a list of IHwmVideoInfoNotifyCallback
 * listeners. Each handler parses the string on the calling thread. It reads userId plus at most
 * one event field, then posts a task through HwmContext.runOnMainThread, and that task loops over
 * the shared callbacks list and calls the matching listener method. The handlers are synchronized
 * on this object, so parsing of concurrent notifications is serialized, but the posted tasks run
 * later on the main thread outside that lock. When the string is not valid JSON the error is
 * logged at parse time and again in the posted task, and no listener is called.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IVideoInfoNotifyCallback extends BaseCallback {

    /**
     * Held by reference from the constructor, so changes the owner makes to this list are seen by
     * tasks that run afterwards; a null list fails only when a posted task tries to iterate it.
     */
    List<IHwmVideoInfoNotifyCallback> callbacks;

    /**
     * The name string goes to BaseCallback and the list is stored as given, with no copy.
     */
    public IVideoInfoNotifyCallback(List<IHwmVideoInfoNotifyCallback> callbacks) {
        super("IHwmVideoInfoNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * Expects an object such as {"userId":7,"name":"Cam"}; a missing name reaches listeners as an
     * empty string and a missing userId as 0, because optString and optInt fall back to those
     * values.
     */
    public synchronized void onVideoNameChanged(String data) {
        int userId = 0;
        String videoName = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            videoName = jsonobject.optString("name");
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        // Copies into finals because the lambda may capture only effectively final locals, and
        // userId and videoName are reassigned above.
        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        final String finalVideoName = videoName;
        // Listeners run on the main thread, after this method has returned and released the lock.
        HwmContext.getInstance().runOnMainThread(() -> {
            // A parse failure still posts a task, but the task only logs and returns, so no
            // listener hears of the bad message.
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            // Listeners are called in list order with the same values; an exception thrown by one
            // stops the loop, so later listeners are not called.
            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoNameChanged(finalUserId, finalVideoName);
            }
        });
    }

    /**
     * Reads userId and isMute; for {"userId":3} alone, listeners get (3, false) because optBoolean
     * defaults to false.
     */
    public synchronized void onVideoIsMuteChanged(String data) {
        int userId = 0;
        boolean isMute = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            isMute = jsonobject.optBoolean("isMute");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        final boolean finalIsMute = isMute;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoIsMuteChanged(finalUserId, finalIsMute);
            }
        });
    }

    /**
     * Same flow with the isHandup key; a non-boolean value such as 5 also yields false.
     */
    public synchronized void onVideoIsHandupChanged(String data) {
        int userId = 0;
        boolean isHandup = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            isHandup = jsonobject.optBoolean("isHandup");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final int finalUserId = userId;
        final boolean finalIsHandup = isHandup;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoIsHandupChanged(finalUserId, finalIsHandup);
            }
        });
    }

    /**
     * Only userId is read, so listeners learn which user changed and nothing else; any other keys
     * are ignored.
     */
    public synchronized void onVideoIsHighLightChanged(String data) {
        int userId = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoIsHighLightChanged(finalUserId);
            }
        });
    }

    /**
     * Same flow with the isProcess key, forwarded to onVideoIsProcessCircleChanged.
     */
    public synchronized void onVideoIsProcessCircleChanged(String data) {
        int userId = 0;
        boolean isProcess = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            isProcess = jsonobject.optBoolean("isProcess");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        final boolean finalIsProcess = isProcess;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoIsProcessCircleChanged(finalUserId, finalIsProcess);
            }
        });
    }

    /**
     * Same flow with the isCover key; {"userId":2,"isCover":true} becomes
     * onVideoIsCoverImageChanged(2, true) on each listener.
     */
    public synchronized void onVideoIsCoverImageChanged(String data) {
        int userId = 0;
        boolean isCover = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            isCover = jsonobject.optBoolean("isCover");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        final boolean finalIsCover = isCover;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoIsCoverImageChanged(finalUserId, finalIsCover);
            }
        });
    }

    /**
     * Reads level with optInt and forwards it with no range check, so any integer reaches
     * listeners, or 0 when the key is missing.
     */
    public synchronized void onVideoNetQualityChanged(String data) {
        int userId = 0;
        int level = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonobject = new JSONObject(data);
            userId = jsonobject.optInt("userId");
            level = jsonobject.optInt("level");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final int finalUserId = userId;
        final int finalLevel = level;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmVideoInfoNotifyCallback cb : callbacks) {
                cb.onVideoNetQualityChanged(finalUserId, finalLevel);
            }
        });
    }
}

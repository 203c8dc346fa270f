/*
 * Receives JSON notification strings, extracts an integer command under "cmd" and a text message
 * under "msg", and forwards both on the main thread to every listener in the list given at
 * construction. Parsing happens on the calling thread. A parse failure is logged at once and
 * logged again in the posted task, and then no listener is called.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通通知监听接口回调接口
 *
 */

public class IJsonCallback extends BaseCallback {
    List<IHwmJsonCallback> callbacks;

    public IJsonCallback(List<IHwmJsonCallback> callbacks) {
        super("IHwmJsonCallback");
        this.callbacks = callbacks;
    }

    public synchronized void notifyMsgFunPtr(String result) {
        boolean hasJsonException = false;
        // These defaults stand if parsing throws. optInt gives 0 and optString gives an empty
        // string for a missing key, so a valid object without "cmd" still reaches listeners as
        // command 0.
        int what = 0;
        String param = null;
        try {
            JSONObject context = new JSONObject(result);
            what = context.optInt("cmd");
            param = context.optString("msg");
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final int finalWhat = what;
        final String finalParam = param ;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmJsonCallback cb : callbacks) {
                cb.notifyMsgFunPtr(finalWhat, finalParam);
            }
        });
    }
}

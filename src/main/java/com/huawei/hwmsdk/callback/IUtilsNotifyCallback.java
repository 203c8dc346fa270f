/*
 * Parses network-detection notifications into UtilsNetDetectResult and forwards them to each
 * registered listener on the main thread. The JSON string is parsed under the object's lock, and
 * the nested "utilsNetDetectResult" object is converted through GsonUtil. The posted task stops
 * with a log line on a parse error or a missing nested object.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助通知监听接口回调接口
 *
 */

public class IUtilsNotifyCallback extends BaseCallback {
    List<IHwmUtilsNotifyCallback> callbacks;

    public IUtilsNotifyCallback(List<IHwmUtilsNotifyCallback> callbacks) {
        super("IHwmUtilsNotifyCallback");
        this.callbacks = callbacks;
    }

    public synchronized void onNetDetectInfoNotify(String result) {
        UtilsNetDetectResult param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            if (context.optJSONObject("utilsNetDetectResult") != null) {
                param = GsonUtil.fromJson(context.optJSONObject("utilsNetDetectResult").toString(),
                        UtilsNetDetectResult.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        // Copies are needed because the lambda can capture only effectively final locals, and
        // param and the flag are reassigned in the try block.
        final UtilsNetDetectResult finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalParam == null) {
                HCLog.e("SDK", "utilsNetDetectResult is null ");
                return;
            }

            for (IHwmUtilsNotifyCallback cb : callbacks) {
                cb.onNetDetectInfoNotify(finalParam);
            }
        });
    }
}

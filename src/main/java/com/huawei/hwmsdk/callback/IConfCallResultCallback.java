/*
 * Handles JSON results of call operations. Each result is posted to the main thread and handed to
 * CallbackManager.doCallbackWithResult along with the ApiConstants key naming the operation, an
 * ActionRunnable and a null last argument. The runnables hold per-operation side effects on
 * resultInfo. Start sets up rendering and in-call audio, accept sets up in-call audio, and
 * switching type or accepting a video transfer sets up rendering. The call-end and transfer
 * results pass empty runnables. The JSON is forwarded unparsed.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallResultCallback;

import java.util.List;

public class IConfCallResultCallback extends BaseCallback {

    List<IHwmConfCallResultCallback> callbacks;

    public IConfCallResultCallback(List<IHwmConfCallResultCallback> callbacks) {
        super("IHwmConfCallResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * The runnable is built on the calling thread but handed over only inside the main-thread
     * task. It sets in-call mode before resetting the route, the same order onCallConnectedNotify
     * uses.
     */
    public synchronized void onAcceptCallResult(String json) {
        ActionRunnable actionRunnable = (resultInfo) -> {
            AudioRouteHelper.setInCall();
            AudioRouteHelper.resetAudioRoute(resultInfo);
        };
        HwmContext.getInstance().runOnMainThread(() -> {
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_ACCEPTCALL, json, actionRunnable, null);
        });
    }

    /**
     * The empty runnable means nothing is torn down here. Render and audio teardown for an ended
     * call happen in IConfCallNotifyCallback.onEndCallNotify.
     */
    public synchronized void onEndCallResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {};
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_ENDCALL, json, actionRunnable, null);
        });
    }

    /**
     * The order is rendering init, then in-call audio mode, then the route reset, all from the
     * same result value.
     */
    public synchronized void onStartCallResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {
                    RenderHelper.init(resultInfo);
                    AudioRouteHelper.setInCall();
                    AudioRouteHelper.resetAudioRoute(resultInfo);
            };
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_STARTCALL, json, actionRunnable, null);
        });
    }

    /**
     * Both transfer results pass empty runnables. Only the key separates this one from the Vmr
     * variant below.
     */
    public synchronized void onCallTransferToConfResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {};
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_CALLTRANSFERTOCONF, json, actionRunnable, null);
        });
    }

    public synchronized void onCallTransferToVmrConfResult(String json) {

        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {};
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_CALLTRANSFERTOVMRCONF, json, actionRunnable, null);
        });
    }

    /**
     * A call-type switch re-runs RenderHelper.init with the result and leaves the audio route
     * alone.
     */
    public synchronized void onSwitchCallTypeResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {
                RenderHelper.init(resultInfo);
            };
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_SWITCHCALLTYPE, json, actionRunnable, null);
        });
    }

    /**
     * Accepting a video transfer uses the same rendering-only runnable as a call-type switch,
     * under its own key.
     */
    public synchronized void onAcceptTransferVideoResult(String json) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRunnable = (resultInfo) -> {
                RenderHelper.init(resultInfo);
            };
            CallbackManager.getInstance().doCallbackWithResult(ApiConstants.METHOD_KEY_ACCEPTTRANSFERVIDEO, json, actionRunnable, null);
        });
    }
}

/*
 * Turns device and media notifications given as JSON strings, such as camera and microphone state,
 * howl status, mic level, audio route and network quality, into booleans, ints or enum values, and
 * passes each to every IHwmConfDeviceNotifyCallback in the list supplied at construction. Each
 * method that has a payload parses it while holding the instance lock, copies the results into
 * final locals, and dispatches from a lambda handed to HwmContext.runOnMainThread. Text that is
 * not a JSON object is logged and suppresses that notification entirely. A missing key falls back
 * to the org.json default of false or 0. onVoiceDetectNotify has no payload and goes straight to
 * dispatch.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.LowNetWorkType;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IConfDeviceNotifyCallback extends BaseCallback {
    /**
     * Kept by reference from the constructor's caller and read when each lambda runs, so later
     * changes to the list affect notifications that are still waiting to be dispatched.
     */
    List<IHwmConfDeviceNotifyCallback> callbacks;

    public IConfDeviceNotifyCallback(List<IHwmConfDeviceNotifyCallback> callbacks) {
        super("IHwmConfDeviceNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * {"status":true} notifies true. {} or a non-boolean value notifies false, because optBoolean
     * falls back to false instead of failing.
     */
    public synchronized void onCameraStateChanged(String cameraState) {
        boolean hasJsonException = false;
        boolean status = false;
        try {
            JSONObject jsonObj = new JSONObject(cameraState);
            status = jsonObj.optBoolean("status");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // The copies exist because the lambda may capture only effectively final locals, and both
        // variables are reassigned in the try block.
        final boolean jsonErrorFinal = hasJsonException;
        final boolean statusFinal = status;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            // Returning here means a malformed payload produces no notification at
                            // all, not one with a default value.
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            // Listeners are called in list order, one after another, on whatever
                            // thread runs this lambda.
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onCameraStateChanged(statusFinal);
                            }
                        });
    }

    /**
     * Works the same way as the camera handler: a missing "status" key yields false, not an error.
     */
    public synchronized void onMicStateChanged(String micState) {
        boolean hasJsonException = false;
        boolean status = false;
        try {
            JSONObject jsonObj = new JSONObject(micState);
            status = jsonObj.optBoolean("status");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final boolean statusFinal = status;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onMicStateChanged(statusFinal);
                            }
                        });
    }

    /**
     * The key is "howlstate" in lower case. A missing key makes optInt return 0, which is passed
     * to HowlStatus.enumOf like any other code.
     */
    public synchronized void onDevicesHowlStatusNotify(String howlstatusJson) {
        boolean hasJsonException = false;
        HowlStatus status = null;
        try {
            JSONObject jsonObj = new JSONObject(howlstatusJson);
            status = HowlStatus.enumOf(jsonObj.optInt("howlstate"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final HowlStatus statusFinal = status;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onDevicesHowlStatusNotify(statusFinal);
                            }
                        });
    }

    /**
     * The mic level is read from a key named "result". {"result":42} notifies 42, and {} notifies
     * 0.
     */
    public synchronized void onMicInputLevelChangeNotify(String micLevelJson) {
        boolean hasJsonException = false;
        int result = 0;
        try {
            JSONObject jsonObj = new JSONObject(micLevelJson);
            result = jsonObj.optInt("result");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final int resultFinal = result;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onMicInputLevelChangeNotify(resultFinal);
                            }
                        });
    }

    /**
     * No JSON comes with this event, so nothing can fail to parse and every listener is called
     * with no arguments.
     */
    public synchronized void onVoiceDetectNotify() {
        boolean hasJsonException = false;
        final boolean jsonErrorFinal = hasJsonException;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onVoiceDetectNotify();
                            }
                        });
    }

    /**
     * audioRouteType is null only after a parse failure, and that path returns before dispatch.
     * Otherwise listeners get whatever AudioRouteType.enumOf returns for the code.
     */
    public synchronized void onAudioRouteChanged(String audioRouteTypeJson) {
        boolean hasJsonException = false;
        AudioRouteType audioRouteType = null;
        try {
            JSONObject jsonObj = new JSONObject(audioRouteTypeJson);
            audioRouteType = AudioRouteType.enumOf(jsonObj.optInt("audioRouteType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final AudioRouteType audioRouteTypeFinal = audioRouteType;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onAudioRouteChanged(audioRouteTypeFinal);
                            }
                        });
    }

    /**
     * Reads "lowNetWorkType". For {}, optInt gives 0, and that 0 still goes through
     * LowNetWorkType.enumOf and is dispatched.
     */
    public synchronized void onLowNetQualiteNotify(String netQualityJson) {
        boolean hasJsonException = false;
        LowNetWorkType lowNetWorkType = null;
        try {
            JSONObject jsonObj = new JSONObject(netQualityJson);
            lowNetWorkType = LowNetWorkType.enumOf(jsonObj.optInt("lowNetWorkType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final LowNetWorkType lowNetWorkTypeFinal = lowNetWorkType;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onLowNetQualiteNotify(lowNetWorkTypeFinal);
                            }
                        });
    }

    /**
     * The key read is "netJitterTMMBRMsgType", not a name matching the parameter. A missing key
     * passes code 0 to TMMBRMsgType.enumOf.
     */
    public synchronized void onNetJitterTMMBRMsgNotify(String tmmbrMsgJson) {
        boolean hasJsonException = false;
        TMMBRMsgType tmmbrMsgType = null;
        try {
            JSONObject jsonObj = new JSONObject(tmmbrMsgJson);
            tmmbrMsgType = TMMBRMsgType.enumOf(jsonObj.optInt("netJitterTMMBRMsgType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final TMMBRMsgType tmmbrMsgTypeFinal = tmmbrMsgType;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfDeviceNotifyCallback listener : callbacks) {
                                listener.onNetJitterTMMBRMsgNotify(tmmbrMsgTypeFinal);
                            }
                        });
    }
}

/*
 * Wraps the native device manager singleton for conference camera, microphone, speaker, video
 * rendering and audio-route control, and holds the Java listener lists for native device events.
 * The constructor creates two CopyOnWriteArrayList registries. It hands each one to an adapter
 * object and registers that adapter's native pointer with IHwmDeviceMgr, so the add and remove
 * methods later change the lists those adapters were given. Most other methods pass straight
 * through to IHwmDeviceMgr and turn its int code into SDKERR. The device-list and capability
 * getters instead parse a JSON string returned by the native side into model objects, and audio
 * routing goes through AudioRouteHelper.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.IConfDeviceResultCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SimCallPhase;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceResultCallback;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.CameraDetailInfo;
import com.huawei.hwmsdk.model.result.HardwareAccelerateCap;
import com.huawei.hwmsdk.model.result.MicDetailInfo;
import com.huawei.hwmsdk.model.result.MobileViewHandleInfo;
import com.huawei.hwmsdk.model.result.SpkDetailInfo;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDeviceMgr extends SdkApi {
    /**
     * Listeners for results of device operations. It is copy-on-write, so any iteration over it
     * sees a fixed snapshot even while listeners are added or removed on another thread.
     */
    CopyOnWriteArrayList<IHwmConfDeviceResultCallback> mConfDeviceResultCallbacks;

    /**
     * Listeners for unsolicited device notifications, kept under the same rules as the result
     * listeners.
     */
    CopyOnWriteArrayList<IHwmConfDeviceNotifyCallback> mConfDeviceNotifyCallbacks;

    /**
     * Each list is created before the adapter that receives it is built, so the adapter is never
     * handed a null list. It is the adapter's native pointer, not the Java object, that is
     * registered with the native manager.
     */
    public IDeviceMgr(final long cPointer) {
        super(cPointer);
        mConfDeviceResultCallbacks = new CopyOnWriteArrayList<>();
        IHwmDeviceMgr.getInstance().setConfDeviceResultCallback(new
                IConfDeviceResultCallback(mConfDeviceResultCallbacks).getcPointer());

        mConfDeviceNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmDeviceMgr.getInstance().setConfDeviceNotifyCallback(new
                IConfDeviceNotifyCallback(mConfDeviceNotifyCallbacks).getcPointer());
    }

    /**
     * synchronized makes the contains check and the add one step, so two threads adding the same
     * listener can't both pass the check and store it twice. Null is ignored, so the list never
     * holds null.
     */
    public synchronized void addConfDeviceResultCallback(final IHwmConfDeviceResultCallback callback) {
        if (callback != null && !mConfDeviceResultCallbacks.contains(callback)) {
            mConfDeviceResultCallbacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never added, or null, leaves the list unchanged.
     */
    public synchronized void removeConfDeviceResultCallback(final IHwmConfDeviceResultCallback callback) {
        mConfDeviceResultCallbacks.remove(callback);
    }

    /**
     * Same duplicate and null rules as addConfDeviceResultCallback.
     */
    public synchronized void addConfDeviceNotifyCallback(final IHwmConfDeviceNotifyCallback callback) {
        if (callback != null && !mConfDeviceNotifyCallbacks.contains(callback)) {
            mConfDeviceNotifyCallbacks.add(callback);
        }
    }

    public synchronized void removeConfDeviceNotifyCallback(final IHwmConfDeviceNotifyCallback callback) {
        mConfDeviceNotifyCallbacks.remove(callback);
    }

    /**
     * Expects native JSON shaped like {"result":[...]}; for example, two entries in that array
     * give a two-element list. A missing or non-array "result" and unparsable text both return
     * Collections.emptyList(), which is immutable, so callers must not add to it.
     */
    public List<CameraDetailInfo> getCameraDevices() {
        String devicesList = IHwmDeviceMgr.getInstance().getCameraDevices();
        try {
            JSONObject parseResult = new JSONObject(devicesList);
            JSONArray result = parseResult.optJSONArray("result");
            if (result != null) {
                // The anonymous TypeToken subclass keeps the generic List<CameraDetailInfo> type
                // at runtime, which a plain class literal can't express, so the elements come back
                // typed.
                return GsonUtil.fromJson(result.toString(), new TypeToken<List<CameraDetailInfo>>() {
                }.getType());
            } else {
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * Same parsing and empty-list rules as getCameraDevices, with MicDetailInfo elements.
     */
    public List<MicDetailInfo> getMicDevices() {
        String devicesList = IHwmDeviceMgr.getInstance().getMicDevices();
        try {
            JSONObject parseResult = new JSONObject(devicesList);
            JSONArray result = parseResult.optJSONArray("result");
            if (result != null) {
                return GsonUtil.fromJson(result.toString(), new TypeToken<List<MicDetailInfo>>() {
                }.getType());
            } else {
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * Same parsing and empty-list rules as getCameraDevices, with SpkDetailInfo elements.
     */
    public List<SpkDetailInfo> getSpeakerDevices() {
        String devicesList = IHwmDeviceMgr.getInstance().getSpeakerDevices();
        try {
            JSONObject parseResult = new JSONObject(devicesList);
            JSONArray result = parseResult.optJSONArray("result");
            if (result != null) {
                return GsonUtil.fromJson(result.toString(), new TypeToken<List<SpkDetailInfo>>() {
                }.getType());
            } else {
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    public SDKERR modifyCameraIndex(final int index) {
        // SDKERR.enumOf maps the native int result to the enum that every setter in this class
        // returns.
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().modifyCameraIndex(index));
    }

    public SDKERR openCamera(boolean open) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().openCamera(open));
    }

    public SDKERR switchCamera() {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().switchCamera());
    }

    public SDKERR setVideoResolutionMode(VideoResolutionMode videoResolutionMode) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setVideoResolutionMode(videoResolutionMode));
    }

    public SDKERR modifyCameraOrient(final DeviceOrient orient) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().modifyCameraOrient(orient));
    }

    public SDKERR enableVirtualCamera(boolean enable) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().enableVirtualCamera(enable));
    }

    public SDKERR dealWithSimCall(final SimCallPhase phase) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().dealWithSimCall(phase));
    }

    /**
     * Returns the native boolean directly, with no SDKERR conversion.
     */
    public boolean getIsEnableSuperResolution() {
        return IHwmDeviceMgr.getInstance().getIsEnableSuperResolution();
    }

    public SDKERR setAiModelParam(AiModelParam aiModelParam) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setAiModelParam(aiModelParam));
    }

    public SDKERR setDeviceFoldedState(DeviceFoldedStateType deviceFoldedStateType) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setDeviceFoldedState(deviceFoldedStateType));
    }

    public SDKERR muteMicrophone(boolean mute) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().muteMicrophone(mute));
    }

    /**
     * Handled by AudioRouteHelper rather than the native device manager, as is getAudioRoute.
     */
    public SDKERR changeAudioRouter() {
        return AudioRouteHelper.changeAudioRouter();
    }

    public SDKERR videoControl(VideoControlParam videoControlParam) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().videoControl(videoControlParam));
    }

    public SDKERR enableBeauty(boolean enable) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().enableBeauty(enable));
    }

    public SDKERR enableHowlingDetection(boolean enable) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().enableHowlingDetection(enable));
    }

    /**
     * Reads the "hardwareAccelerateCap" object from the native JSON. It returns null when that key
     * is absent or is not an object, and also when the text can't be parsed, so callers must check
     * for null.
     */
    public HardwareAccelerateCap getHardwareAccelerateCapInfo() {
        HardwareAccelerateCap hardwareAccelerateCap = null;
        String hardwareAccelerateCapInfo = IHwmDeviceMgr.getInstance().getHardwareAccelerateCapInfo();
        try {
            JSONObject parseResult = new JSONObject(hardwareAccelerateCapInfo);
            JSONObject accelerateCap = parseResult.optJSONObject("hardwareAccelerateCap");
            if (accelerateCap != null) {
                hardwareAccelerateCap = GsonUtil.fromJson(accelerateCap.toString(), HardwareAccelerateCap.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }

        return hardwareAccelerateCap;
    }

    public SDKERR switchAudioChipEncrypt(final boolean enabled) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().switchAudioChipEncrypt(enabled));
    }

    public SDKERR switchAudioAutoRouter(final boolean auto) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().switchAudioAutoRouter(auto));
    }

    public SDKERR setExternalCapture(final boolean enabled) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setExternalCapture(enabled));
    }

    /**
     * The frame description, the byte buffer and its length are passed through to the native layer
     * as given.
     */
    public SDKERR setCaptureInput(final VideoFrameParam param, byte[] data, int len) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setCaptureInput(param, data, len));
    }

    /**
     * Same pattern as getHardwareAccelerateCapInfo, using the key "aICapability" with exactly that
     * casing; returns null on a missing key or a parse failure.
     */
    public AICapability getAICapability() {
        String aiCapability = IHwmDeviceMgr.getInstance().getAICapability();
        AICapability aICap = null;
        try {
            JSONObject aiJson = new JSONObject(aiCapability);
            JSONObject json = aiJson.optJSONObject("aICapability");
            if (json != null) {
                aICap = GsonUtil.fromJson(json.toString(), AICapability.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }

        return aICap;
    }

    public SDKERR setVirtualBackground(final VirtualBackgroundInfo background) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setVirtualBackground(background));
    }

    /**
     * Returns the native camera state as a plain boolean, as getMicState does for the microphone.
     */
    public boolean getCameraState() {
        return IHwmDeviceMgr.getInstance().getCameraState();
    }

    public boolean getMicState() {
        return IHwmDeviceMgr.getInstance().getMicState();
    }

    public AudioRouteType getAudioRoute() {
        return AudioRouteHelper.getAudioRoute();
    }

    public SDKERR setMobileViewHandleInfo(final MobileViewHandleInfo renderInfo) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setMobileViewHandleInfo(renderInfo));
    }

    public SDKERR setVideoWindow(final int displayIndex, final VideoWndBasicInfo info) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setVideoWindow(displayIndex, info));
    }

    public SDKERR setVideoRender(final VideoRenderInfo renderInfo) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setVideoRender(renderInfo));
    }

    public SDKERR setVideoRenderEx(final VideoRenderInfo renderInfo) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setVideoRenderEx(renderInfo));
    }

    public SDKERR setTerminalType(final String terminalType) {
        return SDKERR.enumOf(IHwmDeviceMgr.getInstance().setTerminalType(terminalType));
    }
}

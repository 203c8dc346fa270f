package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SimCallPhase;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.param.VideoFrameParam;
import com.huawei.hwmsdk.model.result.MobileViewHandleInfo;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

/**
 * Java face of native camera, microphone, render and virtual-background functions. Every method
 * but getInstance is native and needs its library loaded, or it throws UnsatisfiedLinkError.
 * setVideoWindow takes the window type as a plain int, so callers pass a code such as
 * VideoWndType.getValue() rather than the enum itself.
 */
public class IHwmDeviceMgr {
    /**
     * Created eagerly at class initialization and never null; the implicit public constructor
     * allows other instances.
     */
    private static final IHwmDeviceMgr INSTANCE = new IHwmDeviceMgr();

    /**
     * Returns the one stored instance; there are no fields, so there is no state to share.
     */
    public static IHwmDeviceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * @param resultCallback
     */
    public native void setConfDeviceResultCallback(long resultCallback);

    /**
     * @param deviceNotifyCallback
     */
    public native void setConfDeviceNotifyCallback(long deviceNotifyCallback);

    /**
     * @return native boolean
     */
    public native boolean getCameraState();

    /**
     * @return native String
     */
    public native String getCameraDevices();

    /**
     * @param cameraNum
     * @return native int
     */
    public native int modifyCameraIndex(int cameraNum);

    /**
     * @param cameraOrient
     * @return native int
     */
    public native int modifyCameraOrient(DeviceOrient cameraOrient);

    /**
     * @param isOpenOrClose
     * @return native int
     */
    public native int openCamera(boolean isOpenOrClose);

    /**
     * @param videoControlParam
     * @return native int
     */
    public native int videoControl(VideoControlParam videoControlParam);

    /**
     * @param resultRenderCb
     * @return native int
     */
    public native int setVideoRender(VideoRenderInfo resultRenderCb);

    /**
     * @param resultRenderCb
     * @return native int
     */
    public native int setVideoRenderEx(VideoRenderInfo resultRenderCb);

    /**
     * @return native boolean
     */
    public native boolean getMicState();

    /**
     * @return native String
     */
    public native String getMicDevices();

    /**
     * @return native String
     */
    public native String getSpeakerDevices();

    /**
     * @return native int
     */
    public native int changeAudioRouter();

    /**
     * @return native int
     */
    public native int getAudioRoute();

    /**
     * @param isOpenOrClose
     * @return native int
     */
    public native int muteMicrophone(boolean isOpenOrClose);

    /**
     * @return native boolean
     */
    public native boolean getIsEnableSuperResolution();

    /**
     * @param isEnable
     * @return native int
     */
    public native int enableBeauty(boolean isEnable);

    /**
     * @param isEnable
     * @return native int
     */
    public native int enableVirtualCamera(boolean isEnable);

    /**
     * @return native int
     */
    public native int switchCamera();

    /**
     * @param isEnable
     * @return native int
     */
    public native int switchAudioChipEncrypt(boolean isEnable);

    /**
     * @param inputParam
     * @param datap
     * @param frameLen
     * @return native int
     */
    public native int setCaptureInput(VideoFrameParam inputParam, byte[] datap, int frameLen);

    /**
     * @param isEnable
     * @return native int
     */
    public native int setExternalCapture(boolean isEnable);

    /**
     * @param isEnable
     * @return native int
     */
    public native int switchAudioAutoRouter(boolean isEnable);

    /**
     * @param type
     * @param wndBasicInfo
     * @return native int
     */
    public native int setVideoWindow(int type, VideoWndBasicInfo wndBasicInfo);

    /**
     * @param videoFormat
     * @return native int
     */
    public native int setTerminalType(String videoFormat);

    /**
     * @param dealPhase
     * @return native int
     */
    public native int dealWithSimCall(SimCallPhase dealPhase);

    /**
     * @param setVirtualBgterParam
     * @return native int
     */
    public native int setVirtualBackground(VirtualBackgroundInfo setVirtualBgterParam);

    /**
     * @param isEnable
     * @return native int
     */
    public native int enableHowlingDetection(boolean isEnable);

    /**
     * @return native string
     */
    public native String getAICapability();

    /**
     * @param videoResolutionMode
     * @return native int
     */
    public native int setVideoResolutionMode(VideoResolutionMode videoResolutionMode);

    /**
     * @param setParam
     * @return native int
     */
    public native int setAiModelParam(AiModelParam setParam);

    /**
     * @return native String 硬件加速能力信息
     */
    public native String getHardwareAccelerateCapInfo();

    /**
     * @param type
     * @return native int
     */
    public native int setDeviceFoldedState(DeviceFoldedStateType type);

    /**
     * @param mobileViewInfo
     * @return native int
     */
    public native int setMobileViewHandleInfo(MobileViewHandleInfo mobileViewInfo);

}

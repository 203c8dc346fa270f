package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;

/**
 * Java face of native call functions; every method but getInstance is native, so calling any of
 * them before the library that implements them is loaded throws UnsatisfiedLinkError.
 */
public class IHwmCall {
    /**
     * Created eagerly when the class initializes, so getInstance never returns null. The class
     * declares no constructor, so the implicit public one still permits other instances; this one
     * is the instance handed out.
     */
    private static final IHwmCall INSTANCE = new IHwmCall();

    /**
     * All calls can go through this one instance; the class has no fields, so it keeps no
     * Java-side state between calls.
     */
    public static IHwmCall getInstance() {
        return INSTANCE;
    }

    /**
     * @param callResultCallback
     */
    public native void setCallResultCallback(long callResultCallback);

    /**
     * @param callNotifyCallback
     */
    public native void setCallNotifyCallback(long callNotifyCallback);

    /**
     * @param startCallInfo
     * @return native int
     */
    public native int startCall(StartCallInfo startCallInfo);

    /**
     * @return native int
     */
    public native int endCall();

    /**
     * @param acceptCallInfo
     * @return native int
     */
    public native int acceptCall(AcceptCallInfo acceptCallInfo);

    /**
     * @return native boolean
     */
    public native boolean isInCall();

    /**
     * @return native boolean
     */
    public native boolean isCallConnected();

    /**
     * @return native String
     */
    public native String getPeerInfo();

    /**
     * @return native boolean
     */
    public native boolean isVideoCall();

    /**
     * @return native String
     */
    public native String getCallInfo();

    /**
     * @param switchCallTypeParamInfo
     * @return native int
     */
    public native int switchCallType(SwitchCallTypeParamInfo switchCallTypeParamInfo);

    /**
     * @param acceptTransferVideoInfo
     * @return native int
     */
    public native int acceptTransferVideo(AcceptTransferVideoInfo acceptTransferVideoInfo);

    /**
     * @param confParam
     * @return native int
     */
    public native int callTransferToVmrConf(CreateVmrConfParam confParam);

    /**
     * @param confParam
     * @return native int
     */
    public native int callTransferToConf(CreateConfParam confParam);

    /**
     * @return native boolean
     */
    public native boolean isCTDCall();
}

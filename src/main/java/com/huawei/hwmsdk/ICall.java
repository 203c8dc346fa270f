/*
 * Wraps the native call module IHwmCall for Java callers. The constructor hands the native side
 * two bridge objects built around the listener lists, so later add/remove calls change who is
 * notified without registering again. Each asynchronous operation stores its SdkCallback in
 * CallbackManager under the method's name, then calls native. A nonzero return removes that entry
 * and reports failure at once, while zero leaves it waiting for a later result. Query methods read
 * native state directly, and getCallInfo and getPeerInfo unwrap a JSON reply with Gson.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCallResultCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallResultCallback;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CallPeerInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ICall extends SdkApi {


    /**
     * 回调方法集合
     */
    CopyOnWriteArrayList<IHwmConfCallResultCallback> mCallResultCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Assigned in the constructor rather than here; the result list above is created at
     * declaration.
     */
    CopyOnWriteArrayList<IHwmConfCallNotifyCallback> mCallNotifyCallbacks;

    /**
     * 构造函数记录指针
     *
     * @param cPointer c++侧对象
     */
    public ICall(long cPointer) {
        // The superclass keeps the native object pointer.
        super(cPointer);
        //设置回调到c++侧
        IHwmCall.getInstance().setCallResultCallback(new IConfCallResultCallback(mCallResultCallbacks).getcPointer());
        // Must be created before the next line passes it into the notify bridge.
        mCallNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmCall.getInstance().setCallNotifyCallback(new IConfCallNotifyCallback(mCallNotifyCallbacks).getcPointer());

    }


    /**
     * 注册呼叫结果回调
     *
     * @param callback 呼叫结果回调
     */
    public synchronized void addCallResultCallback(IHwmConfCallResultCallback callback) {
        // Null listeners are ignored.
        if (callback == null) {
            return;
        }
        // Duplicates by equals are ignored; CopyOnWriteArrayList gives readers a snapshot, so
        // edits here do not disturb a read in progress.
        if (!mCallResultCallbacks.contains(callback)) {
            mCallResultCallbacks.add(callback);
        }
    }

    /**
     * 移除呼叫结果回调
     *
     * @param callback 呼叫结果回调
     */
    public synchronized void removeCallResultCallback(IHwmConfCallResultCallback callback) {
        // Removing an absent or null listener leaves the list unchanged.
        mCallResultCallbacks.remove(callback);
    }

    /**
     * 注册呼叫通知
     *
     * @param callback 呼叫通知回调
     */
    public synchronized void addCallNotifyCallback(IHwmConfCallNotifyCallback callback) {
        if (callback == null) {
            return;
        }
        if (!mCallNotifyCallbacks.contains(callback)) {
            mCallNotifyCallbacks.add(callback);
        }
    }

    /**
     * 移除呼叫通知
     *
     * @param callback 呼叫通知回调
     */
    public synchronized void removeCallNotifyCallback(IHwmConfCallNotifyCallback callback) {
        mCallNotifyCallbacks.remove(callback);
    }

    /**
     * 发起呼叫
     *
     * @param startCallInfo startCallInfo
     * @param callback      callback
     */
    public void startCall(StartCallInfo startCallInfo, SdkCallback<StartCallResult> callback) {
        // The callback is stored before the native call so that a result arriving during or right
        // after it can find it under the fixed key.
        CallbackManager.getInstance().putCallback("startCall", callback);
        int error = IHwmCall.getInstance().startCall(startCallInfo);
        // A nonzero code is a synchronous failure; SDKERR.enumOf maps it to an enum value for
        // onFailed.
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("startCall");
            // A null callback is still allowed; failure is then simply not reported.
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }

    /**
     * 接受呼叫
     *
     * @param acceptCallInfo acceptCallInfo
     * @param callback       callback
     */
    public void acceptCall(AcceptCallInfo acceptCallInfo, SdkCallback<AcceptCallResultInfo> callback) {
        // Same register, call, roll-back-on-error pattern as startCall.
        CallbackManager.getInstance().putCallback("acceptCall", callback);
        int error = IHwmCall.getInstance().acceptCall(acceptCallInfo);
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("acceptCall");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }

    /**
     * 终止呼叫
     */
    public void endCall(SdkCallback<Void> callback) {
        // Registered under endCall before any teardown.
        CallbackManager.getInstance().putCallback("endCall", callback);
        // Rendering and audio route are reset before the native call and whatever it returns, so
        // they stay reset even if endCall fails.
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int error = IHwmCall.getInstance().endCall();
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("endCall");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }

    }

    /**
     * 切换呼叫类型
     */
    public void switchCallType(SwitchCallTypeParamInfo switchCallTypeParamInfo, SdkCallback<SwitchCallTypeResultInfo> callback) {
        // Same pattern; the key must match the name the native result uses to find this callback.
        CallbackManager.getInstance().putCallback("switchCallType", callback);
        int error = IHwmCall.getInstance().switchCallType(switchCallTypeParamInfo);
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("switchCallType");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }


    /**
     * 接受对端转视频 该接口用于当收到对端转视频时同意或拒绝视频
     *
     * @param acceptTransferVideoInfo acceptTransferVideoInfo
     * @param callback                callback
     */
    public void acceptTransferVideo(AcceptTransferVideoInfo acceptTransferVideoInfo, SdkCallback<AcceptTransferVideoResultInfo> callback) {
        // Answers a peer's switch-to-video request through the same register-then-call pattern.
        CallbackManager.getInstance().putCallback("acceptTransferVideo", callback);
        int error = IHwmCall.getInstance().acceptTransferVideo(acceptTransferVideoInfo);
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("acceptTransferVideo");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }

    /**
     * 呼叫转会议
     *
     * @param conf_info conf_info
     * @param callback  callback
     */
    public void callTransferToConf(CreateConfParam conf_info, SdkCallback<CreateConfResult> callback) {
        // Turns the current call into a conference, with the result delivered later through the
        // stored callback.
        CallbackManager.getInstance().putCallback("callTransferToConf", callback);
        int error = IHwmCall.getInstance().callTransferToConf(conf_info);
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("callTransferToConf");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }

    /**
     * 呼叫转VMR会议
     *
     * @param createVmrConfParam createVmrConfParam
     * @param callback           callback
     */
    public void callTransferToVmrConf(CreateVmrConfParam createVmrConfParam, SdkCallback<CreateVmrConfResult> callback) {
        // Turns the call into a VMR conference the same way.
        CallbackManager.getInstance().putCallback("callTransferToVmrConf", callback);
        int error = IHwmCall.getInstance().callTransferToVmrConf(createVmrConfParam);
        if (error != 0) {
            CallbackManager.getInstance().removeCallback("callTransferToVmrConf");
            if (null != callback) {
                callback.onFailed(SDKERR.enumOf(error));
            }
        }
    }

    /**
     * 获取是否已经接通
     *
     * @return true 已接通  false 未接通
     */
    public boolean isCallConnected() {
        // Read from native on each call, with no caching here.
        return IHwmCall.getInstance().isCallConnected();
    }

    /**
     * 当前呼叫是否正占用中
     *
     * @return true 占用中  false 空闲
     */
    public boolean isInCall() {
        return IHwmCall.getInstance().isInCall();
    }

    /**
     * 获取当前呼叫是否为视频呼叫
     *
     * @return true 视频呼叫  false 非视频呼叫
     */
    public boolean isVideoCall() {
        return IHwmCall.getInstance().isVideoCall();
    }

    /**
     * 是否为CTD呼叫
     *
     * @return true CTD呼叫  false 非CTD呼叫
     */
    public boolean isCTDCall() {
        return IHwmCall.getInstance().isCTDCall();
    }

    /**
     * 获取通话记录信息
     *
     * @return CallRecordInfo 通话记录信息
     */
    public CallRecordInfo getCallInfo() {


        // The native side returns a JSON string that wraps the record in a callRecordInfo object.
        String callRecordInfoJson = IHwmCall.getInstance().getCallInfo();
        try {
            JSONObject jsonObject = new JSONObject(callRecordInfoJson);
            // For example, a reply of {"callRecordInfo":{...}} has its inner object reserialized
            // and mapped onto CallRecordInfo; a missing or non-object key falls through to null.
            if (jsonObject.optJSONObject("callRecordInfo") != null) {
                String callRecordInfoString = jsonObject.optJSONObject("callRecordInfo").toString();
                return GsonUtil.fromJson(callRecordInfoString, CallRecordInfo.class);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged.
            HCLog.e("SDK", " error: " + e.toString());
        }

       // Callers must handle null, returned for a missing key or a parse error.
       return null;
    }

    /**
     * 获取对端信息
     *
     * @return CallPeerInfo
     */
    public CallPeerInfo getPeerInfo() {

        // The peer JSON carries the same wrapper shape under callPeerInfo.
        String callPeerInfoJson = IHwmCall.getInstance().getPeerInfo();
        try {
            JSONObject jsonObject = new JSONObject(callPeerInfoJson);
            if (jsonObject.optJSONObject("callPeerInfo") != null) {
                String callPeerInfoString = jsonObject.optJSONObject("callPeerInfo").toString();
                // The inner object is turned back into a string so Gson maps only that part.
                return GsonUtil.fromJson(callPeerInfoString, CallPeerInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        // Null when the key is absent or parsing fails.
        return null;
    }


}

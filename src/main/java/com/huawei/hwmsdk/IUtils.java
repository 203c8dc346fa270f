package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IUtilsNotifyCallback;
import com.huawei.hwmsdk.callback.IUtilsResultCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmUtils;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsResultCallback;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.UtilsDeviceGuid;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both callback lists are handed to native bridge objects in the constructor, so the lists must
 * never be replaced; add and remove change them in place and the native side sees the change.
 */
public class IUtils extends SdkApi {
    CopyOnWriteArrayList<IHwmUtilsResultCallback> mUtilsResultCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<IHwmUtilsNotifyCallback> mUtilsNotifyCallbacks;

    public IUtils(long cPointer) {
        super(cPointer);
        // The result list must exist before this line because it is passed here; it is created at
        // the field declaration for that reason.
        IHwmUtils.getInstance().setUtilsResultCallback(new IUtilsResultCallback(mUtilsResultCallbacks).getcPointer());
        // The notify list is created before its bridge is built, which the bridge on the next line
        // depends on.
        mUtilsNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmUtils.getInstance().setUtilsNotifyCallback(new IUtilsNotifyCallback(mUtilsNotifyCallbacks).getcPointer());
    }

    /**
     * Custom user information
     *
     * @param param UtilsCustomParam: user param
     */
    public void configCustomParam(UtilsCustomParam param) {
        IHwmUtils.getInstance().configCustomParam(param);
    }

    /**
     * Public parameters
     *
     * @param param UtilsPublicParam: public param
     */
    public void configPubilcParam(UtilsPublicParam param) {
        IHwmUtils.getInstance().configPubilcParam(param);
    }

    /**
     * add user tracked data
     *
     * @param param UtilSpecialParam: trace param
     * @return int
     */
    public int addUserTrack(UtilSpecialParam param) {
        return IHwmUtils.getInstance().addUserTrack(param);
    }

    public int addMediaTrack(UtilSpecialParam param) {
        return IHwmUtils.getInstance().addMediaTrack(param);
    }

    /**
     * start the event
     *
     * @param param String: event name
     * @return int
     */
    public int startEvent(String param) {
        return IHwmUtils.getInstance().startEvent(param);
    }

    /**
     * end the event
     *
     * @param eventName String: event name
     * @param finishParam UtilSpecialParam: track data param
     * @return int
     */
    public int finishEvent(String eventName, UtilSpecialParam finishParam) {
        return IHwmUtils.getInstance().finishEvent(eventName, finishParam);
    }

    /**
     * send data to platform
     *
     * @return int
     */
    public int uploadData() {
        return IHwmUtils.getInstance().uploadData();
    }

    /**
     * get proxy
     *
     * @param callback receives the proxy information
     */
    public void getProxy(SdkCallback<ProxyInfo> callback){
        // The callback is stored under a fixed key before the native call, so a result that
        // arrives during the call can find it. A second getProxy before the first completes uses
        // the same key.
        CallbackManager.getInstance().putCallback("getProxy", callback);
        int errorCode = IHwmUtils.getInstance().getProxy();
        // A nonzero code means no result will come, so the stored callback is dropped and the
        // failure is reported at once on the caller's thread. On zero the callback is left in
        // place for the asynchronous result.
        if (errorCode != 0) {
            CallbackManager.getInstance().removeCallback("getProxy");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errorCode));
            }
        }
    }

    /**
     * send network changes to sdk
     *
     * @param param String
     */
    public void networkChange(String param) {
        IHwmUtils.getInstance().networkChange(param);
    }

    /**
     * Get Device GUID
     *
     * @return UtilsDeviceGuid
     */
    public UtilsDeviceGuid getDeviceGuid() {
        // Returns null when the JSON cannot be parsed or lacks a "utilsDeviceGuid" object; callers
        // must check for null.
        String jsonData = IHwmUtils.getInstance().getDeviceGuid();
        UtilsDeviceGuid info = null;
        try {
            JSONObject jo = new JSONObject(jsonData);
            if (null != jo.optJSONObject("utilsDeviceGuid")) {
                String realData = jo.optJSONObject("utilsDeviceGuid").toString();
                info = GsonUtil.fromJson(realData, UtilsDeviceGuid.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return info;
    }

    /**
     * set proxy
     * @param proxyInfo proxy infomation
     * @return error code
     */
    public int httpSetProxy(ProxyInfo proxyInfo) {
        return IHwmUtils.getInstance().httpSetProxy(proxyInfo);
    }

    /**
     * set the network detect server information
     * @param netDetectSrvs the server for detect network
     * @return error code
     */
    public int setNetDetectSrvs(UtilsNetDetectSrvs netDetectSrvs) {
        return IHwmUtils.getInstance().setNetDetectSrvs(netDetectSrvs);
    }

    /**
     * set the ip for sdk use in call media connection
     * @param pcIp ipv4 address
     * @param pcIpv6 ipv6 address
     * @return error code
     */
    public int setLocalIp(String pcIp, String pcIpv6) {
        return IHwmUtils.getInstance().setLocalIp(pcIp, pcIpv6);
    }

    /**
     * start network detect
     * @param type the detect type
     * @param callback the callback
     */
    public void netDetect(int type, SdkCallback<Void> callback) {
        // Same pattern as getProxy under the fixed key "netDetect": store first, remove and fail
        // straight away on a nonzero code.
        CallbackManager.getInstance().putCallback("netDetect", callback);
        int errorCode = IHwmUtils.getInstance().netDetect(type);
        if (errorCode != 0) {
            CallbackManager.getInstance().removeCallback("netDetect");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errorCode));
            }
        }
    }

    /**
     * add utils result callback
     * @param iHwmUtilsResultCallback the callback to add
     */
    synchronized public void addUtilsResultCallback(IHwmUtilsResultCallback iHwmUtilsResultCallback) {
        // Null and duplicate registrations are ignored, so each callback is notified at most once.
        if (iHwmUtilsResultCallback != null && !mUtilsResultCallbacks.contains(iHwmUtilsResultCallback)) {
            mUtilsResultCallbacks.add(iHwmUtilsResultCallback);
        }
    }

    /**
     * remove utils result callback
     * @param iHwmUtilsResultCallback the callback to remove
     */
    synchronized public void removeUtilsResultCallback(IHwmUtilsResultCallback iHwmUtilsResultCallback) {
        // Removing a callback that was never added does nothing.
        mUtilsResultCallbacks.remove(iHwmUtilsResultCallback);
    }

    /**
     * add utils notify callback
     * @param iHwmUtilsNotifyCallback the callback to add
     */
    synchronized public void addUtilsNotifyCallback(IHwmUtilsNotifyCallback iHwmUtilsNotifyCallback) {
        // Same rule as the result list: nulls and duplicates are skipped.
        if (iHwmUtilsNotifyCallback != null && !mUtilsNotifyCallbacks.contains(iHwmUtilsNotifyCallback)) {
            mUtilsNotifyCallbacks.add(iHwmUtilsNotifyCallback);
        }
    }

    /**
     * remove utils notify callback
     * @param iHwmUtilsNotifyCallback the callback to remove
     */
    synchronized public void removeUtilsNotifyCallback(IHwmUtilsNotifyCallback iHwmUtilsNotifyCallback) {
        mUtilsNotifyCallbacks.remove(iHwmUtilsNotifyCallback);
    }
}

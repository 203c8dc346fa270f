/*
 * Static entry point for the native SDK: loading the class loads the hwm_sdk_ext library and
 * registers one JSON callback that dispatches to a shared listener list. The pointer-based module
 * getters ask HwmSDK for the current native pointer on each call and cache one wrapper per module,
 * replacing it when the pointer changes. The data conference, screen share, render and chat
 * wrappers take no pointer and are created once on first use. All getters are static synchronized,
 * so they share the class lock.
 */
package com.huawei.hwmsdk;

import android.app.Application;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IJsonCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.jni.HwmSDK;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.SdkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK main class, init os's feature
 */
public class SDK extends SdkApi {

    static {
        // This runs when the class is first initialized, so the native library is loaded before
        // the later static block and before any HwmSDK call below.
        System.loadLibrary("hwm_sdk_ext");
    }

    /**
     * Cached module wrappers; the getters below read and replace them only while holding the class
     * lock.
     */
    static  ILogin       iLogin;
    static  IConfMgr     iConfMgr;
    static  IDeviceMgr   iDeviceMgr;
    static  IConfState   iConfState;
    static  IConfCtrl    iConfCtrl;
    static  INetwork     iNetwork;
    static  ICall        iCall;
    static  IUtils       iUtils;
    static  IDataConf    iDataConf;
    static  IScreenShare iScreenShare;
    static  IRender      iRender;
    static  IConfChat    iConfChat;

    /**
     * Created on the first call and never replaced, because these wrappers take no native pointer;
     * the lock stops two threads from building two instances.
     */
    public static synchronized IDataConf getDataConfApi(){
        if (iDataConf == null) {
            iDataConf = new IDataConf();
        }
        return iDataConf;
    }

    public static synchronized IScreenShare getScreenShareApi(){
        if (iScreenShare == null) {
            iScreenShare = new IScreenShare();
        }
        return iScreenShare;
    }

    public static synchronized IRender getRenderApi(){
        if (iRender == null) {
            iRender = new IRender();
        }
        return iRender;
    }

    public static synchronized IConfChat getConfChatApi() {
        if (iConfChat == null) {
            iConfChat = new IConfChat();
        }
        return iConfChat;
    }

    /**
     * This is the same list instance handed to IJsonCallback in the next static block, so later
     * addJsonCallback and removeJsonCallback calls change the list it was given. Copy-on-write
     * lets the list be read while it changes.
     */
    static CopyOnWriteArrayList<IHwmJsonCallback> mJsonCallbacks = new CopyOnWriteArrayList<>();

    // registered once at class load, after the callback list exists
    static {
        // Static initializers run in textual order; if this block were placed above the field
        // declaration, a null list would be passed.
        HwmSDK.setJsonCallback(new IJsonCallback(mJsonCallbacks).getcPointer());
    }

    /**
     * SDK main class
     *
     * @param cPointer pointer to the native SDK instance.
     */
    public SDK(long cPointer) {
        super(cPointer);
    }

    /**
     * initialization
     *
     * @param  ctx            Context
     * @param  appInfoParam   AppInfoParam
     * @return int            the SDKERR
     */
    public static int init(Application ctx , AppInfoParam appInfoParam) {
        // Returns 0 whatever SdkPreInit does, so the result carries no error from the pre-init
        // step.
        SdkPreInit.getInstance().sdkPreInit(ctx,appInfoParam);
        return 0;
    }


    public static void release() {
        // The cached module wrappers are left in place; the next getter call compares their
        // pointer with whatever HwmSDK returns at that time.
        HwmSDK.release();
    }

    /**
     * configuration log
     *
     * @param  logParam    log param
     * @return int        the SDKERR
     */
    public static int setLog(LogParam logParam) {
        return HwmSDK.setLog(logParam);
    }

    /**
     * get sdk version
     *
     * @return ret  SdkInfo
     */
    public static SdkInfo getSdkVersion() {
        // The native side returns JSON, and only the object under sdkInfo is mapped to SdkInfo.
        // The result is null when that key is missing or is not an object, or when the text fails
        // to parse; in that case the error is only logged.
        String ret = HwmSDK.getSdkVersion();
        SdkInfo sdkInfo = null;
        try {
            JSONObject jo = new JSONObject(ret);
            if (null != jo.optJSONObject("sdkInfo")) {
                String realData = jo.optJSONObject("sdkInfo").toString();
                sdkInfo = GsonUtil.fromJson(realData, SdkInfo.class);
            }
        } catch(JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return sdkInfo;
    }

    /**
     * get Login Module api
     *
     * @return com.huawei.hwmsdk.ILogin
     */
    public static synchronized ILogin getLoginApi() {
        // The pointer is re-read on every call. For example, a first call that gets pointer A
        // builds ILogin(A), and a later call that still gets A returns the same object. If a call
        // gets B, a new ILogin(B) replaces the cache, and callers still holding the old object
        // keep pointer A.
        long pointer = HwmSDK.getLoginApi();
        if (iLogin == null) {
            iLogin = new ILogin(pointer);
        }else if(iLogin.getcPointer() != pointer){
            iLogin = null;
            iLogin = new ILogin(pointer);
        }

        return iLogin;
    }

    /**
     * get Conference Management Module api
     *
     * @return com.huawei.hwmsdk.IConfMgr
     */
    public static synchronized IConfMgr getConfMgrApi() {
        long pointer = HwmSDK.getConfMgrApi();
        if (iConfMgr == null) {
            iConfMgr = new IConfMgr(pointer);
        }else if(iConfMgr.getcPointer() != pointer){
            iConfMgr = null;
            iConfMgr = new IConfMgr(pointer);
        }
        return iConfMgr;
    }

    /**
     * get device manager instance
     * @return com.huawei.hwmsdk.IDeviceMgr
     */
    public static synchronized IDeviceMgr getDeviceMgrApi() {
        long pointer = HwmSDK.getDeviceMgrApi();
        if (iDeviceMgr == null) {
            iDeviceMgr = new IDeviceMgr(pointer);
        }else if(iDeviceMgr.getcPointer() != pointer) {
            iDeviceMgr = null;
            iDeviceMgr = new IDeviceMgr(pointer);
        }
        return iDeviceMgr;
    }

    /**
     * get Conference State Module api
     *
     * @return com.huawei.hwmsdk.IConfState
     */
    public static synchronized IConfState getConfStateApi() {
        long pointer = HwmSDK.getConfStateApi();
        if (iConfState == null) {
            iConfState = new IConfState(pointer);
        }else if(iConfState.getcPointer() != pointer){
            iConfState = null;
            iConfState = new IConfState(pointer);
        }

        return iConfState;
    }

    /**
     * get Conference Control Module api
     *
     * @return com.huawei.hwmsdk.IConfCtrl
     */
    public static synchronized IConfCtrl getConfCtrlApi() {
        long pointer = HwmSDK.getConfCtrlApi();
        if (iConfCtrl == null) {
            iConfCtrl = new IConfCtrl(pointer);
        }else if(iConfCtrl.getcPointer() != pointer){
            iConfCtrl = null;
            iConfCtrl = new IConfCtrl(pointer);
        }
        return iConfCtrl;
    }

    /**
     * get network api
     *
     * @return com.huawei.hwmsdk.INetwork
     */
    public static synchronized INetwork getNetworkApi() {
        long pointer = HwmSDK.getNetworkApi();
        if (iNetwork == null) {
            iNetwork = new INetwork(pointer);
        } else if(iNetwork.getcPointer() != pointer){
            iNetwork = null;
            iNetwork = new INetwork(pointer);
        }
        return iNetwork;
    }

    /**
     * get call control Module api
     *
     * @return com.huawei.hwmsdk.ICall
     */
    public static synchronized ICall getCallApi() {
        long pointer = HwmSDK.getCallApi();
        if (iCall == null) {
            iCall = new ICall(pointer);
        }else if(iCall.getcPointer() != pointer){
            iCall = null;
            iCall = new ICall(pointer);
        }
        return iCall;
    }

    /**
     * add json callback
     * @param iHwmJsonCallback the callback to add
     */
    synchronized public static void addJsonCallback(IHwmJsonCallback iHwmJsonCallback) {
        // Skips null and anything already registered, so each callback appears at most once; the
        // method lock keeps the contains check and the add from interleaving.
        if (iHwmJsonCallback != null && !mJsonCallbacks.contains(iHwmJsonCallback)) {
            mJsonCallbacks.add(iHwmJsonCallback);
        }
    }

    /**
     * remove json callback
     * @param iHwmJsonCallback the callback to remove
     */
    synchronized public static void removeJsonCallback(IHwmJsonCallback iHwmJsonCallback) {
        mJsonCallbacks.remove(iHwmJsonCallback);
    }

    /**
     * send msg
     * @param msgId message id
     * @param msgParams message parameters
     * @return error code
     */
    public static int sendMsg(int msgId, String msgParams) {
        return HwmSDK.sendMsg(msgId, msgParams);
    }

    /**
     * get utils api
     * @return com.huawei.hwmsdk.IUtils
     */
    public static synchronized IUtils getUtilsApi() {
        // Building a new IUtils registers fresh native result and notify callbacks with new empty
        // lists, so listeners added through a replaced instance stop receiving events.
        long pointer = HwmSDK.getUtilsApi();
        if (iUtils == null) {
            iUtils = new IUtils(pointer);
        } else if(iUtils.getcPointer() != pointer){
            iUtils = null;
            iUtils = new IUtils(pointer);
        }
        return iUtils;
    }
}

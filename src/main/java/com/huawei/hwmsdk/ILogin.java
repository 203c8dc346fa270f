/*
 * Wraps the native login singleton for sign-in, logout, password, registration, verification-code
 * and slider-check requests, and for reads of login state and corporate configuration.
 * Asynchronous requests share one pattern. The caller's callback is stored in CallbackManager
 * under a key named after the operation, then the native call runs. A nonzero return code means
 * the request was refused at once, so the stored callback is removed and failed immediately with
 * that code; a zero code leaves it stored. The constructor wires result and notify listener lists
 * to native adapters, and the synchronous getters parse native JSON into model objects.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.ILoginNotifyCallback;
import com.huawei.hwmsdk.callback.ILoginResultCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmLoginResultCallback;
import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.ModifyPasswordParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.RegisterPwdParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ILogin extends SdkApi {
    /**
     * Listeners for login results. It is copy-on-write, so iteration sees a stable snapshot while
     * listeners are added or removed.
     */
    CopyOnWriteArrayList<IHwmLoginResultCallback> mLoginResultCallbacks;

    /**
     * Listeners for unsolicited login notifications, kept under the same rules.
     */
    CopyOnWriteArrayList<IHwmLoginNotifyCallback> mLoginNotifyCallbacks;

    /**
     * Each list exists before its adapter is built, and the adapter's native pointer is registered
     * with IHwmLogin. The add and remove methods below therefore change the lists those adapters
     * were given.
     */
    public ILogin(final long cPointer) {
        super(cPointer);
        mLoginResultCallbacks = new CopyOnWriteArrayList<>();
        IHwmLogin.getInstance().setLoginResultCallback(new ILoginResultCallback(mLoginResultCallbacks).getcPointer());

        mLoginNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmLogin.getInstance().setLoginNotifyCallback(new ILoginNotifyCallback(mLoginNotifyCallbacks).getcPointer());
    }

    /**
     * The callback is stored before the native call so it is already in place however soon a
     * result is reported. On a nonzero code it is removed first, so the key no longer maps to it,
     * and then onFailed runs on the caller's thread with SDKERR.enumOf of that code; for example,
     * a code of 0 fails nothing. A null callback is still stored, but nothing is failed.
     */
    public void login(final LoginInfo info, final SdkCallback<LoginResultInfo> callback) {
        CallbackManager.getInstance().putCallback("login", callback);
        int result = IHwmLogin.getInstance().login(info);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("login");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Same store, call, remove-and-fail pattern as login, under the key "loginPrivate".
     */
    public void loginPrivate(final LoginInfoPrivate loginInfo, final SdkCallback<LoginPrivateResultInfo> callback) {
        CallbackManager.getInstance().putCallback("loginPrivate", callback);
        int result = IHwmLogin.getInstance().loginPrivate(loginInfo);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("loginPrivate");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * synchronized keeps the contains check and the add atomic, so a listener can't be stored
     * twice. Null is ignored.
     */
    public synchronized void addLoginResultCallback(final IHwmLoginResultCallback callback) {
        if (callback != null && !mLoginResultCallbacks.contains(callback)) {
            mLoginResultCallbacks.add(callback);
        }
    }

    /**
     * Unknown or null listeners leave the list unchanged.
     */
    public synchronized void removeLoginResultCallback(final IHwmLoginResultCallback callback) {
        mLoginResultCallbacks.remove(callback);
    }

    /**
     * Same duplicate and null rules as addLoginResultCallback.
     */
    public synchronized void addLoginNotifyCallback(final IHwmLoginNotifyCallback callback) {
        if (callback != null && !mLoginNotifyCallbacks.contains(callback)) {
            mLoginNotifyCallbacks.add(callback);
        }
    }

    public synchronized void removeLoginNotifyCallback(final IHwmLoginNotifyCallback callback) {
        mLoginNotifyCallbacks.remove(callback);
    }

    /**
     * ConfChatHelper.logout() runs before the native logout and is not undone if the native call
     * returns an error. Chat is therefore already logged out even when onFailed fires.
     */
    public void logout(final SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("logout", callback);
        ConfChatHelper.logout();
        int result = IHwmLogin.getInstance().logout();
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("logout");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * On success the callback carries two String values; on an immediate native refusal only
     * onFailed is called.
     */
    public void queryNonce(SdkCallbackWithTwoSuccessData<String, String> sdkCallbackWithTwoSuccessData) {
        CallbackManager.getInstance().putCallback("queryNonce", sdkCallbackWithTwoSuccessData);
        int result = IHwmLogin.getInstance().queryNonce();
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("queryNonce");
            if (sdkCallbackWithTwoSuccessData != null) {
                sdkCallbackWithTwoSuccessData.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Returns the raw native int code rather than SDKERR, as do switchToBackground, cancelCorp and
     * both token-refresh methods.
     */
    public int switchToForeground() {
        return IHwmLogin.getInstance().switchToForeground();
    }

    public int switchToBackground() {
        return IHwmLogin.getInstance().switchToBackground();
    }

    /**
     * Stored under "modifyPassword"; a nonzero native code removes it and fails it at once.
     */
    public void modifyPassword(ModifyPasswordParam param, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("modifyPassword", callback);
        int result = IHwmLogin.getInstance().modifyPassword(param);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("modifyPassword");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    public void changeRegisterPwd(RegisterPwdParam registerPwdParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("changeRegisterPwd", callback);
        IHwmLogin.getInstance().changeRegisterPwd(registerPwdParam);
    }

    public void resetPassword(ResetPasswordParam param, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("resetPassword", callback);
        int result = IHwmLogin.getInstance().resetPassword(param);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("resetPassword");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Same pattern under "userRegisterPreVerify", with a PreVerifyResult on success.
     */
    public void userRegisterPreVerify(PreVerifyParam preVerifyParam, SdkCallback<PreVerifyResult> callback) {
        CallbackManager.getInstance().putCallback("userRegisterPreVerify", callback);
        int result = IHwmLogin.getInstance().userRegisterPreVerify(preVerifyParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("userRegisterPreVerify");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Same pattern under "userRegister", with a String as the success value.
     */
    public void userRegister(UserRegParam param, SdkCallback<String> callback) {
        CallbackManager.getInstance().putCallback("userRegister", callback);
        int result = IHwmLogin.getInstance().userRegister(param);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("userRegister");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Reads the "loginStateInfo" object from the native JSON. It returns null both when the key is
     * absent and when the text can't be parsed, so callers must check for null.
     */
    public LoginStateInfo getLoginStateInfo() {
        LoginStateInfo loginStateInfo = null;
        String loginState = IHwmLogin.getInstance().getLoginStateInfo();
        try {
            JSONObject loginStateJson = new JSONObject(loginState);
            JSONObject parseResult = loginStateJson.optJSONObject("loginStateInfo");
            if (parseResult != null) {
                loginStateInfo = GsonUtil.fromJson(parseResult.toString(), LoginStateInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }

        return loginStateInfo;
    }

    /**
     * Returns the native string without parsing, unlike getCorpConfigInfo.
     */
    public String getConfigInfo() {
        return IHwmLogin.getInstance().getConfigInfo();
    }

    /**
     * Parses "corpConfigParam" the same way getLoginStateInfo parses its key; returns null on a
     * missing key or a parse failure.
     */
    public CorpConfigParam getCorpConfigInfo() {
        String corpConfigInfo = IHwmLogin.getInstance().getCorpConfigInfo();
        CorpConfigParam corpConfigParam = null;

        try {
            JSONObject parseResult = new JSONObject(corpConfigInfo);
            JSONObject optJsonObject = parseResult.optJSONObject("corpConfigParam");
            if (optJsonObject != null) {
                corpConfigParam = GsonUtil.fromJson(optJsonObject.toString(), CorpConfigParam.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }

        return corpConfigParam;
    }

    /**
     * On an immediate refusal, onFailed gets the error code and null as its error data, because
     * only an int code exists at that point.
     */
    public void pwdSendReqVerifyCode(final ReqVerifyCodeParam details,
                                     final SdkCallbackWithErrorData<ReqVerifyCodeResultInfo , ReqVerifyCodeResultInfo>
                                             sdkCallbackWithErrorData) {
        CallbackManager.getInstance().putCallback("pwdSendReqVerifyCode", sdkCallbackWithErrorData);
        int result = IHwmLogin.getInstance().pwdSendReqVerifyCode(details);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("pwdSendReqVerifyCode");
            if (sdkCallbackWithErrorData != null) {
                sdkCallbackWithErrorData.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    public void pwdCheckVerifyCode(final CheckVerifyCodeParam pwdParam,
                                   final SdkCallback<CheckVerifyCodeResult> sdkCallback) {
        CallbackManager.getInstance().putCallback("pwdCheckVerifyCode", sdkCallback);
        int result = IHwmLogin.getInstance().pwdCheckVerifyCode(pwdParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("pwdCheckVerifyCode");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Same pattern under "registerCorp", with a String as the success value.
     */
    public void registerCorp(RegisterCorpParam param, SdkCallback<String> sdkCallback) {
        CallbackManager.getInstance().putCallback("registerCorp", sdkCallback);
        int result = IHwmLogin.getInstance().registerCorp(param);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("registerCorp");
            if (sdkCallback != null) {
                sdkCallback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    public int cancelCorp(String info) {
        return IHwmLogin.getInstance().cancelCorp(info);
    }

    /**
     * Same pattern with Integer success and error data. The error data is null when the native
     * call refuses the request at once.
     */
    public void registerRequestVerifyCode(final RegisterVerifyInfo params,
                                          final SdkCallbackWithErrorData<Integer, Integer> data) {
        CallbackManager.getInstance().putCallback("registerRequestVerifyCode", data);
        int result = IHwmLogin.getInstance().registerRequestVerifyCode(params);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("registerRequestVerifyCode");
            if (data != null) {
                data.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * Same store, call, remove-and-fail pattern under "requestSlider"; the success type is
     * RequestSliderInfoResult.
     */
    public void requestSlider(final RequestSliderInfo params, final SdkCallback<RequestSliderInfoResult> callback) {
        CallbackManager.getInstance().putCallback("requestSlider", callback);
        int result = IHwmLogin.getInstance().requestSlider(params);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("requestSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * Same pattern under "checkSlider"; the success type is CheckSliderResult.
     */
    public void checkSlider(final CheckSliderInfo checkInfo, final SdkCallback<CheckSliderResult> callback) {
        CallbackManager.getInstance().putCallback("checkSlider", callback);
        int result = IHwmLogin.getInstance().checkSlider(checkInfo);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("checkSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    public int refreshMiddleGroundToken() {
        return IHwmLogin.getInstance().refreshMiddleGroundToken();
    }

    /**
     * Forwards isSupport and returns the native boolean answer unchanged.
     */
    public boolean getSupportWaitingRoom(final boolean isSupport) {
        return IHwmLogin.getInstance().getSupportWaitingRoom(isSupport);
    }

    public int refreshAccessToken() {
        return IHwmLogin.getInstance().refreshAccessToken();
    }
}

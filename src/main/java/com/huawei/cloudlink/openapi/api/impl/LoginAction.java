/*
 * Logs in with an account and password, and reports success to the caller only once two things
 * have happened: the login request has succeeded and a SIP state event says calls are enabled.
 * actionPerformed registers a sticky EventBus subscriber, points the network layer at the
 * configured server and TLS settings, and starts the password login. The login result and the
 * call-enabled flag are shared by the login callback and the subscriber, and both are handled on
 * the main thread, so whichever arrives second reports success. If SIP is not call-enabled within
 * 10 seconds after login, a main-thread timer logs out and reports a SIP timeout failure.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.LoginAuthType;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
@OpenSdkClass(name = "LoginAction")
public class LoginAction implements IAction {

    static final String TAG = "e";

    /**
     * Message code for the main-looper timer that is armed after login success; removing this
     * message cancels the pending SIP timeout.
     */
    private final static int TIME_OUT_SIP = 1001;

    private Application application;

    private LoginParam loginParam;

    private HwmCallback<LoginResult> callback;

    private LoginResult loginResult;

    /**
     * Set by the subscriber on a call-enabled SipState and never cleared; the login callback reads
     * it to choose between reporting success at once and arming the timer.
     */
    private volatile boolean callEnabled = false;

    private Object sipStateSubscriber;

    /**
     * Bound to the main looper, so the timer and every posted callback run on the same thread as
     * the MAIN-mode subscriber and cannot interleave with it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (TIME_OUT_SIP == msg.what) {
                logoutOnSipTimeout();
            }
            super.handleMessage(msg);
        }
    };

    LoginAction(Application application, LoginParam loginParam, final HwmCallback<LoginResult> callback) {
        this.application = application;
        this.loginParam = loginParam;
        this.callback = callback;
        // Sticky, so registering delivers the latest SipState at once; if SIP was already
        // call-enabled before login, callEnabled is true before the login returns.
        this.sipStateSubscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberSipState(SipState event) {
                if (event.isCallEnable()) {
                    callEnabled = true;
                    HCLog.i(TAG, "subscriberSipState onSuccess " + LoginAction.this.toString());
                    handler.removeMessages(TIME_OUT_SIP);
                    // Login has not finished yet, so the subscriber stays registered and the login
                    // callback will see callEnabled and report success itself.
                    if (loginResult == null) {
                        return;
                    }
                    // Unregisters after the first call-enabled state following login success, so
                    // the caller gets success only once.
                    EventBus.getDefault().unregister(this);
                    handler.post(() -> notifyLoginSuccess(callback));
                }
            }

            private void notifyLoginSuccess(HwmCallback callback) {
                callback.onSuccess(loginResult);
            }
        };
    }


    @Override
    public void actionPerformed() {

        // Registered before the login starts so that no SIP state change is missed; the
        // invalid-password, failure, timeout and success paths unregister it.
        EventBus.getDefault().register(sipStateSubscriber);
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setServerAddr(HWMSdk.getSdkConfig().getServerAddress());
        serverInfo.setServerPort(HWMSdk.getSdkConfig().getServerPortIntValue());
        SDK.getNetworkApi().setServerAddress(serverInfo);

        VerifyParam param = new VerifyParam();
        // Server certificate verification is used only when the CA handle reports verified, and a
        // null CA path is passed as an empty string.
        param.setVerifyMode(Login.getServerCaHandle().isVerified() ? VerifyMode.VERIFY_MODE_SERVER : VerifyMode.VERIFY_MODE_NONE);
        param.setCertPath(Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath());
        SDK.getNetworkApi().setTlsVerify(param);

        if (loginParam.getLoginAuthType() == LoginAuthType.Huawei_Account_Accessoken) {
            // access token login is not handled by this action
        } else {
            loginWithPassword();
        }
    }

    /**
     * Clears any remaining timer message before it reports the SIP timeout error code and message.
     */
    private void handleSipTimeout() {
        handler.removeMessages(TIME_OUT_SIP);
        callback.onFailed(Error.Login_ERR_Sip_TimeOut.getCode(), Error.Login_ERR_Sip_TimeOut.getMessage());
    }

    private void handlePasswordInvalid() {
        callback.onFailed(2, "密码不合法");
    }

    private void loginWithPassword() {
        // Rejects an empty password or one longer than 32 characters before any network call, so a
        // 33-character password fails with code 2; the subscriber is unregistered first so that no
        // later SIP event reaches this action.
        if (TextUtils.isEmpty(loginParam.getPassword()) || loginParam.getPassword().length() > 32) {
            EventBus.getDefault().unregister(sipStateSubscriber);
            handler.post(() -> handlePasswordInvalid());
            return;
        }
        AccountAuthInfo accountAuthInfo = new AccountAuthInfo();
        accountAuthInfo.setAccount(loginParam.getAccount());
        accountAuthInfo.setPassword(loginParam.getPassword());
        HWMBizSdk.getLoginApiV2().login(accountAuthInfo, new SdkCallback<LoginPrivateResultInfo>() {

            @Override
            public void onSuccess(LoginPrivateResultInfo loginPrivateResultInfo) {
                final LoginResult result = new LoginResult(loginPrivateResultInfo);
                LoginInfoCache.getInstance(application).setDisplayName(loginParam.getAccount());
                HCLog.i(TAG, "LoginApi login onSuccess " + LoginAction.this.hashCode());

                // The 10 s timer (10 * 1000 ms) starts only if SIP is not already call-enabled.
                // Otherwise success is reported here.
                handler.post(() -> {
                    // Stored inside the posted task, on the main thread, so the subscriber's null
                    // check on loginResult sees a consistent value.
                    loginResult = result;
                    if (callEnabled) {
                        EventBus.getDefault().unregister(sipStateSubscriber);
                        callback.onSuccess(loginResult);
                    } else {
                        handler.sendEmptyMessageDelayed(TIME_OUT_SIP, 10 * 1000);
                    }
                });
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                handler.removeMessages(TIME_OUT_SIP);
                EventBus.getDefault().unregister(sipStateSubscriber);
                // The failure reaches the caller on the main thread, with the SDK error's numeric
                // value and its description.
                handler.post(() -> notifyFailure(sdkerr));
            }

            private void notifyFailure(SDKERR sdkerr) {
                callback.onFailed(sdkerr.getValue(), sdkerr.getDescription());
            }
        });
    }

    /**
     * Runs when the 10-second timer fires. The failure is posted rather than called directly. The
     * subscriber is dropped so that a late call-enabled event cannot also report success. The
     * session created by the login is logged out, and the logout result is ignored.
     */
    private void logoutOnSipTimeout() {
        handler.post(() -> handleSipTimeout());
        EventBus.getDefault().unregister(sipStateSubscriber);
        HWMBizSdk.getLoginApiV2().logout(new SdkCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
            }
        });
    }

}

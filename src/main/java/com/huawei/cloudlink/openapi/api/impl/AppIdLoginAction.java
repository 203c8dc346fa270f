/*
 * Performs an app-identity login and reports success only after both the login call has returned
 * and a SipState event says calls are enabled. It fails if that event does not arrive within 10
 * seconds. actionPerformed registers a sticky main-thread EventBus subscriber, points the network
 * layer at the configured server and TLS settings, and then starts the login. The login result and
 * the SIP flag are combined on the main-looper handler, and whichever arrives second delivers
 * success and unregisters the subscriber. If login succeeds but SIP stays disabled, message 1001
 * fires abortLogin, which fails the callback and logs out.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App身份登录动作
 *
 */
@OpenSdkClass(name = "AppIdLoginAction")
public class AppIdLoginAction implements IAction {
    static final String TAG = "a";
    private AppIdAuthParam authParam;
    private HwmCallback<LoginResult> callback;
    private LoginResult loginResult;
    private Object sipStateSubscriber;

    /**
     * Set when a call-enabled SipState arrives, possibly at registration from the sticky event,
     * even before any login result exists.
     */
    private volatile boolean callEnabled = false;

    /**
     * Message 1001 is the SIP-registration timeout queued after a successful login, and its only
     * effect is abortLogin.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // sip注册超时消息
                case 1001:
                    abortLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * authParam must be non-null because its toString is called here. The same callback is used by
     * the subscriber and by every result path.
     */
    AppIdLoginAction(AppIdAuthParam authParam, HwmCallback<LoginResult> callback) {
        this.authParam = authParam;
        this.callback = callback;
        HCLog.i(TAG, "AppIdAuthParam : " + authParam.toString());
        sipStateSubscriber = new Object() {
            // sticky = true makes EventBus deliver the last posted SipState as soon as the
            // subscriber registers, so a SIP registration that completed before login is not
            // missed.
            @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
            public void subscriberSipState(SipState sipState) {
                if (sipState.isCallEnable()) {
                    callEnabled = true;
                    // Login has not returned yet, so the subscriber keeps the flag and stays
                    // registered. The login success path will then see callEnabled and deliver the
                    // result itself.
                    if (loginResult == null) {
                        return;
                    }
                    HCLog.i(TAG, "subscriberSipState onSuccess " + AppIdLoginAction.this.toString());
                    handler.removeMessages(1001);
                    // Here this is the anonymous subscriber, the same object as
                    // sipStateSubscriber.
                    EventBus.getDefault().unregister(this);
                    handler.post(() -> notifySuccess(callback));
                }
            }

            private void notifySuccess(HwmCallback<LoginResult> callback) {
                callback.onSuccess(loginResult);
            }
        };
    }

    @Override
    public void actionPerformed() {
        EventBus.getDefault().register(sipStateSubscriber);
        startLogin(authParam,
                HWMSdk.getSdkConfig().getServerAddress(),
                DBConfig.Default.getServerPort(), new SdkCallback<LoginPrivateResultInfo>() {
                    @Override
                    public void onSuccess(LoginPrivateResultInfo loginPrivateResultInfo) {
                        final LoginResult result = new LoginResult(loginPrivateResultInfo);
                        HCLog.i(TAG, "LoginApi login onSuccess " + AppIdLoginAction.this.hashCode());
                        // The result is stored and the flag checked on the main thread, where the
                        // subscriber also runs, so the two paths cannot interleave and whichever
                        // comes second delivers success.
                        handler.post(() -> {
                            loginResult = result;
                            if (!callEnabled) {
                                // Example: login returns while SIP is still disabled, so 1001 is
                                // queued for 10000 ms. A call-enabled SipState within that time
                                // removes it; otherwise abortLogin runs.
                                handler.sendEmptyMessageDelayed(1001, 10000L);
                            } else {
                                EventBus.getDefault().unregister(sipStateSubscriber);
                                callback.onSuccess(loginResult);
                            }
                        });
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        // Failure cancels any pending timeout and the subscription, then reports
                        // the SDK error value and description on the main thread.
                        handler.removeMessages(1001);
                        EventBus.getDefault().unregister(sipStateSubscriber);
                        handler.post(() -> notifyFailure(sdkerr));
                    }

                    private void notifyFailure(SDKERR sdkerr) {
                        callback.onFailed(sdkerr.getValue(), sdkerr.getDescription());
                    }
                });
    }

    /**
     * sip注册超时，结束登录
     */
    private void onLoginTimeout() {
        handler.removeMessages(1001);
        // Reports Login_ERR_Sip_TimeOut's code and message to the caller's callback.
        callback.onFailed(Error.Login_ERR_Sip_TimeOut.getCode(), Error.Login_ERR_Sip_TimeOut.getMessage());
    }


    /**
     * 注册超时终止登录
     */
    private void abortLogin() {
        // The timeout failure is posted rather than called directly. The subscription is then
        // dropped and the logged-in session is logged out, with the logout result ignored.
        handler.post(this::onLoginTimeout);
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


    private void startLogin(AppIdAuthParam authParam, String serverAddress, String serverPort, SdkCallback<LoginPrivateResultInfo> callback) {
        // With a null authParam or callback, nothing is configured and neither callback is ever
        // called.
        if (authParam == null || callback == null) {
            return;
        }
        //配置服务器地址
        ServerInfo info = new ServerInfo();
        info.setServerAddr(serverAddress);
        // serverPort must be a decimal string; a non-numeric value throws NumberFormatException
        // out of actionPerformed.
        info.setServerPort(Integer.parseInt(serverPort));
        SDK.getNetworkApi().setServerAddress(info);
        //配置证书信息
        VerifyParam verifyParam = new VerifyParam();
        // Server certificate verification mode is chosen only when the CA handle reports verified.
        // A null CA path is passed as an empty string instead of null.
        verifyParam.setVerifyMode(Login.getServerCaHandle().isVerified() ? VerifyMode.VERIFY_MODE_SERVER :
                VerifyMode.VERIFY_MODE_NONE);
        verifyParam.setCertPath(Login.getServerCaHandle().getCaPath() == null ? "" :
                Login.getServerCaHandle().getCaPath());
        SDK.getNetworkApi().setTlsVerify(verifyParam);
        //开始登录
        AppIdAuthInfo authInfo = authParam.toAppIdAuthorizeInfo();
        // Server address and TLS settings are applied to the network API before this call, so the
        // login uses them.
        HWMBizSdk.getLoginApiV2().login(authInfo, callback);
    }
}

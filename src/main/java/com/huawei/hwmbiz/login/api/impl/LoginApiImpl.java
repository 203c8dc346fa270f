/*
 * Wraps the SDK's private login API for the app. Each public login overload records its credential
 * in LoginStatusCache, wraps it in a LoginInfoPrivate tagged with its auth type, and passes it to
 * one private login. That login picks a platform type, ensures init has run, clears the logout
 * flag and calls the SDK. init registers a login-state listener once; the listener updates
 * LoginInfoCache and notes a new privacy version unless a logout is in progress. Token refresh
 * reads the stored login records on a worker thread and logs in again, using the chosen record's
 * refresh token as a USG token.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.LogoutCallbackWrapper;
import com.huawei.hwmbiz.login.api.LoginApiV2;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AuthCodeAuthInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.UsgTokenAuthInfo;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class LoginApiImpl implements LoginApiV2 {
    private static final String TAG = LoginApiImpl.class.getSimpleName();
    private Application application;
    /**
     * Guards init so the SDK listener is added and the local IP is set only once per instance; it
     * is read and written under the instance monitor.
     */
    private boolean hasInited = false;

    /**
     * Monitor for token refresh: it serializes refreshTokenSubThread calls and is the object that
     * method waits on until the refresh outcome is signalled.
     */
    private final Object tokenLock = new Object();
    /**
     * Same object as this, so blocks synchronized on it share the monitor of the synchronized
     * init(); calling init() from inside them is a reentrant acquire, not a deadlock.
     */
    private final Object instanceLock = this;

    public LoginApiImpl(Application application) {
        this.application = application;
    }

    public static synchronized LoginApiV2 getInstance(Application application){
        return ApiFactory.getInstance().getApiInstance(LoginApiImpl.class, application, true);
    }

    @Override
    public synchronized void init(){
        if (hasInited) {
            return;
        }else {
            hasInited = true;
        }
        SDK.getLoginApi().addLoginNotifyCallback(hwmLoginNotifyCallback);
        SDK.getNetworkApi().setLocalIp(NetworkUtils.getIpAddress(application));
    }

    /**
     * Registered with the SDK by init; runs whenever the SDK reports a new login state.
     */
    private IHwmLoginNotifyCallback hwmLoginNotifyCallback = new LoginNotifyCallback() {
        @Override
        public void onLoginStateInfoChanged(LoginStateInfo loginStateInfo) {
            if (loginStateInfo == null) {
                return;
            }
            HCLog.i(TAG, "onLoginStatusInfoChange ");
            // Holding the instance monitor keeps this from interleaving with login and logout,
            // which clear and set the logout flag under the same lock.
            synchronized (instanceLock) {
                // While a logout is in progress, state updates are dropped so that login data is
                // not written back into the cache.
                if (!LoginStatusCache.isIsInLogout()){
                    LoginInfoCache.getInstance(application).updateLoginInfoV1(loginStateInfo);
                    String versionInfo = PreferenceUtils.read("mjet_preferences",
                            "privacy_version", "", application);
                    if (loginStateInfo != null && !TextUtils.isEmpty(loginStateInfo.getPrivacyVersion())) {
                        HCLog.i(TAG, "latest privacy version:" + loginStateInfo.getPrivacyVersion());
                        // Only a privacy version that differs from the one stored under
                        // privacy_version is saved as not yet signed; e.g. stored "3" and reported
                        // "4" saves "4", while reported "3" saves nothing.
                        if (!loginStateInfo.getPrivacyVersion().equals(versionInfo)) {
                            PreferenceUtils.asyncSave("mjet_preferences",
                                    "privacy_not_sign_version",
                                    loginStateInfo.getPrivacyVersion(), application);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void login(AccountAuthInfo accountAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        // Remembers the credential in LoginStatusCache before logging in; every other overload
        // does the same with its own auth info and auth type.
        LoginStatusCache.setLoginAccountInfo(accountAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_ACCOUNT_PRIVATE);
        loginInfo.setAccountAuthInfo(accountAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(AppIdAuthInfo appIdAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(appIdAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_APPID_PRIVATE);
        loginInfo.setAppIdAuthInfo(appIdAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(AuthCodeAuthInfo authCodeAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(authCodeAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_AUTHCODE_PRIVATE);
        loginInfo.setAuthCodeAuthInfo(authCodeAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(RegisterAuthInfo registerAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(registerAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_REGISTER_TOKEN_PRIVATE);
        loginInfo.setRegisterAuthInfo(registerAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(UsgTokenAuthInfo usgTokenAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(usgTokenAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_USG_TOKEN_PRIVATE);
        loginInfo.setUsgTokenAuthInfo(usgTokenAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(VerifyCodeAuthInfo verifyCodeAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(verifyCodeAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_VERIFYCODE_PRIVATE);
        loginInfo.setVerifyCodeAuthInfo(verifyCodeAuthInfo);
        login(loginInfo, callback);
    }

    @Override
    public void login(MiddleTokenAuthInfo middleTokenAuthInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        LoginStatusCache.setLoginAccountInfo(middleTokenAuthInfo);
        LoginInfoPrivate loginInfo = new LoginInfoPrivate();
        loginInfo.setAuthType(AuthTypePrivate.AUTH_MIDDLE_TOKEN_PRIVATE);
        loginInfo.setMiddleTokenAuthInfo(middleTokenAuthInfo);
        login(loginInfo, callback);
    }

    /**
     * Common path for every overload: the auth type set by the caller decides the platform type,
     * and the SDK result reaches callback through LoginCallbackWrapper.
     */
    private void login(LoginInfoPrivate loginInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        HCLog.i(TAG, " login auth type: " + loginInfo.getAuthType());
        synchronized (instanceLock) {
            loginInfo.setPlatformType(getPlatformType(loginInfo.getAuthType()));
            HCLog.i(TAG, " login Platform : " + loginInfo.getPlatformType());

            if (loginInfo.getAppIdAuthInfo() != null) {
                HCLog.i(TAG, "login app id " + loginInfo.getAppIdAuthInfo().getClientType());
            }

            // Ensures the state listener is registered before the first login, even if init was
            // never called.
            init();
            // Cleared before the SDK call so the listener does not drop state notifications from
            // this login.
            LoginStatusCache.setIsInLogout(false);
            SDK.getLoginApi().loginPrivate(loginInfo, new LoginCallbackWrapper(application, callback));
        }
    }

    /**
     * Middle-token logins report a WeLink platform and all other types the plain Android one; each
     * is then split into pad or phone by LayoutUtil.isTablet. E.g. a middle-token login on a
     * tablet gives PLATFORM_WELINK_ANDROID_PAD.
     */
    private PlatformType getPlatformType(AuthTypePrivate authType) {
        if (authType == AuthTypePrivate.AUTH_MIDDLE_TOKEN_PRIVATE) {
            return LayoutUtil.isTablet(application) ?
                    PlatformType.PLATFORM_WELINK_ANDROID_PAD : PlatformType.PLATFORM_WELINK_ANDROID_PHONE;
        }
        return LayoutUtil.isTablet(application) ? PlatformType.PLATFORM_ANDROID_PAD : PlatformType.PLATFORM_ANDROID;
    }

    @Override
    public void logout(SdkCallback<Void> callback) {
        synchronized (instanceLock) {
            // ensure init
            init();
            // Set before the SDK logout so the listener ignores state updates from here on; login
            // clears it again.
            LoginStatusCache.setIsInLogout(true);
            // Drops the remembered credential so it is not kept after logout.
            LoginStatusCache.setLoginAccountInfo(null);
            SDK.getLoginApi().logout(new LogoutCallbackWrapper(application, callback));
        }
    }

    /**
     * Runs refreshTokenSubThread on the sub-thread scheduler and copies its boolean into a
     * one-element array. The array lets the lambdas write a value that the method returns, with
     * false on any error.
     */
    @Override
    public boolean refreshToken() {
        final boolean[] isSuccess = new boolean[1];
        Observable.create(emitter -> emitter.onNext(refreshTokenSubThread()))
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(o -> {
                    isSuccess[0] = (boolean)o;
                }, e -> {
                    isSuccess[0] = false;
                    HCLog.e(TAG, e.toString());
                });
        return isSuccess[0];
    }

    /**
     * Holds tokenLock for the whole refresh, so concurrent callers run one at a time. It starts an
     * inner chain that queries all login records, hands them to handleRefreshToken, and then waits
     * on tokenLock. The inner subscriber sets isSuccess and calls notifyAll to wake this thread.
     */
    private boolean refreshTokenSubThread() {
        synchronized (tokenLock) {
            final boolean[] isSuccess = new boolean[1];
            Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                LoginSettingImpl.getInstance(application)
                        .queryAllLoginRecord()
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(loginRecords -> handleRefreshToken(loginRecords, emitter), emitter::onError);
            }).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(o -> {
                        // The emitted value comes from handleRefreshToken's emitter calls: false
                        // when no usable record or token exists, otherwise the outcome reported by
                        // the login callback.
                        isSuccess[0] = (boolean)o;
                        synchronized (tokenLock) {
                            tokenLock.notifyAll();
                        }
                    }, error -> {
                        isSuccess[0] = false;
                        synchronized (tokenLock) {
                            tokenLock.notifyAll();
                        }
                        HCLog.e(TAG, error.toString());
                    });
            // blocks until the refresh result has been delivered
            try {
                // wait releases tokenLock, which lets the subscriber enter its synchronized block
                // and notify.
                tokenLock.wait();
            } catch (InterruptedException e) {
                // On interrupt the method falls through and returns whatever isSuccess holds at
                // that moment.
                HCLog.e(TAG, e.toString());
            }

            return isSuccess[0];
        }
    }


    /**
     * Chooses the record to refresh from and starts a USG-token login with its refresh token. Each
     * early return emits false on emitter; otherwise the login callback emits true or false.
     */
    private Boolean handleRefreshToken(List<LoginRecord> loginRecords,
                                    ObservableEmitter<Object> emitter){
        boolean isSuccess = false;
        LoginRecord loginRecord = null;

        // The first record flagged for auto-login wins, and if none is flagged the last record is
        // used. E.g. [A, B(auto), C] picks B, while [A, B, C] with no flag picks C.
        if(loginRecords != null && loginRecords.size() > 0){
            for(int i = 0; i < loginRecords.size(); i++){
                if(loginRecords.get(i).isIsAutoLogin()){
                    loginRecord = loginRecords.get(i);
                    break;
                }
            }
            if (loginRecord == null) {
                loginRecord = loginRecords.get(loginRecords.size() - 1);
            }
        }

        // Reached when the list is null or empty.
        if (loginRecord == null) {
            HCLog.e(TAG, "loginRecord is null");
            emitter.onNext(isSuccess);
            return isSuccess;
        }

        String refreshToken = loginRecord.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)){
            emitter.onNext(isSuccess);
            return isSuccess;
        }

        UsgTokenAuthInfo usgTokenAuthInfo = new UsgTokenAuthInfo();
        usgTokenAuthInfo.setUsgToken(refreshToken);
        login(usgTokenAuthInfo,new SdkCallback<LoginPrivateResultInfo>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, " onFailed " + sdkerr);
                emitter.onNext(false);
            }

            @Override
            public void onSuccess(LoginPrivateResultInfo loginPrivateResultInfo) {
                emitter.onNext(true);
            }
        });

        // The return value only means a login was started; the real outcome travels through the
        // emitter.
        isSuccess = true;
        return isSuccess;

    }


}

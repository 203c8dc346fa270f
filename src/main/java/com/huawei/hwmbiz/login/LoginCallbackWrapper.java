/*
 * Reacts to a private login result before the wrapped SDK callback sees it, because
 * CallbackWrapper calls handleSuccess or handleFailed first. A completed login marks the session
 * as logged in, releases the PrivateDB and TupLogin API instances, and saves the uuid and
 * free-user flag to the login cache. A failed login posts a sticky LoginFailState. If the saved
 * login records show auto-login, it also posts an event that matches the SDK error.
 */
package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.AccountState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.eventbus.LoginFailState;
import com.huawei.hwmbiz.eventbus.QuickFeedbackState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginCallbackWrapper extends CallbackWrapper<LoginPrivateResultInfo> {
    private static final String TAG = LoginCallbackWrapper.class.getSimpleName();

    public LoginCallbackWrapper(Application application, SdkCallback sdkCallback) {
        super(application, sdkCallback);
    }

    @Override
    public void handleSuccess(LoginPrivateResultInfo loginPrivateResultInfo) {
        // A null result is only logged. A first login with account authentication also returns
        // here, so the login status and cached data stay unchanged.
        if (loginPrivateResultInfo == null) {
            HCLog.e(TAG, "loginResultInfo is null");
            return;
        } else if (loginPrivateResultInfo.getAuthType() == AuthTypePrivate.AUTH_ACCOUNT_PRIVATE
                && loginPrivateResultInfo.getIsFirstLogin()) {
            return;
        }
        HCLog.i(TAG, " login onSuccess ");
        ApiFactory.getInstance().releaseApiInstance(PrivateDB.class);
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.LOGIN_SUCCESS);
        HCLog.i(TAG, "<registerServerCollectLog> release TupLogin.class");
        ApiFactory.getInstance().releaseApiInstance(TupLogin.class);
        String uuid = loginPrivateResultInfo.getUuid();
        boolean isFreeUser = loginPrivateResultInfo.getIsFreeUser();
        // The cache update runs asynchronously. Its outcome is only logged and does not hold up or
        // change the forwarded callback.
        LoginInfoCache.getInstance(application)
                .updateLoginCompletedResult(uuid, isFreeUser)
                .subscribe(bol -> {
                    HCLog.i(TAG, "updateLoginCompletedResult");
                }, error -> {
                    HCLog.e(TAG, error.toString());
                });
    }

    @Override
    public void handleFailed(SDKERR errorCode) {
        HCLog.i(TAG, " handleLoginFailed errorCode: " + errorCode);
        LoginFailState loginFailState = new LoginFailState(errorCode);
        EventBus.getDefault().postSticky(loginFailState);
        handleLoginFailed(errorCode);
    }

    /**
     * Static, so it can run without a wrapper instance. Disabled AppId accounts, wrong
     * credentials, invalid tokens and locked accounts each post their own event. A timeout posts
     * nothing. Any other error posts a sticky quick-feedback event of the login-fail type.
     */
    public static void handleLoginFailed(SDKERR errorCode) {
        LoginSettingImpl.getInstance(Utils.getApp())
                .queryAllLoginRecord()
                .subscribe(loginRecordList -> {
                    LoginRecord loginRecord = getLoginRecord(loginRecordList);
                    if (loginRecord == null) {
                        return;
                    }
                    // getLoginRecord falls back to the last record only when no record has
                    // auto-login on, so that fallback always fails this check. Events are posted
                    // only when at least one stored record has auto-login on.
                    if (loginRecord.isIsAutoLogin()) {
                        if (errorCode == SDKERR.USG_APPID_ACCOUNT_DISABLED) {
                            AccountState accountState = new AccountState("disable");
                            EventBus.getDefault().post(accountState);
                        } else if (errorCode == SDKERR.USG_ERR_PASSWORD || errorCode == SDKERR.USG_USER_NOT_EXIST || errorCode == SDKERR.USG_APPID_AUTH_FAILED) {
                            AccountOrPasswordErrorState state = new AccountOrPasswordErrorState(true);
                            EventBus.getDefault().post(state);
                        } else if (errorCode == SDKERR.USG_INVALID_TOKEN || errorCode == SDKERR.USG_ILLEGAL_REQ) {
                            EventBus.getDefault().post(new TokenInvalidState());
                        } else if (errorCode == SDKERR.SDK_LOGIN_ACCOUNT_LOCKED || errorCode == SDKERR.USG_USER_LOCKED) {
                            AccountLockedState accountLockedState = new AccountLockedState(true);
                            EventBus.getDefault().post(accountLockedState);
                        } else if (errorCode != SDKERR.SDK_LOGIN_TIMEOUT) {
                            QuickFeedbackState quickFeedbackState = new QuickFeedbackState("",
                                    FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "");
                            EventBus.getDefault().postSticky(quickFeedbackState);
                        }
                    }
                }, error -> {
                    HCLog.e(TAG, error.toString());
                });
    }

    /**
     * Returns the first record with auto-login on, otherwise the last record, or null for a null
     * or empty list. For example, [A off, B on, C on] gives B, and [A off, B off] also gives B.
     */
    private static  LoginRecord getLoginRecord(List<LoginRecord> loginRecordList) {
        LoginRecord loginRecord = null;
        if (loginRecordList != null && loginRecordList.size() > 0) {
            for (int i = 0; i < loginRecordList.size(); ++i) {
                if (loginRecordList.get(i).isIsAutoLogin()) {
                    loginRecord = loginRecordList.get(i);
                    break;
                }
            }

            if (loginRecord == null && loginRecordList.size() >= 1) {
                loginRecord = loginRecordList.get(loginRecordList.size() - 1);
            }
        }
        return loginRecord;
    }
}

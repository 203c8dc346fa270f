/*
 * Clears login state on logout and then runs a chained RxJava sequence. The sequence queries
 * stored login records, cancels auto-login for them and unregisters push when a push API exists.
 * It then optionally releases cached API instances and closes the public SQLite database. It
 * finishes by clearing sticky EventBus events, resetting login status and posting a LogoutState.
 * Each step starts only after the previous one emits, and an error at any step is only logged,
 * skipping every later step including the LogoutState broadcast.
 */
package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.LogoutState;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class LogoutUtil {
    private static final String TAG = LogoutUtil.class.getSimpleName();

    /**
     * 清空登录相关数据
     */
    public static void logoutClearData() {
        // 清空数据
        Login.setCacheSelfNickname(null);
        LoginStatusCache.setLoginAccountInfo(null);
        // The in-logout flag is cleared at once, before the asynchronous chain below has finished.
        LoginStatusCache.setIsInLogout(false);
        // Auto-login is switched off in preferences through an asynchronous save, independent of
        // the chain that follows.
        PreferenceUtils.asyncSave("mjet_preferences", "is_auto_login", false,
                Utils.getApp().getApplicationContext());
        LoginSettingImpl.getInstance(Utils.getApp()).queryAllLoginRecord()
                .flatMap(loginRecordList -> {
                    HCLog.i(TAG, "<logout> query loginrecord success, do cancel autologin.");
                    return LoginSettingImpl.getInstance(Utils.getApp()).cancelAutoLogin(loginRecordList);
                }).flatMap(r -> {
                    HCLog.i(TAG, "<logout> cancel auto login success.");
                    if (Login.getPushApi() != null) {
                        return Login.getPushApi().unRegisterW3Push();
                    } else {
                        // With no push API, emitting true keeps the chain going so the remaining
                        // logout steps still run.
                        return Observable.just(true);
                    }
                }).flatMap(r -> {
                    HCLog.i(TAG, "<logout> unRegisterW3Push:" + r);
                    if (Login.isReleaseCacheWhileLogout()) {
                        ApiFactory.getInstance().releaseCacheInstance();
                    }
                    // The database is closed only after cached instances may have been released,
                    // and its result triggers the final subscriber.
                    return PublicDB.getInstance(Utils.getApp()).uninitSQliteDB();
                }).subscribe(result -> {
                    HCLog.i(TAG, "<logout> uninitSQliteDB success");
                    EventBus.getDefault().removeAllStickyEvents();
                    LoginStatusCache.resetLoginStatus();
                    if (Login.isReleaseCacheWhileLogout()) {
                        ApiFactory.getInstance().releaseApiInstanceReleasable();
                    }
                    // Sticky events are cleared a second time after the releasable API instances
                    // are dropped, right before LogoutState is posted.
                    EventBus.getDefault().removeAllStickyEvents();
                    // 通知其他页面logout
                    EventBus.getDefault().post(new LogoutState());
                }, e -> HCLog.e(TAG, e.toString()));

    }
}

/*
 * Caches the login settings loaded through LoginSettingImpl. It broadcasts the CA certificate
 * check flag, CA cert path, server address and server port as sticky EventBus events, so
 * subscribers that register later still get the latest value. When nothing is cached yet, all four
 * are posted; on later loads, only fields that differ from the cached copy are posted.
 * updateLoginSetting saves new settings and then starts a reload that passes through the same
 * comparison.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.CaCertPathState;
import com.huawei.hwmbiz.eventbus.IsSupportCACertCheckState;
import com.huawei.hwmbiz.eventbus.ServerAddresState;
import com.huawei.hwmbiz.eventbus.ServerPortState;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class LoginSettingCache extends AbsCache<LoginSetting> {
    private static final String TAG = "LoginSettingCache";
    private final Application application;

    public static synchronized LoginSettingCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(LoginSettingCache.class, application);
    }

    public LoginSettingCache(Application application) {
        super("loadLoginSetting");
        this.application = application;
    }

    @Override
    protected Observable<LoginSetting> forceLoad() {
        return LoginSettingImpl.getInstance(application).queryAllLoginSetting();
    }

    @Override
    protected void beforeSetNewCacheData(LoginSetting newData) {

        // A null load posts nothing.
        if (newData == null) {
            return;
        }
        // With nothing cached yet, every setting is broadcast, null values included, so
        // subscribers get an initial state.
        if (getCacheData() == null) {
            HCLog.e(TAG, "IsSupportCACertCheckState: " + newData.getIsSupportCACertCheck());
            IsSupportCACertCheckState isSupportCACertCheckState = new IsSupportCACertCheckState(newData.getIsSupportCACertCheck());
            EventBus.getDefault().postSticky(isSupportCACertCheckState);

            EventBus.getDefault().postSticky(new CaCertPathState(newData.getCaCertPath()));

            EventBus.getDefault().postSticky(new ServerAddresState(newData.getServerAddress()));
            try {
                // The port is held as a string, so "443" posts 443. A null or non-numeric value
                // throws NumberFormatException, which is logged, and no port event is posted.
                EventBus.getDefault().postSticky(new ServerPortState(Integer.valueOf(newData.getServerPort())));
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "setLoginSetting error : " + e.toString());
            }
        } else {
            // Null fields in the new data count as unchanged. The CA cert path is posted only
            // together with a change in the check flag, so a change to the path alone posts
            // nothing.
            if (newData.getIsSupportCACertCheck() != null && !newData.getIsSupportCACertCheck().equals(getCacheData().getIsSupportCACertCheck())) {
                HCLog.e(TAG, "IsSupportCACertCheckState: " + newData.getIsSupportCACertCheck());
                IsSupportCACertCheckState isSupportCACertCheckState = new IsSupportCACertCheckState(newData.getIsSupportCACertCheck());
                EventBus.getDefault().postSticky(isSupportCACertCheckState);

                EventBus.getDefault().postSticky(new CaCertPathState(newData.getCaCertPath()));
            }

            if (newData.getServerAddress() != null && !newData.getServerAddress().equals(getCacheData().getServerAddress())) {
                HCLog.e(TAG, "ServerAddresState: " + newData.getServerAddress());
                EventBus.getDefault().postSticky(new ServerAddresState(newData.getServerAddress()));
            }

            // The comparison is on the raw strings, so going from "443" to "0443" counts as a
            // change and posts 443 again.
            if (newData.getServerPort() != null && !newData.getServerPort().equals(getCacheData().getServerPort())) {
                try {
                    EventBus.getDefault().postSticky(new ServerPortState(Integer.valueOf(newData.getServerPort())));
                } catch (NumberFormatException e) {
                    HCLog.e(TAG, "setLoginSetting error : " + e.toString());
                }

            }

        }
    }

    /**
     * Saves the JSON array, then on the main thread releases the sync lock twice and returns
     * checkLoadData's observable in place of the save result.
     */
    public Observable<LoginSetting> updateLoginSetting(JSONArray json) {
        return LoginSettingImpl.getInstance(application).saveLoginSettings(json).observeOn(AndroidSchedulers.mainThread()).flatMap(result -> {
            getAtomicSyncLock().release();
            getAtomicSyncLock().release();
            return checkLoadData();
        });
    }
}

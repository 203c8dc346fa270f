/*
 * Keeps SDK-wide static values for login: the push API, an Application, a server CA handle, a
 * cached self nickname and two login-cache flags, all read and written through static accessors.
 * HWMBizSdk.init sets the push API and, in its listener-based form, the two flags; the Application
 * held here is separate and is set only through setApplication.
 */
package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.hwmbiz.dependency.IServerCaHandle;
import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

/**
 * 用于管理sdk的全局变量
 */
public class Login {
    private static final String TAG = Login.class.getSimpleName();

    static PushApi pushApi;
    static Application application;
    static IServerCaHandle serverCaHandle;
    // 缓存自己的昵称
    static volatile String cacheSelfNickname;
    /**
     * 标记注销是否要释放缓存信息,默认为true
     */
    private static boolean sReleaseCacheWhileLogout = true;
    /**
     * Both flags default to true until a setter changes them.
     */
    private static boolean sSaveLoginInfo = true;

    public static PushApi getPushApi() {
        return pushApi;
    }

    public static void setPushApi(PushApi pushApi) {
        Login.pushApi = pushApi;
    }

    public static boolean isSaveLoginInfo() {
        return sSaveLoginInfo;
    }

    public static void setSaveLoginInfo(boolean saveLoginInfo) {
        Login.sSaveLoginInfo = saveLoginInfo;
    }

    public static boolean isReleaseCacheWhileLogout() {
        return sReleaseCacheWhileLogout;
    }

    public static void setReleaseCacheWhileLogout(boolean releaseCacheWhileLogout) {
        Login.sReleaseCacheWhileLogout = releaseCacheWhileLogout;
    }

    public static synchronized IServerCaHandle getServerCaHandle() {
        // Created lazily under the class lock, and the default handle reports no CA path and not
        // verified; setting null makes the next call build a fresh default.
        if (serverCaHandle == null) {
            serverCaHandle = new IServerCaHandle() {
                @Override
                public String getCaPath() {
                    return null;
                }

                @Override
                public boolean isVerified() {
                    return false;
                }
            };
        }
        return serverCaHandle;
    }

    public static synchronized void setServerCaHandle(IServerCaHandle serverCaHandle) {
        Login.serverCaHandle = serverCaHandle;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        Login.application = application;
    }

    public static String getCacheSelfNickname() {
        return cacheSelfNickname;
    }

    public static void setCacheSelfNickname(String cacheSelfNickname) {
        Login.cacheSelfNickname = cacheSelfNickname;
    }

    /**
     * 设置版本
     *
     * @param siteType 站点类型
     */
    public static void setSiteType(SiteType siteType) {
        if (siteType != null) {
            HCLog.i(TAG, "setSiteType: " + siteType.getDescription());
            // Stores the site description under the key app_edition in the mjet_preferences file,
            // using the Application set through setApplication rather than the one given to
            // HWMBizSdk.init.
            PreferenceUtils.save("mjet_preferences", "app_edition", siteType.getDescription(), getApplication());
        } else {
            HCLog.w(TAG, "siteType is null.");
        }
    }
}

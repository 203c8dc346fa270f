/*
 * Holds process-wide SDK state (the Application, the BizSdkConfig and a relogin flag) and hands
 * out business API objects. One of the two init overloads should run first: it stores the
 * Application, passes it to TupHelper and DBConfig, registers the UI and API hook listeners, gives
 * Login the push API and gives Setting a private-config database object. Each get...Api method
 * then asks ApiFactory for an instance of a concrete implementation class, passing the stored
 * Application, so such a call made before init passes null. The synchronized static members all
 * share the class lock, so they never run at the same time.
 */
package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.hwmbiz.contact.api.CorporateContactInfoApi;
import com.huawei.hwmbiz.contact.api.ExternalContactInfoApi;
import com.huawei.hwmbiz.contact.api.HeadPortraitInfoApi;
import com.huawei.hwmbiz.contact.api.MobilePhoneApi;
import com.huawei.hwmbiz.contact.api.MyAccountInfoApi;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.MobilePhoneImpl;
import com.huawei.hwmbiz.contact.api.impl.MyAccountInfoImpl;
import com.huawei.hwmbiz.feedback.FeedbackApi;
import com.huawei.hwmbiz.feedback.impl.FeedbackApiImpl;
import com.huawei.hwmbiz.impl.BizOpenApiImpl;
import com.huawei.hwmbiz.login.LoginInfoApi;
import com.huawei.hwmbiz.login.api.CtdConfigApi;
import com.huawei.hwmbiz.login.api.LoginApiV2;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.api.impl.CtdConfigImpl;
import com.huawei.hwmbiz.login.api.impl.LoginApiImpl;
import com.huawei.hwmbiz.login.api.impl.PrivacyApiImpl;
import com.huawei.hwmbiz.login.impl.LoginInfoImpl;
import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmbiz.setting.Setting;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.api.UsgConfigApi;
import com.huawei.hwmbiz.setting.api.impl.PrivateConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmbiz.setting.db.impl.DBPrivateConfigImpl;
import com.huawei.hwmconf.sdk.dao.ConfSysDaoApi;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.ApiHookDispatcher;
import com.huawei.hwmfoundation.hook.ApiHookListener;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.hook.uihook.UiHookDispatcher;
import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmlogger.HCLog;

public class HWMBizSdk {


    private static final String TAG = HWMBizSdk.class.getSimpleName();
    /**
     * Copied from the config only in the config-based init; the other overload leaves it at its
     * last value, which is false if it was never set.
     */
    private static boolean sReloginWhileLaunchInConfMain;

    /**
     * Set by both init overloads and passed to every ApiFactory call below; null until one of them
     * has run.
     */
    private static Application sApplication;

    /**
     * Assigned only by the config-based init and setBizSdkConfig; the listener-based init leaves
     * it unchanged.
     */
    private static BizSdkConfig bizSdkConfig;

    /**
     * 初始化sdk
     *
     * @param application sdkApplication
     * @param config      初始化sdk参数 {@link BizSdkConfig}
     */
    public static synchronized void init(Application application, BizSdkConfig config) {
        // Both arguments are required; if either is null the call returns without touching any
        // state, so an earlier init stays in force.
        if (application == null || config == null) {
            return;
        }
        sApplication = application;
        TupHelper.getInstance().init(application);
        DBConfig.setApplication(application);
        bizSdkConfig = config;
        // Feedback and relogin settings are read from the config once, here; replacing the config
        // later through setBizSdkConfig does not reach TupConfig or the relogin flag.
        TupConfig.setNeedFeedback(bizSdkConfig.isNeedFeedback());
        sReloginWhileLaunchInConfMain = bizSdkConfig.isReloginWhileLaunchInConfMain();

        // The crash reporter is optional, and its initialization is skipped when Foundation has
        // none.
        if (Foundation.getCrashReporter() != null) {
            Foundation.getCrashReporter().initCrashReport();
        }

        // Each init call passes the config's listeners to addHookListener again.
        UiHookDispatcher.addHookListener(bizSdkConfig.getUiHookListener());
        ApiHookDispatcher.addHookListener(bizSdkConfig.getApiHookListener());
        Login.setPushApi(bizSdkConfig.getPushApi());
        // Setting receives the private-config database object built from the same Application.
        Setting.setDbPrivateConfigApi(DBPrivateConfigImpl.getInstance(application));
        // Only this overload registers a network-change observer.
        NetworkChangeReceiver.registerObserver(bizSdkConfig.getNetWorkChangeHandle());
    }

    /**
     * init sdk
     *
     * @param application         sdkApplication
     * @param uiHookListener      全局页面的Hook事件监听
     * @param apiHookListener     业务API的hook消息的监听
     * @param pushApi             push接口
     * @param needSaveLoginInfo   是否需要缓存登录信息
     * @param releaseCacheOnLogout 注销后是否释放缓存
     */
    public static synchronized void init(Application application, UiHookListener uiHookListener,
        ApiHookListener apiHookListener, PushApi pushApi, boolean needSaveLoginInfo,
        boolean releaseCacheOnLogout) {
        // Unlike the config overload, this one stores application as given, even null, and does
        // not set bizSdkConfig, the relogin flag, TupConfig feedback or a network observer;
        // instead it passes the two login flags straight to Login.
        HWMBizSdk.sApplication = application;
        TupHelper.getInstance().init(application);
        DBConfig.setApplication(application);

        if (Foundation.getCrashReporter() != null) {
            Foundation.getCrashReporter().initCrashReport();
        }

        UiHookDispatcher.addHookListener(uiHookListener);
        ApiHookDispatcher.addHookListener(apiHookListener);
        Login.setPushApi(pushApi);
        // Both Login flags default to true in Login, and the config-based init never sets them.
        Login.setSaveLoginInfo(needSaveLoginInfo);
        Login.setReleaseCacheWhileLogout(releaseCacheOnLogout);
        Setting.setDbPrivateConfigApi(DBPrivateConfigImpl.getInstance(application));
    }

    public static synchronized Application getApplication() {
        return sApplication;
    }

    public static synchronized BizSdkConfig getBizSdkConfig() {
        return bizSdkConfig;
    }

    /**
     * Only replaces the stored object; the hooks, push API and flags that init applied are not
     * re-read.
     */
    public static synchronized void setBizSdkConfig(BizSdkConfig config) {
        bizSdkConfig = config;
    }

    /**
     * Public config, private config, conf-sys DAO and USG config pass false as ApiFactory's last
     * argument and the others pass true; private config alone uses getApiReleasableInstance.
     */
    public static synchronized PublicConfigImpl getPublicConfigApi() {
        return ApiFactory.getInstance()
            .getApiInstance(PublicConfigImpl.class, sApplication, false);
    }

    public static synchronized PrivateConfigApi getPrivateConfigApi() {
        return ApiFactory.getInstance()
            .getApiReleasableInstance(PrivateConfigImpl.class, sApplication, false);
    }

    public static synchronized ConfSysDaoApi getConfSysDaoApi() {
        return ApiFactory.getInstance()
            .getApiInstance(ConfSysDaoImpl.class, sApplication, false);
    }

    public static synchronized LoginInfoApi getLoginInfoApi() {
        return ApiFactory.getInstance().getApiInstance(LoginInfoImpl.class, sApplication, true);
    }

    public static synchronized LoginApiV2 getLoginApiV2() {
        // Logs the stored Application at error level on each call, before fetching the login API.
        HCLog.e(TAG, " getLoginApi sApplication: " + sApplication);
        return ApiFactory.getInstance().getApiInstance(LoginApiImpl.class, sApplication, true);
    }

    public static synchronized CtdConfigApi getCtdConfigApi() {
        return ApiFactory.getInstance()
            .getApiInstance(CtdConfigImpl.class, sApplication, true);
    }

    public static synchronized CorporateContactInfoApi getCorporateContactInfoApi() {
        return ApiFactory.getInstance()
            .getApiInstance(CorporateContactInfoImpl.class, sApplication, true);
    }

    public static synchronized ExternalContactInfoApi getExternalContactInfoApi() {
        return ApiFactory.getInstance()
            .getApiInstance(ExternalContactInfoImpl.class, sApplication, true);
    }

    public static synchronized MobilePhoneApi getMobilePhoneApi() {
        return ApiFactory.getInstance().getApiInstance(MobilePhoneImpl.class, sApplication, true);
    }

    public static synchronized HeadPortraitInfoApi getHeadPortraitInfoApi() {
        return ApiFactory.getInstance().getApiInstance(HeadPortraitInfoImpl.class, sApplication,
            true);
    }

    public static synchronized FeedbackApi getFeedbackApi() {
        return ApiFactory.getInstance().getApiInstance(FeedbackApiImpl.class, sApplication, true);
    }

    public static synchronized UsgConfigApi getUsgConfigApi() {
        return ApiFactory.getInstance().getApiInstance(UsgConfigImpl.class, sApplication, false);
    }

    /**
     * 返回会议的接口类 {@link IBizOpenApi}
     *
     * @return 开放的会议接口对象
     */
    public static synchronized IBizOpenApi getBizOpenApi() {
        return ApiFactory.getInstance().getApiInstance(BizOpenApiImpl.class, sApplication, true);
    }

    /**
     * 启动会中界面时是否重新登录
     *
     * @return 是否重新登录
     */
    public static boolean isReloginWhileLaunchInConfMain() {
        // Not synchronized, unlike the other accessors; returns false until the config-based init
        // has run with a config that sets it.
        return sReloginWhileLaunchInConfMain;
    }

    /**
     * get Privacy
     *
     * @return PrivacyApi
     */
    public static synchronized PrivacyApi getPrivacyApi() {
        return ApiFactory.getInstance().getApiInstance(PrivacyApiImpl.class, sApplication, true);
    }

    public static synchronized MyAccountInfoApi getMyAccountInfoApi() {
        return ApiFactory.getInstance().getApiInstance(MyAccountInfoImpl.class, sApplication, true);
    }
}

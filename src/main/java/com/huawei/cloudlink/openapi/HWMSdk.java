/*
 * Sets up the conferencing SDK once per process and tears it down again. init chooses the logger
 * handlers, creates the usage reporter and initializes Foundation. It can check that it was called
 * on the main thread from Application.onCreate, then stores the application and config in static
 * fields and fills in defaults. It then starts the native SDK with its notify callbacks, the
 * business SDK, the event bus, router, lifecycle observers, UI handles, Login and notification
 * channels, and schedules a delayed report of which config fields the caller set.
 * getApplicationContext, getSdkConfig and setServerConfig read state that only init fills. uninit
 * ends a call or leaves a conference, stops the foreground service and can kill the process.
 */
package com.huawei.cloudlink.openapi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.huawei.cloudlink.ApplicationObserver;
import com.huawei.cloudlink.callbacks.ActivityLifecycleCallback;
import com.huawei.cloudlink.callbacks.UTApiHookListener;
import com.huawei.cloudlink.callbacks.EventbusHandle;
import com.huawei.cloudlink.callbacks.FoundationDependencyImpl;
import com.huawei.cloudlink.callbacks.CallEndNotifier;
import com.huawei.cloudlink.callbacks.ConfMgrNotifyHandler;
import com.huawei.cloudlink.callbacks.ConfStateNotifyHandler;
import com.huawei.cloudlink.callbacks.LoginNotifyHandler;
import com.huawei.cloudlink.callbacks.LoggerHandlerImpl;
import com.huawei.cloudlink.callbacks.LogPathProvider;
import com.huawei.cloudlink.callbacks.NetworkChangeListener;
import com.huawei.cloudlink.callbacks.FoundationServiceHandleImpl;
import com.huawei.cloudlink.callbacks.ThreadpoolHandleImpl;
import com.huawei.cloudlink.callbacks.UTReporter;
import com.huawei.cloudlink.callbacks.UiPageTracker;
import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.api.ApiFactory2;
import com.huawei.cloudlink.openapi.api.impl.CloudLinkOpenApiImpl;
import com.huawei.cloudlink.openapi.dependency.ScreenShareNotificationHandler;
import com.huawei.cloudlink.openapi.dependency.kickout.KickOutDefaultHandle;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.TupHelper;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.hwmbiz.BizCallListener;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmbiz.BizConfMrgListener;
import com.huawei.hwmbiz.BizConfStateListener;
import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.NotifyUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.CallObserverV2;
import com.huawei.hwmconf.presentation.presenter.ConfCtrlObserver;
import com.huawei.hwmconf.presentation.presenter.ConfMgrObserver;
import com.huawei.hwmconf.presentation.presenter.ConfStateObserver;
import com.huawei.hwmconf.presentation.presenter.DataConfObserver;
import com.huawei.hwmconf.presentation.presenter.DeviceObserver;
import com.huawei.hwmconf.presentation.presenter.ShareObserver;
import com.huawei.hwmconf.presentation.receiver.PhoneStatReceiver;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.foregroundservice.HCFgService;
import com.huawei.hwmfoundation.foregroundservice.HCNotificationMgr;
import com.huawei.hwmfoundation.foregroundservice.HWForegroundServiceManager;
import com.huawei.hwmfoundation.hook.annotation.HookUtField;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.AssertUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.LogLevel;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@OpenSdkClass(name = "HWMSdk")
public class HWMSdk {
    /**
     * Method name searched for in the stack by isCalledFromApplicationOnCreate. It is the Android
     * Instrumentation method that invokes Application.onCreate, so it appears on the stack
     * whenever code runs inside onCreate.
     */
    private static final String APPLICATION_ON_CREATE_TAG = "callApplicationOnCreate";
    private static final String TAG = HWMSdk.class.getSimpleName();

    /**
     * Guards init against running twice. It is set only after the main-thread checks pass, so an
     * init that throws there can be retried. uninit leaves it set.
     */
    private static boolean isInited;
    /**
     * Holds the caller's own config object, not a copy. init adds defaults to it and
     * setServerConfig overwrites fields on it. It is null before init.
     */
    static OpenSDKConfig sSdkConfig;
    /**
     * Null until init stores it, so calling getApplicationContext before init throws a
     * NullPointerException.
     */
    static Application sApplication;
    /**
     * Assigned at the start of init, because initFoundation and the listeners built in initBizSdk
     * receive this instance.
     */
    static UTReporter utHandle;

    /**
     * Runs on a worker thread. The one-second sleep pushes the report past the rest of init. If
     * the sleep is interrupted, it is only logged and the report is sent at once.
     */
    private static void addOpenSdkConfigUtDelayed(OpenSDKConfig config) {
        // 延时1S上报
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            HCLog.e(TAG, "Thread.sleep Interrupted");
        }
        doAddOpenSdkConfigUt(config);
    }

    private static void addOpenSdkConfigUt(OpenSDKConfig config) {
        // Started on the Foundation thread handle so the sleep never blocks the thread that called
        // init.
        Foundation.getThreadHandle().start(() -> addOpenSdkConfigUtDelayed(config));
    }

    /**
     * The ring folder path is read on the calling thread. The copying then runs in the background,
     * so SDK.init in initSdk can start before these files exist.
     */
    private static void copyAssetFiles(Application app, AppInfoParam appInfoParam) {
        String ringFolderPath = appInfoParam.getRingFolderPath();
        Foundation.getThreadHandle().start(new Runnable() {
            @Override
            public void run() {
                AssertUtil.copyRingFiles(app, ringFolderPath);
                // The copied bitmap lands at the same path that initSdk sets as the default avatar
                // file.
                FileUtil.copyAssetsFile(app, "default_camera.bmp", FileUtil.getFileDirPath(app));

                // 拷贝 usg 模型文件
                for (USGDynamicModelEnum modelEnum : USGDynamicModelEnum.values()) {
                    // The asset folder is looked up through Utils.getApp() but copied with app. A
                    // model that is missing from the assets is logged and skipped, not treated as
                    // an error.
                    if (FileUtil.checkAssetFolderExist(Utils.getApp(), modelEnum.getName())) {
                        FileUtil.copyAssetFolder(app, modelEnum.getName());
                    } else {
                        HCLog.i(TAG, modelEnum.getName() + " model doesn't exist in assets");
                    }
                }
            }
        });
    }

    /**
     * Reflects over the config's declared fields and records one usage counter for each field that
     * carries HookUtField and holds a non-null value. The event id is "set" plus the annotation
     * name with its first letter upper-cased, so the name "needConfChat" becomes
     * "setNeedConfChat". Only fields declared on the runtime class itself are visited, not
     * inherited ones. An empty annotation name makes substring(0, 1) throw an exception that the
     * catch below does not handle.
     */
    private static void doAddOpenSdkConfigUt(OpenSDKConfig config) {
        // The config is null when the clone in init failed.
        if (config == null) {
            HCLog.e(TAG, "doAddOpenSdkConfigUt failed config is null");
            return;
        }
        try {
            // An IllegalAccessException on any field ends the loop, so the fields after it are not
            // reported.
            for (Field field : config.getClass().getDeclaredFields()) {
                HookUtField hookUtField = field.getAnnotation(HookUtField.class);
                if (hookUtField == null) {
                    continue;
                }
                field.setAccessible(true);
                Object obj = field.get(config);
                if (obj != null) {
                    StringBuffer eventId = new StringBuffer();
                    String name = hookUtField.name();
                    eventId.append("set")
                            .append(name.substring(0, 1).toUpperCase())
                            .append(name.substring(1));
                    Foundation.getUTHandle().addUTActionCounter("ut_event_open_sdk_config", null, eventId.toString());
                }
            }
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "doAddOpenSdkConfigUt fail to get field value");
        }
    }

    public static Context getApplicationContext() {
        // Valid only after init has stored the application.
        return sApplication.getApplicationContext();
    }

    public static ICloudLinkOpenApi getOpenApi(Application app) {
        // Delegates to ApiFactory2, which receives the implementation class and the application.
        return ApiFactory2.getInstance().getApi(CloudLinkOpenApiImpl.class, app, true);
    }

    public static OpenSDKConfig getSdkConfig() {
        // Returns null before init. After init it is the live object with defaults filled in, not
        // the clone that was reported.
        return sSdkConfig;
    }

    /**
     * 初始化
     *
     * @param app       全局Application
     * @param sdkConfig 初始化配置
     */
    public static synchronized void init(Application app, OpenSDKConfig sdkConfig) {
        // The method is synchronized, so concurrent callers run one after another. Any call after
        // a successful init returns silently, even if it passes a different config.
        if (isInited) {
            // 防止多次初始化
            return;
        }
        // If the caller supplies no Java logger handler, the default one is built on the chosen
        // logger handle's log path, so both write to the same folder.
        ILoggerHandle loggerHandle = sdkConfig.getLoggerHandle() == null ? new
                LogPathProvider(app) : sdkConfig.getLoggerHandle();
        IJavaLoggerHandler javaLoggerHandler = (sdkConfig.getJavaLoggerHandler() == null) ? new LoggerHandlerImpl(
                loggerHandle.getLogPath()) : sdkConfig.getJavaLoggerHandler();

        // The app id and tenant id are set on the reporter before Foundation receives it.
        utHandle = UTReporter.getInstance(app);
        utHandle.setAppId(sdkConfig.getAppId());
        utHandle.setTenantId(sdkConfig.getTenantId());
        // Foundation is initialized before the main-thread checks below. If a check throws,
        // Foundation is already set up while isInited stays false.
        initFoundation(app, sdkConfig, loggerHandle, javaLoggerHandler);

        // The checks apply only when initOnAppStart is set. init must then run on the main
        // looper's thread and inside Application.onCreate, or it throws IllegalStateException.
        if (sdkConfig.isInitOnAppStart()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                HCLog.e(TAG, "HWMSdk.init must be called in Main Thread \n " + Log.getStackTraceString(
                        new Throwable()));
                throw new IllegalStateException("HWMSdk.init must be called in Main Thread");
            }
            if (!isCalledFromApplicationOnCreate()) {
                HCLog.e(TAG, "HWMSdk.init must be called in Application's onCreate \n " + Log.getStackTraceString(
                        new Throwable()));
                throw new IllegalStateException("HWMSdk.init must be called in Application's onCreate");
            }
        }

        isInited = true;
        sApplication = app;
        sSdkConfig = sdkConfig;
        // The clone is taken before the defaults at the next steps are written into sSdkConfig.
        // The usage report therefore counts only the fields the caller set, not the default camera
        // strategy or kick-out handle. If cloning fails, tempConfig stays null and the report only
        // logs an error.
        OpenSDKConfig tempConfig = null;
        try {
            tempConfig = (OpenSDKConfig) sdkConfig.clone();
        } catch (CloneNotSupportedException e) {
            HCLog.e(TAG, "OpenSDKConfig clone failed");
        }

        if (sSdkConfig.getCloseCameraStrategy() == null) {
            // The default strategy always answers true.
            sSdkConfig.setCloseCameraStrategy(HWMSdk::shouldCloseCamera);
        }

        TupHelper.getInstance().init(app);

        if (sdkConfig.getKickOutHandle() == null) {
            sSdkConfig.setKickOutHandle(new KickOutDefaultHandle());
        }

        // These flags must be set before initSdk and initBizSdk, which read the same config
        // values.
        TupConfig.setNeedScreenShare(sdkConfig.isNeedScreenShare());
        TupConfig.setNeedConfChat(sdkConfig.isNeedConfChat());
        // initSdk reads the log folder from Foundation.getLogger(), so it must run after
        // initFoundation.
        initSdk(app, sdkConfig);

        ConfUI.setHideAttendeeHasLeftConf(sdkConfig.isHideAttendeeHasLeftConf());
        ConfUI.setSupportQrShare(sdkConfig.isSupportQrShare());

        initBizSdk(app, sdkConfig);

        new EventbusHandle().registerEventBus();
        //底座初始化
        RouterMap.init(sApplication);

        //应用监听初始化
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        // Runs after sApplication is assigned, which the receiver registration logs.
        registerPhoneStatReceiver();
        initObserver();
        TupConfig.setScreenShareNotificationHandle(new ScreenShareNotificationHandler());
        //会中标题图标弹框句柄
        ConfUI.setConfTitlePopwindowHandle(sdkConfig.getConfTitlePopwindowHandle());

        // Activity显示状态监听器
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
                new ActivityLifecycleCallback();
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // The handles from the config are injected before initShowHideFloatWindowHandle runs.
        injectConfUIHandle(sdkConfig);
        ConfUI.initShowHideFloatWindowHandle();

        // 组装 Login 相关
        Login.setApplication(app);
        // A null CA handle or site-type strategy leaves Login's existing settings unchanged.
        if (sdkConfig.getServerCaHandle() != null) {
            Login.setServerCaHandle(sdkConfig.getServerCaHandle());
        }
        if (sdkConfig.getSiteTypeStrategy() != null) {
            Login.setSiteType(sdkConfig.getSiteTypeStrategy().getSiteType());
        }

        // The notification manager and the foreground service get the same channel name,
        // description, channel id and normal channel id, all taken from ConfUI's notification
        // channel strategy.
        HCNotificationMgr.init(
                Utils.getApp(),
                ConfUI.getNotificationChanelStrategy().buildChannelName(),
                Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_notification_channel_normal),
                ConfUI.getNotificationChanelStrategy().buildChannelId(),
                NotifyUtil.cloudlinkChannelIdNormal
        );
        HCFgService.init(
                app,
                ConfUI.getNotificationChanelStrategy().buildChannelName(),
                Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_notification_channel_normal),
                ConfUI.getNotificationChanelStrategy().buildChannelId(),
                NotifyUtil.cloudlinkChannelIdNormal
        );
        ToastBuilder.getInstance();

        // Last step, so the delayed report starts only after every other part of init has
        // finished.
        addOpenSdkConfigUt(tempConfig);
    }

    /**
     * Copies the feature flags and handlers from OpenSDKConfig into a BizSdkConfig. The UI, API
     * and network hook listeners all wrap utHandle, so init must assign utHandle first.
     */
    private static void initBizSdk(Application app, OpenSDKConfig sdkConfig) {
        HWMBizSdk.init(
                app,
                new BizSdkConfig()
                        .setNeedScreenShare(sdkConfig.isNeedScreenShare())
                        .setNeedFeedback(sdkConfig.isNeedFeedback())
                        .setNeedConfChat(sdkConfig.isNeedConfChat())
                        .setUiHookListener(new UiPageTracker(utHandle))
                        .setApiHookListener(new UTApiHookListener(utHandle))
                        .setPushApi(sdkConfig.getPushApi())
                        .setBizNotificationHandler(sdkConfig.getBizNotificationHandler())
                        .setNetWorkChangeHandle(new NetworkChangeListener(utHandle))
                        .setReloginWhileLaunchInConfMain(sdkConfig.isReloginWhileLaunchInConfMain())
                        .setInMeetingChatStrategy(sdkConfig.getInMeetingChatStrategy())
                        .setPushExternalFrameStrategy(sdkConfig.getPushExternalVideoFrameStrategy())
                        .setUiSDKVersion("70.4.5")
                        .setResourceDynamicDownload(sdkConfig.isResourceDynamicDownload())
                        .setConfLinkHandle(sdkConfig.getConfLinkHandle())
                        .setClmNotifyHandler(sdkConfig.getNotifyHandler())
        );
    }

    /**
     * Passes null as the fourth Foundation dependency. The reported version is a fixed placeholder
     * string when the host package name matches the literal, compared ignoring case, and the fixed
     * SDK version otherwise.
     */
    private static void initFoundation(Application app, OpenSDKConfig sdkConfig, ILoggerHandle loggerHandle, IJavaLoggerHandler javaLoggerHandler) {
        Foundation.init(
                sdkConfig.getCrashReportHandle(),
                loggerHandle,
                new ThreadpoolHandleImpl(),
                null,
                new FoundationDependencyImpl(),
                new FoundationServiceHandleImpl(),
                javaLoggerHandler,
                HWForegroundServiceManager.getInstance(),
                utHandle);
        Foundation.setAppid(sdkConfig.getAppId());
        Foundation.setVersion(app.getPackageName().equalsIgnoreCase("com.huawei.cloudlink") ? "99.99.99" :
                "70.4.5");
        Foundation.setoSName("android");
    }

    /**
     * Calling getInstance only creates each observer singleton (and the chat's message keeper) so it
     * exists before any conference event arrives.
     */
    private static void initObserver() {

        DataConfObserver.getInstance();
        CallObserverV2.getInstance();
        ShareObserver.getInstance();
        DeviceObserver.getInstance();
        ConfStateObserver.getInstance();
        ConfMgrObserver.getInstance();
        ConfCtrlObserver.getInstance();
        ImChatManager.getInstance();
    }

    /**
     * The server CA file is copied synchronously before SDK.init, unlike the ring and model files.
     * The user data folder and the ring folder are both the app's files directory, and the avatar
     * path is that directory plus "/default_camera.bmp". External video capture is turned on
     * exactly when a push-external-frame strategy is configured.
     */
    private static void initSdk(Application application, OpenSDKConfig config) {
        // 云证书导入
        if (config.getServerCaHandle() != null) {
            AssertUtil.copyCertFile(application, config.getServerCaHandle().getCaPath());
        }

        AppInfoParam appInfoParam = new AppInfoParam();
        TupConfig.setIsEnableExternalCapture(config.getPushExternalVideoFrameStrategy() != null);
        // 应用程序数据存储路径
        appInfoParam.setUserDataFolderPath(FileUtil.getFileDirPath(application));
        // 日志存储路径
        appInfoParam.setLogFolderPath(Foundation.getLogger().getLogPath());
        // 设置铃音路径
        appInfoParam.setRingFolderPath(FileUtil.getFileDirPath(application));
        // 设置默认头像文件存储路径
        appInfoParam.setDefaultAvatarFilePath(FileUtil.getFileDirPath(application) + "/default_camera.bmp");

        copyAssetFiles(application, appInfoParam);

        // SDK 初始化
        SDK.init(application, appInfoParam);
        //注册底层会控通知回调
        SDK.getCallApi().addCallNotifyCallback(new BizCallListener());
        SDK.getConfStateApi().addConfStateNotifyCallback(new BizConfStateListener());
        SDK.getConfMgrApi().addConfMgrNotifyCallback(new BizConfMrgListener());
        SDK.getLoginApi().addLoginNotifyCallback(new LoginNotifyHandler(application));

        // 注册底层呼叫状态监听
        SDK.getCallApi().addCallNotifyCallback(new CallEndNotifier());
        SDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyHandler());
        SDK.getConfStateApi().addConfStateNotifyCallback(new ConfStateNotifyHandler());
    }

    /**
     * Most handles replace the ConfUI value only when the config provides one. The share handle is
     * passed through even when it is null.
     */
    private static void injectConfUIHandle(OpenSDKConfig sdkConfig) {
        if (sdkConfig.getConfMenuHandle() != null) {
            ConfUI.setConfMenuHandle(sdkConfig.getConfMenuHandle());
        }
        if (sdkConfig.getToolBarMenuProxy() != null) {
            // All four toolbar handles (call and conference, audio and video) come from the single
            // proxy.
            ConfUI.setToolbarMenuHandle(
                    sdkConfig.getToolBarMenuProxy().getCallAudioToolbarHandle(),
                    sdkConfig.getToolBarMenuProxy().getCallVideoToolbarHandle(),
                    sdkConfig.getToolBarMenuProxy().getConfAudioToolbarHandle(),
                    sdkConfig.getToolBarMenuProxy().getConfVideoToolbarHandle());
        }
        ConfUI.setShareHandle(sdkConfig.getShareHandle());

        if (sdkConfig.getOnMenuItemClickListener() != null) {
            ConfUI.setOnMenuItemClickListener(sdkConfig.getOnMenuItemClickListener());
        }
        if (sdkConfig.getConfRouteDifferenceHandle() != null) {
            ConfUI.setConfRouteDifferenceHandle(sdkConfig.getConfRouteDifferenceHandle());
        }
        if (sdkConfig.getAddAttendeesHandle() != null) {
            ConfUI.setAddAttendees(sdkConfig.getAddAttendeesHandle());
        }
        if (sdkConfig.getInMeetingDifferenceHandle() != null) {
            ConfUI.setInMeetingDifferenceHandle(sdkConfig.getInMeetingDifferenceHandle());
        }
        if (sdkConfig.getInComingHandle() != null) {
            ConfUI.setInComingHandle(sdkConfig.getInComingHandle());
        }
        if (sdkConfig.getHideExternalLabelHandle() != null) {
            ConfUI.setHideExternalLabelHandle(sdkConfig.getHideExternalLabelHandle());
        }
        if (sdkConfig.getWatermarkHandle() != null) {
            ConfUI.setWatermarkHandle(sdkConfig.getWatermarkHandle());
        }
        if(sdkConfig.getRecallDifferenceHandle() != null) {
            ConfUI.setRecallDifferenceHandle(sdkConfig.getRecallDifferenceHandle());
        }
        if(sdkConfig.getAnonymousJoinConfDifferenceHandle() != null) {
            ConfUI.setAnonymousJoinConfDifferenceHandle(sdkConfig.getAnonymousJoinConfDifferenceHandle());
        }
        injectConfUIStrategy(sdkConfig);
    }

    /**
     * Follows the same rule as injectConfUIHandle: a strategy that is null in the config leaves
     * the current ConfUI strategy in place.
     */
    private static void injectConfUIStrategy(OpenSDKConfig sdkConfig) {
        if (sdkConfig.getDeviceStrategyWhenConfAccept() != null) {
            ConfUI.setDeviceStrategyWhenConfAccept(sdkConfig.getDeviceStrategyWhenConfAccept());
        }
        if (sdkConfig.getUiStrategyWhenConfIncoming() != null) {
            ConfUI.setUiStrategyWhenConfIncoming(sdkConfig.getUiStrategyWhenConfIncoming());
        }
        if (sdkConfig.getQueryContactInfoStrategy() != null) {
            ConfUI.setQueryContactInfoStrategy(sdkConfig.getQueryContactInfoStrategy());
        }
        if (sdkConfig.getNotificationStrategy() != null) {
            ConfUI.setNotificationStrategy(sdkConfig.getNotificationStrategy());
        }
        if (sdkConfig.getQuickFeedbackDialogStrategy() != null) {
            ConfUI.setQuickFeedbackDialogStrategy(sdkConfig.getQuickFeedbackDialogStrategy());
        }
        if (sdkConfig.getParticipantMenuStrategy() != null) {
            ConfUI.setParticipantMenuStrategy(sdkConfig.getParticipantMenuStrategy());
        }
    }


    /**
     * Walks the stack of a fresh Throwable and reports true if any frame's method name equals
     * APPLICATION_ON_CREATE_TAG. A null or empty stack also returns true, so the onCreate check
     * passes when no trace is available.
     */
    private static boolean isCalledFromApplicationOnCreate() {
        // 获取当前线程的堆栈轨迹
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace == null || stackTrace.length <= 0) {
            HCLog.e(TAG, "failed to getTrace, return true");
            return true;
        }

        // 遍历堆栈元素查看调用者是否为 Application.onCreate()
        for (StackTraceElement element : stackTrace) {
            if (APPLICATION_ON_CREATE_TAG.equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Default close-camera strategy, installed by init only when the caller supplies none.
     */
    private static boolean shouldCloseCamera() {
        return true;
    }

    /**
     * Listens for outgoing-call and phone-state broadcasts. The receiver is registered on
     * Utils.getApp(), not on the stored application.
     */
    private static void registerPhoneStatReceiver() {
        HCLog.i(TAG, " registerPhoneStatReceiver " + sApplication);
        PhoneStatReceiver phoneStateReceiver = new PhoneStatReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        Utils.getApp().registerReceiver(phoneStateReceiver, filter);
    }

    public static void setServerConfig(String serverConfig, String port) {
        // Does nothing before init. Afterwards it writes straight into the fields of the caller's
        // config object.
        if (sSdkConfig != null) {
            sSdkConfig.serverAddress = serverConfig;
            sSdkConfig.serverPort = port;
        }
    }

    /**
     * 去初始化，可选择结束进程
     *
     * @param shouldCloseProcess 是否要关闭进程
     */
    public static void uninit(boolean shouldCloseProcess) {
        // Screen sharing is released first, in every case. If there is neither a connected call
        // nor a conference, nothing else happens: the foreground service is not stopped and the
        // process is not killed.
        HCLog.i(TAG, "uninitSdk shouldCloseProcess: " + shouldCloseProcess);
        if (SDK.getScreenShareApi().isScreenSharing()) {
            SDK.getScreenShareApi().releaseShareScreenService();
        }
        // 存在呼叫则挂断
        if (SDK.getCallApi().isCallConnected()) {
            HCLog.i(TAG, "uninitSdk call connected");
            // Success and failure behave the same way. Either one stops the foreground service and
            // kills the process when requested.
            SDK.getCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    if (shouldCloseProcess) {
                        HCLog.i(TAG, "exitSystem kill process, exit");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                @Override
                public void onFailed(SDKERR reason) {
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    if (shouldCloseProcess) {
                        HCLog.i(TAG, "exitSystem kill process, exit");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            // 存在会议则离会
        } else if (SDK.getConfStateApi().getConfIsConnected() || SDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "uninitSdk conf existed");
            // Acts as a completion flag shared by the timer and the leave callbacks, which each
            // add one entry. The timer acts only if the list is still empty after 3000 ms. For
            // example, if leaveConfEx answers at 1200 ms, the list holds one entry by 3000 ms and
            // the timer does nothing. If no answer has come, the timer stops the service and kills
            // the process itself.
            final List<String> list = new ArrayList<>();
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (list.size() == 0) {
                        // 释放底座sdk创建的前台服务
                        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                        if (shouldCloseProcess) {
                            HCLog.i(TAG, "exitSystem kill process delay, exit");
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }
            }, 3000);

            // Only the success path also clears the audio manager's in-call state. The failure
            // path just stops the service and kills the process if requested.
            SDK.getConfCtrlApi().leaveConfEx(LeaveConfMode.enumOf(0), new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    list.add("1");
                    // 释放底座sdk创建的前台服务
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    // 释放音频通道
                    HWAudioManager.getInstance().setInCall(false);
                    if (shouldCloseProcess) {
                        HCLog.i(TAG, "exitSystem kill process, exit");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                @Override
                public void onFailed(SDKERR reason) {
                    list.add("1");
                    // 释放底座sdk创建的前台服务
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    if (shouldCloseProcess) {
                        HCLog.i(TAG, "exitSystem kill process, exit");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
    }

    public static void updateLogPath(String path) {
        // The Tup log is switched before the new log parameters reach the native SDK. The path is
        // passed on without any check.
        TupManager.getInstance().changeTupLog();
        LogParam logParam = new LogParam();
        // The log is set to 2 files of 5 * 1024 = 5120 each at debug level, under the given
        // path.
        logParam.setFileCount(2);
        logParam.setLevel(LogLevel.LOG_DEBUG);
        logParam.setLogSize(5 * 1024);
        logParam.setPath(path);
        SDK.setLog(logParam);
    }
}

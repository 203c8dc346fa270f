/*
 * Performs the one-time native SDK bootstrap for an Android application through the singleton's
 * sdkPreInit. It installs default logging and thread handlers when none are set, prepares UI
 * resources and KMC material, loads native libraries, sets up the media engine, and initializes
 * the native SDK with a parameter object built from device and app data. Only after that does it
 * configure platform type, audio routing, network tracking, IM and dynamic models through SDK. The
 * instance keeps an isInit flag and the Application. Audio route changes flow from HWAudioManager
 * into the device manager's callbacks, and native JSON messages go to TupCallbackManager.
 */
package com.huawei.hwmsdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.SoInitUtils;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.RtcEngineHandler;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AssertUtil;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.applicationdi.DefaultJavaLoggerHandler;
import com.huawei.hwmsdk.applicationdi.DefaultLoggerHandle;
import com.huawei.hwmsdk.applicationdi.DefaultThreadpoolHandle;
import com.huawei.hwmsdk.common.NetworkObserver;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.jni.HwmSDK;
import com.huawei.hwmsdk.jni.callback.IHwmConfDeviceNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;
import com.huawei.hwrouter.audiorouter.AudioRouterChangeReceiver;
import com.huawei.hwrouter.audiorouter.HWAudioManager;
import com.huawei.hwrouter.audiorouter.IAudioRouterLogger;
import com.huawei.imsdk.HwMClient;
import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.rtc.HRTCEngine;

import confsdk.TupCallManager;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

public class SdkPreInit {
    private static final String TAG = "SdkPreInit";

    private static final String RTC_LIB_NAME = "librtc_sdk.so";

    /**
     * Set partway through sdkPreInit and never reset, so only the first call does any work.
     */
    private boolean isInit = false;

    /**
     * Assigned in sdkPreInit; getApplication returns null until then.
     */
    private Application mApplication;

    private SdkPreInit() {
        HCLog.i(TAG, " new SdkPreInit " + this);
    }

    /**
     * Holder idiom: the instance is created when SdkPreInitHolder is first loaded, and JVM class
     * initialization makes that creation happen once.
     */
    public static SdkPreInit getInstance() {
        return SdkPreInitHolder.instance;
    }

    /**
     * 初始化Hwm im模块Sdk
     *
     * @param application Application对象
     * @param param 应用初始化入参
     */
    private static void initImSdk(Application application, AppInfoParam param) {
        HCLog.i(TAG, " start initImSdk ");
        // Returns before touching HwMClient when conference chat is disabled.
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat ");
            return;
        }
        // For example, a log folder "/sdcard/logs" gives "/sdcard/logs/ecs.log".
        String ecsLogPath = param.getLogFolderPath() + "/ecs.log";
        // The result is only logged, so an IM init failure does not stop pre-initialization.
        boolean isSuccess = HwMClient.getInstance()
                .hwMInit(application, 4, ecsLogPath, false, 100);
        HCLog.i(TAG, " end initImSdk isSuccess: " + isSuccess);
    }

    /**
     * 加载Sdk所需库
     *
     * @param application Application对象
     */
    private void loadSdkLibrary(Application application) {
        HCLog.i(TAG, "start loadSdkLibrary ");
        // 根据是否使用旧版so选择加载的动态库
        if (SoInitUtils.isUseOldSo(application)) {
            System.loadLibrary("hwm_utils");
            System.loadLibrary("hwm_login");
            System.loadLibrary("hwm_conf");
            if (TupConfig.isNeedScreenShare()) {
                HCLog.i(TAG, " load TupConf lib start ");
                System.loadLibrary("TupConf");
                HCLog.i(TAG, " load TupConf lib end ");
            }
        } else {
            System.loadLibrary("hwm_sdk_ext");
        }
        HCLog.i(TAG, "end loadSdkLibrary ");
    }

    /**
     * Looks inside the installed APK for librtc_sdk.so under either the armeabi-v7a or the
     * arm64-v8a folder. An IOException while opening the APK yields false, so RTC setup is
     * skipped. try-with-resources closes the zip in both cases.
     */
    private boolean hasRtcLib(Application application) {
        ApplicationInfo applicationInfo = application.getApplicationInfo();

        try (ZipFile file = new ZipFile(applicationInfo.sourceDir)) {
            return file.getEntry("lib/" + "armeabi-v7a" + "/" + RTC_LIB_NAME)
                    != null || file.getEntry("lib/" + "arm64-v8a" + "/" + RTC_LIB_NAME) != null;
        } catch (IOException e) {
            HCLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * 初始化媒体引擎
     *
     * @param application Application对象
     */
    private void initMediaEngine(Application application) {
        HCLog.i(TAG, "start initMediaEngine ");
        // The RTC engine is created with JNI type 0 set. Both branches then reach the switch to
        // type 1, so type 1 is the value left in effect.
        if (hasRtcLib(application)) {
            JNIBridge.setJniType(0);
            AudioDeviceAndroid.setJniType(0);
            HRTCEngine.create(application, "", "", new RtcEngineHandler());
        } else {
            HCLog.i(TAG, "no rtc lib, do not init rtc");
        }

        TupCallManager tupCallManager;
        JNIBridge.setJniType(1);
        AudioDeviceAndroid.setJniType(1);
        // 初始化java层基础回调
        tupCallManager = new TupCallManager(application);
        // 使用旧版so时仅加载TE所需库
        if (SoInitUtils.isUseOldSo(application)) {
            tupCallManager.onlyLoadLibForTE();
        }
        // 安卓JNI层保存JVM对象
        tupCallManager.setAndroidObjects();

        AudioDeviceAndroid.SetContext(application);

        // 设置外部日志回调
        LogUtils.setLogger(new LogUtils.Logger() {

            @Override
            public void d(String tag, String msg) {
                HCLog.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                HCLog.i(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                HCLog.e(tag, msg);
            }
        });
        HCLog.i(TAG, "end initMediaEngine ");
    }

    /**
     * Runs after HwmSDK.initPrivate because it calls the SDK device manager. On a Matex device, a
     * large screen is reported as unfolded, otherwise as folded; other devices set no folded
     * state. The PC freeform check is independent and may replace the terminal type chosen in
     * buildInitParam.
     */
    private void initPlatformType(Application application) {
        if (LayoutUtil.isMatex()) {
            if (LayoutUtil.isMatexLargeScreen(application)) {
                // 大屏
                HCLog.i(TAG, "initConfSdk setDevFoledState 0");
                SDK.getDeviceMgrApi()
                        .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                // 折叠屏
                HCLog.i(TAG, "initConfSdk setDevFoledState 1");
                SDK.getDeviceMgrApi()
                        .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }

        if (LayoutUtil.isUsePcfreeform(application)) {
            SDK.getDeviceMgrApi()
                    .setTerminalType("android_pc_freeform");
        }
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * 预初始化Sdk
     *
     * @param application Application 对象
     * @param param 应用初始化入参
     */
    void sdkPreInit(Application application, AppInfoParam param) {
        // The repeat-call guard comes before the null check, so once initialized even a null
        // application is ignored.
        if (isInit) {
            HCLog.i(TAG, " sdkPreInit already init ");
            return;
        }

        // A null application is rejected before any default handler is installed.
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }

        // Each default is installed only when none exists, so handlers set earlier by the host app
        // are kept. param must be non-null here: getLogFolderPath is called on it unconditionally
        // further down.
        if (Foundation.getJavaLoggerHandler() == null) {
            Foundation.setJavaLoggerHandler(new DefaultJavaLoggerHandler(param.getLogFolderPath()));
        }

        if (Foundation.getThreadHandle() == null) {
            Foundation.setThreadHandle(new DefaultThreadpoolHandle());
        }

        if (Foundation.getLogger() == null) {
            Foundation.setLogger(new DefaultLoggerHandle(param.getLogFolderPath()));
        }

        HCLog.i(TAG, " start sdkPreInit ");

        // 初始化会议UI所需资源
        Utils.init(application);
        ConfMsgHandler.getInstance().initUiRes();

        mApplication = application;
        // isInit becomes true before libraries and engines load, so if a later step throws, a
        // second call still returns early.
        isInit = true;

        // 预拷贝Kmc的加密要素
        copyKmcFile(application);

        // 加载库
        loadSdkLibrary(application);

        // 初始化媒体引擎
        initMediaEngine(application);

        // 设置dataconf sdk使用的log地址
        ConfConfig.setDataConfLogPath(param.getLogFolderPath() + "/dataconf");

        // 初始化sdk
        HCLog.i(TAG, "start sdk init ");
        // Needs the libraries loaded above. Every later SDK call depends on this native
        // initialization.
        HwmSDK.initPrivate(buildInitParam(application, param));

        // 添加Json回调，转发给TupCallbackManager处理
        SDK.addJsonCallback(new IHwmJsonCallback() {
            @Override
            public void notifyMsgFunPtr(int msgType, String msgContent) {
                TupCallbackManager.getInstance().trigeCallback(msgType, msgContent);
            }
        });
        HCLog.i(TAG, "end sdk init ");

        initPlatformType(application);

        // Native automatic audio routing is switched off before HWAudioManager is set up and its
        // route listener is added.
        SDK.getDeviceMgrApi().switchAudioAutoRouter(false);
        // 初始化接口声音设备模块
        initAudioManager(application);

        // 更新本地IP地址
        SDK.getNetworkApi().setLocalIp(NetworkUtils.getIpAddress(application));

        // 注册网络变化回调
        registerNetworkChangeReceiver(application);

        // 初始化IM sdk
        initImSdk(application, param);
        // 动态模型初始化
        DynamicModelManager.getInstance().init();

        HCLog.i(TAG, " end sdkPreInit ");
    }

    /**
     * Collects app, device and path data for HwmSDK.initPrivate. An empty or null Foundation
     * version becomes "99.99.99". Tablets report PLATFORM_ANDROID_PAD, other devices
     * PLATFORM_ANDROID. The performance level is mapped through DevicePerformanceLevel.enumOf.
     */
    private AndroidAppInfoParamPrivate buildInitParam(Application application, AppInfoParam param) {
        AndroidAppInfoParamPrivate initParam = new AndroidAppInfoParamPrivate();
        initParam.setAppId(Foundation.getAppid());
        initParam.setAppVersion(
                TextUtils.isEmpty(Foundation.getVersion()) ? "99.99.99" : Foundation.getVersion());
        initParam.setDeviceModel(Build.MODEL);
        initParam.setOsName("android");
        initParam.setPlatformType(
                LayoutUtil.isTablet(application) ? PlatformType.PLATFORM_ANDROID_PAD : PlatformType.PLATFORM_ANDROID);
        initParam.setTerminalType(getTerminalType(application));
        initParam.setDeviceLevel(DevicePerformanceLevel.enumOf(
                DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(application)));
        initParam.setEnableExternalCapture(TupConfig.isIsEnableExternalCapture());
        initParam.setSrmoudlePath(DynamicModelManager.getSuperResolutionModelPath());
        initParam.setBsmoudlePath(DynamicModelManager.getVirtualBackgroundModelPath());
        initParam.setUserDataFolderPath(param.getUserDataFolderPath());
        initParam.setLogFolderPath(param.getLogFolderPath());
        initParam.setRingFolderPath(param.getRingFolderPath());
        initParam.setDefaultAvatarFilePath(param.getDefaultAvatarFilePath());
        return initParam;
    }

    /**
     * 初始化接口声音设备模块
     *
     * @param application Application对象
     */
    private void initAudioManager(Application application) {
        HCLog.i(TAG, "start hwAudioManager");
        // Routes the five audio-router log levels into HCLog.
        HWAudioManager.getInstance().setLogger(new IAudioRouterLogger() {
            @Override
            public void d(String tag, String msg) {
                HCLog.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                HCLog.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                HCLog.i(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                HCLog.v(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                HCLog.w(tag, msg);
            }
        });
        // A RuntimeException from init or listener registration is only logged, so
        // pre-initialization continues without route-change notifications.
        try {
            HWAudioManager.getInstance().init(application, 0);
            HWAudioManager.getInstance().addRouterChangeListener(new AudioRouterChangeReceiver() {
                @Override
                public void onAudioRouterChanged(int route) {
                    notifyAudioRouterChanged(route);
                }
            });
        } catch (RuntimeException e) {
            HCLog.e(TAG, "initAudioManager : " + e.toString());
        }
        HCLog.i(TAG, "end hwAudioManager");
    }

    /**
     * Reads the device manager's public callback list directly. A null or empty list returns
     * without logging. Otherwise each callback receives the route converted by
     * AudioRouteType.enumOf.
     */
    private void notifyAudioRouterChanged(int route) {
        List<IHwmConfDeviceNotifyCallback> mConfDeviceNotifyCallbacks = SDK.getDeviceMgrApi().mConfDeviceNotifyCallbacks;
        if (mConfDeviceNotifyCallbacks == null || mConfDeviceNotifyCallbacks.isEmpty()) {
            return;
        }
        HCLog.i(TAG, " onAudioRouterChanged curRoute: " + route);
        for (IHwmConfDeviceNotifyCallback callback : mConfDeviceNotifyCallbacks) {
            callback.onAudioRouteChanged(AudioRouteType.enumOf(route));
        }
    }

    /**
     * 注册网络变化监听器
     *
     * @param application Application 对象
     */
    private void registerNetworkChangeReceiver(Application application) {
        HCLog.i(TAG, "start registerNetworkChangeReceiver");
        // The NetworkObserver is registered with NetworkChangeReceiver before the receiver itself
        // is registered on the application.
        NetworkChangeReceiver.registerObserver(new NetworkObserver(application));
        NetworkChangeReceiver.registerReceiver(application);
        HCLog.i(TAG, "end registerNetworkChangeReceiver");
    }

    /**
     * 拷贝KMC工程密钥因子
     *
     * @param application Application 对象
     */
    private void copyKmcFile(Application application) {
        // Copies the KMC files into the application's file directory. This runs before the native
        // libraries load.
        AssertUtil.copyKmcFile(application, FileUtil.getFileDirPath(application));
    }

    /**
     * 获取终端类型
     *
     * @return 终端类型：android/android_box/android_matex
     */
    private String getTerminalType(Application application) {
        // Matex takes precedence over a TV screen, and "android" is the fallback. For example, a
        // Matex device that also passes isTVScreen reports "android_matex".
        String type;
        if (LayoutUtil.isMatex()) {
            type = "android_matex";

        } else if (LayoutUtil.isTVScreen(application)) {
            type = "android_box";

        } else {
            type = "android";

        }
        HCLog.i(TAG, " getTerminalType type: " + type);
        return type;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Loaded only on the first getInstance call, which delays construction until then.
     */
    private static class SdkPreInitHolder {
        private static SdkPreInit instance = new SdkPreInit();
    }
}

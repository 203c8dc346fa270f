/*
 * Holds the process-wide handles and settings that the foundation layer hands out. init stores all
 * nine handles at once, and the getters then return them from anywhere. Four getters (Huawei API
 * client, file provider, permission, foreground service) throw IllegalStateException while their
 * handle is null. The others return null quietly. The logger, thread pool and Java logger handles
 * can also be swapped later through setters. The app id, version and OS name are separate strings
 * that init never sets.
 */
package com.huawei.hwmfoundation;

import com.huawei.hwmfoundation.depency.ICrashReportHandle;
import com.huawei.hwmfoundation.depency.IFileProvider;
import com.huawei.hwmfoundation.depency.IForegroundServiceHandle;
import com.huawei.hwmfoundation.depency.IHuaweiApiClientHandle;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.depency.IPermissionHandle;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.foregroundservice.HWForegroundServiceManager;

public class Foundation {
    static ICrashReportHandle crashReportHandle;
    static ILoggerHandle loggerHandle;
    static IThreadpoolHandle threadpoolHandle;
    static IHuaweiApiClientHandle huaweiApiClientHandle;
    static IFileProvider fileProvider;
    static IPermissionHandle permissionHandle;
    static IJavaLoggerHandler javaLoggerHandler;
    static IForegroundServiceHandle foregroundServiceHandle;
    static IUTHandle utHandle;

    static String appid;
    private static String version;
    private static String oSName;

    /**
     * Each argument replaces the stored handle, null included, so a second call overwrites every
     * earlier handle except the foreground service, which falls back below.
     */
    public static void init(ICrashReportHandle crashReportHandle, ILoggerHandle logger,
        IThreadpoolHandle threadpoolHandle, IHuaweiApiClientHandle huaweiApiClientHandle,
        IFileProvider fileProvider, IPermissionHandle permissionHandle, IJavaLoggerHandler javaLoggerHandler,
        IForegroundServiceHandle foregroundServiceHandle, IUTHandle utHandle) {
        Foundation.crashReportHandle = crashReportHandle;
        Foundation.loggerHandle = logger;
        Foundation.threadpoolHandle = threadpoolHandle;
        Foundation.huaweiApiClientHandle = huaweiApiClientHandle;
        Foundation.fileProvider = fileProvider;
        Foundation.permissionHandle = permissionHandle;
        Foundation.javaLoggerHandler = javaLoggerHandler;
        // Passing null selects the built-in HWForegroundServiceManager instance. After init this
        // handle is therefore null only if that instance is null.
        Foundation.foregroundServiceHandle = foregroundServiceHandle != null ? foregroundServiceHandle : HWForegroundServiceManager.getInstance();
        Foundation.utHandle = utHandle;
    }


    public static ICrashReportHandle getCrashReporter() {
        return crashReportHandle;
    }

    public static ILoggerHandle getLogger() {
        return loggerHandle;
    }

    /**
     * Writes the same field as setLoggerHandle; getLogger and getLoggerHandle both read it.
     */
    public static void setLogger(ILoggerHandle logger) {
        Foundation.loggerHandle = logger;
    }

    /**
     * AbsCache takes its sub-thread scheduler from here, so a null thread handle fails when a
     * cache observable is subscribed.
     */
    public static IThreadpoolHandle getThreadHandle() {
        return threadpoolHandle;
    }

    /**
     * Replaces the thread handle for all later callers. Observables already scheduled keep the
     * scheduler they were given.
     */
    public static void setThreadHandle(IThreadpoolHandle threadHandle) {
        Foundation.threadpoolHandle = threadHandle;
    }

    public static IHuaweiApiClientHandle getHuaweiApiClientHandle() {
        if (huaweiApiClientHandle == null) {
            throw new IllegalStateException(
                "you must call 'Injection.init' first, to inject huaweiApiClientHandle");
        }

        return huaweiApiClientHandle;
    }

    public static IFileProvider getFileProvider() {
        if (fileProvider == null) {
            throw new IllegalStateException(
                "you must call 'Injection.init' first, to inject fileProvider");
        }

        return fileProvider;
    }

    public static IPermissionHandle getPermissionHandle() {
        if (permissionHandle == null) {
            throw new IllegalStateException(
                "you must call 'Injection.init' first, to inject permissionHandle");
        }

        return permissionHandle;
    }

    public static IJavaLoggerHandler getJavaLoggerHandler() {
        return javaLoggerHandler;
    }

    public static void setJavaLoggerHandler(IJavaLoggerHandler handler) {
        Foundation.javaLoggerHandler = handler;
    }

    public static IForegroundServiceHandle getForegroundServiceHandle() {
        if (null == foregroundServiceHandle) {
            throw new IllegalStateException(
                "you must call 'Injection.init' first, to inject foregroundServiceHandle");
        }

        return foregroundServiceHandle;
    }

    public static ILoggerHandle getLoggerHandle() {
        return loggerHandle;
    }

    public static void setLoggerHandle(ILoggerHandle loggerHandle) {
        Foundation.loggerHandle = loggerHandle;
    }


    /**
     * Unlike the checked getters, this returns null before init.
     */
    public static IUTHandle getUTHandle() {
        return utHandle;
    }

    public static String getAppid() {
        return appid;
    }

    /**
     * The field is package-visible, so classes in this package may read it directly.
     */
    public static void setAppid(String appid) {
        Foundation.appid = appid;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        Foundation.version = version;
    }

    public static String getOSName() {
        return oSName;
    }

    public static void setoSName(String oSName) {
        Foundation.oSName = oSName;
    }
}

/*
 * Holds only static native entry points, and each call crosses into the native library, which must
 * be loaded first or the JVM throws UnsatisfiedLinkError. A module is reached by first fetching
 * its handle with the matching get*Api method.
 */
package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;
import com.huawei.hwmsdk.model.param.LogParam;

/**
 * Java face of the native SDK's global functions. The get*Api methods return the handles of the
 * native modules.
 */
public class HwmSDK {
    public static native int initPrivate(AndroidAppInfoParamPrivate appInfoParam);

    public static native void release();

    public static native int setLog(LogParam logParam);

    public static native String getSdkVersion();

    /**
     * Takes a long handle rather than a Java object, so the native side receives only a number.
     */
    public static native void setJsonCallback(long jsonCallback);

    public static native int sendMsg(int msgId, String msgParams);

    public static native long getLoginApi();

    public static native long getConfMgrApi();

    public static native long getDeviceMgrApi();

    public static native long getConfStateApi();

    public static native long getConfCtrlApi();

    public static native long getNetworkApi();

    public static native long getCallApi();

    public static native long getUtilsApi();
}

package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

/**
 * Java face of native utility functions: tracking events, data upload, network detection and the
 * proxy. Every method but getInstance is native. setLocalIp here takes an adapter name too, which
 * IHwmNetwork.setLocalIp does not.
 */
public class IHwmUtils {
    /**
     * Created eagerly at class initialization and never null.
     */
    private static final IHwmUtils INSTANCE = new IHwmUtils();

    /**
     * Returns the shared instance; the class has no fields.
     */
    public static IHwmUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param classliteProxy
     */
    public native void setUtilsResultCallback(long classliteProxy);

    /**
     * @param classliteProxy
     */
    public native void setUtilsNotifyCallback(long classliteProxy);

    /**
     * @param addMediaParam
     * @return native int
     */
    public native int addMediaTrack(UtilSpecialParam addMediaParam);

    /**
     * @param addUserParam
     * @return native int
     */
    public native int addUserTrack(UtilSpecialParam addUserParam);

    /**
     * @param eventName
     * @return native int
     */
    public native int startEvent(String eventName);

    /**
     * @param eventName
     * @param finishParam
     * @return native int
     */
    public native int finishEvent(String eventName, UtilSpecialParam finishParam);

    /**
     * @return native int
     */
    public native int uploadData();

    /**
     * @return native String
     */
    public native String getDeviceGuid();

    /**
     * @param publicParam
     */
    public native void configPubilcParam(UtilsPublicParam publicParam);

    /**
     * @param customParam
     */
    public native void configCustomParam(UtilsCustomParam customParam);

    /**
     * @param netType
     */
    public native void networkChange(String netType);

    /**
     * @param path
     * @return native int
     */
    public native int netDetect(int path);

    /**
     * @param testUrl
     * @return native int
     */
    public native int setNetDetectSrvs(UtilsNetDetectSrvs testUrl);

    /**
     * @param proxyParam
     * @return native int
     */
    public native int httpSetProxy(ProxyInfo proxyParam);

    /**
     * @return native int
     */
    public native int getProxy();

    /**
     * @param addr
     * @param adapterName
     * @return native int
     */
    public native int setLocalIp(String addr, String adapterName);
}

package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

/**
 * Java face of native network settings: the local IP, the proxy, the server address and TLS
 * verification. All methods but getInstance are native.
 */
public class IHwmNetwork {
    /**
     * Created eagerly, so it is never null when returned.
     */
    private static final IHwmNetwork INSTANCE = new IHwmNetwork();

    /**
     * Returns the one stored instance.
     */
    public static IHwmNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * @param localIp
     * @return native int
     */
    public native int setLocalIp(String localIp);

    /**
     * Returns a String read from the native side on each call.
     */
    public native String getMsUrl();

    public native String getSvnUrl();

    /**
     * @param proxyParam
     * @return native int
     */
    public native int setProxy(ProxyInfo proxyParam);

    /**
     * @param setServerAddressParam
     * @return native int
     */
    public native int setServerAddress(ServerInfo setServerAddressParam);

    /**
     * @param setTlsVerifyParam
     * @return native int
     */
    public native int setTlsVerify(VerifyParam setTlsVerifyParam);
}

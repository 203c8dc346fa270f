/*
 * Thin Java facade for network settings: each method forwards its argument to
 * IHwmNetwork.getInstance() and returns the int or String that call yields, unchanged.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

public class INetwork extends SdkApi {

    /**
     * The pointer is handed to SdkApi, but none of the methods below read it; every call goes
     * through IHwmNetwork.getInstance() instead.
     */
    public INetwork(long cPointer) {
        super(cPointer);
    }

    public int setProxy(ProxyInfo proxyinfo){
        return IHwmNetwork.getInstance().setProxy(proxyinfo);
    }

    public int setServerAddress(ServerInfo serverinfo){

        return IHwmNetwork.getInstance().setServerAddress(serverinfo);
    }

    public int setTlsVerify(VerifyParam tlsverify){
        return IHwmNetwork.getInstance().setTlsVerify(tlsverify);
    }

    public int setLocalIp(String localIp) {
        return IHwmNetwork.getInstance().setLocalIp(localIp);
    }

    public String getSvnUrl() {
        return IHwmNetwork.getInstance().getSvnUrl();
    }

    public String getMsUrl() {
        return IHwmNetwork.getInstance().getMsUrl();
    }
}

// Stand-in for the native SDK's global functions (Robolectric shadow of jni.HwmSDK).
package enginestub;

import com.huawei.hwmsdk.jni.HwmSDK;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.AndroidAppInfoParamPrivate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HwmSDK.class)
public class ShadowHwmSDK {
    @Implementation
    protected static int initPrivate(AndroidAppInfoParamPrivate appInfoParam) {
        return 0;
    }

    @Implementation
    protected static int setLog(LogParam logParam) {
        return 0;
    }

    @Implementation
    protected static String getSdkVersion() {
        return Engine.obj("sdkInfo", Engine.obj("version", "stand-in")).toString();
    }

    @Implementation
    protected static void setJsonCallback(long jsonCallback) {
        Engine.setCallback("json", jsonCallback);
    }

    @Implementation
    protected static int sendMsg(int msgId, String msgParams) {
        return TupChannel.send(msgId, msgParams);
    }

    @Implementation
    protected static long getLoginApi() {
        return 1;
    }

    @Implementation
    protected static long getConfMgrApi() {
        return 2;
    }

    @Implementation
    protected static long getDeviceMgrApi() {
        return 3;
    }

    @Implementation
    protected static long getConfStateApi() {
        return 4;
    }

    @Implementation
    protected static long getConfCtrlApi() {
        return 5;
    }

    @Implementation
    protected static long getNetworkApi() {
        return 6;
    }

    @Implementation
    protected static long getCallApi() {
        return 7;
    }

    @Implementation
    protected static long getUtilsApi() {
        return 8;
    }
}

// Stand-in for the native utilities module (Robolectric shadow of jni.IHwmUtils).
package enginestub;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IHwmUtils.class)
public class ShadowIHwmUtils {
    private static final String DEVICE_GUID = "device-" + Engine.digits(12);

    @Implementation
    protected void setUtilsResultCallback(long callback) {
        Engine.setCallback("utilsResult", callback);
    }

    @Implementation
    protected void setUtilsNotifyCallback(long callback) {
        Engine.setCallback("utilsNotify", callback);
    }

    @Implementation
    protected String getDeviceGuid() {
        return Engine.wrap("utilsDeviceGuid", Engine.obj("deviceGuid", DEVICE_GUID));
    }

    /** No proxy is set on this machine. */
    @Implementation
    protected int getProxy() {
        Engine.answer("utilsResult", "onGetProxyResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }
}

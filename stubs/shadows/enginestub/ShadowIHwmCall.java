// Stand-in for the native call module (Robolectric shadow of jni.IHwmCall): there is no other party, so a call never comes up.
package enginestub;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.StartCallInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IHwmCall.class)
public class ShadowIHwmCall {
    @Implementation
    protected void setCallResultCallback(long callback) {
        Engine.setCallback("callResult", callback);
    }

    @Implementation
    protected void setCallNotifyCallback(long callback) {
        Engine.setCallback("callNotify", callback);
    }

    /** The callee is never reachable from here: answered as busy. */
    @Implementation
    protected int startCall(StartCallInfo info) {
        Engine.answer("callResult", "onStartCallResult", Engine.result(SDKERR.SDK_CALL_REASON_CODE_486_BUSYHERE));
        return 0;
    }

    @Implementation
    protected int endCall() {
        Engine.answer("callResult", "onEndCallResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    @Implementation
    protected String getPeerInfo() {
        return "{}";
    }

    @Implementation
    protected String getCallInfo() {
        return "{}";
    }
}

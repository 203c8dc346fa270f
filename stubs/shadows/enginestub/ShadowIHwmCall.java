// Stand-in for the native call module (Robolectric shadow of jni.IHwmCall): the callee answers at once; calls from other users come from Engine.callFrom.
package enginestub;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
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

    /** The call is set up from the caller's input and the callee answers it. */
    @Implementation
    protected int startCall(StartCallInfo info) {
        Engine.newCall(Engine.selfMember(), info.getCalleeInfo(), info.getCallType(), true);
        Engine.answer("callResult", "onStartCallResult", Engine.result(SDKERR.SDKERR_SUCCESS, "startCallResult",
                Engine.obj("callId", Engine.call.getCallId(), "callType", info.getCallType())));
        Engine.callConnected();
        return 0;
    }

    @Implementation
    protected int acceptCall(AcceptCallInfo info) {
        Engine.call.setCallType(info.getIsVideo() ? CallType.IP_VIDEO : CallType.IP_AUDIO);
        Engine.answer("callResult", "onAcceptCallResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "acceptCallResultInfo", Engine.obj("callType", Engine.call.getCallType())));
        Engine.callConnected();
        return 0;
    }

    /** Hangs up, or declines a call that is still ringing. */
    @Implementation
    protected int endCall() {
        Engine.answer("callResult", "onEndCallResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        if (Engine.inCall) {
            Engine.callEnded(true);
        }
        return 0;
    }

    @Implementation
    protected boolean isInCall() {
        return Engine.inCall;
    }

    @Implementation
    protected boolean isCallConnected() {
        return Engine.inCall && Engine.call.getIsCallEstablished();
    }

    @Implementation
    protected boolean isVideoCall() {
        return Engine.inCall && Engine.call.getCallType() == CallType.IP_VIDEO;
    }

    /** The other side of the call. */
    @Implementation
    protected String getPeerInfo() {
        return Engine.call == null ? "{}" : Engine.wrap("callPeerInfo",
                Engine.call.getIsCallOut() ? Engine.call.getCalleeInfo() : Engine.call.getCallerInfo());
    }

    @Implementation
    protected String getCallInfo() {
        return Engine.wrap("callRecordInfo", Engine.call);
    }
}

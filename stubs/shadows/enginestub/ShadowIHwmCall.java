// Stand-in for the native call module (Robolectric shadow of jni.IHwmCall): the callee answers at once, agrees to a switch between voice and video and joins the meeting a call turns into; calls from other users come from Engine.callFrom.
package enginestub;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmCall;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallBasicMemberInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;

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

    /** A voice call turns video and a video call voice; the other side agrees at once. */
    @Implementation
    protected int switchCallType(SwitchCallTypeParamInfo info) {
        CallType type = Engine.call.getCallType() == CallType.IP_VIDEO ? CallType.IP_AUDIO : CallType.IP_VIDEO;
        Engine.call.setCallType(type);
        Engine.answer("callResult", "onSwitchCallTypeResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "switchCallTypeResultInfo", Engine.obj("callType", type)));
        Engine.answer("callNotify", "onCallSessionModifyNotify", Engine.obj("callType", type));
        return 0;
    }

    /**
     * The call becomes a conference from the caller's parameters, hosted here: the other side of the call is in it
     * at once, the others named are called into it. The call's record stays.
     */
    @Implementation
    protected int callTransferToConf(CreateConfParam param) {
        ConfDetail conf = Engine.newConf(Engine.digits(9), param.getConfCommonParam());
        Engine.answer("callResult", "onCallTransferToConfResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "createConfResult", ShadowIHwmConfMgr.created(conf)));
        Engine.answer("callNotify", "onCallTransToConfNotify", Engine.obj("confInfo", Engine.obj("confId",
                conf.getConfId(), "confSubject", conf.getConfSubject(), "confServerType", conf.getConfServerType(),
                "confMediaType", conf.getMediaType(), "isCallTransConf", true)));
        Engine.enter(conf, ConfRole.ROLE_HOST, Engine.userName, param.getConfCommonParam().getAttendees());
        Engine.inCall = false;
        CallBasicMemberInfo peer = Engine.call.getIsCallOut() ? Engine.call.getCalleeInfo() : Engine.call.getCallerInfo();
        AttendeeInfo joined = null;
        for (AttendeeInfo attendee : Engine.ATTENDEES) {
            if (!attendee.getIsSelf() && peer.getNumber().equals(attendee.getNumber())) {
                joined = attendee;
            }
        }
        if (joined == null) {
            joined = Engine.attendee(Engine.nextUserId++, peer.getName(), peer.getNumber(), ConfRole.ROLE_ATTENDEE,
                    ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
            Engine.ATTENDEES.add(joined);
        }
        joined.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        Engine.attendeesChanged();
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

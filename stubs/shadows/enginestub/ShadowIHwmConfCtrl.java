// Stand-in for the native conference control (Robolectric shadow of jni.IHwmConfCtrl).
package enginestub;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Each operation changes the conference state, sends the state notifications the other clients
 * would see and answers on{Operation}Result. Operations that need the host role fail with
 * CMS_GUEST_NO_PERMISSION_OPERATION for others; an unknown user id fails with
 * CMS_PARTICIPANT_CONF_NOT_EXIST. Leave and end answer on the conference manager's callback.
 */
@Implements(IHwmConfCtrl.class)
public class ShadowIHwmConfCtrl {
    @Implementation
    protected void setConfCtrlResultCallback(long callback) {
        Engine.setCallback("confCtrlResult", callback);
    }

    @Implementation
    protected void setConfCtrlNotifyCallback(long callback) {
        Engine.setCallback("confCtrlNotify", callback);
    }

    private static int done(String operation, SDKERR err, Object... keyValues) {
        String method = "on" + Character.toUpperCase(operation.charAt(0)) + operation.substring(1) + "Result";
        Engine.answer("confCtrlResult", method, Engine.result(err, keyValues));
        return 0;
    }

    /** Fails the operation unless we are in a conference (and, if asked, its host or co-host). */
    private static SDKERR check(boolean needHost) {
        if (Engine.meeting == null) {
            return SDKERR.SDK_CONFCTRL_REQUEST_FAILED;
        }
        ConfRole role = Engine.selfRole();
        if (needHost && role != ConfRole.ROLE_HOST && role != ConfRole.ROLE_COHOST) {
            return SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION;
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    private static void state(String method, String key, Object value) {
        Engine.answer("confStateNotify", method, Engine.obj(key, value));
    }

    @Implementation
    protected int leaveConf() {
        return leave("onLeaveConfResult");
    }

    @Implementation
    protected int leaveConfEx(LeaveConfMode mode) {
        // The mode is ignored in this stub, so every leave mode behaves like leaveConf and only
        // the name of the result method differs, unlike the SDK call, which hands the mode to its
        // native conference control.
        return leave("onLeaveConfExResult");
    }

    private static int leave(String method) {
        SDKERR err = check(false);
        Engine.leave();
        Engine.answer("confMgrResult", method, Engine.result(err));
        return 0;
    }

    @Implementation
    protected int endConf() {
        SDKERR err = check(false);
        if (err == SDKERR.SDKERR_SUCCESS && Engine.selfRole() != ConfRole.ROLE_HOST) {
            err = SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.CONFS.remove(Engine.meeting.getConfId());
            Engine.leave();
        }
        Engine.answer("confMgrResult", "onEndConfResult", Engine.result(err));
        return 0;
    }

    @Implementation
    protected int muteAttendee(int userId, boolean mute) {
        SDKERR err = check(userId != Engine.selfUserId);
        AttendeeInfo attendee = Engine.find(userId);
        if (err == SDKERR.SDKERR_SUCCESS && attendee == null) {
            err = SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST;
        }
        if (err == SDKERR.SDKERR_SUCCESS && userId == Engine.selfUserId && !mute && Engine.allMuted
                && !Engine.allowUnmute && Engine.selfRole() == ConfRole.ROLE_ATTENDEE) {
            err = SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            attendee.setIsMute(mute);
            if (userId == Engine.selfUserId) {
                Engine.micOn = !mute;
                state("onSelfIsMutedChanged", "isMuted", mute);
                Engine.answer("deviceNotify", "onMicStateChanged", Engine.obj("status", Engine.micOn));
            }
            Engine.attendeesChanged();
        }
        return done("muteAttendee", err, "isMute", mute ? 1 : 0);
    }

    @Implementation
    protected int muteAllAttendee(boolean isMute, boolean isRemain) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.allMuted = isMute;
            for (AttendeeInfo attendee : Engine.ATTENDEES) {
                if (attendee.getUserId() != Engine.selfUserId) {
                    attendee.setIsMute(isMute);
                }
            }
            state("onConfIsAllMutedChanged", "isAllMuted", isMute);
            Engine.attendeesChanged();
        }
        return done("muteAllAttendee", err);
    }

    @Implementation
    protected int allowAttendeeUnMute(boolean isAllow) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.allowUnmute = isAllow;
            state("onConfIsAllowUnmuteChanged", "allowUnmute", isAllow);
        }
        return done("allowAttendeeUnMute", err);
    }

    @Implementation
    protected int lockConf(boolean lock) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.locked = lock;
            state("onConfIsLockedChanged", "isLocked", lock);
        }
        return done("lockConf", err);
    }

    @Implementation
    protected int lockShare(boolean isShareLocked) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.shareLocked = isShareLocked;
            state("onConfIsShareLockedChanged", "isShareLocked", isShareLocked);
        }
        return done("lockShare", err);
    }

    @Implementation
    protected int muteChat(boolean isMute) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.chatForbidden = isMute;
            state("onConfIsForbiddenChatChanged", "isForbiddenChat", isMute);
        }
        return done("muteChat", err);
    }

    @Implementation
    protected int pauseConf(boolean isPause) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.paused = isPause;
            state("onConfIsPausedChanged", "isPaused", isPause);
        }
        return done("pauseConf", err);
    }

    @Implementation
    protected int attendeeHandsup(int userId, boolean isHand) {
        SDKERR err = check(userId != Engine.selfUserId);
        AttendeeInfo attendee = Engine.find(userId);
        if (err == SDKERR.SDKERR_SUCCESS && attendee == null) {
            err = SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            attendee.setIsHandup(isHand);
            if (userId == Engine.selfUserId) {
                state("onSelfHandupChanged", "isHandup", isHand);
            }
            Engine.attendeesChanged();
        }
        return done("attendeeHandsup", err);
    }

    @Implementation
    protected int addAttendee(AddAttendeeList list) {
        SDKERR err = check(false);
        if (err == SDKERR.SDKERR_SUCCESS && Engine.locked && Engine.selfRole() == ConfRole.ROLE_ATTENDEE) {
            err = SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED;
        }
        if (err == SDKERR.SDKERR_SUCCESS && list != null && list.getAttendees() != null) {
            for (AttendeeBaseInfo info : list.getAttendees()) {
                Engine.ATTENDEES.add(Engine.invitee(info));
            }
            Engine.attendeesChanged();
        }
        return done("addAttendee", err);
    }

    @Implementation
    protected int inviteHardTerminal(InviteHardTerminalParam param) {
        // This stub ignores the terminal parameter and changes no state: it only answers with the
        // in-conference check, where the SDK call passes the parameter to its native engine.
        return done("inviteHardTerminal", check(false));
    }

    /** Runs an operation on one attendee, then tells everyone the new list. */
    private static int attendeeOp(String operation, int userId, boolean needHost, java.util.function.Consumer<AttendeeInfo> change) {
        SDKERR err = check(needHost);
        AttendeeInfo attendee = Engine.find(userId);
        if (err == SDKERR.SDKERR_SUCCESS && attendee == null) {
            err = SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            change.accept(attendee);
            Engine.attendeesChanged();
        }
        return done(operation, err);
    }

    @Implementation
    protected int hangupAttendee(int userId) {
        return attendeeOp("hangupAttendee", userId, true,
                attendee -> attendee.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED));
    }

    @Implementation
    protected int removeAttendee(int userId) {
        return attendeeOp("removeAttendee", userId, true, attendee -> Engine.ATTENDEES.remove(attendee));
    }

    @Implementation
    protected int rename(int userId, String name) {
        return attendeeOp("rename", userId, userId != Engine.selfUserId, attendee -> {
            attendee.setName(name);
            if (userId == Engine.selfUserId) {
                state("onSelfNameChanged", "name", name);
            }
        });
    }

    @Implementation
    protected int broadcastAttendee(int userId, boolean isBroadcast) {
        return attendeeOp("broadcastAttendee", userId, true, attendee -> {
            for (AttendeeInfo other : Engine.ATTENDEES) {
                other.setIsBroadcasted(false);
            }
            attendee.setIsBroadcasted(isBroadcast);
            state("onConfBroadcastInfoChanged", "broadcastInfo",
                    Engine.obj("isBroadcasting", isBroadcast, "broadcastedUserId", userId,
                            "broadcastedName", attendee.getName()));
        });
    }

    @Implementation
    protected int setCohostRight(int userId, boolean cohost) {
        return attendeeOp("setCohostRight", userId, true,
                attendee -> attendee.setRole(cohost ? ConfRole.ROLE_COHOST : ConfRole.ROLE_ATTENDEE));
    }

    @Implementation
    protected int switchRoleByHost(int userId, ConfRole role) {
        return attendeeOp("switchRoleByHost", userId, true, attendee -> attendee.setRole(role));
    }

    @Implementation
    protected int grantHostRole(int userId) {
        SDKERR err = check(true);
        AttendeeInfo attendee = Engine.find(userId);
        if (err == SDKERR.SDKERR_SUCCESS && attendee == null) {
            err = SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            attendee.setRole(ConfRole.ROLE_HOST);
            Engine.setSelfRole(ConfRole.ROLE_ATTENDEE);
            Engine.attendeesChanged();
        }
        return done("grantHostRole", err);
    }

    @Implementation
    protected int releaseHostRole() {
        SDKERR err = check(false);
        if (err == SDKERR.SDKERR_SUCCESS && Engine.selfRole() != ConfRole.ROLE_HOST) {
            err = SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION;
        }
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.setSelfRole(ConfRole.ROLE_ATTENDEE);
            state("onConfHasHostChanged", "hasHost", Engine.hasHost());
            Engine.attendeesChanged();
        }
        return done("releaseHostRole", err);
    }

    @Implementation
    protected int requestHostRole(String password) {
        SDKERR err = check(false);
        if (err == SDKERR.SDKERR_SUCCESS && Engine.hasHost()) {
            err = SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION;
        }
        if (err == SDKERR.SDKERR_SUCCESS && !Engine.notEmpty(password, "").equals(Engine.meeting.getHostPwd())) {
            err = SDKERR.CMS_CONF_ROLE_AUTHENTICATION_FAILED;
        }
        done("requestHostRole", err);
        if (err == SDKERR.SDKERR_SUCCESS) {
            // the request is answered first; the new host is told after it, as the engine's thread does
            new Handler(Looper.getMainLooper()).post(() -> {
                Engine.setSelfRole(ConfRole.ROLE_HOST);
                state("onConfHasHostChanged", "hasHost", true);
                Engine.attendeesChanged();
            });
        }
        return 0;
    }

    @Implementation
    protected int operateCloudRecord(CloudRecordType type) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            // start and continue run, pause suspends, stop stops (CloudRecordState codes)
            Engine.cloudRecordState = type == CloudRecordType.CLOUD_RECORD_STOP ? 0
                    : type == CloudRecordType.CLOUD_RECORD_PAUSE ? 2 : 1;
            state("onConfCloudRecordChanged", "cloudRecordInfo",
                    Engine.obj("cloudRecordState", Engine.cloudRecordState, "isRecordOccureed", true));
        }
        return done("operateCloudRecord", err);
    }

    @Implementation
    protected int localRecordSetMode(ClientRecordMode mode) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.recordMode = mode.getValue();
            state("onConfLocalRecordChanged", "localRecordInfo", Engine.obj("localRecordState",
                    Engine.localRecordState, "clientRecMode", mode, "isSupportClientRecord", true));
        }
        return done("localRecordSetMode", err);
    }

    @Implementation
    protected int localRecordGrantAttendee(int userId, boolean operate) {
        return attendeeOp("localRecordGrantAttendee", userId, true,
                attendee -> attendee.setHasLocalRecordPermission(operate));
    }

    @Implementation
    protected int aiConfRecord(boolean isOpen) {
        // The isOpen flag is ignored and no recording state is kept here; the result depends only
        // on the host check, unlike the SDK call, which passes the flag to its native engine.
        return done("aiConfRecord", check(true));
    }

    @Implementation
    protected int allowAudienceJoin(boolean allow) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            state("onConfIsAllowAudienceJoinChanged", "isAllowJoin", allow);
        }
        return done("allowAudienceJoin", err);
    }

    @Implementation
    protected int allowAudienceSpeak(int userId, boolean hasVoice) {
        return attendeeOp("allowAudienceSpeak", userId, true, attendee -> attendee.setAllowSpeaking(hasVoice));
    }

    @Implementation
    protected int interpreterConfirm(boolean isRefuse) {
        // This stub ignores isRefuse and changes no state; it only answers with the in-conference
        // check, where the SDK call passes the choice to its native engine.
        return done("interpreterConfirm", check(false));
    }

    @Implementation
    protected int setLanguageChannel(LanguageChannelParam param) {
        SDKERR err = check(false);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.listenChannel = param.getListenChannel();
            state("onSelfInterpreChanged", "selfInterpreInfo", Engine.obj("listenChannel", Engine.listenChannel));
        }
        return done("setLanguageChannel", err);
    }

    @Implementation
    protected int inviteShare(int userId, boolean isOpen) {
        return attendeeOp("inviteShare", userId, true, attendee -> attendee.setIsInviteShare(isOpen));
    }

    @Implementation
    protected int answerInviteShare(boolean isAccept, int userId) {
        // Both arguments are ignored in this stub and no share state changes; only the
        // in-conference check decides the result, where the SDK call passes them to its native
        // engine.
        return done("answerInviteShare", check(false));
    }

    @Implementation
    protected int switchToGalleryMode(List<GalleryModeItemParam> items) {
        // The gallery items are ignored and no layout is kept in this stub; only the in-conference
        // check decides the result, unlike the SDK call, which passes the items to its native
        // engine.
        return done("switchToGalleryMode", check(false));
    }

    @Implementation
    protected int openWaitingRoom(boolean isOpen) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            state("onConfIsOpenWaitingRoomChanged", "isOpenWaitingRoom", isOpen);
        }
        return done("openWaitingRoom", err);
    }

    @Implementation
    protected int allowWaitingAttendeeEnter(int userId, boolean allow) {
        // allow: every waiting attendee enters (userId -1).
        if (allow) {
            return waitingOp("allowWaitingAttendeeEnter", attendee -> attendee.setRole(ConfRole.ROLE_ATTENDEE));
        }
        return attendeeOp("allowWaitingAttendeeEnter", userId, true,
                attendee -> attendee.setRole(ConfRole.ROLE_ATTENDEE));
    }

    /** Changes each attendee in the waiting room, the host asking. */
    private static int waitingOp(String operation, java.util.function.Consumer<AttendeeInfo> change) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            new java.util.ArrayList<>(Engine.ATTENDEES).stream()
                    .filter(attendee -> attendee.getRole() == ConfRole.ROLE_WAITING).forEach(change);
            Engine.attendeesChanged();
        }
        return done(operation, err);
    }

    @Implementation
    protected int removeWaitingAttendee(int userId) {
        return attendeeOp("removeWaitingAttendee", userId, true, attendee -> Engine.ATTENDEES.remove(attendee));
    }

    @Implementation
    protected int removeAllWaitingAttendee() {
        return waitingOp("removeAllWaitingAttendee", attendee -> Engine.ATTENDEES.remove(attendee));
    }

    @Implementation
    protected int moveToWaitingRoom(int userId) {
        return attendeeOp("moveToWaitingRoom", userId, true, attendee -> attendee.setRole(ConfRole.ROLE_WAITING));
    }

    @Implementation
    protected int updateAllowJoinUserType(ConfAllowJoinUserType type) {
        SDKERR err = check(true);
        if (err == SDKERR.SDKERR_SUCCESS) {
            Engine.allowJoinType = type.getValue();
            state("onConfAllowJoinTypeChanged", "allowJoinType", type);
        }
        return done("updateAllowJoinUserType", err);
    }

    @Implementation
    protected String getLocalVideoName() {
        AttendeeInfo self = Engine.self();
        return Engine.wrap("nameInfo", self == null ? null : Engine.obj("name", self.getName()));
    }

    @Implementation
    protected String getVideoNameByUserId(int userId, boolean nameIndex) {
        AttendeeInfo attendee = Engine.find(userId);
        return Engine.wrap("nameInfo", attendee == null ? null : Engine.obj("name", attendee.getName()));
    }

    @Implementation
    protected boolean getLocalVideoIsMute() {
        return !Engine.micOn;
    }

    @Implementation
    protected boolean getLocalVideoIsHandup() {
        AttendeeInfo self = Engine.self();
        return self != null && self.getIsHandup();
    }

    @Implementation
    protected boolean getVideoIsMuteByUserId(int userId, boolean nameIndex) {
        AttendeeInfo attendee = Engine.find(userId);
        return attendee != null && attendee.getIsMute();
    }

    @Implementation
    protected boolean getVideoIsHandupByUserId(int userId, boolean nameIndex) {
        AttendeeInfo attendee = Engine.find(userId);
        return attendee != null && attendee.getIsHandup();
    }

    @Implementation
    protected String getAudienceSizeInfo() {
        // This stub always returns a fixed empty JSON object whatever the conference, where the
        // SDK call asks its native engine.
        return "{}";
    }

    /** The video streams of the meeting: our own camera sent, each other open camera received. */
    @Implementation
    protected String getVideoQOSInfo() {
        JSONArray streams = new JSONArray();
        for (AttendeeInfo attendee : Engine.ATTENDEES) {
            boolean open = attendee.getIsSelf() ? Engine.cameraOn
                    : attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN;
            if (open && attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                streams.put(Engine.obj("isLocalData", attendee.getIsSelf(), "name", attendee.getName(),
                        "codecName", "H264", "resolution", "640*360", "width", 640, "height", 360,
                        "bitRate", 800, "frameRate", 30, "userId", attendee.getUserId()));
            }
        }
        return Engine.obj("result", streams).toString();
    }

    /** The audio streams: our own microphone sent, each other attendee in the meeting received. */
    @Implementation
    protected String getAudioQOSInfo() {
        JSONArray streams = new JSONArray();
        for (AttendeeInfo attendee : Engine.ATTENDEES) {
            if (attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                boolean sending = attendee.getIsSelf() ? Engine.micOn : !attendee.getIsMute();
                streams.put(Engine.obj("isLocalData", attendee.getIsSelf(), "name", attendee.getName(),
                        "codecName", "OPUS", "bitRate", sending ? 32 : 0));
            }
        }
        return Engine.obj("result", streams).toString();
    }
}

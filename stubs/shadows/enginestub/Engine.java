// Stand-in for the native meeting engine: plain state built from the calls it gets, answered through the callback objects the Java side registered.
package enginestub;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallBasicMemberInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The engine's state, shared by the shadows of the native classes. A native call changes this
 * state and answers at once through the registered callback objects (their result methods post to
 * the main looper, as with the real engine).
 */
public final class Engine {
    /** Callback handles by module, as handed over by the set*Callback natives. */
    static final Map<String, Long> CALLBACKS = new LinkedHashMap<>();

    static final Random RANDOM = new Random();

    // login
    static boolean loggedIn;
    static String uuid = "";
    static String token = "";
    static String account = "";
    /** The user's own number: what the meeting service's directory holds for the user (NUMBERS). */
    static String number = "";
    static String userName = "";
    static String corpId = "";
    static String serverAddr = "";
    static int serverPort;
    static int authType;
    /** The numbers the meeting service's directory gives its users, by uuid; the service tells a user's login its own. */
    public static final Map<String, String> NUMBERS = new LinkedHashMap<>();

    /** Conferences the server side knows (created, booked, VMR), by id. */
    static final Map<String, ConfDetail> CONFS = new LinkedHashMap<>();
    /** Who created each conference (uuid). */
    static final Map<String, String> CREATORS = new LinkedHashMap<>();
    /** What was changed of each VMR (name, hostPwd, guestPwd), by VMR id. */
    static final Map<String, JSONObject> VMRS = new LinkedHashMap<>();
    /** Conferences whose anonymous guests must verify a phone number by SMS before they join. */
    static final Set<String> PHONE_VERIFIED_GUESTS = new HashSet<>();

    // the conference we are in
    static MeetingInfo meeting;
    static boolean connected;
    static final List<AttendeeInfo> ATTENDEES = new ArrayList<>();
    static int selfUserId;
    static int nextUserId = 1;
    static boolean locked;
    static boolean allMuted;
    static boolean allowUnmute = true;
    static boolean shareLocked;
    static boolean chatForbidden;
    static boolean paused;
    static int cloudRecordState;
    static int localRecordState;
    /** Who may record (ClientRecordMode code) and who may join (ConfAllowJoinUserType code), as the host set them. */
    static int recordMode;
    static int allowJoinType;
    static String verifyCode = "";
    /** The conference another user invites us into, until we accept or reject it. */
    static ConfDetail incomingConf;

    // the call: the last one's record stays for the call log
    static CallRecordInfo call;
    static boolean inCall;
    static int nextCallId = 1;
    static boolean watermark;
    /** Interpretation: the language channels the host opened (empty: off) and the channel we listen to. */
    static final List<ConfLanguageChannelInfo> CHANNELS = new ArrayList<>();
    static ConfSupportLanguageType listenChannel = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;

    // devices
    static boolean micOn = true;
    static boolean cameraOn;
    /** The camera in use: 1 front, 0 back. */
    public static int cameraIndex = 1;
    /** The direction the camera's picture is turned to, as the user fixed it (null: follows the device). */
    public static DeviceOrient cameraOrient;
    /** The background the camera's picture gets (null: none). */
    public static VirtualBackgroundInfo virtualBackground;

    private Engine() {
    }

    /** Clears login and conference state; the registered callbacks stay. */
    public static void reset() {
        loggedIn = false;
        uuid = token = account = number = userName = corpId = "";
        CONFS.clear();
        CREATORS.clear();
        VMRS.clear();
        PHONE_VERIFIED_GUESTS.clear();
        leave();
        incomingConf = null;
        call = null;
        inCall = false;
        micOn = true;
        cameraOn = false;
        TupChannel.TABLES.clear();
        ShadowECSProxy.GROUP_MESSAGES.clear();
    }

    /** The code the last requestVerifycode sent (by SMS, on a real server). */
    public static String lastVerifyCode() {
        return verifyCode;
    }

    /** The uuid of the user that the current login's token was handed to, or null. */
    public static String userOf(String token) {
        return loggedIn && token.equals(Engine.token) ? uuid : null;
    }

    /** The host sets the conference so that anonymous guests join only with a verified phone number. */
    public static void guestsMustVerifyPhone(String confId) {
        PHONE_VERIFIED_GUESTS.add(confId);
    }

    /** Someone else joins the conference we are in (what the server reports when another client joins). */
    public static AttendeeInfo otherJoins(String name, String number) {
        AttendeeInfo other = attendee(nextUserId++, name, number, ConfRole.ROLE_ATTENDEE,
                ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        ATTENDEES.add(other);
        attendeesChanged();
        return other;
    }

    /** Another user invites us into a conference of theirs (what the server reports for an invitation). */
    public static ConfDetail invitedBy(String name, String number, String subject, boolean video) {
        incomingConf = newConf(digits(9), new ConfCommonParam().setSubject(subject)
                .setConfMediaType(video ? ConfMediaType.CONF_MEDIA_VIDEO : ConfMediaType.CONF_MEDIA_AUDIO));
        incomingConf.setScheduserName(name);
        CREATORS.put(incomingConf.getConfId(), number);
        answer("confMgrNotify", "onConfIncommingNotify", obj("confIncommingInfo", obj("confHandle",
                Integer.parseInt(incomingConf.getConfId()), "confMediaType", incomingConf.getMediaType(),
                "number", number, "subject", incomingConf.getConfSubject(), "confId", incomingConf.getConfId(),
                "confServerType", incomingConf.getConfServerType())));
        return incomingConf;
    }

    /** Another user calls us (what the server reports when another client calls this account). */
    public static CallRecordInfo callFrom(String name, String number, boolean video) {
        newCall(new CallBasicMemberInfo().setName(name).setNumber(number), selfMember(),
                video ? CallType.IP_VIDEO : CallType.IP_AUDIO, false);
        answer("callNotify", "onCallIncommingNotify", obj("callBasicInfo", obj("callType", call.getCallType(),
                "displayName", name, "telephoneNum", number, "isCtd", false)));
        return call;
    }

    /** The server turns the watermark on for the conference we are in (a setting made outside the client). */
    public static void watermarkOn() {
        watermark = true;
        answer("confStateNotify", "onConfSupportWatermarkChanged", obj("supportWatermark", true));
    }

    /** The host opens simultaneous interpretation into the given languages. */
    public static void interpretationOpens(ConfSupportLanguageType... languages) {
        CHANNELS.clear();
        for (ConfSupportLanguageType language : languages) {
            CHANNELS.add(new ConfLanguageChannelInfo().setLanguageCode(language));
        }
        answer("confStateNotify", "onConfIsSimuInterpretOpenedChanged", obj("isSimuInterpretOpened", true));
        answer("confStateNotify", "onConfSimuInterpretChanged", obj("simuInterpretInfo",
                obj("languageChannelNum", CHANNELS.size(), "languageChannel", model(CHANNELS))));
    }

    /** The channel we listen to. */
    public static ConfSupportLanguageType listenChannel() {
        return listenChannel;
    }

    /** An attendee starts (or stops) sharing the screen from another client. */
    public static void otherShares(AttendeeInfo other, boolean start) {
        other.setIsSharing(start);
        attendeesChanged();
        // the data conference numbers its users from 65536 on, as the clients join it
        ShadowConference.otherShares(65536L + other.getUserId(), start);
    }

    /**
     * The service collects this client's key log: the engine writes it (the meeting as it knows
     * it) to a folder and asks the app to upload that folder.
     */
    public static void serviceCollectsKeyLog() throws IOException {
        File folder = Files.createTempDirectory("keylog").toFile();
        StringBuilder log = new StringBuilder("conference " + (meeting == null ? "-" : meeting.getConfId()) + "\n");
        for (AttendeeInfo attendee : ATTENDEES) {
            log.append("attendee ").append(attendee.getUserId()).append(' ').append(attendee.getName()).append('\n');
        }
        Files.write(new File(folder, "engine.log").toPath(), log.toString().getBytes(StandardCharsets.UTF_8));
        answer("confMgrNotify", "onUploadKeyLogNotify", obj("keyLogInfo",
                obj("folderName", folder.getPath(), "fileName", "keylog_" + selfUserId, "funcType", 0)));
    }

    /** The host on another client ends the conference we are in. */
    public static void endedByOthers() {
        JSONObject endInfo = obj("confId", meeting.getConfId(), "isClosedByOtherHost", true,
                "confServerType", meeting.getConfServerType(), "isVideoConf",
                meeting.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        CONFS.remove(meeting.getConfId());
        leave();
        answer("confMgrNotify", "onConfEndedNotify", result(SDKERR.SDK_CONFCTRL_CONF_END_CHAIR_HANGUP,
                "reasonDesc", "", "confEndInfo", endInfo));
    }

    // ---- answering ----

    static void setCallback(String module, long handle) {
        CALLBACKS.put(module, handle);
    }

    /** Calls method(json) on the callback object registered for the module. */
    static void answer(String module, String method, Object json) {
        Long handle = CALLBACKS.get(module);
        BaseCallback callback = handle == null ? null : BaseCallback.getCallback(handle);
        if (callback == null) {
            return;
        }
        try {
            callback.getClass().getMethod(method, String.class).invoke(callback, String.valueOf(json));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(module + "." + method, e);
        }
    }

    /** A result with the given SDKERR and extra key-values. */
    static JSONObject result(SDKERR err, Object... keyValues) {
        JSONObject json = obj(keyValues);
        put(json, "result", err.getValue());
        return json;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(json, (String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value instanceof Enum || value instanceof List || isModel(value) ? model(value) : value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isModel(Object value) {
        return value != null && value.getClass().getName().startsWith("com.huawei.");
    }

    /** A model object or a list of them as JSON, with the field names and enum codes the Java side reads. */
    static Object model(Object value) {
        try {
            String text = GsonUtil.toJson(value);
            if (value instanceof List) {
                return new JSONArray(text);
            }
            return text.startsWith("{") ? new JSONObject(text) : new JSONTokenValue(text).value;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Wraps a list for the getters that answer {"result":[...]}. */
    static String list(List<?> items) {
        return obj("result", model(new ArrayList<>(items))).toString();
    }

    static String wrap(String key, Object value) {
        return value == null ? "{}" : obj(key, value).toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String notEmpty(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    // ---- calls ----

    static CallBasicMemberInfo selfMember() {
        return new CallBasicMemberInfo().setName(userName).setNumber(number).setUuid(uuid);
    }

    static void newCall(CallBasicMemberInfo caller, CallBasicMemberInfo callee, CallType type, boolean out) {
        call = new CallRecordInfo().setCallId(nextCallId++).setCallerInfo(caller).setCalleeInfo(callee)
                .setCallType(type).setIsCallOut(out).setStartTime(System.currentTimeMillis() / 1000);
        inCall = true;
    }

    /** Both sides have answered: the call is up from now (start time in seconds, as the call timer reads it). */
    static void callConnected() {
        call.setIsCallEstablished(true).setStartTime(System.currentTimeMillis() / 1000);
        answer("callNotify", "onCallConnectedNotify", obj("callConnectInfo", call));
    }

    /** The call ends; a call that never came up counts as not successful. */
    static void callEnded(boolean hungUpHere) {
        call.setEndTime(System.currentTimeMillis() / 1000).setIsHangUpActively(hungUpHere);
        inCall = false;
        answer("callNotify", "onEndCallNotify", obj("callRecordInfo", obj("callId", call.getCallId(),
                "callerInfo", call.getCallerInfo(), "calleeInfo", call.getCalleeInfo(), "startTime",
                call.getStartTime(), "endTime", call.getEndTime(), "errorCode", SDKERR.SDKERR_SUCCESS,
                "isPeerEndBusy", false, "callType", call.getCallType(), "isCallSuccess",
                call.getIsCallEstablished(), "isCallOut", call.getIsCallOut())));
    }

    // ---- conferences ----

    /** Registers a conference on the server side from the caller's parameters; the caller hosts it. */
    static ConfDetail newConf(String confId, ConfCommonParam param) {
        ConfDetail conf = new ConfDetail();
        conf.setConfId(confId);
        String subject = param == null ? null : param.getSubject();
        conf.setConfSubject(notEmpty(subject, userName + "'s meeting"));
        conf.setMediaType(param == null || param.getConfMediaType() == null
                ? ConfMediaType.CONF_MEDIA_VIDEO : param.getConfMediaType());
        conf.setHostPwd(digits(6));
        boolean noGuestPwd = param != null && param.getIsGuestJoinConfWithoutPwd();
        conf.setGuestPwd(noGuestPwd ? "" : notEmpty(param == null ? null : param.getGuestPwd(), digits(6)));
        conf.setAccessNumber("+99" + confId);
        conf.setConfServerType(ConfServerType.MCU);
        conf.setScheduserName(userName);
        conf.setSelfConfRole(ConfRole.ROLE_HOST);
        conf.setHostJoinUri("https://" + serverAddr + "/j/" + confId + "?role=host");
        conf.setGuestJoinUri("https://" + serverAddr + "/j/" + confId);
        conf.setStartTime(System.currentTimeMillis());
        conf.setEndTime(System.currentTimeMillis() + 3600_000L);
        CONFS.put(confId, conf);
        CREATORS.put(confId, uuid);
        return conf;
    }

    /** Enters the conference: state and the notifications a joining client gets. */
    static void enter(ConfDetail conf, ConfRole role, String name, List<AttendeeBaseInfo> invited) {
        meeting = GsonUtil.fromJson(GsonUtil.toJson(conf), MeetingInfo.class);
        meeting.setSelfConfRole(role);
        meeting.setIsCreator(uuid.equals(CREATORS.get(conf.getConfId())));
        meeting.setImGroupId(conf.getConfId());
        connected = true;
        ATTENDEES.clear();
        selfUserId = nextUserId++;
        AttendeeInfo self = attendee(selfUserId, name, number, role, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        self.setIsSelf(true);
        self.setIsMute(!micOn);
        self.setUserUuid(uuid);
        self.setCameraState(cameraOn ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
        ATTENDEES.add(self);
        if (invited != null) {
            for (AttendeeBaseInfo info : invited) {
                // the caller names itself among the attendees by its flag, or by its own number
                if (!info.getIsSelf() && !number.equals(info.getNumber())) {
                    ATTENDEES.add(invitee(info));
                }
            }
        }
        // entered from a call: the call turned into this conference
        JSONObject connectedInfo = obj("confId", conf.getConfId(), "confSubject", conf.getConfSubject(),
                "confServerType", conf.getConfServerType(), "confMediaType", conf.getMediaType(),
                "vmrConferenceId", conf.getVmrConferenceId(), "isCallTransConf", inCall);
        answer("confMgrNotify", "onConfConnectedNotify", obj("confConncectedInfo", connectedInfo));
        answer("confMgrNotify", "onJoinShareConfParamNotify", obj("joinShareConfParamInfo",
                obj("confId", conf.getConfId(), "userId", String.valueOf(selfUserId), "userName", name,
                        "userRole", role.getValue(), "serverAddr", serverAddr, "siteUrl", serverAddr,
                        "userUri", "sip:" + account + "@" + serverAddr, "encodeVerType", 30,
                        "cryptKey", digits(16), "siteId", conf.getConfId(), "sbcAddress", serverAddr)));
        answer("confStateNotify", "onSelfNameChanged", obj("name", name));
        answer("confStateNotify", "onMeetingInfoChanged", obj("meetingInfo", meeting));
        answer("confStateNotify", "onSelfRoleChanged", obj("confRole", role.getValue()));
        answer("confStateNotify", "onConfHasHostChanged", obj("hasHost", hasHost()));
        attendeesChanged();
    }

    static AttendeeInfo invitee(AttendeeBaseInfo info) {
        AttendeeInfo attendee = attendee(nextUserId++, info.getName(), info.getNumber(),
                info.getRole() == null ? ConfRole.ROLE_ATTENDEE : info.getRole(),
                ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING);
        attendee.setAcountId(info.getAcountId());
        attendee.setEmail(info.getEmail());
        attendee.setSms(info.getSms());
        attendee.setUserUuid(info.getUserUuid());
        attendee.setType(info.getType());
        attendee.setIsMute(info.getIsMute());
        return attendee;
    }

    static AttendeeInfo attendee(int userId, String name, String number, ConfRole role, ConfAttendeeState state) {
        AttendeeInfo attendee = new AttendeeInfo();
        attendee.setUserId(userId);
        attendee.setName(name);
        attendee.setNumber(number);
        attendee.setRole(role);
        attendee.setState(state);
        attendee.setConfMediaType(meeting == null ? ConfMediaType.CONF_MEDIA_VIDEO : meeting.getMediaType());
        attendee.setCameraState(ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
        attendee.setAllowSpeaking(true);
        return attendee;
    }

    static AttendeeInfo find(int userId) {
        for (AttendeeInfo attendee : ATTENDEES) {
            if (attendee.getUserId() == userId) {
                return attendee;
            }
        }
        return null;
    }

    static AttendeeInfo self() {
        return find(selfUserId);
    }

    static ConfRole selfRole() {
        return meeting == null ? ConfRole.ROLE_ATTENDEE : meeting.getSelfConfRole();
    }

    static boolean hasHost() {
        for (AttendeeInfo attendee : ATTENDEES) {
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                return true;
            }
        }
        return false;
    }

    static void setSelfRole(ConfRole role) {
        meeting.setSelfConfRole(role);
        self().setRole(role);
        answer("confStateNotify", "onSelfRoleChanged", obj("confRole", role.getValue()));
    }

    static void attendeesChanged() {
        JSONObject list = obj("attendeeSize", ATTENDEES.size(), "attendeeInfos", model(ATTENDEES));
        answer("confStateNotify", "onAttendeeListChanged", obj("attendeeList", list));
        // the video gallery's list: a voice conference has no video
        if (meeting.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            answer("confStateNotify", "onVideoAttendeeListChanged", obj("attendeeList", list));
        }
        answer("confStateNotify", "onConfAttendeeSizeChanged", obj("attendeeSizeInfo", attendeeSize()));
        answer("confStateNotify", "onConfHandpupInfoChanged", obj("handupInfo", handupInfo()));
    }

    /** The online attendees: those in the conference, not those being called or gone. */
    static JSONObject attendeeSize() {
        int video = 0;
        int audio = 0;
        for (AttendeeInfo attendee : ATTENDEES) {
            if (attendee.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                continue;
            }
            if (attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN) {
                video++;
            } else {
                audio++;
            }
        }
        return obj("audioAttendeeSize", audio, "videoAttendeeSize", video);
    }

    static JSONObject handupInfo() {
        int count = 0;
        String name = "";
        int userId = 0;
        for (AttendeeInfo attendee : ATTENDEES) {
            if (attendee.getIsHandup()) {
                count++;
                name = attendee.getName();
                userId = attendee.getUserId();
            }
        }
        return obj("handupCount", count, "attendeeHandsupCount", count, "audienceHandupCount", 0,
                "handupName", name, "handsupUserId", userId);
    }

    /** Leaves the conference (state only). */
    static void leave() {
        meeting = null;
        connected = false;
        ATTENDEES.clear();
        locked = allMuted = shareLocked = chatForbidden = paused = watermark = false;
        allowUnmute = true;
        cloudRecordState = localRecordState = recordMode = allowJoinType = 0;
        CHANNELS.clear();
        listenChannel = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
    }

    /** Holds a bare JSON value (number, string, boolean) that Gson wrote. */
    private static final class JSONTokenValue {
        final Object value;

        JSONTokenValue(String text) throws JSONException {
            value = new JSONArray("[" + text + "]").get(0);
        }
    }
}

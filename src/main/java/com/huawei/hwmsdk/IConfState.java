/*
 * Reads the current conference state from native code through the IHwmConfState singleton and
 * turns it into Java values. Boolean and int getters return the native result as is, and enum
 * getters map an int through that enum's enumOf. Structured getters receive a JSON string, parse
 * it with org.json, pick out one named object or the "result" array, and convert it with GsonUtil
 * into model classes. Listener registration fills a list that is passed, at construction, to the
 * notify-callback bridge whose native pointer is registered with IHwmConfState, so listeners added
 * later go into that same list object.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the native pointer cPoint to SdkApi unchanged; every getter below reads through
 * IHwmConfState.getInstance() rather than through that pointer.
 */
public class IConfState extends SdkApi {
    /**
     * Holds the registered state listeners and has no access modifier, so code in the same package
     * can reach it; a CopyOnWriteArrayList gives each iterator a snapshot, so iterating while a
     * listener is added or removed does not throw ConcurrentModificationException.
     */
    CopyOnWriteArrayList<IHwmConfStateNotifyCallback> mConfStateNotifyCallbacks = new CopyOnWriteArrayList<>();

    public IConfState(long cPoint) {
        super(cPoint);
        // The field initializer has already run here, so the bridge is built around the non-null
        // listener list, and any listener added later through addConfStateNotifyCallback lands in
        // that same list object.
        IConfStateNotifyCallback mIConfStateNotifyCallback = new IConfStateNotifyCallback(mConfStateNotifyCallbacks);
        // Registers the bridge's pointer from getcPointer() with the IHwmConfState singleton;
        // constructing a second IConfState repeats this call with a new bridge built on the second
        // instance's list.
        IHwmConfState.getInstance().setConfStateNotifyCallback(mIConfStateNotifyCallback.getcPointer());
    }

    /**
     * The null check, the contains test and the add all run under this object's lock, so two
     * threads registering the same listener cannot both pass the test; a null or already present
     * listener is ignored without error, and contains compares with equals.
     */
    public synchronized void addConfStateNotifyCallback(IHwmConfStateNotifyCallback confStateNotifyCallback) {
        if (confStateNotifyCallback != null && !mConfStateNotifyCallbacks.contains(confStateNotifyCallback)) {
            mConfStateNotifyCallbacks.add(confStateNotifyCallback);
        }
    }

    /**
     * Synchronized with the add method so a removal cannot interleave with its check-then-add;
     * removing null or a listener that was never added leaves the list unchanged.
     */
    public synchronized void removeConfStateNotifyCallback(IHwmConfStateNotifyCallback confStateNotifyCallback) {
        mConfStateNotifyCallbacks.remove(confStateNotifyCallback);
    }

    /**
     * Parses the native JSON and unwraps the "meetingInfo" object: {"meetingInfo":{...}} yields a
     * MeetingInfo built by GsonUtil, {} or a non-object "meetingInfo" yields null, and text that
     * is not a JSON object makes the JSONObject constructor throw, which is logged and also
     * returns null, so callers must null-check in every case.
     */
    public MeetingInfo getMeetingInfo() {
        String ret = IHwmConfState.getInstance().getMeetingInfo();
        JSONObject jsonObjectRet;
        MeetingInfo meetingInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            // optJSONObject is called twice, once to test and once to read; both calls return the
            // same stored value, so the second cannot be null here.
            if (jsonObjectRet.optJSONObject("meetingInfo") != null) {
                meetingInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("meetingInfo").toString(),
                        MeetingInfo.class);
            }
        } catch (JSONException exp) {
            // Only JSONException from org.json is caught; anything else thrown during the Gson
            // conversion propagates to the caller.
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return meetingInfo;
    }

    public boolean getSelfIsMuted() {
        return IHwmConfState.getInstance().getSelfIsMuted();
    }

    public boolean getSelfHandup() {
        return IHwmConfState.getInstance().getSelfHandup();
    }

    public boolean getSelfAllowSpeak() {
        return IHwmConfState.getInstance().getSelfAllowSpeak();
    }

    /**
     * Same unwrap as getMeetingInfo but under the "nameInfo" key; null on a missing key or a parse
     * error.
     */
    public NameInfo getSelfName() {
        String ret = IHwmConfState.getInstance().getSelfName();
        JSONObject jsonObjectRet;
        NameInfo nameInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("nameInfo") != null) {
                nameInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("nameInfo").toString(),
                        NameInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return nameInfo;
    }

    /**
     * The native role arrives as an int and is mapped by ConfRole.enumOf; how an int with no
     * matching constant is handled is decided there, not here.
     */
    public ConfRole getSelfRole() {
        return ConfRole.enumOf(IHwmConfState.getInstance().getSelfRole());
    }

    public boolean getSelfCanSwitchToAudience() {
        return IHwmConfState.getInstance().getSelfCanSwitchToAudience();
    }

    /**
     * Reads the "interpreInfo" object in the same wrapper form, so a missing key returns null
     * rather than an empty InterpreInfo.
     */
    public InterpreInfo getSelfInterpre() {
        String ret = IHwmConfState.getInstance().getSelfInterpre();
        JSONObject jsonObjectRet;
        InterpreInfo interpreInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("interpreInfo") != null) {
                interpreInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("interpreInfo").toString(),
                        InterpreInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return interpreInfo;
    }

    public boolean getSelfHasCloudRecordPermission() {
        return IHwmConfState.getInstance().getSelfHasCloudRecordPermission();
    }

    public boolean getSelfHasLocalRecordPermission() {
        return IHwmConfState.getInstance().getSelfHasLocalRecordPermission();
    }

    public boolean getSelfShareState() {
        return IHwmConfState.getInstance().getSelfShareState();
    }

    public boolean getSelfIsInviteShare() {
        return IHwmConfState.getInstance().getSelfIsInviteShare();
    }

    /**
     * Returns null both when the JSON lacks a "broadcastInfo" object and when it cannot be parsed,
     * so null alone does not tell the two apart.
     */
    public BroadcastInfo getConfBroadcastInfo() {
        String ret = IHwmConfState.getInstance().getConfBroadcastInfo();
        JSONObject jsonObjectRet;
        BroadcastInfo broadcastInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("broadcastInfo") != null) {
                broadcastInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("broadcastInfo")
                        .toString(), BroadcastInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return broadcastInfo;
    }

    /**
     * Same wrapper-object handling under the "rollCallInfo" key.
     */
    public RollCallInfo getConfRollCallInfo() {
        String ret = IHwmConfState.getInstance().getConfRollCallInfo();
        JSONObject jsonObjectRet;
        RollCallInfo rollCallInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("rollCallInfo") != null) {
                rollCallInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("rollCallInfo")
                        .toString(), RollCallInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return rollCallInfo;
    }

    public boolean getConfIsAllMuted() {
        return IHwmConfState.getInstance().getConfIsAllMuted();
    }

    public boolean getConfIsAllowUnmute() {
        return IHwmConfState.getInstance().getConfIsAllowUnmute();
    }

    public boolean getConfIsLocked() {
        return IHwmConfState.getInstance().getConfIsLocked();
    }

    public boolean getConfIsShareLocked() {
        return IHwmConfState.getInstance().getConfIsShareLocked();
    }

    public boolean getConfIsForbiddenChat() {
        return IHwmConfState.getInstance().getConfIsForbiddenChat();
    }

    public boolean getConfIsPaused() {
        return IHwmConfState.getInstance().getConfIsPaused();
    }

    public boolean getConfSupportWatermark() {
        return IHwmConfState.getInstance().getConfSupportWatermark();
    }

    public boolean getConfSupportCohost() {
        return IHwmConfState.getInstance().getConfSupportCohost();
    }

    public boolean getConfSupportInviteShare() {
        return IHwmConfState.getInstance().getConfSupportInviteShare();
    }

    /**
     * Unwraps "attendeeSizeInfo", whereas getConfAudienceSize below takes a plain int straight
     * from native code with no JSON step.
     */
    public AttendeeSizeInfo getConfAttendeeSize() {
        String ret = IHwmConfState.getInstance().getConfAttendeeSize();
        JSONObject jsonObjectRet;
        AttendeeSizeInfo attendeeSizeInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("attendeeSizeInfo") != null) {
                attendeeSizeInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("attendeeSizeInfo")
                        .toString(), AttendeeSizeInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return attendeeSizeInfo;
    }

    public int getConfAudienceSize() {
        return IHwmConfState.getInstance().getConfAudienceSize();
    }

    /**
     * Unwraps the "confHandupInfo" key, which differs from the method name; if the native output
     * used another key this would return null without logging anything.
     */
    public ConfHandupInfo getConfHandpupInfo() {
        String ret = IHwmConfState.getInstance().getConfHandpupInfo();
        JSONObject jsonObjectRet;
        ConfHandupInfo handupInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("confHandupInfo") != null) {
                handupInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("confHandupInfo")
                        .toString(), ConfHandupInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return handupInfo;
    }

    public boolean getConfIsSimuInterpretOpened() {
        return IHwmConfState.getInstance().getConfIsSimuInterpretOpened();
    }

    /**
     * List getters differ from the object getters: the native JSON carries an array under
     * "result", and a failure or a missing array gives an empty list instead of null.
     */
    public List<ConfLanguageChannelInfo> getConfSimuInterpret() {
        String ret = IHwmConfState.getInstance().getConfSimuInterpret();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            // optJSONArray returns null when "result" is absent or is not an array, which falls
            // through to the empty-list return below.
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                // The anonymous TypeToken subclass keeps the generic type
                // List<ConfLanguageChannelInfo> at runtime, which a plain Class argument cannot
                // express, so Gson can build typed elements.
                return GsonUtil.fromJson(jsonArray.toString(),
                        new TypeToken<List<ConfLanguageChannelInfo>>() {}.getType());
            }
        } catch (JSONException exp) {
            // No return here: after logging, control falls to the empty-list return, so a parse
            // error and an absent array look the same to the caller.
            HCLog.e("SDK", " error: " + exp.toString());
        }
        // Collections.emptyList() is immutable, so a caller that adds to the returned list gets
        // UnsupportedOperationException in this case.
        return Collections.emptyList();
    }

    /**
     * Maps the native int through AudienceLayoutType.enumOf, as getSelfRole does with ConfRole.
     */
    public AudienceLayoutType getConfAudienceVideoLayout() {
        return AudienceLayoutType.enumOf(IHwmConfState.getInstance().getConfAudienceVideoLayout());
    }

    public boolean getConfIsAllowAudienceJoin() {
        return IHwmConfState.getInstance().getConfIsAllowAudienceJoin();
    }

    /**
     * Reads "localRecordInfo"; getConfCloudRecord below takes the same steps with
     * "cloudRecordInfo", and both return null on a parse error.
     */
    public LocalRecordInfo getConfLocalRecord() {
        String ret = IHwmConfState.getInstance().getConfLocalRecord();
        JSONObject jsonObjectRet;
        LocalRecordInfo localRecordInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("localRecordInfo") != null) {
                localRecordInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("localRecordInfo")
                        .toString(), LocalRecordInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return localRecordInfo;
    }

    public CloudRecordInfo getConfCloudRecord() {
        String ret = IHwmConfState.getInstance().getConfCloudRecord();
        JSONObject jsonObjectRet;
        CloudRecordInfo cloudRecordInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("cloudRecordInfo") != null) {
                cloudRecordInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("cloudRecordInfo")
                        .toString(), CloudRecordInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return cloudRecordInfo;
    }

    public boolean getConfSupportAiRecord() {
        return IHwmConfState.getInstance().getConfSupportAiRecord();
    }

    public boolean getConfHasHost() {
        return IHwmConfState.getInstance().getConfHasHost();
    }

    public boolean getConfIsConnected() {
        return IHwmConfState.getInstance().getConfIsConnected();
    }

    /**
     * For example {"result":[{...},{...}]} produces a two-element list built by GsonUtil, while {}
     * or malformed text produces the immutable empty list.
     */
    public List<AttendeeInfo> getAttendeeList() {
        String ret = IHwmConfState.getInstance().getAttendeeList();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AttendeeInfo>>() {}.getType());
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Same array handling as getAttendeeList, fed by the native video attendee query.
     */
    public List<AttendeeInfo> getVideoAttendeeList() {
        String ret = IHwmConfState.getInstance().getVideoAttendeeList();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AttendeeInfo>>() {}.getType());
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Same array handling, fed by the native audience query.
     */
    public List<AttendeeInfo> getAudienceList() {
        String ret = IHwmConfState.getInstance().getAudienceList();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AttendeeInfo>>() {}.getType());
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Uses the same "result" array form but maps the elements to ConfSpeaker instead of
     * AttendeeInfo.
     */
    public List<ConfSpeaker> getSpeakerList() {
        String ret = IHwmConfState.getInstance().getSpeakerList();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<ConfSpeaker>>() {}.getType());
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Unwraps "selfConstantInfo"; null on a missing key or a parse error.
     */
    public SelfConstantInfo getSelfConstantInfo() {
        String ret = IHwmConfState.getInstance().getSelfConstantInfo();
        JSONObject jsonObjectRet;
        SelfConstantInfo constantInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("selfConstantInfo") != null) {
                constantInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("selfConstantInfo")
                        .toString(), SelfConstantInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
        return constantInfo;
    }

    /**
     * The userId is passed to native code unchanged; if the returned JSON has no "attendeeInfo"
     * object the result is null.
     */
    public AttendeeInfo getAttendeeByUserId(int userId) {
        String ret = IHwmConfState.getInstance().getAttendeeByUserId(userId);
        JSONObject jsonObjectRet;
        AttendeeInfo attendeeInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("attendeeInfo") != null) {
                attendeeInfo = GsonUtil.fromJson(jsonObjectRet.optJSONObject("attendeeInfo")
                        .toString(), AttendeeInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }
        return attendeeInfo;
    }


    public boolean getConfSupportWaitingRoom() {
        return IHwmConfState.getInstance().getConfSupportWaitingRoom();
    }

    public boolean getConfIsOpenWaitingRoom() {
        return IHwmConfState.getInstance().getConfIsOpenWaitingRoom();
    }

    /**
     * Maps the native int through ConfAllowJoinUserType.enumOf.
     */
    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        return ConfAllowJoinUserType.enumOf(IHwmConfState.getInstance().getConfAllowJoinUserType());
    }

    public boolean getConfIsEnterWaitingRoom() {
        return IHwmConfState.getInstance().getConfIsEnterWaitingRoom();
    }

    /**
     * Waiting-room members come back in the same "result" array form and map to AttendeeInfo, so
     * an empty return can mean either an absent array or a parse failure.
     */
    public List<AttendeeInfo> getWaitingList() {
        String ret = IHwmConfState.getInstance().getWaitingList();
        JSONObject jsonObjectRet;
        JSONArray jsonArray;
        try {
            jsonObjectRet = new JSONObject(ret);
            jsonArray = jsonObjectRet.optJSONArray("result");
            if (jsonArray != null) {
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AttendeeInfo>>() {}.getType());
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
        }
        return Collections.emptyList();
    }

    /**
     * Unwraps "waitingRoomInfo"; the extra parentheses around the toString call do not change the
     * argument.
     */
    public WaitingRoomInfo getWaitingRoomInfo() {
        String ret = IHwmConfState.getInstance().getWaitingRoomInfo();
        JSONObject jsonObjectRet;
        WaitingRoomInfo waitingRoomInfo = null;
        try {
            jsonObjectRet = new JSONObject(ret);
            if (jsonObjectRet.optJSONObject("waitingRoomInfo") != null) {
                waitingRoomInfo = GsonUtil.fromJson((jsonObjectRet.optJSONObject("waitingRoomInfo")
                        .toString()), WaitingRoomInfo.class);
            }
        } catch (JSONException exp) {
            HCLog.e("SDK", " error: " + exp.toString());
            return null;
        }

        return waitingRoomInfo;
    }
    public boolean getSelfIsAnonymous() {
        return IHwmConfState.getInstance().getSelfIsAnonymous();
    }
}

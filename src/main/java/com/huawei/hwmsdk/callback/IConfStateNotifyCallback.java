/*
 * Turns JSON-encoded conference state notifications into typed values and passes them to every
 * registered listener. Each public handler follows the same path: parse the string into a
 * JSONObject, pull out one field, and then post a lambda through HwmContext's runOnMainThread.
 * That lambda checks for a parse failure, or for a missing nested object, and otherwise calls the
 * matching method on each listener in order. Plain flags, counts and enum codes fall back to
 * defaults when their key is absent and are still delivered. Nested objects, in contrast, must be
 * present before any listener is called. The only shared state is the listener list, and every
 * handler is synchronized on the instance.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no conference state of its own, so each notification is handled on its own and a later
 * call never merges with an earlier one. The name string passed to the superclass is the only data
 * BaseCallback receives from here.
 */
public class IConfStateNotifyCallback extends BaseCallback {
    /**
     * Stores the caller's list reference itself, not a copy, so listeners the owner adds or
     * removes later are seen by any dispatch that runs after the change. A null list would only
     * fail once a posted lambda reaches its loop, and an empty list turns every notification into
     * a no-op.
     */
    List<IHwmConfStateNotifyCallback> callbacks;

    /**
     * Listeners are called in the list's iteration order. The same list is reused by every
     * handler, so one registration receives every kind of change this class forwards.
     */
    public IConfStateNotifyCallback(List<IHwmConfStateNotifyCallback> objs) {
        // The label string is handed to BaseCallback unchanged; nothing else in this class reads
        // it.
        super("IHwmConfStateNotifyCallback");
        this.callbacks = objs;
    }

    /**
     * Handles a full meeting-info update. The payload must hold a "meetingInfo" object, for
     * example {"meetingInfo":{...}}. Nothing in this document calls these public handlers, and the
     * annotation silences the unused warning on each of them. The synchronized modifier serializes
     * parsing and posting across all handlers on the instance. Whether the listener calls also run
     * under the lock depends on runOnMainThread, which is not shown.
     */
    @SuppressWarnings("unused")
    public synchronized void onMeetingInfoChanged(String json) {
        // Stays null unless the nested object exists and the model conversion yields a value. The
        // null check in the posted lambda relies on this.
        MeetingInfo meetingInfo = null;
        // Records the parse failure so the decision to drop the notification can be made inside
        // the posted lambda, after the hand-off, rather than by returning early here.
        boolean hasJsonException = false;
        try {
            // A string that is not a JSON object, such as "abc" or "[]", throws JSONException here
            // and takes the catch branch.
            JSONObject jsonObject = new JSONObject(json);
            // optJSONObject returns null both when the key is missing and when its value is not an
            // object. For example {"meetingInfo":null} and {"meetingInfo":"x"} both skip
            // conversion and later log "meetingInfo is null".
            if (jsonObject.optJSONObject("meetingInfo") != null) {
                // The nested object is turned back into a string and handed to GsonUtil for
                // mapping onto MeetingInfo. The data therefore goes raw string, then JSONObject,
                // then string again, then the model.
                meetingInfo = GsonUtil.fromJson(jsonObject.optJSONObject("meetingInfo").toString(), MeetingInfo.class);
            }
        } catch (JSONException ex) {
            // Only JSONException is caught. Any other exception thrown during parsing or
            // conversion leaves the method before anything is posted.
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        // Lambdas can capture only effectively final locals. The parsed value and the failure flag
        // are therefore copied into final variables before the hand-off.
        final MeetingInfo finalMeetingInfo = meetingInfo;
        final boolean finalHasJsonException = hasJsonException;
        // A lambda is posted even when parsing failed. The failure is then only logged inside it,
        // so a bad payload costs one posted task and no listener call.
        HwmContext.getInstance().runOnMainThread(() -> {
            // A failure flagged during parsing stops dispatch here. Listeners get no signal that
            // an update was lost; only the log shows it.
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Reached for a payload that parsed but lacked the nested object, for example {}.
            // Listeners are then not called at all, unlike the flag handlers, which still deliver
            // a default.
            if (finalMeetingInfo == null) {
                HCLog.e("SDK", "meetingInfo is null ");
                return;
            }

            // Each listener gets the same MeetingInfo instance. A change one listener makes to it
            // is visible to those called after it.
            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onMeetingInfoChanged(finalMeetingInfo);
            }
        });
    }

    /**
     * Forwards the local participant's mute flag. Example: {"isMuted":true} delivers true. Both {}
     * and {"isMuted":null} deliver false, because optBoolean returns false when no boolean can be
     * read.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfIsMutedChanged(String json) {
        // The initial false matters only on the exception path, and there the flag check stops
        // dispatch anyway.
        boolean isMuted = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key does not count as an error. The default false is sent to listeners as
            // though the payload had said so.
            isMuted = jsonObject.optBoolean("isMuted");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsMuted = isMuted;
        // The same post-then-check order as the meeting-info handler. The only difference is that
        // no null check is needed, because a primitive always has a value.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            // Listeners cannot tell an explicit false from a missing field, since both arrive as
            // the same boolean.
            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfIsMutedChanged(finalIsMuted);
            }
        });
    }

    /**
     * Forwards the local participant's raised-hand flag, read from "isHandup". A payload without
     * that key lowers the hand for listeners, because false is delivered.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfHandupChanged(String json) {
        boolean isHandup = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean falls back to false, so a malformed value never throws here. Only a
            // string that cannot be parsed as an object reaches the catch.
            isHandup = jsonObject.optBoolean("isHandup");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsHandup = isHandup;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfHandupChanged(finalIsHandup);
            }
        });
    }

    /**
     * Forwards whether the local participant may speak, read from "isAllowSpeak". Example:
     * {"isAllowSpeak":true} delivers true, and {} delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfAllowSpeakChanged(String json) {
        boolean isAllowSpeak = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // As in the other flag handlers, a missing key yields false rather than a skipped
            // dispatch.
            isAllowSpeak = jsonObject.optBoolean("isAllowSpeak");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsAllowSpeak = isAllowSpeak;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfAllowSpeakChanged(finalIsAllowSpeak);
            }
        });
    }

    /**
     * Forwards the local participant's display name. Example: {"name":"abc"} delivers "abc". A
     * payload without the key delivers the empty string, because optString returns that when the
     * key is missing.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfNameChanged(String json) {
        // Stays null only on the exception path. When parsing succeeds, optString always replaces
        // it with a string value.
        String name = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // There is no check for an empty result, so an empty name reaches listeners just like
            // a real one.
            name = jsonObject.optString("name");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final String finalName = name;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            // Listeners receive the string as parsed, with no trimming or length checks.
            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfNameChanged(finalName);
            }
        });
    }

    /**
     * Forwards the local role as a ConfRole built from an integer code. Example: {"confRole":2}
     * passes 2 to ConfRole.enumOf, and whatever that returns is what listeners get.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfRoleChanged(String json) {
        // Null here only survives on the exception path, which never dispatches. So when dispatch
        // happens, the value comes from enumOf.
        ConfRole confRole = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or unreadable "confRole" becomes 0 through optInt, and 0 is then mapped
            // like any other code. Fractional numbers are truncated by optInt, so 2.9 arrives as
            // 2.
            confRole = ConfRole.enumOf(jsonObject.optInt("confRole"));
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final ConfRole finalConfRole = confRole;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            // There is no null check before the loop. Listeners must accept whatever enumOf
            // returned for an unexpected code.
            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfRoleChanged(finalConfRole);
            }
        });
    }

    /**
     * Forwards whether the local participant can switch to the audience. The value is read from
     * the key "canSwithAudience", so a payload spelled any other way delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfCanSwitchToAudienceChanged(String json) {
        boolean canSwithAudience = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The key must match exactly, including its spelling. A mismatch is silent and shows
            // up only as a false value.
            canSwithAudience = jsonObject.optBoolean("canSwithAudience");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalCanSwithAudience = canSwithAudience;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfCanSwitchToAudienceChanged(finalCanSwithAudience);
            }
        });
    }

    /**
     * Forwards the local participant's interpretation settings. The payload must contain a
     * "selfInterpreInfo" object, which is mapped onto InterpreInfo.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfInterpreChanged(String json) {
        InterpreInfo interpreInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-object "selfInterpreInfo" leaves the value null, so the lambda logs
            // and notifies no one.
            if (jsonObject.optJSONObject("selfInterpreInfo") != null) {
                interpreInfo = GsonUtil.fromJson(jsonObject.optJSONObject("selfInterpreInfo").toString(),
                        InterpreInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final InterpreInfo finalInterpreInfo = interpreInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // This null check separates this handler from the flag handlers. Without it, listeners
            // would receive null for any payload that lacked the object.
            if (finalInterpreInfo == null) {
                HCLog.e("SDK", "selfInterpreInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfInterpreChanged(finalInterpreInfo);
            }
        });
    }

    /**
     * Forwards whether the local participant may start cloud recording. It reads the same
     * "hasRecordPermission" key as the local-recording handler; only the listener method called
     * differs.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfHasCloudRecordPermissionChanged(String json) {
        boolean hasRecordPermission = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both permission handlers share this key name, so the handler the payload arrives on
            // decides its meaning, not the JSON itself.
            hasRecordPermission = jsonObject.optBoolean("hasRecordPermission");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalHasRecordPermission = hasRecordPermission;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfHasCloudRecordPermissionChanged(finalHasRecordPermission);
            }
        });
    }

    /**
     * Forwards the local-recording permission. The payload shape is the same as for cloud
     * recording, and a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfHasLocalRecordPermissionChanged(String json) {
        boolean hasRecordPermission = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The shape {"hasRecordPermission":true} matches the cloud handler. Routing to the
            // right listener method depends entirely on which handler is invoked.
            hasRecordPermission = jsonObject.optBoolean("hasRecordPermission");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalHasRecordPermission = hasRecordPermission;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfHasLocalRecordPermissionChanged(finalHasRecordPermission);
            }
        });
    }

    /**
     * Forwards whether the local participant is sharing, read from "isShare". Example:
     * {"isShare":true} delivers true, and {} delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfShareStateChanged(String json) {
        boolean isShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isShare = jsonObject.optBoolean("isShare");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsShare = isShare;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfShareStateChanged(finalIsShare);
            }
        });
    }

    /**
     * Forwards the local invite-share flag, read from "isInviteShare". As elsewhere, a missing key
     * delivers false instead of skipping dispatch.
     */
    @SuppressWarnings("unused")
    public synchronized void onSelfIsInviteShareChanged(String json) {
        boolean isInviteShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isInviteShare = jsonObject.optBoolean("isInviteShare");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsInviteShare = isInviteShare;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSelfIsInviteShareChanged(finalIsInviteShare);
            }
        });
    }

    /**
     * Forwards whether the conference has a host, read from "hasHost". A payload without the key
     * reports that there is no host.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfHasHostChanged(String json) {
        boolean hasHost = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            hasHost = jsonObject.optBoolean("hasHost");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalHasHost = hasHost;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfHasHostChanged(finalHasHost);
            }
        });
    }

    /**
     * Forwards broadcast details as a BroadcastInfo. Dispatch happens only when a "broadcastInfo"
     * object is present.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfBroadcastInfoChanged(String json) {
        BroadcastInfo broadcastInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A JSON null, or a non-object value for "broadcastInfo", is treated the same as a
            // missing key, and the update is dropped.
            if (jsonObject.optJSONObject("broadcastInfo") != null) {
                broadcastInfo = GsonUtil.fromJson(jsonObject.optJSONObject("broadcastInfo").toString(),
                        BroadcastInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final BroadcastInfo finalBroadcastInfo = broadcastInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // The log line names the key, which helps tell this drop apart from a parse failure,
            // since the two are logged differently.
            if (finalBroadcastInfo == null) {
                HCLog.e("SDK", "broadcastInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfBroadcastInfoChanged(finalBroadcastInfo);
            }
        });
    }

    /**
     * Forwards roll-call details. A "rollCallInfo" object is required; otherwise the lambda logs
     * "rollCallInfo is null" and returns.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfRollCallInfoChanged(String json) {
        RollCallInfo rollCallInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The nested object is re-serialized and mapped by GsonUtil, the same as for the other
            // object payloads.
            if (jsonObject.optJSONObject("rollCallInfo") != null) {
                rollCallInfo = GsonUtil.fromJson(jsonObject.optJSONObject("rollCallInfo").toString(),
                        RollCallInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final RollCallInfo finalRollCallInfo = rollCallInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalRollCallInfo == null) {
                HCLog.e("SDK", "rollCallInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfRollCallInfoChanged(finalRollCallInfo);
            }
        });
    }

    /**
     * Forwards the conference-wide mute flag, read from "isAllMuted". Example:
     * {"isAllMuted":false} and {} both deliver false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsAllMutedChanged(String json) {
        boolean isAllMuted = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isAllMuted = jsonObject.optBoolean("isAllMuted");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsAllMuted = isAllMuted;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsAllMutedChanged(finalIsAllMuted);
            }
        });
    }

    /**
     * Forwards whether subtitles are supported, read from "isSupportSubtitle"; a missing key
     * delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsSupportSubtitleChanged(String json) {
        boolean isSupportSubtitle = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isSupportSubtitle = jsonObject.optBoolean("isSupportSubtitle");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsSupportSubtitle = isSupportSubtitle;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsSupportSubtitleChanged(finalIsSupportSubtitle);
            }
        });
    }

    /**
     * Forwards whether participants may unmute themselves, read from "allowUnmute". A payload
     * without the key reports that unmuting is not allowed.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsAllowUnmuteChanged(String json) {
        boolean allowUnmute = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            allowUnmute = jsonObject.optBoolean("allowUnmute");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalAllowUnmute = allowUnmute;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsAllowUnmuteChanged(finalAllowUnmute);
            }
        });
    }

    /**
     * Forwards the conference lock flag, read from "isLocked". Example: {"isLocked":true} delivers
     * true.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsLockedChanged(String json) {
        boolean isLocked = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isLocked = jsonObject.optBoolean("isLocked");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsLocked = isLocked;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsLockedChanged(finalIsLocked);
            }
        });
    }

    /**
     * Forwards the share-lock flag, read from "isShareLocked"; a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsShareLockedChanged(String json) {
        boolean isShareLocked = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isShareLocked = jsonObject.optBoolean("isShareLocked");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsShareLocked = isShareLocked;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsShareLockedChanged(finalIsShareLocked);
            }
        });
    }

    /**
     * Forwards the chat-ban flag, read from "isForbiddenChat". A payload without the key reports
     * chat as allowed.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsForbiddenChatChanged(String json) {
        boolean isForbiddenChat = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isForbiddenChat = jsonObject.optBoolean("isForbiddenChat");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsForbiddenChat = isForbiddenChat;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsForbiddenChatChanged(finalIsForbiddenChat);
            }
        });
    }

    /**
     * Forwards the paused flag, read from "isPaused"; {} delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsPausedChanged(String json) {
        boolean isPaused = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isPaused = jsonObject.optBoolean("isPaused");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsPaused = isPaused;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsPausedChanged(finalIsPaused);
            }
        });
    }

    /**
     * Forwards watermark support, read from "supportWatermark"; a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSupportWatermarkChanged(String json) {
        boolean supportWatermark = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            supportWatermark = jsonObject.optBoolean("supportWatermark");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalSupportWatermark = supportWatermark;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSupportWatermarkChanged(finalSupportWatermark);
            }
        });
    }

    /**
     * Forwards co-host support, read from "supportCohost"; a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSupportCohostChanged(String json) {
        boolean supportCohost = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            supportCohost = jsonObject.optBoolean("supportCohost");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalSupportCohost = supportCohost;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSupportCohostChanged(finalSupportCohost);
            }
        });
    }

    /**
     * Forwards attendee counts as an AttendeeSizeInfo. An "attendeeSizeInfo" object is required,
     * unlike the audience count handler below, which sends 0 when its key is missing.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfAttendeeSizeChanged(String json) {
        AttendeeSizeInfo attendeeSizeInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Without the nested object, nothing is dispatched and "attendeeSizeInfo is null" is
            // logged.
            if (jsonObject.optJSONObject("attendeeSizeInfo") != null) {
                attendeeSizeInfo = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeSizeInfo").toString(),
                        AttendeeSizeInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final AttendeeSizeInfo finalAttendeeSizeInfo = attendeeSizeInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalAttendeeSizeInfo == null) {
                HCLog.e("SDK", "attendeeSizeInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfAttendeeSizeChanged(finalAttendeeSizeInfo);
            }
        });
    }

    /**
     * Forwards the audience count as an int. Example: {"audienceSize":37} delivers 37, and {}
     * delivers 0.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfAudienceSizeChanged(String json) {
        // The 0 start value is never delivered on the exception path, because the flag check
        // returns first.
        int audienceSize = 0;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 for a missing key and truncates fractional numbers, so 12.7 arrives
            // as 12. Listeners cannot tell a real zero from an absent field.
            audienceSize = jsonObject.optInt("audienceSize");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final int finalAudienceSize = audienceSize;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                // The primitive int always has a value, which is why this handler has no null
                // check before the loop.
                callback.onConfAudienceSizeChanged(finalAudienceSize);
            }
        });
    }

    /**
     * Forwards raised-hand details as a ConfHandupInfo. The payload must contain a "handupInfo"
     * object; the listener method keeps the "Handpup" spelling used here.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfHandpupInfoChanged(String json) {
        ConfHandupInfo handupInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-object "handupInfo" drops the update after it is posted.
            if (jsonObject.optJSONObject("handupInfo") != null) {
                handupInfo = GsonUtil.fromJson(jsonObject.optJSONObject("handupInfo").toString(),
                        ConfHandupInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final ConfHandupInfo finalHandupInfo = handupInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalHandupInfo == null) {
                HCLog.e("SDK", "handupInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfHandpupInfoChanged(finalHandupInfo);
            }
        });
    }

    /**
     * Forwards simultaneous-interpretation details. A "simuInterpretInfo" object is required
     * before any listener is called.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSimuInterpretChanged(String json) {
        SimuInterpretInfo simuInterpretInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("simuInterpretInfo") != null) {
                simuInterpretInfo = GsonUtil.fromJson(jsonObject.optJSONObject("simuInterpretInfo").toString(),
                        SimuInterpretInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final SimuInterpretInfo finalSimuInterpretInfo = simuInterpretInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalSimuInterpretInfo == null) {
                HCLog.e("SDK", "simuInterpretInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSimuInterpretChanged(finalSimuInterpretInfo);
            }
        });
    }

    /**
     * Forwards whether simultaneous interpretation is open, read from "isSimuInterpretOpened"; a
     * missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsSimuInterpretOpenedChanged(String json) {
        boolean isSimuInterpretOpened = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isSimuInterpretOpened = jsonObject.optBoolean("isSimuInterpretOpened");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsSimuInterpretOpened = isSimuInterpretOpened;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsSimuInterpretOpenedChanged(finalIsSimuInterpretOpened);
            }
        });
    }

    /**
     * Forwards the audience video layout as an AudienceLayoutType built from an integer code in
     * "audienceLayoutType".
     */
    @SuppressWarnings("unused")
    public synchronized void onConfAudienceVideoLayoutChanged(String json) {
        AudienceLayoutType audienceLayoutType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key gives 0 through optInt, which is then passed to enumOf. Listeners
            // receive whatever enumOf maps 0 to, and the loop does no null check.
            audienceLayoutType = AudienceLayoutType.enumOf(jsonObject.optInt("audienceLayoutType"));
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final AudienceLayoutType finalAudienceLayoutType = audienceLayoutType;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfAudienceVideoLayoutChanged(finalAudienceLayoutType);
            }
        });
    }

    /**
     * Forwards whether the audience may join, read from "isAllowJoin"; a missing key delivers
     * false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsAllowAudienceJoinChanged(String json) {
        boolean isAllowJoin = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isAllowJoin = jsonObject.optBoolean("isAllowJoin");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsAllowJoin = isAllowJoin;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsAllowAudienceJoinChanged(finalIsAllowJoin);
            }
        });
    }

    /**
     * Forwards local-recording details. A "localRecordInfo" object is required, and its absence is
     * logged by name.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfLocalRecordChanged(String json) {
        LocalRecordInfo localRecordInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("localRecordInfo") != null) {
                localRecordInfo = GsonUtil.fromJson(jsonObject.optJSONObject("localRecordInfo").toString(),
                        LocalRecordInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final LocalRecordInfo finalLocalRecordInfo = localRecordInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalLocalRecordInfo == null) {
                HCLog.e("SDK", "localRecordInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfLocalRecordChanged(finalLocalRecordInfo);
            }
        });
    }

    /**
     * Forwards cloud-recording details. A "cloudRecordInfo" object is required, so {} reaches no
     * listener.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfCloudRecordChanged(String json) {
        CloudRecordInfo cloudRecordInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("cloudRecordInfo") != null) {
                cloudRecordInfo = GsonUtil.fromJson(jsonObject.optJSONObject("cloudRecordInfo").toString(),
                        CloudRecordInfo.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final CloudRecordInfo finalCloudRecordInfo = cloudRecordInfo;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalCloudRecordInfo == null) {
                HCLog.e("SDK", "cloudRecordInfo is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfCloudRecordChanged(finalCloudRecordInfo);
            }
        });
    }

    /**
     * Forwards AI-recording support, read from "supportAiRecord"; a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSupportAiRecordChanged(String json) {
        boolean supportAiRecord = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            supportAiRecord = jsonObject.optBoolean("supportAiRecord");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalSupportAiRecord = supportAiRecord;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSupportAiRecordChanged(finalSupportAiRecord);
            }
        });
    }

    /**
     * Forwards the attendee list. The payload must hold an "attendeeList" object, which is mapped
     * onto AttendeeList.
     */
    @SuppressWarnings("unused")
    public synchronized void onAttendeeListChanged(String json) {
        AttendeeList attendeeList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The video attendee handler below reads this same key, so a payload of this shape
            // fits both. The handler that is invoked decides which listener method fires.
            if (jsonObject.optJSONObject("attendeeList") != null) {
                attendeeList = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeList").toString(),
                        AttendeeList.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final AttendeeList finalAttendeeList = attendeeList;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalAttendeeList == null) {
                HCLog.e("SDK", "attendeeList is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onAttendeeListChanged(finalAttendeeList);
            }
        });
    }

    /**
     * Forwards the video attendee list. It parses exactly as the attendee-list handler does, but
     * calls onVideoAttendeeListChanged on each listener.
     */
    @SuppressWarnings("unused")
    public synchronized void onVideoAttendeeListChanged(String json) {
        AttendeeList attendeeList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The key is "attendeeList", not a video-specific name. Changing it here without
            // changing the payload would silently drop every update.
            if (jsonObject.optJSONObject("attendeeList") != null) {
                attendeeList = GsonUtil.fromJson(jsonObject.optJSONObject("attendeeList").toString(),
                        AttendeeList.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final AttendeeList finalAttendeeList = attendeeList;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalAttendeeList == null) {
                HCLog.e("SDK", "attendeeList is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onVideoAttendeeListChanged(finalAttendeeList);
            }
        });
    }

    /**
     * Forwards the audience list. It reads an "audienceList" object but maps it onto the same
     * AttendeeList model used for attendees.
     */
    @SuppressWarnings("unused")
    public synchronized void onAudienceListChanged(String json) {
        AttendeeList audienceList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only the key differs from the attendee handler. The model type, null check and
            // dispatch steps are the same.
            if (jsonObject.optJSONObject("audienceList") != null) {
                audienceList = GsonUtil.fromJson(jsonObject.optJSONObject("audienceList").toString(),
                        AttendeeList.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final AttendeeList finalAudienceList = audienceList;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalAudienceList == null) {
                HCLog.e("SDK", "audienceList is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onAudienceListChanged(finalAudienceList);
            }
        });
    }

    /**
     * Forwards the speaker list. A "speakerList" object is required and is mapped onto
     * SpeakerList.
     */
    @SuppressWarnings("unused")
    public synchronized void onSpeakerListChanged(String json) {
        SpeakerList speakerList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("speakerList") != null) {
                speakerList = GsonUtil.fromJson(jsonObject.optJSONObject("speakerList").toString(),
                        SpeakerList.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final SpeakerList finalSpeakerList = speakerList;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalSpeakerList == null) {
                HCLog.e("SDK", "speakerList is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onSpeakerListChanged(finalSpeakerList);
            }
        });
    }

    /**
     * Forwards waiting-room support, read from "supportWaitingRoom"; a missing key delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSupportWaitingRoomChanged(String json) {
        boolean supportWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            supportWaitingRoom = jsonObject.optBoolean("supportWaitingRoom");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalSupportWaitingRoom = supportWaitingRoom;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSupportWaitingRoomChanged(finalSupportWaitingRoom);
            }
        });
    }

    /**
     * Forwards whether the waiting room is open, read from "isOpenWaitingRoom"; {} delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfIsOpenWaitingRoomChanged(String json) {
        boolean isOpenWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isOpenWaitingRoom = jsonObject.optBoolean("isOpenWaitingRoom");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsOpenWaitingRoom = isOpenWaitingRoom;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfIsOpenWaitingRoomChanged(finalIsOpenWaitingRoom);
            }
        });
    }

    /**
     * Forwards which users may join, as a ConfAllowJoinUserType. The integer code is read from
     * "allowJoinType"; the local variable name differs from the key.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfAllowJoinTypeChanged(String json) {
        ConfAllowJoinUserType allowJoinUserType = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key yields code 0, which is then mapped through enumOf. There is no null
            // check, so listeners get enumOf's result as it is.
            allowJoinUserType = ConfAllowJoinUserType.enumOf(jsonObject.optInt("allowJoinType"));
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final ConfAllowJoinUserType finalAllowJoinUserType = allowJoinUserType;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfAllowJoinTypeChanged(finalAllowJoinUserType);
            }
        });
    }

    /**
     * Forwards the waiting list. It reads a "waitingInfoList" object and maps it onto the
     * AttendeeList model shared with the attendee and audience handlers.
     */
    @SuppressWarnings("unused")
    public synchronized void onWaitingListChanged(String json) {
        AttendeeList waitingList = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The key differs from the listener method's name. A payload carrying "waitingList"
            // instead would leave the value null and be dropped.
            if (jsonObject.optJSONObject("waitingInfoList") != null) {
                waitingList = GsonUtil.fromJson(jsonObject.optJSONObject("waitingInfoList").toString(),
                        AttendeeList.class);
            }
        } catch (JSONException ex) {
            HCLog.e("SDK", " error: " + ex.toString());
            hasJsonException = true;
        }

        final AttendeeList finalWaitingList = waitingList;
        final boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalWaitingList == null) {
                HCLog.e("SDK", "waitingInfoList is null ");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onWaitingListChanged(finalWaitingList);
            }
        });
    }
    
    /**
     * Forwards whether the invite-share function is supported, read from "supportInviteShare".
     * Example: {"supportInviteShare":true} delivers true, and {} delivers false.
     */
    @SuppressWarnings("unused")
    public synchronized void onConfSupportInviteShareFuncChanged(String json) {
        boolean supportInviteShare = false;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Like every flag handler, a missing key is not an error and results in false being
            // delivered.
            supportInviteShare = jsonObject.optBoolean("supportInviteShare");
        } catch (JSONException ex) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + ex.toString());
        }

        final boolean finalHasJsonException = hasJsonException;
        final boolean finalIsSupportInviteShare = supportInviteShare;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfStateNotifyCallback callback : callbacks) {
                callback.onConfSupportInviteShareFuncChanged(finalIsSupportInviteShare);
            }
        });
    }
}

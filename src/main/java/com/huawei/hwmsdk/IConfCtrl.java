/*
 * Wraps the native conference-control interface for Java callers. The constructor hands five
 * listener lists to native-callback wrappers and registers each wrapper's C pointer with the
 * IHwmConfCtrl singleton; the add/remove methods then change those same list objects. Most
 * operations follow one pattern: store the caller's SdkCallback in CallbackManager under the
 * method's own name, call native code, and if the return code is nonzero take the callback back
 * out and report the failure at once. A few view-switch calls return an SDKERR directly, and the
 * query methods turn native JSON strings into model objects, falling back to an empty list or
 * null.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCtrlResultCallback;
import com.huawei.hwmsdk.callback.IVideoInfoNotifyCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlResultCallback;
import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handle goes only to SdkApi; every native operation in this class goes through
 * IHwmConfCtrl.getInstance() instead.
 */
public class IConfCtrl extends SdkApi {
    /**
     * Initialized at its declaration, so it already exists when the constructor body passes it to
     * its wrapper; Java runs field initializers right after super(handle) returns and before the
     * next statement.
     */
    CopyOnWriteArrayList<IHwmConfCtrlResultCallback> mConfCtrlResultCallbacks   = new CopyOnWriteArrayList<>();
    /**
     * The other four lists are assigned in the constructor, each just before the wrapper that
     * receives it is built, so no wrapper is handed null.
     */
    CopyOnWriteArrayList<IHwmConfCtrlNotifyCallback> mConfCtrlNotifyCallbacks;
    /**
     * Local, special and normal video info each have their own list and their own native
     * registration. A listener added to one list is not added to the other two, even though all
     * three hold the same interface type.
     */
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mLocalVideoInfoNotifyCallbacks;
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mSpecialVideoInfoNotifyCallbacks;
    CopyOnWriteArrayList<IHwmVideoInfoNotifyCallback> mNormalVideoInfoNotifyCallbacks;

    /**
     * Only the getcPointer() value of each wrapper reaches native code; the wrapper objects
     * themselves are not kept in fields. The add/remove methods below change the list objects
     * those wrappers were given.
     */
    public IConfCtrl(long handle) {
        super(handle);
        // The result wrapper is registered first and receives the list created by the field
        // initializer.
        IHwmConfCtrl.getInstance().setConfCtrlResultCallback(new IConfCtrlResultCallback(mConfCtrlResultCallbacks).getcPointer());

        mConfCtrlNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmConfCtrl.getInstance().setConfCtrlNotifyCallback(new IConfCtrlNotifyCallback(mConfCtrlNotifyCallbacks).getcPointer());

        mLocalVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmConfCtrl.getInstance().setLocalVideoInfoNotifyCallback(new IVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallbacks).getcPointer());

        mSpecialVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmConfCtrl.getInstance().setSpecialVideoInfoNotifyCallback(new IVideoInfoNotifyCallback(mSpecialVideoInfoNotifyCallbacks).getcPointer());

        mNormalVideoInfoNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmConfCtrl.getInstance().setNormalVideoInfoNotifyCallback(new IVideoInfoNotifyCallback(mNormalVideoInfoNotifyCallbacks).getcPointer());
    }

    /**
     * A null listener is ignored, and a listener already present by equals() is not added again,
     * so each listener is stored at most once. Synchronized makes the contains-then-add pair
     * atomic against the other synchronized methods on this instance: two threads adding the same
     * listener at once still leave one entry.
     */
    public synchronized void addConfCtrlResultCallback(IHwmConfCtrlResultCallback callback){
        if(callback == null) return;
        if(!mConfCtrlResultCallbacks.contains(callback))
            mConfCtrlResultCallbacks.add(callback);
    }

    /**
     * Removing a listener that was never added, or null, changes nothing, because
     * CopyOnWriteArrayList.remove(Object) just returns false and the add methods never store null.
     */
    public synchronized void removeConfCtrlResultCallback(IHwmConfCtrlResultCallback callback){
        mConfCtrlResultCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules as the result-callback list, applied to the notify list.
     */
    public synchronized void addConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback callback){
        if(callback == null) return;
        if(!mConfCtrlNotifyCallbacks.contains(callback))
            mConfCtrlNotifyCallbacks.add(callback);
    }

    /**
     * A no-op for listeners not in the list.
     */
    public synchronized void removeConfCtrlNotifyCallback(IHwmConfCtrlNotifyCallback callback){
        mConfCtrlNotifyCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules, for the local video-info list only.
     */
    public synchronized void addLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        if(callback == null) return;
        if(!mLocalVideoInfoNotifyCallbacks.contains(callback))
            mLocalVideoInfoNotifyCallbacks.add(callback);
    }

    /**
     * Affects the local list only; a listener also added to the special or normal list stays
     * there.
     */
    public synchronized void removeLocalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        mLocalVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules, for the special video-info list.
     */
    public synchronized void addSpecialVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        if(callback == null) return;
        if(!mSpecialVideoInfoNotifyCallbacks.contains(callback))
            mSpecialVideoInfoNotifyCallbacks.add(callback);
    }

    /**
     * Affects only the special list.
     */
    public synchronized void removeSpecialVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        mSpecialVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * Same null and duplicate rules, for the normal video-info list.
     */
    public synchronized void addNormalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        if(callback == null) return;
        if(!mNormalVideoInfoNotifyCallbacks.contains(callback))
            mNormalVideoInfoNotifyCallbacks.add(callback);
    }

    /**
     * Affects only the normal list.
     */
    public synchronized void removeNormalVideoInfoNotifyCallback(IHwmVideoInfoNotifyCallback callback){
        mNormalVideoInfoNotifyCallbacks.remove(callback);
    }

    /**
     * The callback is stored under the key "leaveConf" before any work, so the entry exists by the
     * time native code is called. Data conference, rendering and audio route are then torn down
     * locally before the native leave. On a zero return the callback stays stored under that key
     * and this method never calls it itself; on a nonzero return it is removed and failed with the
     * mapped error.
     */
    public void leaveConf(SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("leaveConf", callback);
        DataConfHelper.leaveDataConf();
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int data_ret = IHwmConfCtrl.getInstance().leaveConf();
        // Nonzero means native code refused the request synchronously. Removing the stored entry
        // keeps a failed call from leaving a callback behind under this key.
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("leaveConf");
            // A null callback is allowed: it is still stored and removed, and only the onFailed
            // call is skipped.
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Same teardown and failure handling as leaveConf, but the callback uses its own key
     * "leaveConfEx" and the LeaveConfMode is passed unchanged to native code.
     */
    public void leaveConfEx(LeaveConfMode mode, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("leaveConfEx", callback);
        DataConfHelper.leaveDataConf();
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int data_ret = IHwmConfCtrl.getInstance().leaveConfEx(mode);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("leaveConfEx");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Same local teardown as leaving, done before the native end call, with the callback keyed
     * "endConf".
     */
    public void endConf(SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("endConf", callback);
        DataConfHelper.leaveDataConf();
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        int data_ret = IHwmConfCtrl.getInstance().endConf();
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("endConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The attendee list goes to native code as is. Only a synchronous refusal is reported here; a
     * zero return leaves the callback keyed "addAttendee".
     */
    public void addAttendee(AddAttendeeList attendeeList, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("addAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().addAttendee(attendeeList);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("addAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Same pattern keyed "inviteHardTerminal"; the param object is passed through unchanged.
     */
    public void inviteHardTerminal(InviteHardTerminalParam param, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("inviteHardTerminal", callback);
        int data_ret = IHwmConfCtrl.getInstance().inviteHardTerminal(param);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("inviteHardTerminal");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The attendee ID is passed unchecked; any validation, such as for a negative or unknown ID,
     * happens in native code and shows up as a nonzero return mapped through SDKERR.enumOf.
     */
    public void hangupAttendee(int iAttendeeID, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("hangupAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().hangupAttendee(iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("hangupAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Same pattern as hangupAttendee, with its own key "removeAttendee", so a pending hang-up and
     * a pending removal do not share a stored entry.
     */
    public void removeAttendee(int iAttendeeID, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("removeAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().removeAttendee(iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("removeAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The callback's success type is Boolean, but this method only ever calls onFailed; any
     * success value comes through the entry stored under "broadcastAttendee".
     */
    public void broadcastAttendee(int iAttendeeID, boolean bBroadcast, SdkCallback<Boolean> callback) {
        CallbackManager.getInstance().putCallback("broadcastAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().broadcastAttendee(iAttendeeID, bBroadcast);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("broadcastAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Success type is Integer; only the failure path is handled here.
     */
    public void muteAttendee(int iAttendeeID, boolean bMute, SdkCallback<Integer> callback) {
        CallbackManager.getInstance().putCallback("muteAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().muteAttendee(iAttendeeID, bMute);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("muteAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The password string goes straight to native code with no null or empty check in Java.
     */
    public void requestHostRole(String pwd, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("requestHostRole", callback);
        int data_ret = IHwmConfCtrl.getInstance().requestHostRole(pwd);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("requestHostRole");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * No arguments; a nonzero return from the native release fails the callback immediately.
     */
    public void releaseHostRole(SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("releaseHostRole", callback);
        int data_ret = IHwmConfCtrl.getInstance().releaseHostRole();
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("releaseHostRole");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "grantHostRole"; the ID is passed unchanged.
     */
    public void grantHostRole(int iAttendeeID, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("grantHostRole", callback);
        int data_ret = IHwmConfCtrl.getInstance().grantHostRole(iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("grantHostRole");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "allowAttendeeUnMute"; success type is Boolean.
     */
    public void allowAttendeeUnMute(boolean allow, SdkCallback<Boolean> callback) {
        CallbackManager.getInstance().putCallback("allowAttendeeUnMute", callback);
        int data_ret = IHwmConfCtrl.getInstance().allowAttendeeUnMute(allow);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAttendeeUnMute");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The boolean chooses between locking and unlocking; both directions use the single key
     * "lockConf".
     */
    public void lockConf(boolean lockMode, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("lockConf", callback);
        int data_ret = IHwmConfCtrl.getInstance().lockConf(lockMode);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("lockConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Same single-key pattern as lockConf, but for the "lockShare" entry.
     */
    public void lockShare(boolean lockMode, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("lockShare", callback);
        int data_ret = IHwmConfCtrl.getInstance().lockShare(lockMode);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("lockShare");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "interpreterConfirm"; the confirm flag is passed unchanged.
     */
    public void interpreterConfirm(boolean confirm, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("interpreterConfirm", callback);
        int data_ret = IHwmConfCtrl.getInstance().interpreterConfirm(confirm);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("interpreterConfirm");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The LanguageChannelParam is passed through unchanged under key "setLanguageChannel".
     */
    public void setLanguageChannel(LanguageChannelParam param, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("setLanguageChannel", callback);
        int data_ret = IHwmConfCtrl.getInstance().setLanguageChannel(param);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("setLanguageChannel");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Both the attendee ID and the allow flag go to one native call, keyed
     * "localRecordGrantAttendee".
     */
    public void localRecordGrantAttendee(int iAttendeeID, boolean bAllowRecord, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("localRecordGrantAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().localRecordGrantAttendee(iAttendeeID, bAllowRecord);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("localRecordGrantAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }
    /**
     * Success type is ClientRecordMode; on a synchronous failure only the SDKERR reaches the
     * caller, not the requested mode.
     */
    public void localRecordSetMode(ClientRecordMode recordMode, SdkCallback<ClientRecordMode> callback) {
        CallbackManager.getInstance().putCallback("localRecordSetMode", callback);
        int data_ret = IHwmConfCtrl.getInstance().localRecordSetMode(recordMode);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("localRecordSetMode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The ConfRole enum is passed unchanged to native code under key "switchRoleByHost".
     */
    public void switchRoleByHost(int iAttendeeID, ConfRole target, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("switchRoleByHost", callback);
        int data_ret = IHwmConfCtrl.getInstance().switchRoleByHost(iAttendeeID, target);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("switchRoleByHost");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * CloudRecordType selects the operation; all types share the key "operateCloudRecord".
     */
    public void operateCloudRecord(CloudRecordType recordType, SdkCallback<Boolean> callback) {
        CallbackManager.getInstance().putCallback("operateCloudRecord", callback);
        int data_ret = IHwmConfCtrl.getInstance().operateCloudRecord(recordType);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("operateCloudRecord");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "allowAudienceSpeak"; success type is Boolean.
     */
    public void allowAudienceSpeak(int iAttendeeID, boolean allow, SdkCallback<Boolean> callback) {
        CallbackManager.getInstance().putCallback("allowAudienceSpeak", callback);
        int data_ret = IHwmConfCtrl.getInstance().allowAudienceSpeak(iAttendeeID, allow);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAudienceSpeak");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "allowAudienceJoin"; applies conference-wide, with no attendee ID.
     */
    public void allowAudienceJoin(boolean allow, SdkCallback<Boolean> callback) {
        CallbackManager.getInstance().putCallback("allowAudienceJoin", callback);
        int data_ret = IHwmConfCtrl.getInstance().allowAudienceJoin(allow);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("allowAudienceJoin");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Success type is SetCohostResult; only the failure path is handled here.
     */
    public void setCohostRight(int iAttendeeID, boolean allow, SdkCallback<SetCohostResult> callback) {
        CallbackManager.getInstance().putCallback("setCohostRight", callback);
        int data_ret = IHwmConfCtrl.getInstance().setCohostRight(iAttendeeID, allow);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("setCohostRight");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The nickname string is passed to native code without any Java-side check.
     */
    public void rename(int iAttendeeID, String nickName, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("rename", callback);
        int data_ret = IHwmConfCtrl.getInstance().rename(iAttendeeID, nickName);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("rename");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "muteChat"; success type is Integer.
     */
    public void muteChat(boolean needBan, SdkCallback<Integer> callback) {
        CallbackManager.getInstance().putCallback("muteChat", callback);
        int data_ret = IHwmConfCtrl.getInstance().muteChat(needBan);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("muteChat");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Both flags go to one native call; all variations share the key "muteAllAttendee".
     */
    public void muteAllAttendee(boolean needOpen, boolean exceptContinueMute, SdkCallback<Integer> callback) {
        CallbackManager.getInstance().putCallback("muteAllAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().muteAllAttendee(needOpen, exceptContinueMute);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("muteAllAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "attendeeHandsup"; the same method raises or lowers depending on bHandsup.
     */
    public void attendeeHandsup(int iAttendeeID, boolean bHandsup, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("attendeeHandsup", callback);
        int data_ret = IHwmConfCtrl.getInstance().attendeeHandsup(iAttendeeID, bHandsup);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("attendeeHandsup");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * One key "pauseConf" covers both pausing and resuming.
     */
    public void pauseConf(boolean isPauseConf, SdkCallback<Integer> callback) {
        CallbackManager.getInstance().putCallback("pauseConf", callback);
        int data_ret = IHwmConfCtrl.getInstance().pauseConf(isPauseConf);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("pauseConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "aiConfRecord"; success type is Integer.
     */
    public void aiConfRecord(boolean needOpen, SdkCallback<Integer> callback) {
        CallbackManager.getInstance().putCallback("aiConfRecord", callback);
        int data_ret = IHwmConfCtrl.getInstance().aiConfRecord(needOpen);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("aiConfRecord");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Synchronous: no callback is stored, and the native return code is mapped straight to SDKERR
     * for the caller.
     */
    public SDKERR watch(int attendeeId) {
        int ret = IHwmConfCtrl.getInstance().watch(attendeeId);
        return SDKERR.enumOf(ret);
    }

    /**
     * Synchronous like watch; the caller checks the returned SDKERR.
     */
    public SDKERR switchToActiveSpkMode() {
        int ret = IHwmConfCtrl.getInstance().switchToActiveSpkMode();
        return SDKERR.enumOf(ret);
    }

    /**
     * Unlike the other view switches this one is asynchronous: the rendered item list arrives
     * through the callback keyed "switchToGalleryMode", and only a synchronous refusal is reported
     * here.
     */
    public void switchToGalleryMode(List<GalleryModeItemParam> list, SdkCallback<List<UserRenderItemInfo>> callback) {
        CallbackManager.getInstance().putCallback("switchToGalleryMode", callback);
        int data_ret = IHwmConfCtrl.getInstance().switchToGalleryMode(list);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("switchToGalleryMode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Synchronous; returns the mapped native code.
     */
    public SDKERR switchToShareMode() {
        int ret = IHwmConfCtrl.getInstance().switchToShareMode();
        return SDKERR.enumOf(ret);
    }

    /**
     * Caller-facing GeneralWatchItemParamEx items are first converted by
     * RenderHelper.processHandle into the GeneralWatchItemParam list that native code takes. The
     * result is synchronous, with no callback.
     */
    public SDKERR generalWatch(List<GeneralWatchItemParamEx> params) {
        List<GeneralWatchItemParam> processParam = RenderHelper.processHandle(params);
        int ret = IHwmConfCtrl.getInstance().generalWatch(processParam);
        return SDKERR.enumOf(ret);
    }

    /**
     * The allow flag decides between admitting and rejecting the waiting attendee; both use the
     * key "allowWaitingAttendeeEnter".
     */
    public void allowWaitingAttendeeEnter(int iAttendeeID, boolean allow, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("allowWaitingAttendeeEnter", callback);
        int data_ret = IHwmConfCtrl.getInstance().allowWaitingAttendeeEnter(iAttendeeID, allow);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("allowWaitingAttendeeEnter");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "removeWaitingAttendee"; the ID is passed unchanged.
     */
    public void removeWaitingAttendee(int iAttendeeID, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("removeWaitingAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().removeWaitingAttendee(iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("removeWaitingAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * No arguments; one native call covers every waiting attendee.
     */
    public void removeAllWaitingAttendee(SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("removeAllWaitingAttendee", callback);
        int data_ret = IHwmConfCtrl.getInstance().removeAllWaitingAttendee();
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("removeAllWaitingAttendee");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Keyed "moveToWaitingRoom".
     */
    public void moveToWaitingRoom(int iAttendeeID, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("moveToWaitingRoom", callback);
        int data_ret = IHwmConfCtrl.getInstance().moveToWaitingRoom(iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("moveToWaitingRoom");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The boolean mode is passed unchanged; opening and closing share the key "openWaitingRoom".
     */
    public void openWaitingRoom(boolean mode, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("openWaitingRoom", callback);
        int data_ret = IHwmConfCtrl.getInstance().openWaitingRoom(mode);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("openWaitingRoom");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The enum is passed unchanged under key "updateAllowJoinUserType".
     */
    public void updateAllowJoinUserType(ConfAllowJoinUserType userType, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("updateAllowJoinUserType", callback);
        int data_ret = IHwmConfCtrl.getInstance().updateAllowJoinUserType(userType);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("updateAllowJoinUserType");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Native code returns a JSON object whose "result" member holds the stats array; Gson turns
     * that array into the list. For {"result":[{...},{...}]} the list has two elements. If
     * "result" is missing or is not an array, or the text is not valid JSON, the list is empty.
     */
    public List<AudioStatsInfo> getAudioQOSInfo() {
        String audioQOSInfo = IHwmConfCtrl.getInstance().getAudioQOSInfo();
        try {
            // optJSONArray returns null rather than throwing when the key is missing or holds a
            // non-array value, so {"result":{}} also reaches the empty-list branch.
            JSONArray result = new JSONObject(audioQOSInfo).optJSONArray("result");
            if (result != null) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds AudioStatsInfo objects rather than generic maps.
                return GsonUtil.fromJson(result.toString(), new TypeToken<List<AudioStatsInfo>>(){}.getType());
            }
            // Collections.emptyList() is immutable, so callers must not add to the list returned
            // on this path, while the Gson path may return a list that can be changed.
            return Collections.emptyList();
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * Same parsing as getAudioQOSInfo, producing VideoStatsInfo elements from the "result" array.
     */
    public List<VideoStatsInfo> getVideoQOSInfo() {
        String videoQOSInfo = IHwmConfCtrl.getInstance().getVideoQOSInfo();
        try {
            JSONArray result = new JSONObject(videoQOSInfo).optJSONArray("result");
            if (result != null) {
                return GsonUtil.fromJson(result.toString(), new TypeToken<List<VideoStatsInfo>>(){}.getType());
            }
            return Collections.emptyList();
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * Parses the native JSON and maps its "nameInfo" object to NameInfo. The result is null both
     * when that member is missing or not an object and when the text is not valid JSON, so callers
     * must handle null.
     */
    public NameInfo getVideoNameByUserId(int userId, boolean isMainWindow) {
        String videoNameByUserId = IHwmConfCtrl.getInstance().getVideoNameByUserId(userId, isMainWindow);
        try {
            JSONObject jsonObject = new JSONObject(videoNameByUserId);
            // optJSONObject is called twice, once to test and once to read; both calls look up the
            // same member of the same parsed object.
            if (jsonObject.optJSONObject("nameInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("nameInfo").toString(), NameInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
        return null;
    }

    /**
     * Straight pass-through to native code; no parsing, and no error code is visible to the
     * caller.
     */
    public boolean getVideoIsMuteByUserId(int userId, boolean isMainWindow) {
        return IHwmConfCtrl.getInstance().getVideoIsMuteByUserId(userId, isMainWindow);
    }

    public boolean getVideoIsHandupByUserId(int userId, boolean isMainWindow) {
        return IHwmConfCtrl.getInstance().getVideoIsHandupByUserId(userId, isMainWindow);
    }

    public boolean getVideoIsHighLightByUserId(int userId) {
        return IHwmConfCtrl.getInstance().getVideoIsHighLightByUserId(userId);
    }

    public boolean getVideoIsProcessCircleByUserId(int userId, boolean isMainWindow) {
        return IHwmConfCtrl.getInstance().getVideoIsProcessCircleByUserId(userId, isMainWindow);
    }

    public boolean getVideoIsCoverImageByUserId(int userId, boolean isMainWindow) {
        return IHwmConfCtrl.getInstance().getVideoIsCoverImageByUserId(userId, isMainWindow);
    }

    /**
     * Returns the native quality value unchanged; this class gives no meaning to its range.
     */
    public int getVideoNetQualityByUserId(int userId, boolean isMainWindow) {
        return IHwmConfCtrl.getInstance().getVideoNetQualityByUserId(userId, isMainWindow);
    }

    /**
     * Same parsing and null rules as getVideoNameByUserId, for the local video rather than a given
     * user.
     */
    public NameInfo getLocalVideoName() {
        String localVideoName = IHwmConfCtrl.getInstance().getLocalVideoName();
        try {
            JSONObject jsonObject = new JSONObject(localVideoName);
            if (jsonObject.optJSONObject("nameInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("nameInfo").toString(), NameInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
        return null;
    }

    /**
     * The local-video getters below pass native results through unchanged.
     */
    public boolean getLocalVideoIsMute() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsMute();
    }

    public boolean getLocalVideoIsHandup() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsHandup();
    }

    public boolean getLocalVideoIsHighLight() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsHighLight();
    }

    public boolean getLocalVideoIsProcessCircle() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsProcessCircle();
    }

    public boolean getLocalVideoIsCoverImage() {
        return IHwmConfCtrl.getInstance().getLocalVideoIsCoverImage();
    }

    public int getLocalVideoNetQuality() {
        return IHwmConfCtrl.getInstance().getLocalVideoNetQuality();
    }

    /**
     * Returns the native user ID as is; this method does not check it for validity.
     */
    public int getRemoteBigVideoUserId() {
        return IHwmConfCtrl.getInstance().getRemoteBigVideoUserId();
    }

    /**
     * Keyed "inviteShare"; the flag selects inviting or cancelling, and the success type is
     * SetShareResult.
     */
    public void inviteShare(int iAttendeeID, boolean bInviteShare, SdkCallback<SetShareResult> callback) {
        CallbackManager.getInstance().putCallback("inviteShare", callback);
        int data_ret = IHwmConfCtrl.getInstance().inviteShare(iAttendeeID, bInviteShare);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("inviteShare");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * The parameter order is flag first, then attendee ID, the reverse of inviteShare; both values
     * go to native code in that order.
     */
    public void answerInviteShare(boolean bAccept, int iAttendeeID, SdkCallback<SetShareResult> callback) {
        CallbackManager.getInstance().putCallback("answerInviteShare", callback);
        int data_ret = IHwmConfCtrl.getInstance().answerInviteShare(bAccept, iAttendeeID);
        if (data_ret != 0) {
            CallbackManager.getInstance().removeCallback("answerInviteShare");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(data_ret));
            }
        }
    }

    /**
     * Maps the "showAudienceSizeInfo" member of the native JSON to ShowAudienceSizeInfo. The
     * result is null when that member is absent or not an object, or when the JSON cannot be
     * parsed.
     */
    public ShowAudienceSizeInfo getAudienceSizeInfo() {
        String audienceSizeInfo = IHwmConfCtrl.getInstance().getAudienceSizeInfo();
        try {
            JSONObject jsonObject = new JSONObject(audienceSizeInfo);
            if (jsonObject.optJSONObject("showAudienceSizeInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("showAudienceSizeInfo").toString(), ShowAudienceSizeInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
        return null;
    }
}

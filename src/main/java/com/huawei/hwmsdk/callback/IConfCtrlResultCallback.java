/*
 * Relays the results of conference-control operations to CallbackManager, with one method per
 * operation. Each method gets the result as a raw JSON string. Inside a lambda handed to
 * HwmContext.runOnMainThread, it calls doCallbackWithResult with a fixed operation name, that
 * string unparsed, a no-op ActionRunnable and null. Nothing is parsed or checked here, so the
 * string reaches CallbackManager exactly as received. To add an operation, copy one method and
 * change only the name string.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlResultCallback;

import java.util.List;

public class IConfCtrlResultCallback extends BaseCallback {
    List<IHwmConfCtrlResultCallback> callbacks;

    public IConfCtrlResultCallback(List<IHwmConfCtrlResultCallback> callbacks) {
        super("IHwmConfCtrlResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * The name "setAudienceVideoLayout" is the only thing that sets this result apart from the
     * others given to CallbackManager.
     */
    public synchronized void onSetAudienceVideoLayoutResult(String resultJson){
        // The instance lock is held only while runOnMainThread is called. When the lambda body
        // runs is up to that method.
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                // ActionRunnable takes one argument. This lambda ignores it, so no extra work is
                // done with the result here.
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("setAudienceVideoLayout", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the hangupAttendee result under that exact name. An empty or malformed string is
     * passed on unchanged.
     */
    public synchronized void onHangupAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("hangupAttendee", resultJson, runnable, null);
            });
    }

    /**
     * The name string must be spelled "removeAttendee" exactly as it appears, because it is the
     * only link between this result and its operation.
     */
    public synchronized void onRemoveAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("removeAttendee", resultJson, runnable, null);
            });
    }

    /**
     * The raw addAttendee result is forwarded with the same no-op action and null last argument as
     * every other method here.
     */
    public synchronized void onAddAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("addAttendee", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the inviteHardTerminal result without reading it.
     */
    public synchronized void onInviteHardTerminalResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("inviteHardTerminal", resultJson, runnable, null);
            });
    }

    /**
     * The lockConf result goes through unparsed. Any decoding happens inside CallbackManager.
     */
    public synchronized void onLockConfResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("lockConf", resultJson, runnable, null);
            });
    }

    /**
     * The lockShare result follows the same path: scheduled through runOnMainThread, then
     * forwarded by name.
     */
    public synchronized void onLockShareResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("lockShare", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the interpreterConfirm result under its operation name.
     */
    public synchronized void onInterpreterConfirmResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("interpreterConfirm", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the setLanguageChannel result. The JSON is not inspected in this class.
     */
    public synchronized void onSetLanguageChannelResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("setLanguageChannel", resultJson, runnable, null);
            });
    }

    /**
     * The localRecordGrantAttendee result is passed on unchanged.
     */
    public synchronized void onLocalRecordGrantAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("localRecordGrantAttendee", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the localRecordSetMode result by name.
     */
    public synchronized void onLocalRecordSetModeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("localRecordSetMode", resultJson, runnable, null);
            });
    }

    /**
     * The switchRoleByHost result is forwarded. The role-switch notification itself is handled
     * separately in IConfCtrlNotifyCallback.
     */
    public synchronized void onSwitchRoleByHostResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("switchRoleByHost", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the operateCloudRecord result without parsing it.
     */
    public synchronized void onOperateCloudRecordResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("operateCloudRecord", resultJson, runnable, null);
            });
    }

    /**
     * The broadcastAttendee result is forwarded under its name.
     */
    public synchronized void onBroadcastAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("broadcastAttendee", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the allowAudienceJoin result.
     */
    public synchronized void onAllowAudienceJoinResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("allowAudienceJoin", resultJson, runnable, null);
            });
    }

    /**
     * The allowAudienceSpeak result is forwarded unchanged.
     */
    public synchronized void onAllowAudienceSpeakResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("allowAudienceSpeak", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the muteChat result under its operation name.
     */
    public synchronized void onMuteChatResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("muteChat", resultJson, runnable, null);
            });
    }

    /**
     * The muteAllAttendee name is separate from muteAttendee below, so the two results are never
     * confused.
     */
    public synchronized void onMuteAllAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("muteAllAttendee", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the requestHostRole result.
     */
    public synchronized void onRequestHostRoleResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("requestHostRole", resultJson, runnable, null);
            });
    }

    /**
     * The releaseHostRole result is forwarded by name.
     */
    public synchronized void onReleaseHostRoleResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("releaseHostRole", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the grantHostRole result without reading it.
     */
    public synchronized void onGrantHostRoleResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("grantHostRole", resultJson, runnable, null);
            });
    }

    /**
     * The attendeeHandsup result is forwarded under its name.
     */
    public synchronized void onAttendeeHandsupResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("attendeeHandsup", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the single-attendee muteAttendee result.
     */
    public synchronized void onMuteAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("muteAttendee", resultJson, runnable, null);
            });
    }

    /**
     * The allowAttendeeUnMute result is passed on unchanged.
     */
    public synchronized void onAllowAttendeeUnMuteResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("allowAttendeeUnMute", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the setCohostRight result.
     */
    public synchronized void onSetCohostRightResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("setCohostRight", resultJson, runnable, null);
            });
    }

    /**
     * The rename result is forwarded under the short name "rename".
     */
    public synchronized void onRenameResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("rename", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the pauseConf result.
     */
    public synchronized void onPauseConfResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("pauseConf", resultJson, runnable, null);
            });
    }

    /**
     * The aiConfRecord result is forwarded without parsing.
     */
    public synchronized void onAiConfRecordResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("aiConfRecord", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the switchToGalleryMode result by name.
     */
    public synchronized void onSwitchToGalleryModeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("switchToGalleryMode", resultJson, runnable, null);
            });
    }

    /**
     * The inviteShare result is forwarded here. The matching incoming invitation arrives through
     * IConfCtrlNotifyCallback.onInviteShareNotify.
     */
    public synchronized void onInviteShareResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("inviteShare", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the answerInviteShare result.
     */
    public synchronized void onAnswerInviteShareResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("answerInviteShare", resultJson, runnable, null);
            });
    }

    /**
     * The allowWaitingAttendeeEnter result is forwarded unchanged.
     */
    public synchronized void onAllowWaitingAttendeeEnterResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("allowWaitingAttendeeEnter", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the result of removing one waiting attendee. The method below handles removing all
     * of them.
     */
    public synchronized void onRemoveWaitingAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("removeWaitingAttendee", resultJson, runnable, null);
            });
    }

    /**
     * The removeAllWaitingAttendee result is forwarded under its own name.
     */
    public synchronized void onRemoveAllWaitingAttendeeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("removeAllWaitingAttendee", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the moveToWaitingRoom result.
     */
    public synchronized void onMoveToWaitingRoomResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("moveToWaitingRoom", resultJson, runnable, null);
            });
    }

    /**
     * The openWaitingRoom result is forwarded by name.
     */
    public synchronized void onOpenWaitingRoomResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("openWaitingRoom", resultJson, runnable, null);
            });
    }

    /**
     * Forwards the updateAllowJoinUserType result, following the same pattern as every other
     * method here.
     */
    public synchronized void onUpdateAllowJoinUserTypeResult(String resultJson){
        HwmContext
        .getInstance()
        .runOnMainThread(
            ()->{
                ActionRunnable runnable = obj -> {};
                CallbackManager.getInstance().doCallbackWithResult("updateAllowJoinUserType", resultJson, runnable, null);
            });
    }


}

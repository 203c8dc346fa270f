/*
 * Turns conference-state notifications from the SDK into feedback on this device. It copies mute,
 * lock, share-lock, role and webinar flags into the ConfUIConfig singleton, shows centred toasts,
 * stops local screen sharing when the role or share lock forbids it, and posts a SpeakerState
 * event when the speaking audience member is gone. A single lazily created instance registers
 * itself with the conference state API in its constructor, so no callback arrives before
 * getInstance has been called once. Several handlers compare the incoming value with the one
 * cached in ConfUIConfig before overwriting it, so reading before setting decides whether a toast
 * appears.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.eventbus.SpeakerState;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Each override handles one kind of state change pushed by the SDK. Handlers that read
 * ConfUIConfig expect it to still hold the previous value when they run.
 */
public class ConfStateObserver extends ConfStateNotifyCallback {
    private static final String TAG = ConfCtrlObserver.class.getSimpleName();

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so exactly one
     * observer is built and registered, without explicit locking.
     */
    private static class ConfStateObserverHolder {
        private static final ConfStateObserver INSTANCE = new ConfStateObserver();
    }

    /**
     * Private, so the only run is from the holder; the SDK therefore receives this callback once
     * and no duplicate notifications are delivered.
     */
    private ConfStateObserver() {
        init();
    }

    public static ConfStateObserver getInstance() {
        return ConfStateObserverHolder.INSTANCE;
    }

    private void init() {
        SDK.getConfStateApi().addConfStateNotifyCallback(this);
    }

    @Override
    public void onSelfIsMutedChanged(boolean isMuted) {
        ConfUIConfig.getInstance().setConfMuted(isMuted);
    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
        // A webinar flag of true maps to ConfType.WEBINAR and anything else to NORMAL; this is the
        // only place here that sets the conference type.
        ConfUIConfig.getInstance().setConfType(meetingInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL);
    }

    @Override
    public void onConfIsAllMutedChanged(boolean isAllMuted) {
        // Elapsed milliseconds since the start time kept in ConfUIConfig, used to hold back toasts
        // for state that arrives right after start.
        long durationTime = System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime();
        // Only plain attendees get the toast, and only after more than 1000 ms: an all-mute
        // reported 400 ms after start is silent, one at 1500 ms is shown.
        if (durationTime > 1000 && SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE) {
            boolean allowUnMute = SDK.getConfStateApi().getConfIsAllowUnmute();
            String text;
            // Three messages: muted with self-unmute allowed, muted without it, and unmuted; the
            // allow flag is read from the SDK at the time of the event.
            if (isAllMuted) {
                text = allowUnMute ? Utils.getResContext().getString(R.string.hwmconf_all_mute_participant_can_unmute_toast)
                        : Utils.getResContext().getString(R.string.hwmconf_all_mute_participant_can_not_unmute_toast);
            }else {
                text = Utils.getResContext().getString(R.string.hwmconf_all_unmute_participant_toast);
            }
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(text)
                    .setmDuration(2000)
                    .setmGravity(Gravity.CENTER)
                    .showToast();
        }
    }

    @Override
    public void onSelfAllowSpeakChanged(boolean isAllowed) {
        // Only losing the right to speak produces a toast, shown for 5000 ms; being allowed again
        // is silent.
        if (!isAllowed) {
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_disabled_mic_prompt))
                    .setmDuration(5000)
                    .setmGravity(Gravity.CENTER)
                    .showToast();

        }
    }

    @Override
    public void onConfIsLockedChanged(boolean isLocked) {
        HCLog.i(TAG, " onConfIsLockedChanged isLocked: " + isLocked);
        // Audience members only record the new lock state and see no toast.
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setConfLocked(isLocked);
            return;
        }
        // The toast shows only when the value differs from the cache. The cache is updated
        // afterwards, so a repeated notice is silent: cached false, notice true gives the lock
        // toast, a second true gives none.
        if(ConfUIConfig.getInstance().isConfLocked() != isLocked){
            ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(isLocked ? Utils.getResContext().getString(R.string.hwmconf_been_lock_success) :
                            Utils.getResContext().getString(R.string.hwmconf_been_unlock_success))
                    .setmDuration(2000)
                    .setmGravity(Gravity.CENTER)
                    .showToast();
        }
        ConfUIConfig.getInstance().setConfLocked(isLocked);
    }

    @Override
    public void onConfIsShareLockedChanged(boolean isLocked) {
        HCLog.i(TAG, " onConfIsShareLockedChanged isLocked: " + isLocked);
        if (ConfUIConfig.getInstance().isAudience()) {
            HCLog.i(TAG, " onConfIsShareLockedChanged audience not deal ");
            ConfUIConfig.getInstance().setShareLocked(isLocked);
            return;
        }
        // Unlike the lock handler, this one does not compare with the cached state, so every
        // notice for a non-audience user shows a toast.
        String str = "";
        // When invite-sharing is supported, only the message differs; no running share is stopped
        // in this branch.
        if(SDK.getConfStateApi().getConfSupportInviteShare()){
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is true ");
            str = isLocked ? Utils.getResContext().getString(R.string.hwmconf_unallow_share_success) : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        }else{
            HCLog.i(TAG, " onConfIsShareLockedChanged getConfSupportInviteShare is false ");
            ConfRole confRole = SDK.getConfStateApi().getSelfRole();
            // Host and co-host may keep sharing while sharing is locked.
            boolean isHostOrCohost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
            // Host and co-host keep sharing; any other role that is screen sharing when sharing
            // becomes locked has its share stopped.
            if(!isHostOrCohost){
                if(ScreenShareManager.getInstance().isScreenSharing() && isLocked){
                    ScreenShareManager.getInstance().stopShareScreen();
                }
            }
            str = isLocked ? Utils.getResContext().getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare) : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_success);
        }

        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(str)
                .setmDuration(2000)
                .setmGravity(Gravity.CENTER)
                .showToast();
        // The cache is written after stopping any share and showing the toast, so every path
        // through this method ends with ConfUIConfig matching the notice.
        ConfUIConfig.getInstance().setShareLocked(isLocked);
    }

    @Override
    public void onConfIsPausedChanged(boolean isPause) {
        // The text is picked before the role and webinar checks, even though some paths return
        // without using it.
        String pauseStr = isPause ? Utils.getResContext().getString(R.string.hwmconf_webinar_pause_attendee_view) :Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_start);
        boolean isAudience = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        HCLog.i(TAG, " onConfIsPausedChanged isPaused: " + isPause + " isAudience: " + isAudience);

        // A paused conference makes an audience member leave the data conference; the joined flag
        // is cleared first, before leaveDataConference runs.
        if (isAudience && isPause) {
            DataConfManager.getIns().setDataConfJoined(false);
            DataConfManager.getIns().leaveDataConference();
        }
        // Missing meeting info counts as not a webinar, so no toast appears, though the audience
        // leave above has already happened.
        boolean isWebinar = false;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isWebinar = meetingInfo.getIsWebinar();
        }
        if (!isWebinar) {
            return;
        }
        // Audience members get no toast; only non-audience webinar participants are told that
        // attendee viewing paused or started.
        if (isAudience) {
            return;
        }
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(pauseStr)
                .setmDuration(5000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }

    @Override
    public void onSelfInterpreChanged(InterpreInfo info) {
        // A toast needs simultaneous interpretation to be open and a non-null info; otherwise
        // nothing happens.
        boolean isOpened = SDK.getConfStateApi().getConfIsSimuInterpretOpened();
        if(isOpened && info != null){
            // The listen channel code is looked up among known languages; an unknown code yields
            // null and no toast.
            LanguageModel model = LanguageManager.findLanguageByCode(info.getListenChannel());
            String channelStr = null;
            if(model != null){
                channelStr = model.getLanguageName();
                // The language name is placed into the localized template with String.format.
                String hint = String.format(Utils.getResContext().getString(R.string.hwmconf_set_listen_channel), channelStr);
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(hint)
                        .setmDuration(2000)
                        .setmGravity(Gravity.CENTER)
                        .showToast();
            }
        }
    }

    /**
     * 同传开启关闭消息
     * @param isOpen  开关
     */
    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isOpen) {
        // Every change shows a toast, on or off, with no comparison against earlier state.
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(isOpen ? Utils.getResContext().getString(R.string.hwmconf_simultaneous_interpretation_enabled)
                        :Utils.getResContext().getString(R.string.hwmconf_host_end_interpretation))
                .setmDuration(2000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudience) {
        // The pause state is read at event time: the start message appears only when audience
        // joining is allowed and the conference is not paused, so allowed but paused still shows
        // the pause message.
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();
        String pauseStr = (isAllowAudience && !isPause) ? Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_start)
                : Utils.getResContext().getString(R.string.hwmconf_webinar_pause_attendee_view);
        boolean isAudience = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isWebinar = false;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isWebinar = meetingInfo.getIsWebinar();
        }
        if (!isWebinar) {
            return;
        }
        if (isAudience) {
            return;
        }
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(pauseStr)
                .setmDuration(5000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {
        // Becoming host or co-host shows a toast only when the cached role differs, so a repeated
        // notice of the same role is silent.
        if (confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST) {
            if (ConfUIConfig.getInstance().getConfRole() != confRole) {
                // The host text is the default and is replaced for co-host.
                String roleStr = Utils.getResContext().getString(R.string.hwmconf_role_change_host);
                if (confRole == ConfRole.ROLE_COHOST) {
                    roleStr = Utils.getResContext().getString(R.string.hwmconf_you_are_co_host);
                }
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(roleStr)
                        .setmDuration(5000)
                        .setmGravity(Gravity.CENTER)
                        .showToast();
            }
        }else{
            // Any other role may not share while sharing is locked, so a running screen share is
            // stopped.
            if(ConfUIConfig.getInstance().isShareLocked() && ScreenShareManager.getInstance().isScreenSharing()){
                ScreenShareManager.getInstance().stopShareScreen();
            }
            // The cached role is still the old one here, so this shows the rescinded message only
            // to a former co-host.
            if(ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_COHOST){
                String text = Utils.getResContext().getString(R.string.hwmconf_host_have_rescinded_co_host);
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(text)
                        .setmDuration(5000)
                        .setmGravity(Gravity.CENTER)
                        .showToast();
            }

        }

        // 切换到观众或从观众切换时需要切换视图
        if(ConfUIConfig.getInstance().getConfRole() == ConfRole.ROLE_AUDIENCE || confRole == ConfRole.ROLE_AUDIENCE){
            ConfUIConfig.getInstance().setNeedSwitchView(true);
        }else{
            ConfUIConfig.getInstance().setNeedSwitchView(false);
        }
        // The role is stored last because every check above must read the previous role from
        // ConfUIConfig.
        ConfUIConfig.getInstance().setConfRole(confRole);
    }

    @Override
    public void onAudienceListChanged(AttendeeList attendeeList) {
        // Only matters while the current speaker is flagged as an audience member.
        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            // The flag stays set only if the audience list holds the remote big-video user, not
            // left and still allowed to speak; a null or empty list, or no match, falls through to
            // clear it.
            if (attendeeList != null && attendeeList.getAttendeeInfos() != null && !attendeeList.getAttendeeInfos().isEmpty()) {
                int remoteBigVideoUserId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
                for (AttendeeInfo info : attendeeList.getAttendeeInfos()) {
                    if (info != null && info.getUserId() == remoteBigVideoUserId) {
                        if (info.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED && info.getAllowSpeaking()) {
                            HCLog.i(TAG, "Audience list updated, current speaker is audience!");
                            return;
                        }
                    }
                }
            }
            // Clearing the flag and posting SpeakerState(false) happen together, so subscribers
            // and ConfUIConfig agree.
            ConfUIConfig.getInstance().setSpeakerAudience(false);
            EventBus.getDefault().post(new SpeakerState(false));
        }
    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeSet) {
        // The video attendee list only goes to the log; no state is changed.
        printVideoAttendeeList(attendeeSet);
    }

    @Override
    public void onConfBroadcastInfoChanged(BroadcastInfo broadCastInfo) {
        // A non-zero watch user in the broadcast info resets the watch lock user to 0; a null info
        // or a zero watch user leaves it unchanged.
        if (broadCastInfo != null && broadCastInfo.getWatchUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
    }

    @Override
    public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
        // Same rule as broadcast: a roll call naming a non-zero watch user resets the watch lock
        // user to 0.
        if (rollCallInfo != null && rollCallInfo.getWatchUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
    }

    @Override
    public void onWaitingListChanged(AttendeeList attendeeList) {
        // A null list or null entries list returns early without setting the waiting-dialog flag.
        if (attendeeList == null || attendeeList.getAttendeeInfos() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Formatted names are joined with spaces, for the log only.
        for (AttendeeInfo attendeeInfo : attendeeList.getAttendeeInfos()) {
            sb.append((StringUtil.formatName(attendeeInfo.getName()) + " "));
        }
        HCLog.i(TAG, "onWaitingListChanged " + sb.toString());
        // Set for any non-null list, even an empty one.
        ConfUIConfig.getInstance().setNeedShowWaitingDialog(true);
    }

    /**
     * Builds one log line holding the size and a name and user id pair for each non-null attendee;
     * a null or empty list logs a warning instead.
     */
    private void printVideoAttendeeList(AttendeeList attendeeList) {
        if (attendeeList == null || attendeeList.getAttendeeInfos() == null || attendeeList.getAttendeeInfos().isEmpty()) {
            HCLog.w(TAG, " printVideoAttendeeList attendeeSet is empty ");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" onVideoAttendeeListChanged size: ").append(attendeeList.getAttendeeSize()).append(" ");
        for (AttendeeInfo attendeeInfo : attendeeList.getAttendeeInfos()) {
            if (attendeeInfo == null) {
                continue;
            }
            sb.append("[");
            sb.append("name: ").append(StringUtil.formatName(attendeeInfo.getName())).append(" ");
            sb.append("userId: ").append(attendeeInfo.getUserId());
            sb.append("]");
        }
        HCLog.i(TAG, sb.toString());
    }
}

/*
 * Decides what the meeting screen shows for a webinar audience member, driven by the SDK's share
 * receiving state. Entry points such as initView, stopData and the layout and speak-state handlers
 * all end in one of two methods. startData shows the shared-data page alone, and switchVideoView
 * shows the single large video; both reset the page index to 0. Host-side events such as roll
 * call, broadcast and allow-join changes are only logged. Every method that touches the view first
 * checks the InMeetingView for null.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

/**
 * Role strategy for a webinar audience member: the audience only watches, so there is no gallery
 * and no watch request; the screen shows the speaker page, or the shared data while a share runs.
 */
public class AudienceStrategy implements ConfRoleStrategy {
    private static final String TAG = "AudienceStrategy";

    @Override
    public void createVideoFloatWindow(int fromVideoType) {
        // Always opens the video float window in the application context; fromVideoType is passed
        // through unchanged.
        FloatWindowsManager.getInstance().createVideoFloatWindow(Utils.getApp(), true, true, fromVideoType);
    }

    @Override
    public void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean allowed) {
        HCLog.i(TAG, " handleAllowAudienceJoinStateChanged " + allowed + " audience do nothing ");
    }

    @Override
    public void handleBroadcastChanged(InMeetingView inMeetingView, boolean isBroadcast) {
        HCLog.i(TAG, " handleBroadcastChanged " + isBroadcast + " audience do nothing ");
    }

    @Override
    public void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType) {
        HCLog.i(TAG, " handleLayoutTypeChanged " + audienceLayoutType);
        // Every layout type leads to the same single large video, so the type value is only
        // logged.
        switchVideoView(inMeetingView);
    }

    @Override
    public void handleRollCallChanged(InMeetingView inMeetingView, boolean isRollCall) {
        HCLog.i(TAG, " handleRollCallChanged " + isRollCall + " audience do nothing ");
    }

    @Override
    public void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean isSpeaking) {
        HCLog.i(TAG, " handleSelfSpeakStateChanged " + isSpeaking);
        // While another user shares, the data page must stay in front, so a speak change switches
        // to video only when nothing is being received.
        if (!SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            switchVideoView(inMeetingView);
        }
    }

    @Override
    public void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused) {
        if (inMeetingView != null) {
            // The allow-join flag is read from the conference state at this moment rather than
            // passed in, so the tips reflect both the pause and whether audience may join.
            inMeetingView.updateAudienceWatchTips(SDK.getConfStateApi().getConfIsAllowAudienceJoin(), isPaused);
        }
    }

    @Override
    public void initView(InMeetingView inMeetingView, boolean isWatch) {
        if (inMeetingView == null) {
            HCLog.e(TAG, " initView mInMeetingView is null ");
            return;
        }
        // The first screen follows the current share: shared data if another user is sharing, else
        // the large video.
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            startData(inMeetingView);
        } else {
            switchVideoView(inMeetingView);
        }
    }

    @Override
    public boolean isInWaitingRoom() {
        // An audience member never sits in a waiting room and never gets the gallery, so this
        // check and isNeedSwitchToGalleryLayout are constant false.
        return false;
    }

    @Override
    public boolean isNeedSwitchToGalleryLayout() {
        return false;
    }

    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeList) {
        HCLog.i(TAG, " processOnlineAttendee audience has no gallery ");
    }

    @Override
    public void restoreView(InMeetingView inMeetingView) {
        if (inMeetingView == null) {
            return;
        }
        // Restoring is handed to the fragment on screen; with no current fragment nothing happens.
        BaseFragment curFragment = inMeetingView.getCurrentFragment();
        if (curFragment != null) {
            curFragment.restoreView();
        }
    }

    // Only the shared data is shown while a share runs.
    @Override
    public void startData(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            inMeetingView.switchViewPage(VideoPageAdapter.SWITCH_ONLY_DATACONF);
            // Setting item 0 and refreshing the page index keep the pager and its indicator on the
            // first page of the data-only mode.
            inMeetingView.setViewPageCurrentItem(0);
            inMeetingView.refreshPageIndex(0);
        }
    }

    @Override
    public void startWatchRequest(GeneralWatchResolutionLevel generalWatchResolutionLevel) {
        HCLog.i(TAG, " startWatchRequest audience watches the broadcast only ");
    }

    @Override
    public void stopData(InMeetingView inMeetingView) {
        // When sharing stops, the screen falls back to the same large video view that initView
        // uses.
        switchVideoView(inMeetingView);
    }

    @Override
    public void switchVideoView(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            inMeetingView.switchOnlyLargeVideo();
            // Resets the page indicator to 0 to match the single large video.
            inMeetingView.refreshPageIndex(0);
        }
    }

    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (inMeetingView != null && showAudienceSizeInfo != null) {
            // Only the actual audience size is shown; a null info leaves the count unchanged.
            inMeetingView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
        }
    }
}

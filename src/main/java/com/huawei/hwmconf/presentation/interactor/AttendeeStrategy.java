/*
 * Drives the in-meeting screen for a regular attendee by reacting to conference events and
 * updating InMeetingView. It switches the view pager between data-sharing and video page sets,
 * rebuilds the gallery pages from the attendee list, and keeps the page indicator in step after
 * each move. The saved page index and watch-lock user are read from ConfUIConfig, and conference
 * state is read from the SDK. Broadcast and roll-call handlers call startWatchRequest, which picks
 * whose video fills the large remote surface and sends that single request to the SDK.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import androidx.fragment.app.Fragment;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.GalleryVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Attendee flavour of the role strategy: the SDK and ConfUIConfig hold all the state it reads, and
 * it keeps no fields besides the log tag.
 */
public class AttendeeStrategy implements ConfRoleStrategy {
    private static final String TAG = "AttendeeStrategy";

    /**
     * Switches to the data-conference page set, shows page 0 and lets the screen follow the
     * sensor, so sharing can be viewed in landscape.
     */
    @Override
    public void startData(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            inMeetingView.switchViewPage(VideoPageAdapter.SWITCH_DATACONF);
            inMeetingView.setViewPageCurrentItem(0);
            inMeetingView.refreshPageIndex(0);
            inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Returns to the video pages. Only when the large-video page was showing does it jump back to
     * page 0; otherwise the pager keeps its position. The indicator is refreshed last so it
     * matches wherever the pager ended up.
     */
    @Override
    public void stopData(InMeetingView inMeetingView) {
        if (inMeetingView != null) {
            inMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            BaseFragment baseFragment = inMeetingView.getCurrentFragment();
            // Capture the page type before switching to the video pages, because switching changes
            // what getCurrentFragment returns.
            boolean isLargeVideoPage = baseFragment instanceof LargeVideoFragment;
            inMeetingView.switchViewPage(VideoPageAdapter.SWITCH_VIDEO);
            if (isLargeVideoPage) {
                inMeetingView.setViewPageCurrentItem(0);
            }
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * Always true, so an attendee is always allowed the gallery layout.
     */
    @Override
    public boolean isNeedSwitchToGalleryLayout() {
        return true;
    }

    /**
     * When a broadcast starts on the large-video page, the large stream is re-requested so
     * startWatchRequest can pick the broadcast user. Any other page instead moves to the first
     * video page. When a broadcast ends on the large-video or data page, the stream is
     * re-requested so the choice falls back to the lock, the roll call or the loudest speaker.
     */
    @Override
    public void handleBroadcastChanged(InMeetingView inMeetingView, boolean isBroadcast) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " handleBroadcastChanged inMeetingView is null ");
            return;
        }
        if (isBroadcast) {
            BaseFragment baseFragment = inMeetingView.getCurrentFragment();
            if (baseFragment instanceof LargeVideoFragment) {
                HCLog.i(TAG, " handleBroadcastChanged currLargeVideo watchMode= 2 number= ");
                startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            } else {
                // the data page, when present, sits at index 0, so the video page follows it
                Fragment dataFragment = inMeetingView.getFragmentItem(0);
                // Example: with data page at 0 and video at 1, index is 1; without a data page,
                // index is 0.
                int index = dataFragment instanceof DataFragment ? 1 : 0;
                inMeetingView.setViewPageCurrentItem(index);
            }
        } else {
            BaseFragment baseFragment = inMeetingView.getCurrentFragment();
            if (baseFragment instanceof LargeVideoFragment || baseFragment instanceof DataFragment) {
                startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            }
        }
    }

    /**
     * Mirrors handleBroadcastChanged step for step, so the roll-called user is re-selected or
     * released in the same way. Startwatch priority still puts a watch lock or an active broadcast
     * ahead of the roll call.
     */
    @Override
    public void handleRollCallChanged(InMeetingView inMeetingView, boolean isRollCalling) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " handleRollCallChanged inMeetingView is null ");
            return;
        }
        if (isRollCalling) {
            BaseFragment baseFragment = inMeetingView.getCurrentFragment();
            if (baseFragment instanceof LargeVideoFragment) {
                HCLog.i(TAG, " handleRollCallChanged currLargeVideo watchMode= 2 number= ");
                startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            } else {
                // Same index rule as for broadcasts: skip past a data page at position 0 if one
                // exists.
                Fragment dataFragment = inMeetingView.getFragmentItem(0);
                int index = dataFragment instanceof DataFragment ? 1 : 0;
                inMeetingView.setViewPageCurrentItem(index);
            }
        } else {
            BaseFragment baseFragment = inMeetingView.getCurrentFragment();
            if (baseFragment instanceof LargeVideoFragment || baseFragment instanceof DataFragment) {
                startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
            }
        }
    }

    /**
     * Rebuilds the gallery pages from the online attendee list and then refreshes the page
     * indicator for the current position. A null view or a null list returns with only a warning.
     */
    @Override
    public void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeelist) {
        if (inMeetingView == null) {
            HCLog.w(TAG, " processOnlineAttendee inMeetingView is null ");
            return;
        }
        if (attendeelist == null) {
            HCLog.w(TAG, " processOnlineAttendee attendeeSet is empty ");
            return;
        }

        // A list object with null infos counts as zero attendees, so it takes the small-meeting
        // branch below.
        int currentAttendeeNumber = (attendeelist.getAttendeeInfos() == null) ? 0 : attendeelist.getAttendeeInfos().size();
        // The count is published through ConfMsgHandler before any layout change, including when
        // it is below three.
        ConfMsgHandler.getInstance().noticeDataChange(400009, currentAttendeeNumber);
        // With fewer than three attendees no gallery pages are built: for example, two attendees
        // pass an empty list, leaving only the non-gallery pages.
        if (currentAttendeeNumber < 3) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            inMeetingView.refreshViewPager(Collections.emptyList(), GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
            return;
        }

        List galleryVideoPagers = GalleryVideoStrategyFactory.getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF)
                .getGalleryVideoPagerEntities(attendeelist.getAttendeeInfos());
        // The null check only guards the log line; a null result is still passed on to
        // refreshViewPager.
        if (galleryVideoPagers != null) {
            HCLog.i(TAG, " processOnlineAttendee divide pagers mGalleryVideoPagerList number : " + galleryVideoPagers.size());
        }
        inMeetingView.refreshViewPager(galleryVideoPagers, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
        inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
    }

    /**
     * The audience-join button is enabled only when joining is allowed and the webinar is not
     * paused. For example, allowed but paused gives false. Watch tips are updated only when our
     * own role is not audience.
     */
    @Override
    public void handleWebinarStateChanged(InMeetingView inMeetingView, boolean isPaused) {
        HCLog.i(TAG, " handleWebinarStateChanged isPaused: " + isPaused);
        if (inMeetingView != null) {
            boolean isAllow = SDK.getConfStateApi().getConfIsAllowAudienceJoin();

            inMeetingView.updateAudienceJoinBtn((isAllow && !isPaused));

            if (SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
                inMeetingView.updateAudienceWatchTips(isAllow, isPaused);
            }
        }
    }

    @Override
    public void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean isSpeaking) {
        HCLog.i(TAG, " handleSelfSpeakStateChanged " + isSpeaking + " attendee do nothing ");
    }

    @Override
    public void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType) {
        HCLog.i(TAG, " handleLayoutTypeChanged " + audienceLayoutType + " attendee do nothing ");
    }

    /**
     * Here the allow flag comes from the event and the paused flag from SDK state, the reverse of
     * handleWebinarStateChanged.
     */
    @Override
    public void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean isAllowAudienceJoin) {
        HCLog.i(TAG, " handleAllowAudienceJoinStateChanged isAllow: " + isAllowAudienceJoin);
        if (inMeetingView != null) {
            boolean isPaused = SDK.getConfStateApi().getConfIsPaused();
            inMeetingView.updateAudienceJoinBtn((isAllowAudienceJoin && !isPaused));
            inMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
            inMeetingView.updateAudienceWatchTips(isAllowAudienceJoin, isPaused);
        }
    }

    /**
     * Builds the initial pager. In the waiting room it shows only the waiting-room page and
     * toolbar and returns. Otherwise it builds gallery pages from the video attendee list and
     * chooses the start page from isWatch or the saved restore index.
     */
    @Override
    public void initView(InMeetingView inMeetingView, boolean isWatch) {
        HCLog.i(TAG, " initView isWatch: " + isWatch);
        if (inMeetingView == null) {
            HCLog.e(TAG, " initView mInMeetingView is null ");
            return;
        }

        if (isInWaitingRoom()) {
            HCLog.i(TAG, " initView isInWaitingRoom = true. ");
            inMeetingView.updateWaitingRoomInfo(SDK.getConfStateApi().getWaitingRoomInfo());
            inMeetingView.switchOnlyAttendeeWaitingRoom();
            inMeetingView.refreshPageIndex(0);
            inMeetingView.switchAttendeeWaitingRoomToolbar(true);
            return;
        }

        List<AttendeeInfo> attendeelist = SDK.getConfStateApi().getVideoAttendeeList();
        int currentAttendeeSize = attendeelist.size();
        HCLog.i(TAG, " currentAttendeeSize = " + currentAttendeeSize);

        // Small meeting: no gallery pages. The saved index is clamped to the last page, e.g.
        // restore 3 with 2 pages gives 1. The move is skipped when there is a single page, which
        // also avoids the index -1 that an empty pager would give.
        if (currentAttendeeSize < 3) {
            HCLog.i(TAG, " processOnlineAttendee attendee num is < 3");
            inMeetingView.initViewPager(null, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
            int pagerSize = inMeetingView.getViewPageItemCount();
            int restoreIndex = ConfUIConfig.getInstance().getRestorePageIndex();
            int index = Math.min(restoreIndex, pagerSize - 1);
            if (pagerSize > 1) {
                inMeetingView.setViewPageCurrentItem(index);
            }
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
            return;
        } else {
            List galleryVideoPagers = GalleryVideoStrategyFactory.getStrategy(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF)
                    .getGalleryVideoPagerEntities(attendeelist);
            inMeetingView.initViewPager(galleryVideoPagers, GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF);
        }

        // Same clamp as above: restore 5 with 3 pages gives 2.
        int pagerSize = inMeetingView.getViewPageItemCount();
        int restoreIndex = ConfUIConfig.getInstance().getRestorePageIndex();
        int index = Math.min(restoreIndex, pagerSize - 1);
        HCLog.i(TAG, " initSvcView index: " + index);
        // When watching, the saved index is ignored: page 1 is shown if someone else is sharing,
        // so the data page is visible; otherwise page 0.
        if (isWatch) {
            if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
                inMeetingView.setViewPageCurrentItem(1);
            } else {
                inMeetingView.setViewPageCurrentItem(0);
            }
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        } else {
            inMeetingView.setViewPageCurrentItem(index);
            inMeetingView.refreshPageIndex(inMeetingView.getViewPageCurrentItem());
        }
    }

    /**
     * Puts the pager back after the view is rebuilt. It either just moves to the clamped saved
     * index or asks the current fragment to restore itself, as decided by isNeedRestore. With no
     * current fragment it does nothing.
     */
    @Override
    public void restoreView(InMeetingView inMeetingView) {
        HCLog.i(TAG, "enter restoreView ");
        if (inMeetingView == null) {
            HCLog.e(TAG, " restoreView mInMeetingView is null ");
            return;
        }

        BaseFragment curFragment = inMeetingView.getCurrentFragment();
        if (curFragment == null) {
            HCLog.i(TAG, "restoreView curFragment == null ");
            return;
        }
        int pagerSize = inMeetingView.getViewPageItemCount();
        int restoreIndex = ConfUIConfig.getInstance().getRestorePageIndex();
        int index = Math.min(restoreIndex, pagerSize - 1);
        // When no restore is needed, only the page position is set and the fragment's own
        // restoreView is not called.
        if (!isNeedRestore(inMeetingView, index)) {
            inMeetingView.setViewPageCurrentItem(Math.min(index, pagerSize - 1));
            return;
        }
        HCLog.i(TAG, " restoreSvcView ");
        curFragment.restoreView();
    }

    /**
     * Builds one watch item for the large remote surface at the given resolution and sends it to
     * the SDK. A missing broadcast or roll-call info is treated as inactive with user id 0.
     */
    @Override
    public void startWatchRequest(GeneralWatchResolutionLevel resolutionLevel) {
        BroadcastInfo broadcastInfo = SDK.getConfStateApi().getConfBroadcastInfo();
        boolean isBroadcast = false;
        int broadcastUserId = 0;
        if (broadcastInfo != null) {
            isBroadcast = broadcastInfo.getIsBroadcasting();
            broadcastUserId = broadcastInfo.getWatchUserId();
        }

        boolean isRollCalling = false;
        int rollCalledUserId = 0;
        RollCallInfo rollCallInfo = SDK.getConfStateApi().getConfRollCallInfo();
        if (rollCallInfo != null) {
            isRollCalling = rollCallInfo.getIsRollCalling();
            rollCalledUserId = rollCallInfo.getWatchUserId();
        }

        // Zero means no user is locked, so the choice falls through to the broadcast and roll-call
        // checks.
        int watchLockUserId = ConfUIConfig.getInstance().getWatchLockUserId();
        HCLog.i(TAG, " startWatchRequest WatchLockUserId:" + watchLockUserId + " isBroadcast:" + isBroadcast
                + " broadcastUserId: " + broadcastUserId + " isRollCalling:" + isRollCalling + " rollCalledUserId: " + rollCalledUserId);

        List<GeneralWatchItemParamEx> arrayList = new ArrayList<>();
        GeneralWatchItemParamEx watchVideoItemEx = new GeneralWatchItemParamEx();
        watchVideoItemEx.setSurfaceView(RenderManager.getIns().getRemoteLargeSurfView());
        watchVideoItemEx.setResolutionLevel(resolutionLevel);

        // priority: locked user, then broadcast user, then roll-called user, else the loudest speaker
        if (watchLockUserId != 0) {
            watchVideoItemEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            watchVideoItemEx.setUserId(watchLockUserId);
        } else if (isBroadcast && broadcastUserId != 0) {
            watchVideoItemEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            watchVideoItemEx.setUserId(broadcastUserId);
        } else if (isRollCalling && rollCalledUserId != 0) {
            watchVideoItemEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            watchVideoItemEx.setUserId(rollCalledUserId);
        } else {
            // User id 0 with AUTO_MAX_SPEAKER leaves the choice of speaker to the SDK.
            watchVideoItemEx.setWatchType(GeneralWatchType.AUTO_MAX_SPEAKER);
            watchVideoItemEx.setUserId(0);
        }
        arrayList.add(watchVideoItemEx);

        // Logs every item before sending; the list holds exactly one here.
        for (GeneralWatchItemParamEx item : arrayList) {
            HCLog.i(TAG, "GeneralWatch userId:" + item.getUserId() + " surfaceView: " + item.getSurfaceView().hashCode()
                    + " resolutionLevel: " + item.getResolutionLevel() + " watchType: " + item.getWatchType());
        }

        SDK.getConfCtrlApi().generalWatch(arrayList);
    }



    /**
     * Uses the same waiting-room layout as initView; outside the waiting room it shows only the
     * large-video page.
     */
    @Override
    public void switchVideoView(InMeetingView inMeetingView) {
        HCLog.i(TAG, " switchVideoView ");
        if (inMeetingView != null) {
            if (isInWaitingRoom()) {
                HCLog.i(TAG, " initView isInWaitingRoom = true. ");
                inMeetingView.updateWaitingRoomInfo(SDK.getConfStateApi().getWaitingRoomInfo());
                inMeetingView.switchOnlyAttendeeWaitingRoom();
                inMeetingView.refreshPageIndex(0);
                inMeetingView.switchAttendeeWaitingRoomToolbar(true);
            } else {
                inMeetingView.switchOnlyLargeVideo();
            }
        }
    }

    @Override
    public void createVideoFloatWindow(int fromVideoType) {
        HCLog.i(TAG, " createVideoFloatWindow viewType: " + fromVideoType);
        // Uses the application context, so the float window does not depend on the meeting
        // activity.
        FloatWindowsManager.getInstance().createVideoFloatWindow(Utils.getApp(), true, true, fromVideoType);
    }

    /**
     * Reads the waiting-room flag from SDK state on every call; nothing is cached here.
     */
    @Override
    public boolean isInWaitingRoom() {
        HCLog.i(TAG, " isInWaitingRoom : " + SDK.getConfStateApi().getConfIsEnterWaitingRoom());
        return SDK.getConfStateApi().getConfIsEnterWaitingRoom();
    }

    /**
     * Shows the actual waiting audience size and refreshes the watch tips from the current allow
     * and paused state.
     */
    @Override
    public void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo audienceSizeInfo) {
        if (inMeetingView != null) {
            inMeetingView.updateWaitingAudienceSize(audienceSizeInfo.getActualAudienceSize());
            inMeetingView.updateAudienceWatchTips(SDK.getConfStateApi().getConfIsAllowAudienceJoin(),
                    SDK.getConfStateApi().getConfIsPaused());
        }
    }

    /**
     * True when the current fragment is the data or gallery page, when the saved index is 0, or
     * when it is 1 with a data page at 0. Example: large video showing, no data page, index 1
     * gives false, so restoreView only moves to page 1.
     */
    private boolean isNeedRestore(InMeetingView inMeetingView, int oldIndex) {
        if (inMeetingView == null) {
            HCLog.i(TAG, " isNeedRestore inMeetingView is null ");
            return false;
        }
        BaseFragment curFragment = inMeetingView.getCurrentFragment();

        boolean isRestore = (curFragment instanceof DataFragment)
                || (inMeetingView.getFragmentItem(0) instanceof DataFragment && oldIndex == 1)
                || oldIndex == 0
                || curFragment instanceof GalleryVideoFragment;

        if (!isRestore) {
            HCLog.i(TAG, " isNeedRestore curFragment else");
        }

        return isRestore;
    }
}

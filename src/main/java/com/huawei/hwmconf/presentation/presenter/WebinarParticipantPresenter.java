/*
 * Drives the webinar participant screen: the audience and attendee counts, the share and
 * add-attendee buttons, and the tips shown for broadcast and roll call. The constructor registers
 * an SDK conference-state callback and an EventBus subscriber, and onDestroy removes both and
 * clears the view. Each handler checks the view for null, so a callback that arrives after destroy
 * changes nothing. initDataWithIntent reads the current state once, and the callbacks keep it
 * updated afterwards. The title always shows audience plus attendees; each count callback reads
 * the other count from the SDK. Sharing either opens a guest/audience chooser or goes straight to
 * an audience-only share.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.WebinarParticipantView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebinarParticipantPresenter extends InMeetingBasePresenter {
    private static final String TAG = "WebinarParticipantPresenter";

    private WebinarParticipantView mWebinarParticipantView;

    /**
     * Filled from the sticky CorpTypeState event and used only to hide the add-attendees button
     * from personal users. It stays false until that event arrives.
     */
    private boolean isPersonalUser = false;

    /**
     * Kept in a field so that onDestroy can remove the same instance that the constructor added.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfAudienceSizeChanged(int size) {
            handleUpdateAudience(size);
        }

        @Override
        public void onConfAttendeeSizeChanged(AttendeeSizeInfo sizeInfo) {
            if (sizeInfo == null) {
                return;
            }
            // Attendees are the audio and video attendees added together, e.g. 3 audio + 2 video =
            // 5.
            int attendeeSize = sizeInfo.getAudioAttendeeSize() + sizeInfo.getVideoAttendeeSize();
            handleUpdateAttendee(attendeeSize);
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo info) {
            if (info == null) {
                return;
            }

            handleBroadcastChangeNotify(
                    info.getIsBroadcasting(),
                    info.getBroadcastedUserId(),
                    info.getBroadcastedName(),
                    info.getWatchUserId());
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo info) {
            if (info == null) {
                return;
            }

            handleRollCallChangeNotify(
                    info.getIsRollCalling(),
                    info.getRollCalledUserId(),
                    info.getRollCalledName(),
                    info.getWatchUserId());
        }

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }
    };

    public WebinarParticipantPresenter(WebinarParticipantView baseView) {
        super(baseView);

        mWebinarParticipantView = baseView;
        // These registrations are undone in onDestroy; a presenter that is never destroyed keeps
        // receiving conference and EventBus events.
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        EventBus.getDefault().register(this);
    }

    /**
     * Because the subscription is sticky, the last posted CorpTypeState is delivered as soon as
     * the constructor registers. Delivery happens on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberEnterpriseTypeState(CorpTypeState type) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + type.getType());
        boolean isPersonalUserTemp = type.isPersonalUser();
        if (isPersonalUser != isPersonalUserTemp) {
            isPersonalUser = isPersonalUserTemp;
        }
    }

    /**
     * Host or co-host who did not join anonymously: share is shown only when not in a call, and
     * add-attendees is hidden for personal users. Anonymous host or co-host: add-attendees is
     * hidden and share is left as it was. Any other role: share is shown and add-attendees is
     * hidden.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mWebinarParticipantView == null) {
            return;
        }

        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);

        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            if (!ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                if (!SDK.getCallApi().isInCall()) {
                    mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);
                }
                mWebinarParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
            } else {
                mWebinarParticipantView.setAddAttendeesBtnVisibility(View.GONE);
            }
        } else {
            mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);
            mWebinarParticipantView.setAddAttendeesBtnVisibility(View.GONE);
        }
    }

    /**
     * Seeds the screen before any SDK callback, treating a missing attendee size as 0. For
     * example, 10 audience and 5 attendees give a title of 15.
     */
    public void initDataWithIntent() {
        if (mWebinarParticipantView != null) {
            int audienceSize = SDK.getConfStateApi().getConfAudienceSize();
            AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
            int attendeeSize;
            if (attendeeSizeInfo != null) {
                attendeeSize = attendeeSizeInfo.getAudioAttendeeSize() + attendeeSizeInfo.getVideoAttendeeSize();
            } else {
                attendeeSize = 0;
            }
            mWebinarParticipantView.updateAudienceCount(audienceSize);
            mWebinarParticipantView.updateAttendeeCount(attendeeSize);
            mWebinarParticipantView.setNavigationBarTitle(audienceSize + attendeeSize);
            // Share is made visible first. A host who is in a call therefore still sees it,
            // because handleSelfRoleChanged never hides it.
            mWebinarParticipantView.setShareBtnVisibility(View.VISIBLE);

            // 设置在SDK回调前的交互界面
            handleSelfRoleChanged(SDK.getConfStateApi().getSelfRole());
        }
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        if (mWebinarParticipantView == null) {
            HCLog.e(TAG, "mWebinarParticipantView obj is null");
            return;
        }
        // Closes the screen if the conference ended while it was in the background.
        if (!SDK.getConfMgrApi().isInConf()) {
            mWebinarParticipantView.finishUi();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed and the view is cleared, so handlers that run later fall through
        // their null checks.
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        mWebinarParticipantView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.leaveParticipantActivity(false);
        }
    }

    /**
     * webinar 用户点击分享
     *
     * @param view 锚点视图
     */
    public void onClickShareBtn(View view) {
        // A fresh ConfInfo is built on each click, and the chooser lambda captures it, so the
        // chosen branch blanks fields on this object only.
        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        ConfRole role = SDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        boolean canSwitchToAudience = SDK.getConfStateApi().getSelfCanSwitchToAudience();
        // host 或者 cohost，且不能切换为观众
        if (isHostOrCoHost && !canSwitchToAudience) {
            if (mWebinarParticipantView != null) {
                mWebinarParticipantView.showMorePopupWindow(view, getWebinarShareItemList(),
                        (clickTag, itemId) -> onWebinarClickShareBtn(clickTag, confInfo));
            }
        } else {
            // Audience path: the guest URI and password are blanked so that only the audience join
            // details are shared.
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
            shareConf(confInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
        }
    }

    /**
     * webinar 用户选择分享类型时
     *
     * @param clickTag 标签
     * @param confInfo 会议信息
     */
    private void onWebinarClickShareBtn(String clickTag, ConfInfo confInfo) {
        HCLog.i(TAG, " userClick share btn ");
        // An unrecognised tag leaves the type null, and shareConf is still called with that null
        // type.
        ShareTypeEnum shareTypeEnum = null;
        // These tags are the same strings that getWebinarShareItemList attaches to its two items;
        // clickTag must not be null.
        if (clickTag.equals("SHARE_GUEST_CONF")) {
            shareTypeEnum = ShareTypeEnum.SHARE_IN_WEBINAR_GUEST;
            confInfo.setAudienceJoinUri("");
            confInfo.setAudienceJoinPwd("");
        } else if (clickTag.equals("SHARE_AUDIENCE_CONF")) {
            shareTypeEnum = ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE;
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
        } else {
            HCLog.i(TAG, " userClick normal conf share btn ");
        }
        shareConf(confInfo, shareTypeEnum);
    }

    /**
     * Returns the guest item first and the audience item second, and hides the divider line of the
     * last item so none appears below the list.
     */
    public List<ViewGroup> getWebinarShareItemList() {
        List<ViewGroup> shareViewGroupList = new ArrayList<>();
        shareViewGroupList.add(getViewGroup(R.string.hwmconf_webinar_share_guest, "SHARE_GUEST_CONF"));
        shareViewGroupList.add(getViewGroup(R.string.hwmconf_webinar_share_audience, "SHARE_AUDIENCE_CONF"));
        if (shareViewGroupList.size() > 0) {
            ViewGroup viewGroup = shareViewGroupList.get(shareViewGroupList.size() - 1);
            View view = viewGroup.findViewById(com.huawei.hwmmobileconfui.R.id.line);
            view.setVisibility(View.GONE);
        }
        return shareViewGroupList;
    }

    /**
     * Inflated against the current activity with no parent, so layout params are set by hand. The
     * tag is the string that onWebinarClickShareBtn compares.
     */
    private ViewGroup getViewGroup(int textId, String tag) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(HCActivityManager.getInstance().getCurrentActivity())
                .inflate(com.huawei.hwmmobileconfui.R.layout.hwmconf_more_popwindow_item_default, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setTag(tag);
        TextView textView = viewGroup.findViewById(com.huawei.hwmmobileconfui.R.id.text);
        textView.setText(Utils.getResContext().getString(textId));
        return viewGroup;
    }

    /**
     * The attendee count is read fresh from the SDK so the title sum stays current. For example,
     * an audience of 7 with 3 video and 2 audio attendees gives a title of 12.
     */
    private void handleUpdateAudience(int audienceSize) {
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        int attendeeSize;
        if (attendeeSizeInfo != null) {
            attendeeSize = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
        } else {
            attendeeSize = 0;
        }
        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.updateAudienceCount(audienceSize);
            mWebinarParticipantView.setNavigationBarTitle(audienceSize + attendeeSize);
        }
    }

    /**
     * Mirrors handleUpdateAudience, reading the audience count from the SDK for the title sum.
     */
    private void handleUpdateAttendee(int attendeeSize) {
        int audienceSize = SDK.getConfStateApi().getConfAudienceSize();
        if (mWebinarParticipantView != null) {
            mWebinarParticipantView.updateAttendeeCount(attendeeSize);
            mWebinarParticipantView.setNavigationBarTitle(audienceSize + attendeeSize);
        }
    }

    /**
     * While broadcasting, the tip is the broadcast name; otherwise it is the cancel text. Both use
     * the same 133dp value and differ in tip level. watchUserId is only logged.
     */
    private void handleBroadcastChangeNotify(boolean isBroadcast, int broadcastUserId, String broadcastName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: " + isBroadcast + " broadcastUserId: " + broadcastUserId
                + " broadcastName: " + StringUtil.formatName(broadcastName)
                + " watchUserId: " + watchUserId);
        if (mWebinarParticipantView != null) {
            if (isBroadcast) {
                mWebinarParticipantView.setBottomTipsParams(broadcastName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL, DensityUtil.dp2px(133));
            } else {
                mWebinarParticipantView.setBottomTipsParams(
                        Utils.getResContext().getString(R.string.hwmconf_broadcast_cancel_tips), Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL,
                        DensityUtil.dp2px(133));
            }
        }
    }

    private void handleRollCallChangeNotify(boolean isRollCall, int rollCallUserId, String rollCallName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: " + isRollCall + " rollCalledUserId: " + rollCallUserId
                + " rollCalledName: " + StringUtil.formatName(rollCallName)
                + " watchUserId: " + watchUserId);
        SelfConstantInfo myInfo = SDK.getConfStateApi().getSelfConstantInfo();
        // False when the self info is null, so the roll call is then shown as a bottom tip instead
        // of a toast.
        boolean isMyRollCall = myInfo != null && myInfo.getUserId() == rollCallUserId;

        if (mWebinarParticipantView != null) {
            if (isRollCall) {
                if (isMyRollCall) {
                    // Shown centred for 3 × 1000 = 3000 ms when this user is the one being called.
                    mWebinarParticipantView.showToast(Utils.getResContext().getString(R.string.hwmconf_call_inform), 3 * 1000, Gravity.CENTER);
                } else {
                    mWebinarParticipantView.setBottomTipsParams(
                            String.format(Utils.getResContext().getString(R.string.hwmconf_call_by_host), StringUtil.formatContent(rollCallName))
                            , Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE, DensityUtil.dp2px(133));
                }
            } else {
                mWebinarParticipantView.setBottomTipsParams(
                        Utils.getResContext().getString(R.string.hwmconf_call_cancel)
                        , Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE, DensityUtil.dp2px(133));
            }
        }

    }

    /**
     * Does nothing when the view is gone or confInfo is null.
     */
    private void shareConf(ConfInfo confInfo, ShareTypeEnum shareTypeEnum) {
        if (mWebinarParticipantView != null && confInfo != null) {
            mWebinarParticipantView.showSharePopWindow(confInfo, shareTypeEnum);
        }
    }

    /**
     * In a call, the add page opens through ParticipantPresenter's in-call route; otherwise it
     * uses ParticipantAddHelper.
     */
    public void onClickAddAttendeesBtn(View view) {
        if (SDK.getCallApi().isInCall()) {
            ParticipantPresenter.addAttendeesPageInCall(mWebinarParticipantView.getActivity(), null);
        } else {
            ParticipantAddHelper.goRouteAddAttendeesPage(mWebinarParticipantView.getActivity());
        }
    }
}

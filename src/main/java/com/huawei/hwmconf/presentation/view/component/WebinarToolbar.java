/*
 * Webinar variant of the conference toolbar. It picks the bottom menu set from the user's own
 * conference role (audience, host or anything else) and shows or masks the host, guest and
 * audience passwords. It also redraws the mic, hands, chat, audience-join and more buttons from
 * state read through the SDK's conference-state API. Two flags, isShowMicTip and
 * isShowAudienceJoinTip, are shared by updateMicBtn, updateAudienceJoinBtn, startAutoHide,
 * showConfToolbar and setToolbarBtnTips: while either is set, the toolbar is not auto-hidden and a
 * tips bubble is laid out over it. setToolbarBtnTips only works after initTipsLayout has found the
 * tip views; before that it logs and returns.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.AudienceJoinMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.HandsMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

public class WebinarToolbar extends ConfToolbar {
    private static final String TAG = WebinarToolbar.class.getSimpleName();
    /**
     * Set by updateMicBtn when an audience user may speak but is muted and the first-allow-speak
     * flag is still set; while true it blocks auto-hide.
     */
    private boolean isShowMicTip = false;
    /**
     * True only for the host while audience join is not allowed; it takes priority over the mic
     * tip in setToolbarBtnTips.
     */
    private boolean isShowAudienceJoinTip = false;
    /**
     * Count shown in the audience-join tip; it is refreshed by updateWaitingAudienceSize, or read
     * from the conference-control API when the join tip is turned on.
     */
    private int waitingAudienceSize = 0;
    private TextView mAudiencePwd;
    private View mGuestPwdShowSwitch;
    /**
     * Audience password from the last updateConfInfo; an empty value hides the whole audience
     * password row.
     */
    private String mAudiencePwdStr;
    private LinearLayout mAudiencePwdArea;
    private TextView mBtnTips;
    private RelativeLayout mBtnTipsArea;

    public WebinarToolbar(Context context) {
        super(context);
    }

    public WebinarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebinarToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    void inflateLayout(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so mContextView holds the
        // inflated root rather than this view.
        mContextView = LayoutInflater.from(context)
                .inflate(R.layout.hwmconf_webinar_toolbar_layout, this, false);
        addView(mContextView);
    }

    @Override
    void initConfDetailLayout() {
        super.initConfDetailLayout();

        mGuestPwdShowSwitch = findViewById(R.id.conf_pwd_show);

        // The click only reports the inverse of the current selected state; the switch's selection
        // is changed by setGuestPwdShow, not here.
        mGuestPwdShowSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped whenever isFastClick reports true.
                if (isFastClick()) {
                    return;
                }

                boolean isSelected = view.isSelected();

                if (mListener != null) {
                    mListener.onClickShowOrHideGuestPwd(!isSelected);
                }
            }
        });

        mAudiencePwd = findViewById(R.id.conf_audience_pwd);
        mAudiencePwdArea = findViewById(R.id.conf_audience_pwd_layout);
    }

    @Override
    void startAutoHide(int delay) {
        // Any pending autoHidden callback is removed first, so at most one is queued; while a tip
        // is showing nothing is reposted, and the toolbar stays up until a later call.
        stopAutoHide();

        // 在提示期间不自动隐藏
        if (!isShowMicTip && !isShowAudienceJoinTip) {
            postDelayed(autoHidden, delay);
        }
    }


    @Override
    List<IConfMenu> getConfMenuList() {
        // An audience role gets four menus, a host gets five including the audience-join menu, and
        // every other role gets the attendee set.
        HCLog.i(TAG, " getConfMenuList confRole: " + SDK.getConfStateApi().getSelfRole());
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            return buildAudienceMenuItems();
        } else if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            return buildHostMenuItems();
        } else {
            return buildAttendeeMenuItems();
        }
    }

    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {
        super.updateConfInfo(meetingInfo);
        // The audience check here comes from the UI config, while most other methods compare the
        // SDK role with ROLE_AUDIENCE.
        boolean isAudience = ConfUIConfig.getInstance().isAudience();
        boolean isParallelAudience = SDK.getConfStateApi().getSelfCanSwitchToAudience();

        mChairPwdStr = meetingInfo.getHostPwd();
        // The host password row is hidden for audience users, for users who can switch to
        // audience, or when the password is empty; the guest row below follows the same rule.
        mChairManPwdArea.setVisibility((isAudience || TextUtils.isEmpty(mChairPwdStr) || isParallelAudience) ? View.GONE : View.VISIBLE);

        mGuestPwdStr = meetingInfo.getGuestPwd();
        mConfGuestPwdArea.setVisibility((isAudience || TextUtils.isEmpty(mGuestPwdStr) || isParallelAudience) ? View.GONE : View.VISIBLE);

        mAudiencePwdStr = meetingInfo.getAudiencePwd();
        // Unlike the two rows above, the audience password row depends only on whether the
        // password is non-empty, not on the role.
        if (!TextUtils.isEmpty(mAudiencePwdStr)) {
            mAudiencePwdArea.setVisibility(View.VISIBLE);
            String formatPwdStr = StringUtil.formatConfId(mAudiencePwdStr);
            mAudiencePwd.setText(formatPwdStr);
        } else {
            mAudiencePwdArea.setVisibility(View.GONE);
        }

        boolean isAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isConfPaused = SDK.getConfStateApi().getConfIsPaused();
        // && binds tighter than ||, so the signal views are visible for any non-audience user, and
        // for audience only when join is allowed and the meeting is not paused; for example,
        // audience + allowed + paused gives GONE.
        int signalVisibility = isAllowAudienceJoin && !isConfPaused || !isAudience ? View.VISIBLE : View.GONE;
        if (mSignalImg != null) {
            mSignalImg.setVisibility(signalVisibility);
        }
        if (mBtnShowQos != null) {
            mBtnShowQos.setVisibility(signalVisibility);
        }

        // Only a paused meeting seen by an audience user hides the speaker area here.
        int speakerAreaVisibility = (isAudience && isConfPaused) ? View.GONE : View.VISIBLE;
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(speakerAreaVisibility);
        }
    }

    @Override
    public void setGuestPwdShow(boolean isShow) {
        // The switch's selected state is updated even when there is no guest password, so it
        // always matches the requested state.
        if (mGuestPwdShowSwitch != null) {
            mGuestPwdShowSwitch.setSelected(isShow);
        }
        if (mConfGuestPwd == null || TextUtils.isEmpty(mGuestPwdStr)) {
            return;
        }
        // Masking replaces each digit with '*' and keeps any other character; for example,
        // "123456" becomes "******" before formatting.
        String pwStr = isShow ? mGuestPwdStr : mGuestPwdStr.replaceAll("\\d", "*");
        String formatPwdStr = StringUtil.formatConfId(pwStr);
        mConfGuestPwd.setText(formatPwdStr);
    }

    @Override
    public void updateMicBtn(boolean isMute) {
        HCLog.i(TAG, " updateMicBtn isMute: " + isMute);
        // The button is looked up by id on every call and is null when the current layout has no
        // mic button.
        ConfToolbarButton micBtn = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        boolean isAudience = ConfUIConfig.getInstance().isAudience();
        boolean isSelfAllowSpeak = SDK.getConfStateApi().getSelfAllowSpeak();
        boolean isConfPaused = SDK.getConfStateApi().getConfIsPaused();
        // An audience user who is not allowed to speak counts as muted even when isMute is false.
        isSelfMute = isMute || (isAudience && !isSelfAllowSpeak);

        if (micBtn != null) {
            micBtn.setTextColor((isAudience && !isSelfAllowSpeak) ? R.color.hwmconf_color_normal_three
                    : R.color.hwmconf_color_white);

            // The grey disabled icon also appears when the meeting is paused, although the text
            // colour above depends only on the speak permission.
            if (isAudience && (!isSelfAllowSpeak || isConfPaused)) {
                micBtn.setImageResource(R.drawable.hwmconf_toolbar_btn_mic_disable); //无法点击，灰色
            } else {
                int res = isMute ? R.drawable.hwmconf_toolbar_btn_mic_mute : R.drawable.hwmconf_toolbar_btn_mic_voice_0;
                micBtn.setImageResource(res);
            }

            micBtn.setImageContentDescription(isSelfMute ? "mute" : "unMute");
        }
        // The first-allow-speak flag is cleared once the user is allowed to speak and unmuted, and
        // set again when the permission is withdrawn, so the mic tip reappears the next time
        // speaking is granted while muted.
        if (isSelfAllowSpeak && !isMute) {
            ConfUIConfig.getInstance().setFirstAllowSpeak(false);
        }
        if (!isSelfAllowSpeak) {
            ConfUIConfig.getInstance().setFirstAllowSpeak(true);
        }
        // The previous tip state is kept to detect a change. For example, an audience user who is
        // allowed to speak, muted, with the flag set gets the tip; after unmuting, the flag is
        // cleared, the tip turns off, and the toolbar is shown again at once.
        boolean isMicTipClose = isShowMicTip;
        boolean isFirstAllowSpeak = ConfUIConfig.getInstance().isFirstAllowSpeak();
        isShowMicTip = isAudience && isSelfAllowSpeak && isMute && isFirstAllowSpeak;

        if (isMicTipClose != isShowMicTip) {
            //如果隐藏变显示，或显示变隐藏，立刻通知更新mBtnTipsArea状态
            showOrHideToolbar(true);
        }
        setToolbarBtnTips();
    }

    @Override
    void showConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
        }

        // The role here comes from the SDK, not from the UI config used in updateConfInfo.
        boolean isAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isAudience = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isConfPaused = SDK.getConfStateApi().getConfIsPaused();
        boolean isInWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();

        if (mConfMenuContainer != null) {
            // INVISIBLE keeps the menu's layout space, unlike hideConfToolbar's GONE. The menu is
            // hidden in the waiting room, and for audience users while join is not allowed.
            mConfMenuContainer.setVisibility((isAllowAudienceJoin || !isAudience) && !isInWaitingRoom ? View.VISIBLE : View.INVISIBLE);
        }
        // The tips area is only forced visible here; when no tip is active it is left as it is,
        // and setToolbarBtnTips is what sets it GONE.
        if ((isShowMicTip || isShowAudienceJoinTip) && mBtnTipsArea != null) {
            mBtnTipsArea.setVisibility(View.VISIBLE);
        }
        
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility((isAllowAudienceJoin && !isConfPaused) || !isAudience ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    void hideConfToolbar() {
        // All four areas are hidden whatever the tip flags are; showConfToolbar restores the tips
        // area only if a flag is still set.
        if (mTopBar != null) {
            mTopBar.setVisibility(View.GONE);
        }
        if (mConfMenuContainer != null) {
            mConfMenuContainer.setVisibility(View.GONE);
        }
        if (mBtnTipsArea != null) {
            mBtnTipsArea.setVisibility(View.GONE);
        }
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(View.GONE);
        }
    }

    @Override
    void initTipsLayout() {
        mBtnTips = findViewById(R.id.webinar_tips_tv);
        mBtnTipsArea = findViewById(R.id.webinar_tips_layout);
    }

    @Override
    public void setSpeakerAreaVisibility(int visibility) {
        boolean isAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isAudience = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;

        // The caller's visibility is applied only when audience join is allowed or the user is not
        // audience; otherwise the area is forced GONE.
        if ((isAllowAudienceJoin || !isAudience)) {
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(visibility);
            }
        } else {
            if (mSpeakerArea != null) {
                mSpeakerArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAudienceJoinBtn(boolean isAllowAudienceJoin) {
        HCLog.i(TAG, " updateAudienceJoinBtn isAllowAudienceJoin: " + isAllowAudienceJoin);
        // Only the icon and its description depend on the flag; the button text is the same string
        // in both states.
        ConfToolbarButton audienceJoinBtn = findViewById(R.id.hwmconf_menu_audience_join);
        if (audienceJoinBtn != null) {
            int res = isAllowAudienceJoin ? R.drawable.hwmconf_toolbar_btn_allow_audience_join :
                    R.drawable.hwmconf_toolbar_btn_not_allow_audience_join;
            audienceJoinBtn.setImageResource(res);
            //设置无障碍标记
            audienceJoinBtn.setImageContentDescription(isAllowAudienceJoin ? "allowAudienceJoin" : "notAllowAudienceJoin");
            audienceJoinBtn.setText(R.string.hwmconf_webinar_allow_audience_join_btn);
        }

        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        // This call always triggers showOrHideToolbar(true), even when the tip flag did not
        // change, unlike updateMicBtn, which does so only on a change.
        isShowAudienceJoinTip = !isAllowAudienceJoin && selfRole == ConfRole.ROLE_HOST;
        showOrHideToolbar(true);
        if (isShowAudienceJoinTip) {
            // The waiting count is read fresh only while the host tip is on; otherwise the last
            // stored value is kept.
            waitingAudienceSize = SDK.getConfCtrlApi().getAudienceSizeInfo().getActualAudienceSize();
        }
        setToolbarBtnTips();
    }

    @Override
    public void setAudienceJoinBtnEnable(boolean isEnable) {
        ConfToolbarButton btn = findViewById(R.id.hwmconf_menu_audience_join);
        if (btn != null) {
            btn.setEnabled(isEnable);
        }
    }

    @Override
    public void updateWaitingAudienceSize(int size) {
        // The count is stored even when the tip is off, so it is ready when the tip is shown.
        waitingAudienceSize = size;
        setToolbarBtnTips();
    }

    @Override
    public void setAudienceMessageNum(int num) {
        // The chat badge number is applied only for the audience role; for other roles the call
        // does nothing.
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            ConfToolbarButton chatBtn = findViewById(R.id.hwmconf_inmeeting_chat_btn);
            if (chatBtn != null) {
                chatBtn.setNumberView(num);
            }
        }
    }

    @Override
    public void updateHandsBtn(boolean isHandsUp) {
        ConfToolbarButton btn = findViewById(R.id.hwmconf_menu_hands);
        int nameRes;
        boolean isPaused = SDK.getConfStateApi().getConfIsPaused();
        boolean isAudience = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        if (btn != null) {
            btn.setTextColor(isAudience && isPaused ? R.color.hwmconf_color_normal_three
                    : R.color.hwmconf_color_white);
            // For a paused audience user the button shows the raise-hand text and pressed icon
            // whatever isHandsUp is.
            if (isAudience && isPaused) {
                btn.setImageResource(R.drawable.hwmconf_toolbar_btn_hands_up_pressed);
                nameRes = R.string.hwmconf_handup;
                btn.setText(nameRes);
            } else {
                int res = isHandsUp ? R.drawable.hwmconf_toolbar_btn_hands_down
                        : R.drawable.hwmconf_toolbar_btn_hands_up;
                btn.setImageResource(res);
                //设置无障碍标记
                btn.setImageContentDescription(isHandsUp ? "HandsUp" : "HandsDown");

                nameRes = isHandsUp ? R.string.hwmconf_put_hands_down : R.string.hwmconf_handup;
                btn.setText(nameRes);
            }
        }
    }

    @Override
    public void showMoreRedPoint(boolean isShow) {
        // Audience users never get the red dot on the more button.
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, " The red dot cannot be displayed on the More page on the audience. ");
            return;
        }
        ConfToolbarButton moreBtn = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (moreBtn != null) {
            moreBtn.showRedPoint(isShow);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        // The tip is laid out again because its left margin depends on the orientation.
        setToolbarBtnTips();
    }


    /**
     * Audience set: mic, chat, hands and more, with no camera, share or participant menu.
     */
    private List<IConfMenu> buildAudienceMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new ChatMenu());
        menuItems.add(new HandsMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    private List<IConfMenu> buildAttendeeMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        menuItems.add(new ShareMenu());
        menuItems.add(new ParticipantMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    /**
     * Same as the attendee set except that AudienceJoinMenu takes ShareMenu's place.
     */
    private List<IConfMenu> buildHostMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        menuItems.add(new AudienceJoinMenu());
        menuItems.add(new ParticipantMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }


    /**
     * Builds the tip text, background and position from the two flags; when both are set, the
     * audience-join tip wins.
     */
    private void setToolbarBtnTips() {
        if (mBtnTips == null || mBtnTipsArea == null) {
            HCLog.e(TAG, " setToolbarBtnTips mBtnTips or mBtnTipsArea is null ");
            return;
        }

        String tipsStr;
        if (!isShowMicTip && !isShowAudienceJoinTip) {
            mBtnTipsArea.setVisibility(View.GONE);
            return;
        }

        if (isShowAudienceJoinTip) {
            boolean isConfPaused = SDK.getConfStateApi().getConfIsPaused();
            // In a paused meeting a fixed watch message is shown; otherwise waitingAudienceSize is
            // formatted into the click-and-view string. The first string comes from another
            // package's R class.
            tipsStr = isConfPaused ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_watch) :
                    String.format(Utils.getResContext().getString(R.string.hwmconf_weninar_click_and_view), waitingAudienceSize);
        } else {
            tipsStr = Utils.getResContext().getString(R.string.hwmconf_webinar_operate_mic);
        }
        mBtnTips.setText(tipsStr);

        // The cast assumes the tips area sits in a RelativeLayout.
        RelativeLayout.LayoutParams tipsAreaLayoutParams = ((RelativeLayout.LayoutParams) mBtnTipsArea.getLayoutParams());
        if (isShowAudienceJoinTip) {
            mBtnTipsArea.setBackgroundResource(R.drawable.hwmconf_webinar_toolbar_button_middle);
            // addRule only adds rules, so a rule set by an earlier call stays on these params.
            tipsAreaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            mBtnTipsArea.setBackgroundResource(R.drawable.hwmconf_webinar_toolbar_button_left);
            tipsAreaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            // The margin is 7% of screen width in landscape and 4% in portrait, truncated; for
            // example, a 1080 px portrait width gives (int) 43.2 = 43 px, and 2340 px in landscape
            // gives 163 px.
            int leftDistance = orientation == Configuration.ORIENTATION_LANDSCAPE ? (int) (LayoutUtil.getScreenWidth(mContext) * 0.07) :
                    (int) (LayoutUtil.getScreenWidth(mContext) * 0.04);
            tipsAreaLayoutParams.leftMargin = leftDistance;
        }
        mBtnTipsArea.setLayoutParams(tipsAreaLayoutParams);
        // 切屏时需要考虑是否是显示的
        if (isToolbarShow()) {
            mBtnTipsArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateChatMenuStatus(boolean isForbidChat) {
        ConfToolbarButton btn = findViewById(R.id.hwmconf_inmeeting_chat_btn);
        // The chat icon changes only for the audience role; other roles keep their icon.
        if (btn != null && SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            int resId = isForbidChat ? R.drawable.hwmconf_toolbar_btn_chat_mute :
                    R.drawable.hwmconf_toolbar_btn_chat;
            btn.setImageResource(resId);
        }
    }
}

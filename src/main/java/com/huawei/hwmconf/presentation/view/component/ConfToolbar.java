/*
 * Builds the in-meeting toolbar overlay: a top bar (title, subject, signal, lock, encryption,
 * minimize and leave buttons), a bottom row of menu buttons built from the menu items ConfUI
 * supplies, a speaker button area, a bubble tip and a slide-in meeting detail panel with a dimming
 * mulch view behind it. Every clickable child uses this view as its click listener, and onClick
 * routes each click by view id to a ConfToolbarListener set through setListener. Any click that
 * matches no id goes to ConfUI's custom menu listener. Showing the toolbar posts an auto-hide
 * runnable on the view, and each click restarts that timer. The SDK state APIs decide, at show
 * time, whether the menu row and speaker area appear, while update methods driven from outside
 * fill in meeting, call, waiting-room, audio-route and mic-level data.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.view.drawable.MicImageDrawable;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the single OnClickListener for every button it creates or finds, so routing depends on
 * the view ids checked in onClick's helper methods.
 */
public class ConfToolbar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = ConfToolbar.class.getSimpleName();

    /**
     * Delay in milliseconds before the toolbar hides itself, used when no explicit delay is passed
     * and after every click.
     */
    private static final int TOOLBAR_SHOWING_PERIOD = 5000;

    //top bar
    ViewGroup mTopBar;

    private LinearLayout mBtnConfDetail;

    private ImageView mBtnExit;

    private ViewGroup mExitArea;

    private LinearLayout mExtTitleBarMenuArea;

    private TextView mBtnLeave;

    ImageView mSignalImg;

    private TextView mTitle;

    private TextView mConfTopSubject;

    private ImageView mConfLockImg;

    private ImageView mEncryptionImg;

    //bottom bar
    ConfToolbarLayout mConfMenuContainer;

    //conf detail layout
    private ScrollView mConfDetailExpand;

    private View mMulchView;

    TextView mConfChairPwd;

    TextView mConfGuestPwd;

    LinearLayout mChairManPwdArea;

    LinearLayout mConfGuestPwdArea;

    private LinearLayout mConfSubjectArea;

    private LinearLayout mConfEncryptionArea;

    LinearLayout mConfPicEnhancedArea;

    LinearLayout mConfLockArea;

    ConstraintLayout mConfIdArea;

    private TextView mConfSubject;

    private TextView mConfId;

    private TextView mConfBtnCopy;

    View mConfChairPwdShowSwitch;

    //Check network
    RelativeLayout mBtnShowQos;

    //speaker
    FrameLayout mSpeakerArea;

    private ImageView mBtnSpeaker;

    private ConfTitlebarPopwindow titleBarPopWindow;

    String mChairPwdStr;

    String mGuestPwdStr;

    private Animation enterTopAnim;

    private Animation exitTopAnim;

    private Animation enterRightAnim;

    private Animation exitRightAnim;

    private Animation enterAlphaAnim;

    private Animation exitAlphaAnim;

    private ViewGroup toolbarContainer;

    /**
     * Runnables kept as fields so removeCallbacks can match the exact instance that postDelayed
     * queued.
     */
    Runnable autoHidden = () -> showOrHideToolbar(false);
    Runnable autoShow = () -> showOrHideToolbar(true);

    ConfToolbarListener mListener;
    int orientation;
    View mContextView;
    /**
     * Starts true because the inflated layout is initially visible, so the first
     * showOrHideToolbar() toggle hides it.
     */
    private boolean isToolbarShow = true;
    private FastClickJudge fastClickJudge;
    Context mContext;
    /**
     * Cached by updateMicBtn and read by updateMicImage, so a muted state blocks mic-level drawing
     * until the mic is unmuted.
     */
    boolean isSelfMute = true;
    /**
     * Field initializers run after the FrameLayout super constructor, so getContext() already
     * returns the constructor's context here.
     */
    private MicImageDrawable micImageDrawable = new MicImageDrawable(getContext(), 0);
    /**
     * Mirrors whether showBubbleTips or hideBubbleTips ran last, not the bubble view's real
     * visibility.
     */
    private boolean isBubbleTipsShowing = false;
    private FrameLayout mBubbleArea;
    private TextView mBubbleText;
    private View mConfQrImage;

    public ConfToolbar(Context context) {
        super(context);
        init(context);
    }

    public ConfToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Removing any pending hide first means only one hide is queued, so repeated calls push the
     * hide time forward instead of stacking hides.
     */
    void startAutoHide(int periodTime) {
        stopAutoHide();
        postDelayed(autoHidden, periodTime);
    }

    void stopAutoHide() {
        removeCallbacks(autoHidden);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    /**
     * Order matters: inflation must run first because every later findViewById searches the
     * inflated child. The detail layout is read before the top bar because initTopBar calls
     * updateLockImageVisibility, which also touches mConfLockArea. configConfDetailLayoutParams at
     * the end needs mConfDetailExpand to be set.
     */
    private void init(Context context) {
        mContext = context;
        inflateLayout(context);
        initConfDetailLayout();
        initTopBar(context);
        initBubbleArea();
        initBottomBar();
        initSpeakerLayout();
        initTipsLayout();

        // Parent of the bottom menu row, kept so the waiting-room mode can detach and re-attach
        // mConfMenuContainer.
        toolbarContainer = mContextView.findViewById(R.id.toolbar_container);
        enterTopAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_top);
        exitTopAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_top);
        enterRightAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_right);
        exitRightAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_right);
        enterAlphaAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_enter_alpha);
        exitAlphaAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.hwmconf_exit_alpha);
        // exitAlphaAnim only fades the mulch view, so this listener sets it GONE afterwards;
        // otherwise the transparent view would stay in the layout and keep receiving touches.
        exitAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMulchView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });
        // Stored so later detail-panel animations and layout choose the landscape or portrait
        // variant. onOrientationChanged keeps the value current.
        orientation = context.getResources().getConfiguration().orientation;
        configConfDetailLayoutParams(orientation);
    }

    private void initBubbleArea() {
        mBubbleArea = findViewById(R.id.conf_bubble_layout);
        mBubbleText = findViewById(R.id.conf_bubble_text);
        if (mBubbleArea != null) {
            mBubbleArea.setOnClickListener(this);
        }
    }

    /**
     * The tip appears only when a "more" button exists in the current menu row, the text is
     * non-empty and the bubble views were found; otherwise the call changes nothing, not even the
     * showing flag.
     */
    public void showBubbleTips(String content) {
        ConfToolbarButton moreBtn = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (moreBtn == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mBubbleArea == null || mBubbleText == null) {
            return;
        }
        isBubbleTipsShowing = true;
        mBubbleArea.setVisibility(VISIBLE);
        mBubbleText.setText(content);
    }

    /**
     * INVISIBLE keeps the bubble's layout space, so the margin computed in initBottomBar stays
     * valid while it is hidden.
     */
    public void hideBubbleTips() {
        if (mBubbleArea == null) {
            return;
        }
        isBubbleTipsShowing = false;
        mBubbleArea.setVisibility(INVISIBLE);
    }

    public boolean isBubbleTipsShowing() {
        return isBubbleTipsShowing;
    }

    /**
     * The layout is inflated with this view as the parent (for layout params) but not attached,
     * then added explicitly, so this view gets one child that holds the whole toolbar.
     */
    void inflateLayout(Context context) {
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_toolbar_layout, this, false);
        addView(mContextView);
    }

    void initTipsLayout() {
        HCLog.d(TAG, " initTipsLayout do nothing ");
    }

    private void initSpeakerLayout() {
        mSpeakerArea = findViewById(R.id.conf_toolbar_speaker_area);
        mBtnSpeaker = findViewById(R.id.btn_speaker);
        if (mBtnSpeaker != null) {
            mBtnSpeaker.setOnClickListener(this);
        }
    }

    /**
     * Wires the top bar views and fills the initial title and lock state; tapping the bar itself
     * matches no routed id in onClick, so its main effect is restarting the auto-hide timer.
     */
    private void initTopBar(Context context) {
        mTopBar = findViewById(R.id.top_bar);
        mBtnConfDetail = findViewById(R.id.hwmconf_inmeeting_conf_info);
        mBtnExit = findViewById(R.id.hwmconf_inmeeting_window_minimize);
        mExitArea = findViewById(R.id.hwmconf_minimize_layout);
        mBtnLeave = findViewById(R.id.hwmconf_inmeeting_leave_btn);
        mExtTitleBarMenuArea = findViewById(R.id.conf_ext_area);
        // Extra title-bar views from ConfUI are appended in the order the provider returns them.
        if (ConfUI.getInMeetingTitleBarMenu() != null) {
            for (View extTitleBarMenuView : ConfUI.getInMeetingTitleBarMenu().getOtherExtMenu(context)) {
                mExtTitleBarMenuArea.addView(extTitleBarMenuView);
            }
        }
        mSignalImg = findViewById(R.id.signal_image);
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setOnClickListener(this);
        }
        if (mBtnExit != null) {
            mBtnExit.setOnClickListener(this);
        }
        if (mBtnLeave != null) {
            mBtnLeave.setOnClickListener(this);
        }
        // Must follow the findViewById of mTopBar, because setLayoutParams reads and casts its
        // layout params.
        setLayoutParams(context);
        mConfLockImg = findViewById(R.id.conf_lock_image);
        // The initial lock icon reflects ConfUIConfig; it also sets the participant button image
        // through updateLockImageVisibility.
        if (ConfUIConfig.getInstance().isConfLocked()) {
            updateLockImageVisibility(View.VISIBLE);
        } else {
            updateLockImageVisibility(View.GONE);
        }
        mTitle = findViewById(R.id.conf_title);
        // Fills the conference-ID format string with an empty ID, so the title shows only its
        // label until updateConfInfo supplies the real ID.
        mTitle.setText(Utils.getResContext().getString(R.string.hwmconf_tool_bar_conf_id, ""));
        mConfTopSubject = findViewById(R.id.hwmconf_conf_subject);
        mEncryptionImg = findViewById(R.id.conf_encryption_image);
        if (mTopBar != null) {
            mTopBar.setOnClickListener(this);
        }
    }

    /**
     * The top bar height includes the status bar so its content sits below it, for example 50dp
     * plus the status bar height in portrait or 45dp plus it otherwise. If the context is not an
     * Activity, the existing height is kept but the params are still applied again. The cast
     * assumes the top bar's parent is a RelativeLayout.
     */
    private void setLayoutParams(Context context) {
        RelativeLayout.LayoutParams topBarLayoutParams = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams();
        if (getResources() != null && context instanceof Activity) {
            if (LayoutUtil.getOrientation((Activity) context) == Configuration.ORIENTATION_PORTRAIT) {
                topBarLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50)
                        + LayoutUtil.getStatusBarHeight(context);
            } else {
                topBarLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_45)
                        + LayoutUtil.getStatusBarHeight(context);
            }
        }
        mTopBar.setLayoutParams(topBarLayoutParams);
    }

    /**
     * Finds the detail panel views and registers their click handlers; the QR image starts GONE
     * and is only revealed later by qrImageVisibilityLogic.
     */
    void initConfDetailLayout() {
        mConfDetailExpand = findViewById(R.id.toolbar_conf_detail);
        mMulchView = findViewById(R.id.toolbar_mulch);
        titleBarPopWindow = findViewById(R.id.conf_titlebar_popwindow_content);
        // The top padding keeps the pop-window content below the status bar; onOrientationChanged
        // sets it to 0 in landscape.
        titleBarPopWindow.setPadding(0, LayoutUtil.getStatusBarHeight(Utils.getApp()), 0, 0);
        mConfSubject = findViewById(R.id.conf_subject);
        // The listener stays registered until calculateTextSize succeeds, that is until the
        // subject view has a width and a subject has been set, and then removes itself.
        mConfSubject.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (calculateTextSize()) {
                    mConfSubject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mConfQrImage = findViewById(R.id.hwmconf_conf_detail_qr);
        if (mConfQrImage != null) {
            mConfQrImage.setVisibility(GONE);
            mConfQrImage.setOnClickListener(this);
        }
        mConfSubjectArea = findViewById(R.id.conf_subject_layout);
        mConfEncryptionArea = findViewById(R.id.conf_encryption_layout);
        mConfPicEnhancedArea = findViewById(R.id.conf_pic_enhanced_layout);
        showOrHidePicEnhancedArea();
        mConfIdArea = findViewById(R.id.conf_id_layout);
        mConfId = findViewById(R.id.conf_id);
        mConfBtnCopy = findViewById(R.id.hwmconf_inmeeting_meeting_ID_copy);
        mConfBtnCopy.setOnClickListener(this);
        mConfChairPwd = findViewById(R.id.conf_chairman_pwd);
        mConfChairPwdShowSwitch = findViewById(R.id.hwmconf_inmeeting_host_password);
        mConfChairPwdShowSwitch.setOnClickListener(this);
        mChairManPwdArea = findViewById(R.id.conf_chairman_pwd_layout);
        mConfGuestPwd = findViewById(R.id.conf_pwd);
        mConfGuestPwdArea = findViewById(R.id.conf_pwd_layout);
        mConfLockArea = findViewById(R.id.conf_lock_layout);
        mBtnShowQos = findViewById(R.id.hwmconf_inmeeting_check_network);
        if (mBtnShowQos != null) {
            mBtnShowQos.setOnClickListener(this);
        }
        // Second signal image that updateSignalImg fills with the larger drawable variants.
        mSignalImg2 = findViewById(R.id.signal_image_2);
    }

    /**
     * Builds the menu buttons, then keeps the bubble tip horizontally aligned with the last button
     * whenever that button's bounds change.
     */
    void initBottomBar() {
        mConfMenuContainer = findViewById(R.id.bottom_bar);
        addMenu();
        // With no menu items the index is -1, and ViewGroup.getChildAt returns null, so the early
        // return also covers an empty menu row.
        View lastView = mConfMenuContainer.getChildAt(mConfMenuContainer.getChildCount() - 1);
        if (lastView == null) {
            return;
        }
        lastView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Layout passes that leave the bounds unchanged are skipped, so the bubble's params
            // are not rewritten on every layout.
            if (mBubbleArea == null || (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)) {
                return;
            }
            // The margin is half the button width minus 32dp; for a 240 px wide button at density
            // 2 this is 120 - 64 = 56 px.
            int rightMargin = (int) (lastView.getWidth() / 2 - 32 * getContext().getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBubbleArea.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            mBubbleArea.setLayoutParams(layoutParams);
        });
    }

    /**
     * Shows the picture-enhancement row only when the device reports super resolution as enabled
     * and the meeting is a video meeting.
     */
    private void showOrHidePicEnhancedArea() {
        boolean enableSuperResolution = SDK.getDeviceMgrApi().getIsEnableSuperResolution();
        HCLog.i(TAG, "getEnableSuperResolution: " + enableSuperResolution);
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // With no meeting info yet, the meeting counts as video, so only the super-resolution flag
        // decides visibility.
        boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        boolean display = isVideoConf && enableSuperResolution;
        mConfPicEnhancedArea.setVisibility(display ? VISIBLE : GONE);
    }

    /**
     * Picks the subject text size from how many lines the text would need at 22sp inside the
     * current view width. It returns false when the width is still 0 or there is no subject yet,
     * which keeps the global layout listener waiting.
     */
    private boolean calculateTextSize() {
        if (mConfSubject.getWidth() == 0 || TextUtils.isEmpty(confSubject)) {
            // 计算前置条件
            return false;
        }
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        // The measuring paint uses 22sp converted to pixels, the same size the view gets when the
        // text fits in two lines.
        float desiredTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                22f,
                mContext.getResources().getDisplayMetrics());
        textPaint.setTextSize(desiredTextSize);
        textPaint.getTextBounds(confSubject, 0, confSubject.length(), bounds);
        // 计算最大行数
        int maxLines = (int) Math.ceil((float) bounds.width() / mConfSubject.getWidth());
        HCLog.i(TAG, "max lines: " + maxLines + " width: " + mConfSubject.getWidth() + " bounds: " + bounds.width());
        // Example: text 900 px wide in a 400 px view gives ceil(2.25) = 3 lines, so 16sp is used;
        // text 700 px wide gives 2 lines and keeps 22sp.
        float textSize = maxLines > 2 ? 16f : 22f;
        mConfSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return true;
    }

    /**
     * Creates a focusable button carrying the menu's id, so onClick can route it by id.
     */
    private ConfToolbarButton buildToolBarBtn(int id, int imageResId, int textResID) {
        ConfToolbarButton menuBtn = new ConfToolbarButton(getContext());
        // LayoutParams here resolves to FrameLayout.LayoutParams through inheritance, with
        // wrap-content in both directions.
        menuBtn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        menuBtn.setFocusable(true);
        menuBtn.setId(id);
        menuBtn.setImageResource(imageResId);
        menuBtn.setText(textResID);
        return menuBtn;
    }

    /**
     * showTopBar
     */
    void showConfToolbar() {
        // The top bar appears at once, while the menu row fades in over 250 ms.
        if (mTopBar != null) {
            mTopBar.setVisibility(VISIBLE);
        }
        if (mConfMenuContainer != null) {
            // While the SDK reports the user is in the waiting room, the menu row stays GONE even
            // when the toolbar is shown.
            boolean isEnterWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();
            HCLog.i(TAG, "showConfToolbar IsEnterWaitingRoom: " + isEnterWaitingRoom);
            if (isEnterWaitingRoom) {
                mConfMenuContainer.setVisibility(GONE);
            } else {
                mConfMenuContainer.setVisibility(VISIBLE);
                // Passing null clears the listener set by hideConfToolbar; without it that
                // listener's end callback would set the row GONE again after the fade-in.
                mConfMenuContainer.animate().alpha(1.0f).setDuration(250).setListener(null);
            }

        }
        // The speaker area appears for a video call, a video meeting or when no meeting info
        // exists. In any other case showing leaves its visibility as it was, which after a hide is
        // GONE.
        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        boolean isHmeVideoMeeting = info == null || info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        if (SDK.getCallApi().isVideoCall() || isHmeVideoMeeting) {
            setSpeakerAreaVisibility(VISIBLE);
        }
    }

    /**
     * hideConfToolbar
     */
    void hideConfToolbar() {
        if (mTopBar != null) {
            mTopBar.setVisibility(GONE);
        }
        if (mConfMenuContainer != null) {
            // The row fades over 200 ms and is set GONE only when the fade ends, so during the
            // fade it still takes space.
            mConfMenuContainer.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mConfMenuContainer.setVisibility(GONE);
                }
            });
        }
        // The speaker area and bubble tip hide at once with the top bar, not after the fade.
        setSpeakerAreaVisibility(GONE);
        if (mBubbleArea != null) {
            hideBubbleTips();
        }
    }

    /**
     * The optional varargs value is the auto-hide delay in milliseconds; for example,
     * showOrHideToolbar(true, 3000) hides after 3 s, and with no value the 5000 ms default
     * applies. Hiding cancels any pending auto-hide so it cannot fire again later.
     */
    void showOrHideToolbar(boolean isShow, int... timeArr) {
        if (isShow) {
            int timeValue = timeArr.length == 0 ? TOOLBAR_SHOWING_PERIOD : timeArr[0];
            startAutoHide(timeValue);
            isToolbarShow = true;
            showConfToolbar();
        } else {
            stopAutoHide();
            isToolbarShow = false;
            hideConfToolbar();
        }
        // The listener hears the requested state even if showConfToolbar left the menu row hidden
        // because of the waiting room.
        if (mListener != null) {
            mListener.onToolbarVisibilityChanged(isShow);
        }
    }

    public boolean isToolbarShow() {
        return isToolbarShow;
    }

    public boolean isDetailBarShow() {
        return mConfDetailExpand != null && mConfDetailExpand.getVisibility() == View.VISIBLE;
    }

    /**
     * The judge is created lazily on first use with a 1000 ms interval and then reused, so its
     * history spans all clicks.
     */
    boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000L);
        }
        return fastClickJudge.isFastClick();
    }

    public void hideToolbar() {
        showOrHideToolbar(false);
    }

    /**
     * A finishing Activity is skipped so no views are shown or timers posted during teardown.
     */
    public void showToolbar(int... timeArr) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            HCLog.i(TAG, "showToolbar activity isFinishing return");
            return;
        }
        // While a call is connected, only a video call shows the toolbar; an audio call only logs.
        // When no call is connected (for example in a meeting) it always shows.
        if (SDK.getCallApi().isCallConnected()) {
            if (SDK.getCallApi().isVideoCall()) {
                showOrHideToolbar(true, timeArr);
            } else {
                HCLog.i(TAG, "is audio call");
            }
        } else {
            showOrHideToolbar(true, timeArr);
        }
    }

    /**
     * Tap toggle: if the detail panel is open, the tap closes it and then shows the toolbar;
     * otherwise the tap flips the toolbar's visibility.
     */
    public void showOrHideToolbar() {
        if (mConfDetailExpand.getVisibility() == View.VISIBLE) {
            // The returned Animation is one of the shared field instances, and
            // setAnimationListener replaces any listener set earlier, including the one from
            // setConfDetailVisibility.
            Animation exitAnimation = getConfDetailAnimation(orientation, View.GONE);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // ignore
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mConfDetailExpand.setVisibility(GONE);
                    // Showing after the panel closes restarts the auto-hide timer with the default
                    // period.
                    showOrHideToolbar(true);
                    if (mListener != null) {
                        mListener.onDetailBarVisibilityChanged(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // no need to handle
                }
            });
            mConfDetailExpand.startAnimation(exitAnimation);
            mMulchView.startAnimation(exitAlphaAnim);
        } else {
            // Toggles from the cached flag, not from the views' visibility.
            showOrHideToolbar(!isToolbarShow);
        }
    }

    /**
     * The locked icon appears only for participants who are neither host nor co-host; owners keep
     * the normal share icon while locked. The text is always reset to the share label.
     */
    public void setShareLockStatus(boolean isLocked) {
        ConfToolbarButton shareButton = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareButton != null) {
            Boolean isOwner = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST
                    || SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
            shareButton.setImageResource(isLocked && !isOwner
                    ? R.drawable.hwmconf_toolbar_btn_sharing_locked
                    : R.drawable.hwmconf_toolbar_btn_share);
            shareButton.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    public void updateShareBtn(boolean isSharing) {
        ConfToolbarButton shareButton = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareButton == null) {
            return;
        }
        if (isSharing) {
            shareButton.setImageResource(R.drawable.hwmconf_toolbar_btn_sharing);
            shareButton.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str);
        } else {
            shareButton.setImageResource(R.drawable.hwmconf_toolbar_btn_share);
            shareButton.setText(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str);
        }
    }

    private ImageView mSignalImg2;

    /**
     * When TupConfig reports screen sharing is not needed, visibility requests are ignored, so the
     * button keeps whatever state the layout gave it.
     */
    public void setShareBtnVisibility(int visibility) {
        if (!TupConfig.isNeedScreenShare()) {
            return;
        }
        ConfToolbarButton shareButton = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareButton != null) {
            shareButton.setVisibility(visibility);
        }
    }

    public void setShareBtnEnable(boolean isEnable) {
        ConfToolbarButton shareButton = findViewById(R.id.hwmconf_inmeeting_share_screen);
        if (shareButton != null) {
            shareButton.setEnabled(isEnable);
        }
    }

    /**
     * Maps signal level 0 to 4 to the one- to five-bar images, each in a normal and a large
     * variant; for example, level 2 selects the three-bar pair. Any other value keeps the five-bar
     * default.
     */
    public void updateSignalImg(int level) {
        int imgRsc1 = R.drawable.hwmconf_topbar_img_signal_five;
        int imgRsc2 = R.drawable.hwmconf_topbar_img_signal_five_big;
        if (level == 0) {
            imgRsc1 = R.drawable.hwmconf_topbar_img_signal_one;
            imgRsc2 = R.drawable.hwmconf_topbar_img_signal_one_big;
        } else if (level == 1) {
            imgRsc1 = R.drawable.hwmconf_topbar_img_signal_two;
            imgRsc2 = R.drawable.hwmconf_topbar_img_signal_two_big;
        } else if (level == 2) {
            imgRsc1 = R.drawable.hwmconf_topbar_img_signal_three;
            imgRsc2 = R.drawable.hwmconf_topbar_img_signal_three_big;
        } else if (level == 3) {
            imgRsc1 = R.drawable.hwmconf_topbar_img_signal_four;
            imgRsc2 = R.drawable.hwmconf_topbar_img_signal_four_big;
        } else if (level == 4) {
            imgRsc1 = R.drawable.hwmconf_topbar_img_signal_five;
            imgRsc2 = R.drawable.hwmconf_topbar_img_signal_five_big;
        } else {
            HCLog.i(TAG, " updateSignalImg run else");
        }

        // Both images are set independently, so either may be absent from the inflated layout.
        if (mSignalImg != null) {
            mSignalImg.setImageDrawable(getResources().getDrawable(imgRsc1));
        }

        if (mSignalImg2 != null) {
            mSignalImg2.setImageDrawable(getResources().getDrawable(imgRsc2));
        }
    }

    public void setCameraBtnEnable(boolean isEnable) {
        ConfToolbarButton cameraButton = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (cameraButton != null) {
            cameraButton.setEnabled(isEnable);
        }
    }

    public void setInviteBtnEnable(boolean isEnable) {
        ConfToolbarButton inviteButton = findViewById(R.id.hwmconf_menu_invite);
        if (inviteButton != null) {
            inviteButton.setEnabled(isEnable);
        }
    }

    public void setCameraBtnVisibility(int visibility) {
        ConfToolbarButton cameraButton = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (cameraButton != null) {
            cameraButton.setVisibility(visibility);
        }
    }

    public void setParticipantBtnEnable(boolean isEnable) {
        ConfToolbarButton participantButton = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantButton != null) {
            participantButton.setEnabled(isEnable);
        }
    }

    public void setParticipantBtnVisibility(int visibility) {
        ConfToolbarButton participantButton = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantButton != null) {
            participantButton.setVisibility(visibility);
        }
    }

    public void setParticipantBtnImg(int participantImg) {
        ConfToolbarButton participantButton = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantButton != null) {
            participantButton.setImageResource(participantImg);
        }
    }

    public void setParticipantBtnText(String text) {
        ConfToolbarButton participantButton = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantButton != null) {
            participantButton.setText(text);
        }
    }

    public void setLeaveBtnText(String content) {
        mBtnLeave.setText(content);
    }

    public void setMoreBtnEnable(boolean isEnable) {
        ConfToolbarButton moreButton = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (moreButton != null) {
            moreButton.setEnabled(isEnable);
        }
    }

    public void showMoreRedPoint(boolean isShow) {
        ConfToolbarButton moreButton = findViewById(R.id.hwmconf_inmeeting_more_btn);
        if (moreButton != null) {
            moreButton.showRedPoint(isShow);
        }
    }

    public void setMicBtnEnable(boolean isEnable) {
        ConfToolbarButton micButton = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (micButton != null) {
            micButton.setEnabled(isEnable);
        }
    }

    public void setSpeakerBtnEnable(boolean isEnable) {
        if (mBtnSpeaker != null) {
            mBtnSpeaker.setEnabled(isEnable);
        }
    }

    public void setSpeakerAreaVisibility(int visibility) {
        if (mSpeakerArea != null) {
            mSpeakerArea.setVisibility(visibility);
        }
    }

    public void setSpeakerMenuVisibility(int visibility) {
        ConfToolbarButton speakerButton = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        if (speakerButton != null) {
            speakerButton.setVisibility(visibility);
        }
    }

    public void setLeaveBtnEnable(boolean isEnable) {
        if (mBtnLeave != null) {
            mBtnLeave.setEnabled(isEnable);
        }
    }

    public void setExitBtnEnable(boolean isEnable) {
        if (mBtnExit != null) {
            mBtnExit.setEnabled(isEnable);
        }
    }

    public void setChatBtnEnable(boolean isEnable) {
        ConfToolbarButton chatButton = findViewById(R.id.hwmconf_inmeeting_chat_btn);
        if (chatButton != null) {
            chatButton.setEnabled(isEnable);
        }
    }

    public void setExitBtnVisibility(int visibility) {
        if (mExitArea != null) {
            mExitArea.setVisibility(visibility);
        }
    }

    /**
     * The accessibility text and icon follow the route: speaker and Bluetooth have their own, and
     * every other value, including null, falls back to earpiece. The top-bar button and the
     * menu-row speaker button are both updated when present.
     */
    public void updateSpeakerBtn(AudioRouteType openType) {
        String contentDescription = "earpiece";
        if (openType == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            contentDescription = "speaker";
        } else if (openType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) {
            contentDescription = "bluetooth";
        }
        if (mBtnSpeaker != null) {
            mBtnSpeaker.setImageResource(getSpeakerBtnImg(openType));
            mBtnSpeaker.setContentDescription(contentDescription);
        }
        ConfToolbarButton speakerButton = findViewById(R.id.hwmconf_inmeeting_speaker_btn);
        if (speakerButton != null) {
            speakerButton.setImageResource(getSpeakerBtnImg(openType));
            speakerButton.setText(getSpeakerBtnText(openType));
            speakerButton.setImageContentDescription(contentDescription);
        }
    }

    /**
     * Uses the same three-way mapping as the image helper below, so label and icon always agree
     * for a route.
     */
    private int getSpeakerBtnText(AudioRouteType openType) {
        if (openType == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            return com.huawei.cloudlink.permission.R.string.hwmconf_speaker;
        } else if (openType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) {
            return com.huawei.cloudlink.permission.R.string.hwmconf_bluetooth;
        } else {
            return com.huawei.cloudlink.permission.R.string.hwmconf_earpiece;
        }
    }

    private int getSpeakerBtnImg(AudioRouteType type) {
        if (type == AudioRouteType.AUDIO_ROUTE_SPEAK) {
            return R.drawable.hwmconf_topbar_btn_speaker;
        } else if (type == AudioRouteType.AUDIO_ROUTE_BLUETOOTH) {
            return R.drawable.hwmconf_topbar_btn_bluetooth;
        }
        return R.drawable.hwmconf_topbar_btn_earpiece;
    }

    public void updateCameraBtn(boolean isOpen) {
        ConfToolbarButton cameraButton = findViewById(R.id.hwmconf_inmeeting_video_btn);
        if (cameraButton != null) {
            cameraButton.setImageResource(isOpen
                    ? R.drawable.hwmconf_toolbar_btn_camera
                    : R.drawable.hwmconf_toolbar_btn_camera_close);
            cameraButton.setImageContentDescription(isOpen ? "openCamera" : "closeCamera");
        }
    }

    /**
     * The icon and text show the action available next: when hands are up, the button offers "put
     * hands down".
     */
    public void updateHandsBtn(boolean isHandsUp) {
        ConfToolbarButton handButton = findViewById(R.id.hwmconf_menu_hands);
        if (handButton != null) {
            handButton.setImageResource(isHandsUp
                    ? R.drawable.hwmconf_toolbar_btn_hands_down
                    : R.drawable.hwmconf_toolbar_btn_hands_up);
            handButton.setImageContentDescription(isHandsUp ? "HandsUp" : "HandsDown");
            handButton.setText(isHandsUp ? R.string.hwmconf_put_hands_down : R.string.hwmconf_handup);
        }
    }

    public void setHandsBtnEnable(boolean isEnable) {
        ConfToolbarButton handButton = findViewById(R.id.hwmconf_menu_hands);
        if (handButton != null) {
            handButton.setEnabled(isEnable);
        }
    }

    /**
     * Unmuting resets the icon to the zero-level voice image; later level updates come from
     * updateMicImage.
     */
    public void updateMicBtn(boolean isSelfMute) {
        HCLog.i(TAG, " updateMicBtn " + isSelfMute);
        this.isSelfMute = isSelfMute;
        ConfToolbarButton micButton = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (micButton != null) {
            micButton.setImageResource(isSelfMute
                    ? R.drawable.hwmconf_toolbar_btn_mic_mute
                    : R.drawable.hwmconf_toolbar_btn_mic_voice_0);
            micButton.setImageContentDescription(isSelfMute ? "mute" : "unMute");
        }
    }

    public void updateParticipantBtn(boolean isConfLocked) {
        HCLog.i(TAG, "conf tool participant lock : " + isConfLocked);
        ConfToolbarButton participantButton = findViewById(R.id.hwmconf_inmeeting_participants_btn);
        if (participantButton != null) {
            participantButton.setImageResource(isConfLocked
                    ? R.drawable.hwmconf_toolbar_btn_participan_lock
                    : R.drawable.hwmconf_toolbar_btn_participant);
        }
    }

    /**
     * Drives the lock icon, the detail panel lock row and the participant button image together;
     * only VISIBLE counts as locked, so both INVISIBLE and GONE give the unlocked participant
     * icon.
     */
    public void updateLockImageVisibility(int visibility) {
        HCLog.i(TAG, "updateLockImageVisibility  visibility : " + visibility);
        if (mConfLockImg != null) {
            mConfLockImg.setVisibility(visibility);
        }
        if (mConfLockArea != null) {
            mConfLockArea.setVisibility(visibility);
        }

        updateParticipantBtn(visibility == View.VISIBLE);
    }

    /**
     * Fills the title and detail panel from meeting info; a null argument changes nothing. Rows
     * with empty values keep their previous visibility, except the host password row, which is
     * hidden when no host password exists.
     */
    public void updateConfInfo(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return;
        }
        // A non-empty VMR conference ID takes precedence over the plain conference ID.
        String confId = TextUtils.isEmpty(meetingInfo.getVmrConferenceId()) ? meetingInfo.getConfId() : meetingInfo.getVmrConferenceId();
        if (!TextUtils.isEmpty(confId)) {
            String value = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id), StringUtil.formatConfId(confId));
            mTitle.setText(value);
            mConfId.setText(StringUtil.formatConfId(confId));
            if (mConfIdArea != null) {
                mConfIdArea.setVisibility(VISIBLE);
            }
            mTitle.requestLayout();
        }
        if (!TextUtils.isEmpty(meetingInfo.getConfSubject())) {
            confSubject = meetingInfo.getConfSubject();
            mConfSubject.setText(confSubject);
            mConfTopSubject.setText(confSubject);
            // Called directly because the global layout listener removes itself after its first
            // success; if the view has no width yet, this returns false and the listener, if still
            // registered, retries on layout.
            calculateTextSize();
            if (mConfSubjectArea != null) {
                mConfSubjectArea.setVisibility(VISIBLE);
            }
        }
        // The raw guest password is cached, and an empty one shows the "no password" text while
        // the row stays visible.
        mGuestPwdStr = meetingInfo.getGuestPwd();
        if (!TextUtils.isEmpty(meetingInfo.getGuestPwd())) {
            mConfGuestPwd.setText(StringUtil.formatConfId(meetingInfo.getGuestPwd()));
        } else {
            mConfGuestPwd.setText(R.string.hwmconf_no_pwd);
        }
        if (mConfGuestPwdArea != null) {
            mConfGuestPwdArea.setVisibility(VISIBLE);
        }
        // The raw host password is cached so setChairPwdShow can reveal or mask it later without
        // fresh meeting info.
        mChairPwdStr = meetingInfo.getHostPwd();
        if (!TextUtils.isEmpty(meetingInfo.getHostPwd())) {
            mChairManPwdArea.setVisibility(VISIBLE);
            // Every digit is replaced by '*' before formatting, so for example "123456" is shown
            // as six asterisks formatted the way conference IDs are.
            mConfChairPwd.setText(StringUtil.formatConfId(meetingInfo.getHostPwd().replaceAll("\\d", "*")));
        } else {
            mChairManPwdArea.setVisibility(GONE);
        }
        if (mConfEncryptionArea != null) {
            mConfEncryptionArea.setVisibility(VISIBLE);
        }
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(VISIBLE);
        }
        if (mConfPicEnhancedArea != null) {
            showOrHidePicEnhancedArea();
        }
        // Must follow the field updates above; it can only make the QR image visible, never hide
        // it again.
        qrImageVisibilityLogic(meetingInfo);
    }

    /**
     * The QR image appears only if ConfUI supports QR sharing, a guest or audience join URI
     * exists, and both the conference ID and subject are non-empty.
     */
    private void qrImageVisibilityLogic(MeetingInfo meetingInfo) {
        if (meetingInfo == null || mConfQrImage == null || !ConfUI.isSupportQrShare()) {
            return;
        }
        if ((!TextUtils.isEmpty(meetingInfo.getGuestJoinUri()) || !TextUtils.isEmpty(meetingInfo.getAudienceJoinUri()))
                && !TextUtils.isEmpty(meetingInfo.getConfId()) && !TextUtils.isEmpty(meetingInfo.getConfSubject())) {
            mConfQrImage.setVisibility(VISIBLE);
        }
    }

    private String confSubject;

    /**
     * Waiting-room info updates only the title and top subject. It also stores the subject in
     * confSubject, which calculateTextSize measures, but the detail panel subject view is not set
     * here.
     */
    public void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo) {
        if (!TextUtils.isEmpty(waitingRoomInfo.getConfId())) {
            String value = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id),
                    StringUtil.formatConfId(waitingRoomInfo.getConfId()));
            mTitle.setText(value);
            mTitle.requestLayout();
        }
        if (!TextUtils.isEmpty(waitingRoomInfo.getConfSubject())) {
            confSubject = waitingRoomInfo.getConfSubject();
            mConfTopSubject.setText(confSubject);
        }
    }

    /**
     * Switches the toolbar to point-to-point call mode: the subject shows a connected or
     * calling-out title with the call name, the leave button becomes hang up, and all meeting-only
     * detail rows are hidden.
     */
    public void updateCallInfo(CallInfoModel callInfoModel) {
        if (!TextUtils.isEmpty(callInfoModel.getCallName())) {
            int id = callInfoModel.isCallConnected()
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_call_title
                    : com.huawei.cloudlink.permission.R.string.hwmconf_call_title_callout;
            mConfTopSubject.setText(Utils.getResContext().getString(id, callInfoModel.getCallName()));
            // The title is cleared here; updateCallTime writes the running call time into it
            // afterwards.
            mTitle.setText("");
        }
        mBtnLeave.setText(R.string.hwmconf_hang_up);
        if (mConfSubjectArea != null) {
            mConfSubjectArea.setVisibility(GONE);
        }
        if (mConfGuestPwdArea != null) {
            mConfGuestPwdArea.setVisibility(GONE);
        }
        if (mChairManPwdArea != null) {
            mChairManPwdArea.setVisibility(GONE);
        }
        if (mConfLockArea != null) {
            mConfLockArea.setVisibility(GONE);
        }
        if (mConfIdArea != null) {
            mConfIdArea.setVisibility(GONE);
        }
        if (mConfEncryptionArea != null) {
            mConfEncryptionArea.setVisibility(GONE);
        }
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(GONE);
        }
    }

    /**
     * Draws the live mic level only while unmuted and while the toolbar is shown; the shared
     * drawable replaces the button image and then receives the level.
     */
    public void updateMicImage(int level) {
        ConfToolbarButton micButton = findViewById(R.id.hwmconf_inmeeting_mic_btn);
        if (micButton == null || isSelfMute) {
            return;
        }
        if (isToolbarShow) {
            if (micImageDrawable != null) {
                micButton.setImageDrawable(micImageDrawable);
                micImageDrawable.setCurrentLevel(level);
            }
        }
    }

    /**
     * Click routing: top-bar ids first, then the two bottom-bar groups. Anything unmatched, or
     * every click when no listener is set, is offered to ConfUI's custom menu listener if the view
     * is an IConfMenu.
     */
    @Override
    public void onClick(View v) {
        // Any click, even one dropped as a fast click, restarts the auto-hide timer with the
        // default period.
        startAutoHide(TOOLBAR_SHOWING_PERIOD);
        // isFastClick runs for every click, including exempt ids, before the exemption list is
        // consulted; only ids in canFastClickIds pass through a rapid repeat.
        if (isFastClick() && !canFastClickIds.contains(v.getId())) {
            return;
        }
        if (onTopBarClick(v)) {
            return;
        }
        if (onBottomBarPartOneClick(v)) {
            return;
        }
        if (onBottomBarPartTwoClick(v)) {
            return;
        }
        // Custom menu handlers receive a ConfInfo built from the SDK's current meeting info at
        // click time.
        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        OnMenuItemClickListener menuItemClickListener = ConfUI.getOnMenuItemClickListener();
        if (menuItemClickListener != null && v instanceof IConfMenu) {
            menuItemClickListener.onCustomMenuItemClick(((IConfMenu) v), confInfo);
        }
    }

    /**
     * Ids exempt from the fast-click filter; only the mic button is listed, so quick mute and
     * unmute taps both get through.
     */
    private List<Integer> canFastClickIds = new ArrayList<Integer>() {
        {
            add(R.id.hwmconf_inmeeting_mic_btn);
        }
    };

    /**
     * Returns true when the click was handled; with no listener it returns false so the click
     * falls through to the next router.
     */
    private boolean onTopBarClick(View v) {
        int viewId = v.getId();
        if (mListener == null) {
            return false;
        }
        if (viewId == R.id.hwmconf_inmeeting_conf_info) {
            mListener.onClickConfDetail();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_window_minimize) {
            mListener.onClickExit();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_check_network) {
            mListener.onClickQos();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_leave_btn) {
            mListener.onClickLeave();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_host_password) {
            // Passes the opposite of the switch's selected state as the requested state;
            // setChairPwdShow later sets the selected state, which completes the toggle.
            boolean isShow = v.isSelected();
            mListener.onClickShowOrHideChairmanPwd(!isShow);
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_meeting_ID_copy) {
            // The copied value is the formatted ID text shown in the panel, or null if the ID view
            // was not found.
            String confId = null;
            if (mConfId != null) {
                confId = mConfId.getText().toString();
            }
            mListener.onClickCopy(confId);
            return true;
        } else if (viewId == R.id.hwmconf_conf_detail_qr) {
            mListener.onClickQrShare();
            return true;
        }
        return false;
    }

    /**
     * Routes the camera, mic, speaker, video, share and participant buttons.
     */
    private boolean onBottomBarPartOneClick(View v) {
        int viewId = v.getId();
        if (mListener == null) {
            return false;
        }
        if (viewId == R.id.hwmconf_more_menu_switch_camera) {
            mListener.onClickSwitchCamera();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_mic_btn) {
            mListener.onClickMic();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_speaker_btn || viewId == R.id.btn_speaker) {
            mListener.onClickSpeaker();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_video_btn) {
            mListener.onClickCamera();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_share_screen) {
            mListener.onClickShare();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_participants_btn) {
            mListener.onClickParticipant();
            return true;
        }
        return false;
    }

    /**
     * Routes invite, more, chat, hands, link sharing, audience join and the bubble tip; the bubble
     * is hidden before the listener is told it was tapped.
     */
    private boolean onBottomBarPartTwoClick(View v) {
        int viewId = v.getId();
        if (mListener == null) {
            return false;
        }
        if (viewId == R.id.hwmconf_menu_invite) {
            mListener.onClickInvite();
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_more_btn) {
            mListener.showMoreMenu(findViewById(R.id.hwmconf_inmeeting_more_btn));
            return true;
        } else if (viewId == R.id.hwmconf_inmeeting_chat_btn) {
            mListener.onClickChat();
            return true;
        } else if (viewId == R.id.hwmconf_menu_hands) {
            mListener.onClickHands();
            return true;
        } else if (viewId == R.id.hwmconf_menu_share_conf_link) {
            mListener.onClickShareConfLink();
            return true;
        } else if (viewId == R.id.hwmconf_menu_audience_join) {
            mListener.onClickAudienceJoin();
            return true;
        } else if (viewId == R.id.conf_bubble_layout) {
            hideBubbleTips();
            mListener.onClickBubbleTips();
            return true;
        }
        return false;
    }

    /**
     * Showing sets the panel and mulch VISIBLE at once, notifies the listener, then plays the fade
     * and slide animations. Hiding plays the exit animations first, and the panel becomes hidden
     * and the listener is notified only when the slide ends. A null panel makes the call do
     * nothing.
     */
    public void setConfDetailVisibility(final int visibility) {
        if (mConfDetailExpand != null) {
            if (visibility == View.VISIBLE) {
                mConfDetailExpand.setVisibility(View.VISIBLE);
                mMulchView.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onDetailBarVisibilityChanged(true);
                }
                mMulchView.startAnimation(enterAlphaAnim);
            } else {
                // The mulch view is set GONE by exitAlphaAnim's own listener from init, not here.
                mMulchView.startAnimation(exitAlphaAnim);
            }
            Animation animation = getConfDetailAnimation(orientation, visibility);
            if (visibility == View.VISIBLE) {
                mConfDetailExpand.setVisibility(View.VISIBLE);
            }
            // This replaces whatever listener the shared Animation instance held before, so the
            // latest caller's end handling is the one that runs.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // ignore
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (visibility != View.VISIBLE) {
                        mConfDetailExpand.setVisibility(visibility);
                        if (mListener != null) {
                            mListener.onDetailBarVisibilityChanged(false);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // no need to handle
                }
            });

            mConfDetailExpand.startAnimation(animation);
            if (visibility == View.VISIBLE) {
                // The pop-window content is rebuilt by ConfUI's handle on every show, if a handle
                // is registered.
                if (ConfUI.getConfTitlePopwindowHandle() != null) {
                    ConfUI.getConfTitlePopwindowHandle().buildConfTitleBarPopwindow(titleBarPopWindow);
                }
            }
        }
    }

    /**
     * Landscape uses the right-side slide and portrait the top slide, matching where
     * configConfDetailLayoutParams places the panel.
     */
    private Animation getConfDetailAnimation(int orientation, int visibility) {
        if (visibility == View.VISIBLE) {
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? enterRightAnim : enterTopAnim;
        } else {
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? exitRightAnim : exitTopAnim;
        }
    }

    /**
     * Recomputes every orientation-dependent size: top bar height, detail panel placement,
     * pop-window padding and the top subject's width limit. It does nothing if resources or the
     * stored context are missing.
     */
    public void onOrientationChanged(int currentOrientation) {
        if (getResources() == null || mContext == null) {
            return;
        }
        orientation = currentOrientation;
        boolean isLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mTopBar != null) {
            ViewGroup.LayoutParams params = mTopBar.getLayoutParams();
            params.height = currentOrientation == Configuration.ORIENTATION_PORTRAIT
                    ? getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_50) + LayoutUtil.getStatusBarHeight(mContext)
                    : getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_45) + LayoutUtil.getStatusBarHeight(mContext);
            mTopBar.setLayoutParams(params);
        }
        if (mConfDetailExpand != null) {
            configConfDetailLayoutParams(currentOrientation);
        }
        if (titleBarPopWindow != null) {
            // In landscape the pop-window gets no status-bar padding; in portrait the status bar
            // height is restored.
            int top = isLandscape ? 0 : LayoutUtil.getStatusBarHeight(Utils.getApp());
            titleBarPopWindow.setPadding(0, top, 0, 0);
        }
        if (mConfTopSubject != null) {
            // Landscape caps the subject at 410dp; portrait only switches the width to wrap
            // content.
            if (isLandscape) {
                mConfTopSubject.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_410));
            } else {
                mConfTopSubject.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Landscape turns the panel into a full-height strip on the right; portrait makes it a
     * full-width, wrap-height panel aligned left. The opposite alignment rule is removed first so
     * the two rules never conflict.
     */
    private void configConfDetailLayoutParams(int currentOrientation) {
        boolean isLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConfDetailExpand.getLayoutParams();
        params.height = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The landscape width is half the screen width, for example 2340 px / 2 = 1170 px.
        params.width = isLandscape ? LayoutUtil.getScreenWidth(Utils.getApp()) / 2 : ViewGroup.LayoutParams.MATCH_PARENT;
        params.removeRule(isLandscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(isLandscape ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        mConfDetailExpand.setLayoutParams(params);
    }

    /**
     * Replaces the invite button with a participant button at the same index, so the row order is
     * kept; removing one child and adding one keeps the count the loop uses stable.
     */
    public void transInviteToParticipantMenu() {
        int count = mConfMenuContainer.getChildCount();
        ConfToolbarButton inviteButton = findViewById(R.id.hwmconf_menu_invite);
        for (int i = 0; i < count; i++) {
            View view = mConfMenuContainer.getChildAt(i);
            if (inviteButton == view) {
                mConfMenuContainer.removeViewAt(i);
                IConfMenu participantMenu = new ParticipantMenu();
                ConfToolbarButton menuBtn = buildToolBarBtn(participantMenu.getId(), participantMenu.getImage(), participantMenu.getTextRes());
                menuBtn.setOnClickListener(this);
                menuBtn.setClickable(true);
                mConfMenuContainer.addView(menuBtn, i);
            }
        }
    }

    /**
     * The switch's selected state and label follow the requested state. The password text is
     * rewritten only when a host password was cached by updateConfInfo.
     */
    public void setChairPwdShow(boolean isShown) {
        if (mConfChairPwdShowSwitch != null) {
            mConfChairPwdShowSwitch.setSelected(isShown);
            ((TextView) mConfChairPwdShowSwitch).setText(isShown ? R.string.hwmconf_hide_password : R.string.hwmconf_show_password);
        }
        if (mConfChairPwd != null) {
            if (!TextUtils.isEmpty(mChairPwdStr)) {
                // Shown passes the cached password to the formatter unchanged; hidden masks each
                // digit with '*' first, matching updateConfInfo.
                mConfChairPwd.setText(StringUtil.formatConfId(isShown ? mChairPwdStr : mChairPwdStr.replaceAll("\\d", "*")));
            }
        }
    }

    public void setGuestPwdShow(boolean isShown) {
        HCLog.d(TAG, " setGuestPwdShow do nothing ");
    }

    /**
     * The buttons are rebuilt from scratch, so enabled states, images and badges set earlier on
     * the old buttons are not carried over.
     */
    public void reloadMenu() {
        if (mConfMenuContainer != null) {
            mConfMenuContainer.removeAllViews();
            addMenu();
        }
    }

    /**
     * Buttons are added in the order the menu proxy returns; a null or empty list leaves the row
     * empty.
     */
    private void addMenu() {
        List<IConfMenu> confMenuList = getConfMenuList();
        if (confMenuList != null && confMenuList.size() > 0) {
            for (IConfMenu menu : confMenuList) {
                ConfToolbarButton menuBtn = buildToolBarBtn(menu.getId(), menu.getImage(), menu.getTextRes());
                menuBtn.setOnClickListener(this);
                menuBtn.setClickable(true);
                mConfMenuContainer.addView(menuBtn);
            }
        }
    }

    /**
     * Without a registered proxy the list is empty, which leaves the menu row with no buttons.
     */
    List<IConfMenu> getConfMenuList() {
        if (ConfUI.getToolBarMenuProxy() != null) {
            return ConfUI.getToolBarMenuProxy().buildMenuItems();
        }
        return Collections.emptyList();
    }

    /**
     * Both coordinates must be in screen space, since the bubble's position comes from
     * getLocationOnScreen. The edges are excluded: a bubble at (100, 200) sized 50x30 contains
     * only x strictly between 100 and 150 and y strictly between 200 and 230.
     */
    public boolean isInBubbleTipsArea(float curX, float curY) {
        if (mBubbleArea != null) {
            int[] location = new int[2];
            mBubbleArea.getLocationOnScreen(location);
            int leftX = location[0];
            int topY = location[1];
            int rightX = leftX + mBubbleArea.getWidth();
            int bottomY = topY + mBubbleArea.getHeight();
            return leftX < curX && curX < rightX && topY < curY && curY < bottomY;
        }
        return false;
    }

    /**
     * Shares mTitle with the conference ID text, so whichever update runs last is what the title
     * shows.
     */
    public void updateCallTime(String callTime) {
        if (mTitle != null) {
            mTitle.setText(callTime);
        }
    }

    public void updateChatMenuStatus(boolean isForbidChat) {
        HCLog.d(TAG, " updateChatMenuStatus do nothing ");
    }

    /**
     * Searches only inside the menu row, so the badge reaches only the participant button the
     * current menu built.
     */
    public void setAttendeeMenuBadgeText(String text) {
        if (mConfMenuContainer != null) {
            ConfToolbarButton btn = mConfMenuContainer.findViewById(R.id.hwmconf_inmeeting_participants_btn);
            if (btn != null) {
                btn.setBadgeViewText(text);
            }
        }
    }

    public void setAttendeeMenuBadgeVisibility(int visibility) {
        if (mConfMenuContainer != null) {
            ConfToolbarButton btn = mConfMenuContainer.findViewById(R.id.hwmconf_inmeeting_participants_btn);
            if (btn != null) {
                btn.setBadgeViewVisibility(visibility);
            }
        }
    }

    public void setAudienceMessageNum(int num) {}

    public void updateAudienceJoinBtn(boolean show) {}

    public void setAudienceJoinBtnEnable(boolean isEnable) {}

    /**
     * The toolbar rows are switched first, then the top-bar status icons follow the same mode.
     */
    public void switchAttendeeWaitingRoomToolbar(boolean isInWaitingRoom) {
        if (isInWaitingRoom) {
            switchToAttendeeWaitingRoomToolbar();
        } else {
            switchToNormalToolbar();
        }
        updateTitleArea(isInWaitingRoom);
    }

    public void updateWaitingAudienceSize(int audienceSize) {}

    /**
     * In the waiting room the encryption, signal and lock icons are hidden; leaving it makes all
     * three VISIBLE.
     */
    private void updateTitleArea(boolean isInWaitingRoom) {
        if (mEncryptionImg != null) {
            mEncryptionImg.setVisibility(isInWaitingRoom ? GONE : VISIBLE);
        }
        if (mSignalImg != null) {
            mSignalImg.setVisibility(isInWaitingRoom ? GONE : VISIBLE);
        }
        if (mConfLockImg != null) {
            mConfLockImg.setVisibility(isInWaitingRoom ? GONE : VISIBLE);
        }
    }

    /**
     * Re-attaches the views that the waiting-room mode detached. Each re-add is guarded by
     * indexOfChild, so repeated calls never add a view twice; re-added views go to the end of
     * their parent.
     */
    private void switchToNormalToolbar() {
        if (mConfMenuContainer != null && toolbarContainer != null && toolbarContainer.indexOfChild(mConfMenuContainer) == -1) {
            toolbarContainer.addView(mConfMenuContainer);
        }
        if (mSpeakerArea != null && mTopBar != null && mTopBar.indexOfChild(mSpeakerArea) == -1) {
            mTopBar.addView(mSpeakerArea);
        }
        if (mConfTopSubject != null) {
            // Restores the expand arrow on the subject to signal that the detail panel can be
            // opened again.
            Drawable drawable = mContext.getDrawable(R.drawable.hwmconf_topbar_btn_extend);
            mConfTopSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setClickable(true);
        }
        if (mExitArea != null && mBtnExit != null && mExitArea.indexOfChild(mBtnExit) == -1) {
            mExitArea.addView(mBtnExit);
        }
    }

    /**
     * Detaches the menu row, speaker area and minimize button from their parents instead of hiding
     * them, so visibility changes made elsewhere cannot bring them back. It also disables the
     * detail-panel trigger and removes the subject's expand arrow.
     */
    private void switchToAttendeeWaitingRoomToolbar() {
        if (mConfMenuContainer != null && toolbarContainer != null) {
            toolbarContainer.removeView(mConfMenuContainer);
        }
        if (mSpeakerArea != null && mTopBar != null) {
            mTopBar.removeView(mSpeakerArea);
        }
        if (mConfTopSubject != null) {
            mConfTopSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (mBtnConfDetail != null) {
            mBtnConfDetail.setClickable(false);
        }
        if (mExitArea != null && mBtnExit != null) {
            mExitArea.removeView(mBtnExit);
        }
    }
}

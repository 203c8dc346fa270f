/*
 * Drives the in-meeting screen for both conferences and point-to-point calls. initView looks up
 * the toolbar, QoS panel, audio call and audio conference pages, incoming page, tips, overlays and
 * the video ViewPager. setPresenter then builds an InMeetingPresenter and registers it as the
 * listener on those views, so setPresenter needs initView to have run first and initData needs the
 * presenter. After that the presenter pushes state back through the InMeetingView methods, most of
 * which post their work to the UI thread and skip views that are null. Lifecycle, back-key,
 * configuration and activity-result events are forwarded to the presenter. Every activity launched
 * from here sets the activity manager's marked-for-finish flag, and onResume asks the manager to
 * finish the marked activities.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams.OnDialogButtonClick;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.inmeeting.InMeetingTopDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.GradationLayout;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.AudioCall;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfAudioPage;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfTips;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.presentation.view.component.OverlayFrame;
import com.huawei.hwmconf.presentation.view.component.WebinarToolbar;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.ActivityUtil;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

/**
 * Registered with the router under the in-meeting route URL. Most InMeetingView methods wrap their
 * body in runOnUiThread, which runs at once on the UI thread and posts otherwise, so the presenter
 * may call them from any thread; the few that don't must be called on the UI thread.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=inmeeting")
public class InMeetingActivity extends InMeetingBaseActivity implements InMeetingView {
    private static final String TAG = InMeetingActivity.class.getSimpleName();

    /**
     * Created in setPresenter and never cleared, so it is null only before setPresenter runs;
     * every forwarding call checks it anyway, which makes lifecycle callbacks that arrive early
     * into no-ops.
     */
    private InMeetingPresenter mInMeetingPresenter;

    /**
     * Quality-of-service statistics panel; while it is visible, a toolbar toggle closes it instead
     * of toggling the toolbar.
     */
    private ConfQos mConfQos;

    /**
     * Owns the video and data pages of the ViewPager; destroy clears it and sets it to null, after
     * which every adapter-guarded method does nothing and the getters return 0 or null.
     */
    private VideoPageAdapter mVideoPagerAdapter;

    private LinearLayout pageIndexLayout;

    /**
     * Container for the hidden local video view; emptied on removeLocalVideoHideView and on
     * destroy.
     */
    private FrameLayout localVideoHideView;

    /**
     * Points at either the webinar toolbar or the normal toolbar, both present in the layout;
     * updateConfToolbar can swap it to the other one while the activity is alive.
     */
    private ConfToolbar mConfToolbar;

    private ConfIncoming mIncomingPage;

    private AudioCall mAudioCallPage;

    private ConfAudioPage mAudioConfPage;

    private BottomTips mBottomTips;

    private BottomChatTips mBottomChatTips;

    /**
     * The "more" popup shown by showMorePopupWindow; closePopWindow and clearVideoPage dismiss it
     * and reset it to null, and isMorePopupWindowShow reads it.
     */
    private PopupWindowBuilder popupWindow = null;

    /**
     * At most one edit dialog is kept: each show method dismisses the previous builder before
     * creating a new one.
     */
    private EditDialogBuilder mEditDialogBuilder;

    /**
     * Created in initView; showInMeetingTopDialog reuses it while it is showing and replaces it
     * otherwise.
     */
    private InMeetingTopDialog inMeetingTopDialog;

    private ConfTips tipsLayout;

    private ZoomViewPager viewPager;

    /**
     * False from onStart onward, set to true only by justFinish; finish and justFinish pass the
     * current value to the presenter.
     */
    private boolean isNormalFinish = false;

    /**
     * Never reassigned in this class, so every activity launch passes true to the activity
     * manager.
     */
    private boolean markedWaitingForFinished = true;

    private View topMask;

    /**
     * Created in setPresenter but not enabled there; enableOrientationListener turns it on and
     * off, and each reading goes to the presenter.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Loading overlay shown while switching role; see setSwitchRoleOverlayViewVisibility.
     */
    private OverlayFrame mOverlayFrame;

    /**
     * Gradient mask used by maskAnimation; resetMaskLayout sets its height on each configuration
     * change.
     */
    private GradationLayout dragCloseMask;

    /**
     * InMeetingActivity onCreate.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance with neither a conference nor a call active has nothing to show, so
        // the activity finishes itself.
        if (savedInstanceState != null && !SDK.getConfMgrApi().isInConf() && !SDK.getCallApi().isInCall()) {
            finish();
        }
        // When the activity manager reports the car-screen in-meeting activity, the meeting is
        // already on the car screen; the user is told so with a centred toast and this activity
        // finishes.
        if (HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
            HCLog.i(TAG, "Return from InMeetingActivity because user is in meeting on hicar");
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                Utils.getResContext().getString(R.string.hwmconf_hicar_unable_to_open_huawei_cloud_meeting_still_open_on_car_screen))
                .setmGravity(Gravity.CENTER).showToast();
            finish();
        }
        // 重置协议建链平台类型
        TupManager.getInstance().resetPlatformType();
    }

    /**
     * Sets the window up for a meeting: screen kept on and shown above the lock screen (both
     * released in destroy), light status bar text, black navigation bar and a soft keyboard that
     * stays hidden.
     */
    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        LayoutUtil.setKeepScreenOn(this);
        LayoutUtil.setFrontToLock(Utils.getApp(), this);

        setFontDark(false);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mConfQos = findViewById(R.id.conf_qos);
        // Which toolbar view is used depends on the conference type from ConfUIConfig; see
        // getToolbarLayout.
        mConfToolbar = findViewById(getToolbarLayout());
        topMask = findViewById(R.id.hwmconf_top_mask);
        mConfToolbar.setVisibility(View.VISIBLE);
        // Raised above the video pages so it is drawn on top of them.
        mConfToolbar.bringToFront();
        topMask.setVisibility(View.VISIBLE);

        pageIndexLayout = findViewById(R.id.page_index);
        viewPager = findViewById(R.id.view_pager);
        localVideoHideView = findViewById(R.id.video_small_hide);
        mIncomingPage = findViewById(R.id.conf_incoming);
        mAudioCallPage = findViewById(R.id.conf_audio_call);
        mAudioConfPage = findViewById(R.id.conf_audio_page);
        mBottomTips = findViewById(R.id.bottom_tips);
        mBottomChatTips = findViewById(R.id.bottom_chat_tips);
        tipsLayout = findViewById(R.id.tips_container);
        mOverlayFrame = findViewById(R.id.switch_role_loading_overlay);
        // The toolbar starts visible, so the tips are laid out for a shown toolbar.
        tipsLayout.updateTipsLayout(true);

        // The adapter uses the support fragment manager to host the page fragments and keeps a
        // reference to the pager it serves.
        mVideoPagerAdapter = new VideoPageAdapter(getSupportFragmentManager());
        mVideoPagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(mVideoPagerAdapter);

        // Must run after the pager exists; the listener forwards page events to the presenter and
        // switches screenshot blocking.
        addOnPageChangeListener();

        // Built up front so the first showInMeetingTopDialog call can find a non-null dialog.
        inMeetingTopDialog = new InMeetingTopDialog(this);

        // The mask fades from fully transparent black at the start to partly opaque black at the
        // end.
        dragCloseMask = findViewById(R.id.hwmconf_data_mask);
        dragCloseMask.setAlpha(255);
        dragCloseMask.setColorStart(0x00000000);
        dragCloseMask.setColorEnd(0x77000000);
    }

    /**
     * Returns 0 when the adapter is gone, which is the same value as the first page.
     */
    @Override
    public int getCurrentGalleryVideoPagerNo() {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrentGalleryVideoPagerNo();
        }
        return 0;
    }

    /**
     * When a call or conference is already connected the call UI is prepared at once; otherwise
     * the phone-state permission is requested first and the UI is prepared whether it is granted
     * or denied. When AntiHijackingUtil.isReflectScreen returns true, neither path runs and
     * prepareForCall is not called here.
     */
    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        if (SDK.getCallApi().isCallConnected() || SDK.getConfStateApi().getConfIsConnected()) {
            ConfUI.getInMeetingDifferenceHandle().prepareForCall(this);
        } else {
            if(!AntiHijackingUtil.isReflectScreen(Utils.getApp())){
                PermissionUtil.requestPhoneStatePermission(this, savedInstanceState, new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        ConfUI.getInMeetingDifferenceHandle().prepareForCall(InMeetingActivity.this);
                    }

                    @Override
                    public void onDeny() {
                        ConfUI.getInMeetingDifferenceHandle().prepareForCall(InMeetingActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Empties the video pages and dismisses the "more" popup, since its items refer to the pages
     * being cleared.
     */
    @Override
    public void clearVideoPage() {
        mVideoPagerAdapter.clear();

        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void showEncryptCallInfo(String securityInfo) {
        if (mAudioCallPage != null) {
            mAudioCallPage.showEncryptCallInfo(securityInfo);
        }
    }

    /**
     * Registers this activity with the shared SensorTracker; unRegisterProximityMonitoring undoes
     * it.
     */
    @Override
    public void configProximityMonitoring() {
        SensorTracker.getInstance().registerSensor(this);
    }

    @Override
    public void moveTaskToBack() {
        // Passing true moves the whole task to the back even when this activity is not its root.
        moveTaskToBack(true);
    }

    @Override
    public void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    @Override
    public void unRegisterProximityMonitoring() {
        SensorTracker.getInstance().unRegisterSensor(this);
    }

    /**
     * Page selection and scroll state go to the presenter. Screenshots are blocked only when the
     * conference supports a watermark and the selected page is index 0 holding a DataFragment; any
     * other selection re-enables them. Example: with a watermark, swiping from the shared-data
     * page 0 to video page 1 calls enableScreenShot.
     */
    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageSelected(index);
                }

                if (SDK.getConfStateApi().getConfSupportWatermark() && index == 0 &&
                        getFragmentItem(index) instanceof DataFragment) {
                    preventScreenShot();
                } else {
                    enableScreenShot();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Every view found in initView is dereferenced here, so initView must have run first. The same
     * presenter serves as listener for the QoS panel, toolbar, audio call page, incoming page,
     * bottom tips and chat tips.
     */
    @Override
    public void setPresenter() {
        mInMeetingPresenter = new InMeetingPresenter(this, new InMeetingHelperImpl(this));
        mConfQos.setListener(mInMeetingPresenter);
        mConfToolbar.setListener(mInMeetingPresenter);
        mAudioCallPage.setListener(mInMeetingPresenter);
        mIncomingPage.setListener(mInMeetingPresenter);
        mBottomTips.setListener(mInMeetingPresenter);
        mBottomChatTips.setListener(mInMeetingPresenter);
        // Uses the UI sensor rate; each reported angle is handed to the presenter, which decides
        // what to rotate.
        mOrientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.handleOrientationChanged(orientation);
                }
            }
        };
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_in_meeting_layout;
    }

    /**
     * Hands the launch intent to the presenter; does nothing if setPresenter has not run.
     */
    @Override
    public void initData() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HCLog.i(TAG, "onRestart: " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onRestart();
        }
    }

    /**
     * isNormalFinish is reset before the presenter's onStart so a fresh start never carries a
     * finish flag from an earlier run; the presenter is told before super.onStart.
     */
    @Override
    protected void onStart() {
        HCLog.i(TAG, " start onStart  task no: " + getTaskId());
        isNormalFinish = false;
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Posted to the main thread instead of running inline, so the marked activities are
        // finished after this callback has completed.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 结束所有被标记等待结束的Activity
                HCActivityManager.getInstance().finishAllMarkedActivity(InMeetingActivity.this);
            }
        });

        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        // isPreventScreenShot, inherited from the base activity, is true only when another
        // participant is sharing and the conference supports a watermark.
        isPreventScreenShot = SDK.getDataConfApi().getShareReceivingState().isOtherSharing() &&
                SDK.getConfStateApi().getConfSupportWatermark();

        // The current display rotation feeds the camera angle below.
        int orientation = LayoutUtil.getCurrDispalyRotation(getActivity());

        if (mInMeetingPresenter != null) {
            // The presenter handles a return from the floating window before its onResume, and the
            // camera angle is set from the display rotation only when LayoutUtil.isUseMagicWindow
            // returns false.
            mInMeetingPresenter.floatWindowReturnConf();

            if (!LayoutUtil.isUseMagicWindow(Utils.getApp())) {
                mInMeetingPresenter.setCameraAngle(orientation);
            }

            mInMeetingPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        // On pause and stop the framework callback runs first and the presenter is told
        // afterwards, the reverse of onStart and onResume.
        super.onPause();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStop();
        }
    }

    /**
     * Tear-down: releases the screen-on and lock-screen flags set in initView, empties the local
     * video container, lets the presenter clean up, then clears and drops the adapter so later
     * adapter-guarded calls become no-ops, and clears the chat tips source.
     */
    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        LayoutUtil.releaseFrontToLock(this);
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onDestroy();
        }
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.clearData();
            mVideoPagerAdapter = null;
        }
        if (mBottomChatTips != null) {
            mBottomChatTips.clearSource();
        }
    }

    /**
     * super.onBackPressed is not called, so the back key is handled entirely by the presenter;
     * without a presenter it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onBackPressed();
        }
    }

    /**
     * Each orientation-aware part gets the new configuration: QoS panel, toolbar, presenter, audio
     * call page, tips, top dialog, then the fold state and the mask height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (mConfQos != null) {
            mConfQos.onOrientationChanged(newConfig.orientation);
        }

        if (mConfToolbar != null) {
            mConfToolbar.onOrientationChanged(newConfig.orientation);
        }

        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onConfigurationChanged(newConfig);
        }

        if (mAudioCallPage != null) {
            mAudioCallPage.onConfigurationChanged(newConfig);
        }

        // The tips need the toolbar's current visibility before they re-lay themselves for the new
        // configuration.
        if (tipsLayout != null && mConfToolbar != null) {
            tipsLayout.updateShowToolBar(mConfToolbar.isToolbarShow());
            tipsLayout.onConfigurationChanged(newConfig);
        }

        if (inMeetingTopDialog != null) {
            inMeetingTopDialog.onConfigurationChanged(newConfig);
        }
        // When LayoutUtil.isMatex reports true, the SDK is told the device is unfolded if the
        // large-screen check passes and folded otherwise.
        if (LayoutUtil.isMatex()) {
            if (LayoutUtil.isMatexLargeScreen(this)) {
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState 0");
                SDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                HCLog.i(TAG, "On inMeetingActivity configurationChaned setDevFoledState" + " 1");
                SDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_FOLDED);
            }
        }
        // The mask height depends on orientation; see resetMaskLayout.
        resetMaskLayout(newConfig.orientation);
    }

    /**
     * Any touch hides the toolbar's bubble tip, and a touch that the tips layout judges outside
     * the record button hides that button; the event is then dispatched normally in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mConfToolbar != null && mConfToolbar.isBubbleTipsShowing()) {
            mConfToolbar.hideBubbleTips();
        }

        if (tipsLayout != null && tipsLayout.isNeedHideRecordButtonView(event.getRawX(), event.getRawY())) {
            tipsLayout.hideRecordButtonView();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setDetailPageVisibility(int visibility) {
        // The toolbar controls the conference detail bar's visibility.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setConfDetailVisibility(visibility);
            }
        });
    }

    @Override
    public void setQosVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                if (visibility == View.VISIBLE) {
                    // show之前先reset出现的位置
                    mConfQos.resetPosition();
                }
                mConfQos.setVisibility(visibility);
            }
        });
    }

    /**
     * The QoS image lives on the audio call page, not on the toolbar.
     */
    @Override
    public void setQosImgVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setQosImgVisibility(visibility);
            }
        });
    }

    /**
     * Showing also raises the toolbar above the pages; either way the tips are re-laid for the new
     * toolbar state.
     */
    @Override
    public void setToolbarVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                if (visibility == View.VISIBLE) {
                    mConfToolbar.showToolbar();
                    mConfToolbar.bringToFront();
                } else {
                    mConfToolbar.hideToolbar();
                }
                tipsLayout.updateTipsLayout((visibility == View.VISIBLE));
            }
        });
    }

    /**
     * The menu visibility is always applied. The area visibility is applied as given while the
     * toolbar shows; while it is hidden, only non-VISIBLE values are applied. Example: toolbar
     * hidden and areaVisibility VISIBLE leaves the area unchanged, while GONE hides it.
     */
    @Override
    public void setSpeakerBtnVisibility(int menuVisibility, int areaVisibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerMenuVisibility(menuVisibility);
                if (mConfToolbar.isToolbarShow()) {
                    mConfToolbar.setSpeakerAreaVisibility(areaVisibility);
                } else {
                    // 工具栏隐藏时不主动显示扬声器区域
                    if (areaVisibility != View.VISIBLE) {
                        mConfToolbar.setSpeakerAreaVisibility(areaVisibility);
                    }
                }
            }
        });
    }

    @Override
    public void setSpeakerBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerBtnEnable(enable);
            }
        });
    }

    @Override
    public void setCameraBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void updateShareBtn(boolean isSharing) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateShareBtn(isSharing);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.updateShareBtn(isSharing);
            }
        });
    }

    /**
     * The switch-camera tip follows the camera: visible when it is open, gone when it is closed.
     */
    @Override
    public void updateCameraBtn(boolean isOpen) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCameraBtn(isOpen);
                setSwitchCameraVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Signal level is mirrored on the audio call page and on the toolbar.
     */
    @Override
    public void updateSignalImg(int level) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSignalImg(level);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateSignalImg(level);
            }
        });
    }

    /**
     * Mute state is mirrored on both the audio call page and the toolbar.
     */
    @Override
    public void updateMicBtn(boolean isSelfMute) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicBtn(isSelfMute);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateMicBtn(isSelfMute);
            }
        });
    }

    @Override
    public void updateHandsBtn(boolean isHandsUp) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateHandsBtn(isHandsUp);
            }
        });
    }

    @Override
    public void setHandsBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setHandsBtnEnable(enable);
            }
        });
    }

    @Override
    public void switchViewPage(int switchView) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // In a watermarked conference, the two data-conf switches block screenshots and any
                // other value allows them. This is set before the adapter rebuilds its pages.
                if (SDK.getConfStateApi().getConfSupportWatermark()
                        && (switchView == VideoPageAdapter.SWITCH_ONLY_DATACONF
                        || switchView == VideoPageAdapter.SWITCH_DATACONF)) {
                    preventScreenShot();
                } else {
                    enableScreenShot();
                }

                mVideoPagerAdapter.switchViews(switchView);
            }
        });
    }

    /**
     * Rebuilds the page indicator from scratch. Fewer than 2 pages leaves it empty; 2 to 5 pages
     * gives one dot each, the current one highlighted; more than 5 gives a 1-based "current/total"
     * text. Example: currentPage 2 with 7 pages shows "3/7".
     */
    @Override
    public void refreshPageIndex(int currentPage) {
        runOnUiThread(() -> {
            pageIndexLayout.removeAllViews();
            int totalPage = mVideoPagerAdapter.getCount();
            HCLog.i(TAG, "totalPage: " + totalPage + ", currentPage:" + (currentPage + 1));
            if (totalPage < 2) {
                HCLog.i(TAG, "pageNum is smaller than two");
                return;
            }
            ImageView image;
            TextView textView;
            LinearLayout.LayoutParams pageLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 5 dp of margin on each side of every dot or the text.
            pageLayout.rightMargin = (int) LayoutUtil.convertDpToPixel(this,5.0f);
            pageLayout.leftMargin = (int) LayoutUtil.convertDpToPixel(this,5.0f);
            if (totalPage > 5) {
                textView = new TextView(this);
                textView.setText((currentPage + 1) + "/" + totalPage);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(14);
                textView.setLayoutParams(pageLayout);
                pageIndexLayout.addView(textView);
            } else {
                for (int i = 0; i < totalPage; i++) {
                    image = new ImageView(this);
                    image.setLayoutParams(pageLayout);
                    image.setImageDrawable(getResources().getDrawable(
                            i == currentPage ? R.drawable.hwmconf_current_page_shape
                                    : R.drawable.hwmconf_other_page_shape));
                    pageIndexLayout.addView(image);
                }
            }
        });
    }

    /**
     * Not posted to the UI thread, unlike most setters here, so callers must already be on it.
     */
    @Override
    public void setPageIndexVisibility(int visibility) {
        if (pageIndexLayout != null) {
            pageIndexLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns 0 when the pager was never found, the same as the first page.
     */
    @Override
    public int getViewPageCurrentItem() {
        int index = 0;
        if (viewPager != null) {
            index = viewPager.getCurrentItem();
        }
        return index;
    }

    @Override
    public void setViewPageCurrentItem(int index) {
        if (viewPager != null) {
            // false switches pages without the smooth-scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public int getViewPageItemCount() {
        int size = 0;
        if (mVideoPagerAdapter != null) {
            size = mVideoPagerAdapter.getCount();
        }
        return size;
    }

    /**
     * Locks the screen to its current orientation, using the reverse variant when the device is
     * upside down. Tablets whose model string contains "AGS" just get SCREEN_ORIENTATION_LOCKED.
     * Landscape with rotation 0 or 90 gives LANDSCAPE, with 180 or 270 REVERSE_LANDSCAPE; portrait
     * with rotation 0 or 270 gives PORTRAIT, otherwise REVERSE_PORTRAIT. Example: landscape at
     * ROTATION_270 becomes REVERSE_LANDSCAPE.
     */
    @Override
    public void setCurrentScreenOrientation() {
        // 特殊适配 honor pad
        if (Build.MODEL.contains("AGS") && LayoutUtil.isTablet(this)) {
            HCLog.i(TAG, " honor pad setCurrentScreenOrientation ");
            int honorOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
            setScreenOrientation(honorOrientation);
            return;
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int currentOrientation = getResources().getConfiguration().orientation;
        HCLog.i(TAG, "current Screen orientation: " + currentOrientation + " rotation: " + rotation);
        int requestedOrientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            default:
                HCLog.d(TAG, "setCurrentScreenOrientation, currentOrientation is not ORIENTATION_PORTRAIT " +
                        "or ORIENTATION_LANDSCAPE");
                // An undefined orientation falls back to plain landscape.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }
        setScreenOrientation(requestedOrientation);
    }

    /**
     * A tap first closes the QoS panel through the presenter when it is visible; only when it
     * isn't does the toolbar toggle.
     */
    @Override
    public void showOrHideToolbar() {
        runOnUiThread(() -> {
            if (mConfQos != null && mConfQos.getVisibility() == View.VISIBLE) {
                HCLog.i(TAG, "onCloseQosLayout");
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.onCloseQosLayout();
                }
            } else if (mConfToolbar != null) {
                HCLog.i(TAG, "showOrHideToolbar");
                mConfToolbar.showOrHideToolbar();
            }
        });
    }

    /**
     * Returns the field as it is, null before initView.
     */
    @Override
    public FrameLayout getLocalVideoHideView() {
        if (localVideoHideView != null) {
            return localVideoHideView;
        }
        return null;
    }

    @Override
    public void removeLocalVideoHideView() {
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
    }

    /**
     * Enables or disables nine toolbar buttons together; the share and chat buttons are not
     * included and have their own setters.
     */
    @Override
    public void setConfToolbarEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(isEnable);
                mConfToolbar.setInviteBtnEnable(isEnable);
                mConfToolbar.setExitBtnEnable(isEnable);
                mConfToolbar.setMicBtnEnable(isEnable);
                mConfToolbar.setMoreBtnEnable(isEnable);
                mConfToolbar.setParticipantBtnEnable(isEnable);
                mConfToolbar.setSpeakerBtnEnable(isEnable);
                mConfToolbar.setHandsBtnEnable(isEnable);
                mConfToolbar.setAudienceJoinBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setCameraBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setLeaveBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnEnable(isEnable);
            }
        });
    }

    /**
     * The toolbar type is checked first so that the info goes to the toolbar that matches the
     * meeting. Virtual background is set up only when the device's AI capability reports
     * background processing; a null capability counts as unsupported.
     */
    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {
        runOnUiThread(() -> {
            updateConfToolbar(meetingInfo);
            if (mConfToolbar != null) {
                mConfToolbar.updateConfInfo(meetingInfo);
            }
            AICapability aiCapability = SDK.getDeviceMgrApi().getAICapability();
            boolean supportVirtualBackground = aiCapability != null ? aiCapability.getSupportBackgroundProcess() : false;
            if (supportVirtualBackground) {
                VirtualBackgroundUtils.initVirtualBackground();
            }
        });
    }

    /**
     * Swaps toolbars when the shown one's webinar kind differs from meetingInfo.getIsWebinar(), so
     * meetingInfo must be non-null. The replacement is looked up by getToolbarLayout, which reads
     * the conference type from ConfUIConfig rather than from meetingInfo. The new toolbar missed
     * earlier updates, so its menu is reloaded, the presenter is attached, and camera, mute (the
     * inverse of the mic state) and audio route are read back from the SDK.
     */
    private void updateConfToolbar(MeetingInfo meetingInfo) {
        boolean webinarToolbarExists = mConfToolbar instanceof WebinarToolbar;
        if (webinarToolbarExists != meetingInfo.getIsWebinar()) {
            if (mConfToolbar != null) {
                mConfToolbar.setVisibility(View.GONE);

                mConfToolbar = findViewById(getToolbarLayout());
                mConfToolbar.reloadMenu();
                mConfToolbar.setVisibility(View.VISIBLE);
                mConfToolbar.setListener(mInMeetingPresenter);
                mConfToolbar.updateCameraBtn(SDK.getDeviceMgrApi().getCameraState());
                mConfToolbar.updateMicBtn(!SDK.getDeviceMgrApi().getMicState());
                mConfToolbar.updateSpeakerBtn(SDK.getDeviceMgrApi().getAudioRoute());
            }
        }
    }

    @Override
    public void updateCallInfo(CallInfoModel call) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCallInfo(call);
            }
        });
    }

    @Override
    public void refreshViewPager(List<GalleryVideoPagerEntity> showPageList, GalleryVideoMode mode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.refreshViewPager(showPageList, mode);
            }
        });
    }

    @Override
    public void setRecordingView() {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.bringToFront();
                tipsLayout.setRecordingView();
            }
        });
    }

    /**
     * Not posted itself; both of its callers run it inside a runOnUiThread block. The tips are
     * raised above the pages before the change.
     */
    private void setSwitchCameraVisibility(int visibility) {
        if (tipsLayout != null) {
            tipsLayout.bringToFront();
            tipsLayout.setSwitchCameraVisibility(visibility);
        }
    }

    @Override
    public void setTipsLayoutVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setInterpretingTipVisibility(int visibility) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.setInterpretingViewVisibility(visibility);
            }
        });
    }

    /**
     * Null or empty text is normalised to an empty string before it reaches the tips; the image is
     * set in either case.
     */
    @Override
    public void setInterpretingTip(String text, int imageResId) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                if (TextUtils.isEmpty(text)) {
                    tipsLayout.setInterpretingTipsText("");
                } else {
                    tipsLayout.setInterpretingTipsText(text);
                }
                tipsLayout.setInterpretingTipsImage(imageResId);
            }
        });
    }

    @Override
    public void startMultiStreamScanRequest(int currentPageNo) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.startMultiStreamScanRequest(currentPageNo);
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.onPageSelected(position);
            }
        });
    }

    /**
     * Returns null when the adapter is gone, so callers such as the page listener see no
     * DataFragment.
     */
    @Override
    public Fragment getFragmentItem(int currentPagerNo) {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getItem(currentPagerNo);
        }
        return null;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrFragment();
        }
        return null;
    }


    /**
     * Does nothing when the listener hasn't been created or the device can't detect orientation.
     */
    @Override
    public void enableOrientationListener(boolean isEnable) {

        HCLog.i(TAG, " enableOrientationListener isEnable : " + isEnable);
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            if(isEnable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    /**
     * Plain-text edit dialog: any open edit dialog is dismissed first, Cancel only dismisses, and
     * Confirm goes to the caller's listener.
     */
    @Override
    public void showEditDialog(String title, String hint, OnDialogButtonClick clickListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder
                    .setTitle(title)
                    .setHint(hint)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), (dialog, button, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), clickListener)
                    .show();
        });
    }

    /**
     * Same pattern as the plain-text dialog, but with password input, screenshots blocked while it
     * is shown, and a show/hide toggle for the typed text.
     */
    @Override
    public void showPwdEditDialog(String title, String hint, OnDialogButtonClick clickListener) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder
                    .setTitle(title)
                    .setHint(hint)
                    .setInputTypePassword()
                    .setAntiScreenshot(true)
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), (dialog, button, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), clickListener)
                    .supportShowAndHideToggle(true)
                    .show();
        });
    }

    /**
     * Password dialog where the caller handles both buttons; the alter area is kept hidden.
     */
    @Override
    public void showPwdEditDialog(String title, String hint, OnDialogButtonClick cancel,
        OnDialogButtonClick confirm) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder
                .setTitle(title)
                .setHint(hint)
                .setInputTypePassword()
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),cancel)
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), confirm)
                .setAlterRelativeLayoutVisibility(View.GONE)//默认不展示此布局
                .show();
        });
    }

    /**
     * Password dialog that also shows the given alter text in its alter area, with both buttons
     * handled by the caller.
     */
    @Override
    public void showPwdEditDialogWithAlter(String title, String hint, String alter, OnDialogButtonClick cancel, OnDialogButtonClick confirm) {
        runOnUiThread(() -> {
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(this);
            mEditDialogBuilder
                .setTitle(title)
                .setHint(hint)
                .setAlter(alter)
                .setAlterRelativeLayoutVisibility(View.VISIBLE)
                .setInputTypePassword()
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),cancel)
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), confirm)
                .show();
        });
    }

    /**
     * Delegates to the shared dialog handle from ConfUI, with the checkbox text coloured
     * hwmconf_red and this activity as the host.
     */
    @Override
    public void showCheckBoxDialog(String title, String checkboxText, boolean isChecked, OnDialogButtonClick clickListener) {
        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle().showCheckBoxDialog(title, null, checkboxText, R.color.hwmconf_red, isChecked, null,
                clickListener, this);
    }

    /**
     * Same as the other overload but with caller-chosen cancel and confirm button texts.
     */
    @Override
    public void showCheckBoxDialog(String title, String checkboxText, boolean isChecked, int cancelTextId, int sureTextId, OnDialogButtonClick clickListener) {
        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle().showCheckBoxDialog(title, null, checkboxText, R.color.hwmconf_red, isChecked, cancelTextId,sureTextId,null,
        clickListener, this);
    }

    /**
     * Full-screen popup anchored at the bottom of the decor view, with a header and a darkened
     * outside. It isn't stored in popupWindow, so closePopWindow doesn't dismiss it, and it runs
     * on the caller's thread.
     */
    @Override
    public void showLeavePopupWindow(List<PopWindowItem> itemList, String headLayoutStr,
        boolean isLargeTitle, PopupWindowItemCallBack clickListener) {
        PopupWindowBuilder mPopupWindow = new PopupWindowBuilder(getActivity())
            .setItemList(itemList)
            .setPopupWindowItemCallBack(clickListener).setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT).setHasHeadLayout(true).setHeadStr(headLayoutStr)
            .setHasRootLayout(true).setOutsideDark(true).setLargeTitle(isLargeTitle);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each overload forwards on the UI thread to the base activity's confirmAlertDialog with the
     * same arguments.
     */
    @Override
    public void showAlertDialog(String message, boolean cancelable,
        ButtonParams.OnDialogButtonClick clickListener) {
        runOnUiThread(() -> confirmAlertDialog(message, cancelable, clickListener));
    }

    @Override
    public void showAlertDialog(String message, int gravity,
        ButtonParams.OnDialogButtonClick clickListener) {
        runOnUiThread(() -> confirmAlertDialog(message, gravity, clickListener));
    }

    @Override
    public void showAlertDialog(String message, String buttonText, boolean cancelable, int gravity,
        ButtonParams.OnDialogButtonClick clickListener) {
        runOnUiThread(() -> confirmAlertDialog(message, buttonText, cancelable, gravity, clickListener));
    }

    /**
     * A dialog that is already showing has its buttons removed and is reused, so the title and
     * buttons change in place without a second dialog; otherwise a fresh one is built. show is
     * called only if it isn't already showing.
     */
    @Override
    public void showInMeetingTopDialog(String title, String leftText, ButtonParams.OnDialogButtonClick leftClick,
        String rightText, ButtonParams.OnDialogButtonClick rightClick) {
        runOnUiThread(() -> {
            if (inMeetingTopDialog != null && inMeetingTopDialog.isShowing()) {
                inMeetingTopDialog.removeAllButtons();
            } else {
                inMeetingTopDialog = new InMeetingTopDialog(this);
            }
            inMeetingTopDialog.setTitle(title);
            inMeetingTopDialog.addAction(leftText, com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogLeftBtn,
                -1, leftClick);
            inMeetingTopDialog.addAction(rightText, com.mapp.hccommonui.R.style.hwmconf_InMeetingTopDialogRightBtn,
                -1, rightClick);
            if (!inMeetingTopDialog.isShowing()) {
                inMeetingTopDialog.show();
            }
        });
    }

    @Override
    public void hideInMeetingTopDialog() {
        runOnUiThread(() -> {
            if (inMeetingTopDialog != null) {
                inMeetingTopDialog.hide();
            }
        });
    }

    /**
     * finish() reports the flag as it stands, false after onStart, so the flag is set to true
     * afterwards and reported a second time. The presenter therefore ends up seeing true.
     */
    @Override
    public void justFinish() {
        runOnUiThread(() -> {
            finish();
            isNormalFinish = true;
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
            }
        });
    }

    /**
     * As the task root, the activity stays alive: in PC free-form mode the task moves to the back,
     * otherwise the home screen is launched over it. Anywhere else in the stack it simply
     * finishes.
     */
    @Override
    public void finishOrGoHome() {
        if (isTaskRoot()) {
            if (LayoutUtil.isUsePcfreeform(Utils.getApp())) {
                HCLog.i(TAG, " pc mode move task to background ");
                moveTaskToBack();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        } else {
            justFinish();
        }
    }

    /**
     * Leaves the meeting screen and opens the participant list: the webinar route when
     * ConfUIConfig says WEBINAR, the normal one otherwise, with the shared enter/exit animation.
     */
    @Override
    public void goRouteParticipantActivity() {
        runOnUiThread(() -> {
            finish();
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                Router.openUrl("cloudlink://hwmeeting/conf?action=webinarconfparticipant");
            } else {
                Router.openUrl("cloudlink://hwmeeting/conf?action=confparticipant");
            }
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteConfMsgActivity() {
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=confmsg");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    /**
     * Does not finish this activity. The entrance is the ordinal of InMeeting while in a
     * conference and of InCalling otherwise; confId is empty unless in a conference with meeting
     * info. Example: in a plain call the URL ends in the InCalling ordinal and "&confId=".
     */
    @Override
    public void goRouteNetworkDetectionActivity() {
        runOnUiThread(() -> {
            String confId = (SDK.getConfMgrApi().isInConf() && SDK.getConfStateApi().getMeetingInfo() != null)
                    ? SDK.getConfStateApi().getMeetingInfo().getConfId()
                    : "";
            Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance="
                    + (SDK.getConfMgrApi().isInConf() ? NetworkDetectionActivity.Entrance.InMeeting.ordinal()
                            : NetworkDetectionActivity.Entrance.InCalling.ordinal())
                    + "&confId=" + confId);
        });
    }

    @Override
    public void switchOnlyLargeVideo() {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.switchOnlyLargeVideo();
            }
        });
    }

    /**
     * This method and the next are not posted to the UI thread.
     */
    @Override
    public void switchOnlyWaitingRoom() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyWaitingRoom();
        }
    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyAttendeeWaitingRoom();
        }
    }

    @Override
    public void setBottomTipsText(String text) {
        runOnUiThread(() -> {
            if (mBottomTips != null) {
                // Text goes to the bottom tips with type 0.
                mBottomTips.setBottomTipsText(text, 0);
            }
        });
    }

    @Override
    public boolean isToolbarShow() {
        if (mConfToolbar != null) {
            return mConfToolbar.isToolbarShow();
        } else {
            return false;
        }
    }

    /**
     * False when no popup was ever shown or it was closed through closePopWindow.
     */
    @Override
    public boolean isMorePopupWindowShow() {
        if (popupWindow != null) {
            return popupWindow.isShow();
        } else {
            return false;
        }
    }

    @Override
    public boolean isDetailBarShow() {
        if (mConfToolbar != null) {
            return mConfToolbar.isDetailBarShow();
        } else {
            return false;
        }
    }

    /**
     * Skipped while the activity is finishing. The popup drops down from the anchor, aligned to
     * its END edge, and an outside tap cancels it.
     */
    @Override
    public void showMorePopupWindow(View anchor, List<PopWindowItem> itemList,
        PopupWindowItemCallBack clickListener) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                popupWindow = new PopupWindowBuilder(this);
                popupWindow.setItemList(itemList)
                    .setOutsideCancel(true).setPopupWindowItemCallBack(clickListener)
                    .showAsDropDown(anchor, 0, 0, Gravity.END);
            }
        });
    }

    @Override
    public void setAudioConfPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setAudioConfTitle(String confTitle) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfTitle(confTitle);
            }
        });
    }

    @Override
    public void setAudioConfDescVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfDescVisibility(visibility);
            }
        });
    }

    @Override
    public void setAudioConfDesc(String confDesc) {
        runOnUiThread(() -> {
            if (mAudioConfPage != null) {
                mAudioConfPage.setAudioConfDesc(confDesc);
            }
        });
    }

    @Override
    public void setAudioCallPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setIncomingPageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setVisibility(visibility);
            }
        });
    }

    @Override
    public void setIncomingPage(String title, String desc, boolean isVideo,
        boolean isCall, boolean isRtc) {
        runOnUiThread(() -> {
            if (mIncomingPage != null) {
                mIncomingPage.setIncomingPage(title, desc, isVideo, isCall, isRtc);
            }
        });
    }

    @Override
    public void setAudioCallTitle(String audioCallTitle) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallTitle(audioCallTitle);
            }
        });
    }

    @Override
    public void setAudioCallDescVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDescVisibility(visibility);
            }
        });
    }

    @Override
    public void updateConfDuration() {
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // Only audio meetings with a known start time; a missing meeting info counts as video.
        if (meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO
                || ConfUIConfig.getInstance().getStartTime() == 0) {
            return;
        }
        // Integer division truncates to whole seconds. Example: a start time 90,999 ms ago gives
        // 90 seconds, which BaseDateUtil.formatTimeFString formats after the "in meeting" text.
        long elapsedSeconds = (System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000;
        setAudioConfDesc(Utils.getResContext().getString(R.string.hwmconf_is_on_meeting) + " "
                + BaseDateUtil.formatTimeFString(elapsedSeconds));
    }

    /**
     * The text overload also updates the call time on the toolbar; the int overload below updates
     * only the audio call page.
     */
    @Override
    public void setAudioCallDesc(String audioCallDesc) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(audioCallDesc);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateCallTime(audioCallDesc);
            }
        });
    }

    @Override
    public void setAudioCallDesc(int audioCallDesc) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setAudioCallDesc(audioCallDesc);
            }
        });
    }

    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfAudioCallToolBarVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfHangUpBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setLeaveBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfCtdHintVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfCtdHintVisibility(visibility);
            }
        });
    }

    @Override
    public void setConfCtdNumberHint(String number) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setConfCtdNumberHint(number);
            }
        });
    }

    /**
     * Every launch from this activity first sets the activity manager's marked-for-finish flag;
     * onResume later asks the manager to finish marked activities. The two startActivityForResult
     * overloads below do the same.
     */
    @Override
    public void startActivity(Intent intent) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The presenter always sees the result first; then the handler without floating-window logic
     * runs, and the floating-window handler runs only if the first one returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HCLog.i(TAG, " onActivityResult: " + requestCode + " resultCode: "
            + resultCode);
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if (handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (handleActivityResult(requestCode)) {
            return;
        }
    }

    // 执行onActivityResult动作，不涉及悬浮窗
    private boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need non-null data and a presenter.
        if (data != null && mInMeetingPresenter != null) {
            // A contact pick returns the picked contacts; any non-null data counts, and the result
            // code is not checked.
            if (requestCode == Constants.REQUEST_WELINK_CONTACT) {
                mInMeetingPresenter.returnContactsData(data);
                return true;
            } else if (requestCode == Constants.REQUEST_MEDIA_PROJECTION) {
                // The capture grant is used only for RESULT_OK; otherwise control falls through to
                // the invite check below.
                if (Activity.RESULT_OK == resultCode) {
                    mInMeetingPresenter.startShareScreen(data);
                    return true;
                }
            }
        }
        // Reached when data is null, when a screen-capture request was not RESULT_OK, or for any
        // other request code; only a screen capture with a pending share invitation is handled.
        if (mInMeetingPresenter != null && requestCode == Constants.REQUEST_MEDIA_PROJECTION
            && SDK.getConfStateApi().getSelfIsInviteShare()) {
            mInMeetingPresenter.doRejectInviteShare();
            return true;
        }
        return false;
    }

    // 执行onActivityResult动作，涉及悬浮窗
    private boolean handleActivityResult(int requestCode) {
        if (mInMeetingPresenter != null && FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            if (requestCode == Constants.REQUEST_FLOAT_WINDOW_VIDEO) {
                mInMeetingPresenter.recordDataForShowFloatWindow();
                mInMeetingPresenter.onClickExit();
                return true;
            } else if (requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE) {
                mInMeetingPresenter.onClickShare();
                return true;
            }
        }
        // A share request without overlay permission cannot share, so a pending share invitation
        // is rejected.
        if (mInMeetingPresenter != null && !FloatWindowsManager.getInstance().checkPermission(Utils.getApp())
            && requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE && SDK.getConfStateApi().getSelfIsInviteShare()) {
            mInMeetingPresenter.doRejectInviteShare();
            return true;
        }
        return false;
    }

    /**
     * The builder comes from getInstance, so this overload sets the line, truncation and width
     * options explicitly rather than keeping whatever an earlier call left on it.
     */
    @Override
    public void showToast(String text, int length, int showLocation) {
        runOnUiThread(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(text)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(length).setmGravity(showLocation).showToast());
    }

    @Override
    public void showToast(String text, int length, int showLocation, int maxLength, boolean singleLine, TruncateAt ellipsize) {
        runOnUiThread(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp())
            .setMaxTextWidth(maxLength)
            .setSingleLine(singleLine)
            .setTruncateAt(ellipsize)
            .setmText(text)
            .setmDuration(length)
            .setmGravity(showLocation)
            .showToast());
    }

    @Override
    public void requestPermission(String permission, int requestCode, CLPPermissionGrentListener callback) {
        runOnUiThread(() -> PermissionUtil.requestPermission(InMeetingActivity.this,
            permission, requestCode, callback));
    }

    /**
     * Builds the system screen-capture intent, limits it to this app's package and launches it for
     * a result only if something resolves it. A launch failure is only logged; the grant arrives
     * in onActivityResult.
     */
    @Override
    public void requestScreenSharePermission() {
        MediaProjectionManager mMediaProjectManager =
            (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectManager != null) {
            Intent intent = mMediaProjectManager.createScreenCaptureIntent();
            intent.setPackage(getPackageName());
            if (ActivityUtil.isIntentAvailable(this, intent)) {
                try {
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    HCLog.e(TAG, " requestScreenSharePermission failed");
                }
            }
        }
    }

    @Override
    public int getCurrDisplayRotation() {
        return LayoutUtil.getCurrDispalyRotation(this);
    }

    /**
     * Enable state is mirrored on the toolbar and the audio call page.
     */
    @Override
    public void setShareBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnEnable(isEnable);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setChatBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChatBtnEnable(isEnable);
            }
        });
    }

    @Override
    public void setShareBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareBtnVisibility(visibility);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setShareBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setExitBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setExitBtnVisibility(visibility);
            }
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setExitBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setExitBtnEnable(isEnable);
            }
        });
    }

    /**
     * isOnToolbar picks the target: the toolbar when true, the audio call page when false; the
     * other one is left unchanged.
     */
    @Override
    public void setParticipantBtnVisibility(int visibility, boolean isOnToolbar) {
        runOnUiThread(() -> {
            if (isOnToolbar) {
                if (mConfToolbar != null) {
                    mConfToolbar.setParticipantBtnVisibility(visibility);
                }
            } else {
                if (mAudioCallPage != null) {
                    mAudioCallPage.setParticipantBtnVisibility(visibility);
                }
            }
        });
    }

    /**
     * Image and text for the participant button are mirrored on both the toolbar and the audio
     * call page.
     */
    @Override
    public void setParticipantBtnImg(int img) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnImg(img);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnImg(img);
            }
        });
    }

    @Override
    public void setParticipantBtnText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setParticipantBtnText(text);
            }
            if (mAudioCallPage != null) {
                mAudioCallPage.setParticipantBtnText(text);
            }
        });
    }

    @Override
    public void setLeaveBtnText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnText(text);
            }
        });
    }

    /**
     * Switches the toolbar's invite entry over to the participant menu.
     */
    @Override
    public void transCallToConfUI() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.transInviteToParticipantMenu();
            }
        });
    }

    @Override
    public void setTransVideoBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setTransVideoBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setInviteBtnVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setInviteBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void initViewPager(List<GalleryVideoPagerEntity> showPageList,
            GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.initViewPager(showPageList, galleryVideoMode);
            }
        });
    }

    /**
     * Statistics go to the QoS panel whether or not it is visible.
     */
    @Override
    public void updateQosView(List<VideoStatsInfo> videoStats, List<AudioStatsInfo> audioStats) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                mConfQos.updateQosView(videoStats, audioStats);
            }
        });
    }

    @Override
    public void updateDataCodecInfo(DataQosInfo dataQosInfo) {
        runOnUiThread(() -> {
            if (mConfQos != null) {
                mConfQos.updateDataCodecInfo(dataQosInfo);
            }
        });
    }

    /**
     * Maximum width is -2 unless type is 2, in which case it is the screen's short edge minus 168
     * dp. Example: a 1080 px short edge at density 3.0 gives 1080 - 504 = 576 px.
     */
    @Override
    public void setBottomTipsParams(String text, int type) {
        int maxWidth = -2;
        if (type == 2) {
            maxWidth = LayoutUtil.getScreenShortEdge(Utils.getResContext()) - DensityUtil.dp2px(168.0f);
        }
        setBottomTipsParams(text, type, maxWidth);
    }

    /**
     * Only parameters accepted by checkBottomTipsParams take effect. Empty text hides the tips
     * with animation; otherwise the tips are first re-laid for the current toolbar state and then
     * shown with animation.
     */
    @Override
    public void setBottomTipsParams(String text, int type, int maxWidth) {
        runOnUiThread(() -> {
            if (mBottomTips != null && mBottomTips.checkBottomTipsParams(text, type, maxWidth)) {
                if (TextUtils.isEmpty(text)) {
                    if (mBottomTips != null) {
                        mBottomTips.hideAnimation(type);
                    }
                } else {
                    updateBottomTipsLayout(isToolbarShow());
                    if (mBottomTips != null) {
                        mBottomTips.showAnimation(type);
                    }
                }
            }
        });
    }

    /**
     * The tips, bottom tips, chat tips, top mask and switch-camera tip all follow the toolbar.
     * Note that the switch-camera tip is set from the toolbar here, while updateCameraBtn sets it
     * from the camera state.
     */
    @Override
    public void updateBottomTipsLayout(boolean isToolbarShow) {
        runOnUiThread(() -> {
            tipsLayout.updateTipsLayout(isToolbarShow);
            if (mBottomTips != null) {
                mBottomTips.updateBottomTipsLayout(isToolbarShow);
            }

            if (mBottomChatTips != null) {
                mBottomChatTips.updateBottomTipsLayout(isToolbarShow);
            }

            if (topMask != null) {
                topMask.setVisibility(isToolbarShow ? View.VISIBLE : View.GONE);
                setSwitchCameraVisibility(isToolbarShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Lock image visibility is mirrored on the audio call page and the toolbar.
     */
    @Override
    public void updateLockImageVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateLockImage(visibility);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateLockImageVisibility(visibility);
            }
        });
    }

    @Override
    public void updateSpeakerBtn(AudioRouteType audioRoute) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.updateSpeakerBtn(audioRoute);
            }
            if (mConfToolbar != null) {
                mConfToolbar.updateSpeakerBtn(audioRoute);
            }
        });
    }

    @Override
    public void endCtd() {
        // Calls the superclass finish directly, skipping this class's override, so the task is not
        // removed and the presenter is not told about the finish.
        runOnUiThread(super::finish);
    }

    @Override
    public void goRouteFeedbackActivity() {
        HCLog.i(TAG, "go to feedback.");
        // Opens feedback without finishing this activity.
        runOnUiThread(() -> {
            Router.openUrl("cloudlink://hwmeeting/login?action=feedback&entrance=1");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteLoginActivity() {
        HCLog.i(TAG, " goRouteLoginActivity ");
        // Finishes before opening the login page, so back won't return to the meeting screen.
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/login?action=loginpage");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void setShareLockStatus(boolean isShareLock) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setShareLockStatus(isShareLock);
            }

            if (mAudioCallPage != null) {
                mAudioCallPage.setShareLockStatus(isShareLock);
            }
        });
    }

    @Override
    public void setMicBtnEnable(boolean isEnable) {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.setMicBtnEnable(isEnable);
            }
        });
    }

    /**
     * Runs on the caller's thread; the presenter decides the new audio route.
     */
    @Override
    public void changeSpeaker() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.changeSpeaker();
        }
    }

    @Override
    public void updateMicImage(int level) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateMicImage(level);
            }

            if (mAudioCallPage != null) {
                mAudioCallPage.updateMicImage(level);
            }
        });
    }

    @Override
    public void hideCTDMenu() {
        runOnUiThread(() -> {
            if (mAudioCallPage != null) {
                mAudioCallPage.hideCTDMenu();
            }
        });
    }

    @Override
    public void setChairPasswordShowOrHide(boolean isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setChairPwdShow(isShow);
            }
        });
    }

    @Override
    public void setGuestPasswordShowOrHide(boolean isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setGuestPwdShow(isShow);
            }
        });
    }

    @Override
    public void setBottomChatText(String senderName, String content, boolean isMainHost, boolean isPanelist) {
        runOnUiThread(() -> {
            if (mBottomChatTips != null) {
                mBottomChatTips.setBottomChatText(senderName, content, isMainHost, isPanelist);
            }
        });
    }

    @Override
    public void showMoreRedPoint(boolean isShow) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.showMoreRedPoint(isShow);
            }
        });
    }

    /**
     * Created on the first showPopupLayout and reused afterwards; itemList keeps the last list
     * shown.
     */
    PopupLayout popupLayout;
    List<PopWindowItem> itemList;

    /**
     * Toggles the toolbar first, and the dismiss listener shows it again. Portrait gives a bottom
     * sheet of content width with a header and footer; landscape gives a 248 dp panel on the right
     * without them; any other orientation is logged and nothing is shown. The orientation is read
     * before posting.
     */
    @Override
    public void showPopupLayout(List<PopWindowItem> itemList, PopupDialogItemCallBack itemCallBack) {
        HCLog.i(TAG, "showPopupLayout");
        if (mConfToolbar != null) {
            mConfToolbar.showOrHideToolbar();
        }

        if (popupLayout == null) {
            // The constructor's item list is used only at creation; setItemList refreshes the
            // items on every call.
            popupLayout = new PopupLayout(this, R.style.hwmconf_Theme, itemList);
        }

        this.itemList = itemList;
        int rotation =  getResources().getConfiguration().orientation;
        runOnUiThread(() ->{
            if (rotation == Configuration.ORIENTATION_PORTRAIT) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_PORTRAIT");
                popupLayout.setPopupDialogItemCallBack(itemCallBack).setDismissListener(() -> {
                    if (mConfToolbar != null) {
                        mConfToolbar.showToolbar();
                    }
                }).setmWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setItemList(itemList)
                    .setHasHeadLayout(true)
                    .setHasBottomLayout(true)
                    .show(Gravity.BOTTOM);
            } else if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                HCLog.i(TAG, "showPopupLayout ORIENTATION_LANDSCAPE");
                popupLayout.setPopupDialogItemCallBack(itemCallBack).setDismissListener(() -> {
                    if (mConfToolbar != null) {
                        mConfToolbar.showToolbar();
                    }
                }).setItemList(itemList)
                    .setmWidth(DensityUtil.dp2px(248.0f))
                    .setHasHeadLayout(false)
                    .setHasBottomLayout(false)
                    .show(Gravity.RIGHT);
            } else {
                HCLog.i(TAG, "rotation: " + rotation);
            }
        });
    }

    /**
     * Not posted to the UI thread. The count goes both to the popup layout, if one exists, and to
     * the toolbar's audience message badge.
     */
    @Override
    public void setMessageNum(int msgNum) {
        if (popupLayout != null) {
            popupLayout.setMessageNum(msgNum);
        }
        if (mConfToolbar != null) {
            mConfToolbar.setAudienceMessageNum(msgNum);
        }
    }

    @Override
    public void setPopupDialogHidden() {
        // Keeps the instance so the next showPopupLayout reuses it.
        if (popupLayout != null) {
            popupLayout.dismiss();
        }
    }

    /**
     * Finishes before opening the virtual background page; the settings route below does the same.
     */
    @Override
    public void goRouteVirtualBackgroundActivity() {
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=virtualbg");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    @Override
    public void goRouteConfSettingActivity() {
        HCLog.i(TAG, " goRouteConfSettingActivity ");
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=confsetting");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    /**
     * As the task root, finishAndRemoveTask also drops the task from recents; otherwise a normal
     * finish. In both cases the presenter then gets the current isNormalFinish value.
     */
    @Override
    public void finish() {
        HCLog.i(TAG, " start finish ");
        if (isTaskRoot()) {
            finishAndRemoveTask();
            HCLog.i(TAG, "finishAndRemoveTask since isTaskRoot == true");
        } else {
            super.finish();
        }
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
        }
    }

    @Override
    public void reloadAudioCallPageMenu() {
        if (mAudioCallPage != null) {
            mAudioCallPage.reloadMenu();
        }
    }

    /**
     * The trans-to-conference flag is cleared on the caller's thread straight away, while the menu
     * reload is posted to the UI thread.
     */
    @Override
    public void reloadToolbarMenu() {
        if (mConfToolbar != null) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.setIsDoingTransToConf(false);
            }

            runOnUiThread(() -> mConfToolbar.reloadMenu());
        }
    }

    /**
     * Light status bar text, matching setFontDark(false) in initView.
     */
    @Override
    protected boolean isStatusBarFontDark() {
        return false;
    }

    /**
     * Outside taps and back cancel the dialog. "Create" asks the presenter to show the floating
     * window and switch to the contact page before dismissing.
     */
    @Override
    public void showCreateEnterpriseDialog() {
        BaseDialogBuilder baseDialogBuilder;
            baseDialogBuilder = new BaseDialogBuilder(this)
                    .setMessage(Utils.getResContext().getString(R.string.hwmconf_create_enterprise_tip))
                    .setMessageColor(R.color.hwmconf_color_gray_333333)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_mine_cancel),
                        R.style.hwmconf_ClBtnTransBgGrayTxt,
                        (dialog, button, index) -> {
                            dialog.dismiss();
                        })
                .addAction(Utils.getResContext().getString(R.string.hwmconf_create),
                    (dialog, button, index) -> {
                        mInMeetingPresenter.showFloatAndSwitchToContactPage();
                        dialog.dismiss();
                    });
        baseDialogBuilder.show();
    }

    @Override
    public void updateAudienceJoinBtn(boolean isShow) {
        if (mConfToolbar != null) {
            mConfToolbar.updateAudienceJoinBtn(isShow);
        }
    }

    @Override
    public void showTitleDialog(String dataTitle, String dataDescription, String leftBtnText,
                                OnDialogButtonClick leftBtnClickLister, String rightBtnText,
                                OnDialogButtonClick rightBtnClickLister) {
        // Delegates to the base activity's title dialog with the same texts and listeners.
        showBaseTitleDialog(dataTitle, dataDescription, leftBtnText, leftBtnClickLister,
            rightBtnText, rightBtnClickLister);
    }

    @Override
    public void goRouteLanguageChannelActivity() {
        // Opens the language channel page without finishing this activity.
        runOnUiThread(() -> {
            Router.openUrl("cloudlink://hwmeeting/conf?action=languagechannel");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }

    /**
     * Empty text is ignored. Otherwise the toolbar is shown through the showToolbar overload
     * taking 10000, and then the bubble tip is shown.
     */
    @Override
    public void showBubbleTips(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null && !TextUtils.isEmpty(text)) {
                mConfToolbar.showToolbar(10000);
                mConfToolbar.showBubbleTips(text);
            }
        });
    }

    @Override
    public void hideBubbleTips() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.hideBubbleTips();
            }
        });
    }

    /**
     * The overlay's switch-start flag is true exactly when it is made visible.
     */
    @Override
    public void setSwitchRoleOverlayViewVisibility(int visibility) {
        runOnUiThread(() -> {
            if (mOverlayFrame != null) {
                mOverlayFrame.setVisibility(visibility);
                mOverlayFrame.setIsSwitchStart(visibility == View.VISIBLE);
            }
        });
    }

    @Override
    public void updateChatMenuStatus(boolean isForbidChat) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateChatMenuStatus(isForbidChat);
            }
        });
    }

    @Override
    public void setIsDoingTransToConf(boolean isDoing) {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.setIsDoingTransToConf(isDoing);
        }
    }

    /**
     * A non-empty text shows the badge with that text; null or empty hides it.
     */
    @Override
    public void setAttendeeMenuBadgeText(String text) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                if (!TextUtils.isEmpty(text)) {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.VISIBLE);
                    mConfToolbar.setAttendeeMenuBadgeText(text);
                } else {
                    mConfToolbar.setAttendeeMenuBadgeVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void updateAudienceWatchTips(boolean isVisible, boolean isPaused) {
        runOnUiThread(() -> {
            if (tipsLayout != null) {
                tipsLayout.updateAudienceWatchTips(isVisible, isPaused);
            }
        });
    }

    /**
     * Audience members see the count in the tips layout; everyone else, or an audience member when
     * the tips layout is missing, gets it on the toolbar.
     */
    @Override
    public void updateWaitingAudienceSize(int audienceSize) {
        runOnUiThread(() -> {
            if (tipsLayout != null && ConfUIConfig.getInstance().isAudience()) {
                tipsLayout.updateAudienceSize(audienceSize);
            } else {
                if (mConfToolbar != null) {
                    mConfToolbar.updateWaitingAudienceSize(audienceSize);
                }
            }
        });
    }

    /**
     * Webinar conferences use the webinar toolbar view and every other type uses the conference
     * toolbar; both views are in the same layout.
     */
    private int getToolbarLayout() {
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            return R.id.webinar_toolbar;
        } else {
            return R.id.conf_toolbar;
        }
    }

    @Override
    public void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo) {
        runOnUiThread(() -> {
            // A null waiting-room info is ignored.
            if (mConfToolbar != null && waitingRoomInfo != null) {
                mConfToolbar.updateWaitingRoomInfo(waitingRoomInfo);
            }
        });
    }

    @Override
    public void switchAttendeeWaitingRoomToolbar(boolean isShowSwitchButton) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.switchAttendeeWaitingRoomToolbar(isShowSwitchButton);
            }
        });
    }

    /**
     * The mask fades in when isShow is true and fades out otherwise.
     */
    @Override
    public void maskAnimation(boolean isShow) {
        runOnUiThread(() -> {
            if (dragCloseMask != null) {
                if (isShow) {
                    dragCloseMask.showAnimation();
                } else {
                    dragCloseMask.dismissAnimation();
                }
            }
        });
    }

    /**
     * Sets the mask height from dimension resources: hwmconf_dp_300 in portrait and any other
     * orientation, hwmconf_dp_160 in landscape. The mask's layout params are modified in place and
     * then reapplied.
     */
    private void resetMaskLayout(int orientation) {
        Resources res = Utils.getApp().getResources();
        int top = res.getDimensionPixelSize(R.dimen.hwmconf_dp_300);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            top = res.getDimensionPixelSize(R.dimen.hwmconf_dp_160);
        }

        if (dragCloseMask != null) {
            ViewGroup.LayoutParams params = dragCloseMask.getLayoutParams();
            params.height = top;
            dragCloseMask.setLayoutParams(params);
        }
    }
}

/*
 * Conference screen for the HiCar car display, driven by an InMeetingPresenter through the
 * InMeetingView interface it implements. onCreate goes through UiHook with a closure whose run
 * calls onCreate_aroundBody0, which calls superOnCreate, applies lock-screen and restore checks
 * and registers with EventBus. initView must find the toolbar before setPresenter hands it the
 * presenter as listener. Lifecycle callbacks, page events and activity results go to the
 * presenter, while the presenter's view calls are mostly posted to the UI thread and null-checked
 * against the toolbar and video adapter. isNormalFinish and markedWaitingForFinished are handed on
 * at finish and at each activity launch; a number of InMeetingView methods have empty bodies here.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.hicar.HiCarDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.presenter.InMeetingPresenter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.component.ZoomViewPager;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.ActivityUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Car-screen counterpart of InMeetingActivity; onCreate closes that activity when it is open, so
 * both are not kept at once.
 */
public class HiCarInMeetingActivity extends InMeetingBaseActivity implements InMeetingView {
    /**
     * Static part describing the execution of onCreate(Bundle). It is built once by ajc$preClinit
     * and reused by every onCreate call to make a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Simple class name, used as the tag of every HCLog line in this class.
     */
    private static final String TAG;

    static {
        ajc$preClinit();
        TAG = HiCarInMeetingActivity.class.getSimpleName();
    }

    /**
     * Toolbar found in initView; it stays null until then, which is why every posted toolbar
     * update checks it first.
     */
    private HiCarConfToolbar mConfToolbar;

    /**
     * Adapter that owns the video pages. initView creates it and binds it both ways with
     * viewPager, and the getters below return 0 or null while it is null.
     */
    private VideoPageAdapter mVideoPagerAdapter;

    /**
     * Created in setPresenter; most callbacks check it for null so that a callback arriving before
     * setPresenter does nothing.
     */
    private InMeetingPresenter mInMeetingPresenter;

    /**
     * Pager holding the gallery video pages; its page events reach the presenter through
     * onPageChangeListener.
     */
    private ZoomViewPager viewPager;

    /**
     * Row of page-index views, rebuilt from scratch by refreshPageIndex.
     */
    private LinearLayout pageIndexLayout;

    /**
     * Popup dismissed and reset to null by clearVideoPage and closePopWindow;
     * isMorePopupWindowShow reports false while it is null.
     */
    private PopupWindowBuilder popupWindow = null;

    /**
     * Container of the hidden local video; emptied in destroy and removeLocalVideoHideView and
     * handed out by getLocalVideoHideView.
     */
    private FrameLayout localVideoHideView;

    /**
     * Shows the formatted conference id text set by updateConfInfo.
     */
    private TextView confIdView;

    /**
     * Built, not enabled, in setPresenter; enableOrientationListener switches it on and off.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Whether the current finish is a normal one. onStart resets it to false, justFinish sets it
     * to true, and finish passes its value to the presenter.
     */
    private boolean isNormalFinish = false;

    /**
     * Handed to HCActivityManager before each activity launch; it is never reassigned in this
     * class, so every launch passes true.
     */
    private boolean markedWaitingForFinished = true;

    /**
     * Runs from the static initializer before any instance exists, so ajc$tjp_0 is ready by the
     * first onCreate.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HiCarInMeetingActivity.java", HiCarInMeetingActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 117);
    }

    /**
     * hicar activity onCreate body, run through the page-open hook
     *
     * @param activity           activity
     * @param savedInstanceState bundle
     * @param joinPoint          join point
     */
    static final void onCreate_aroundBody0(HiCarInMeetingActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        HCLog.i(TAG, " start onCreate " + activity + " task no: " + activity.getTaskId());
        // A static method cannot call super, so the parent onCreate is reached through the
        // instance helper superOnCreate, before any other setup here.
        activity.superOnCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27 (O_MR1), so older devices skip it and the screen
        // does not show above the lock screen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
        // A non-null bundle means the activity is being recreated; if by then neither a conference
        // nor a call is active, it finishes. finish does not stop this method, so the code below
        // still runs, including EventBus registration.
        if (savedInstanceState != null && !SDK.getConfMgrApi().isInConf() && !SDK.getCallApi().isInCall()) {
            activity.finish();
        }

        // Closes the standard InMeetingActivity by its simple name, only when HCActivityManager
        // holds one.
        if (HCActivityManager.contain(InMeetingActivity.class.getSimpleName())) {
            // if have sdk activity close it
            HCActivityManager.getInstance().finishActivity(InMeetingActivity.class.getSimpleName());
        }
        // Registers for the @Subscribe language handler; destroy unregisters it, so the two must
        // stay paired.
        EventBus.getDefault().register(activity);
    }

    /**
     * hicar activity onCreate
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Each call makes a new JoinPoint from the shared static part, with this activity as
            // both this and target and the bundle as argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            UiHook hook = UiHook.aspectOf();
            // The order activity, bundle, join point must match the casts in
            // HiCarInMeetingActivity$AjcClosure1.run.
            Object[] state = {this, savedInstanceState, joinPoint};
            // The onCreate body runs only when the hook runs this closure; a hook that does not
            // would leave the activity without super.onCreate.
            hook.aroundJoinPageOpenPoint(new HiCarInMeetingActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the hook, checked or not, leaves onCreate unwrapped; rethrow
            // always throws, so the throw keyword here is never reached.
            throw rethrow(throwable);
        }
    }

    /**
     * initView
     */
    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");

        // Keeps the soft keyboard hidden whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The toolbar is shown at once; later show and hide calls go through setToolbarVisibility
        // and showOrHideToolbar.
        mConfToolbar = findViewById(getToolbarLayout());
        mConfToolbar.setVisibility(View.VISIBLE);
        pageIndexLayout = findViewById(R.id.page_index);
        viewPager = findViewById(R.id.view_pager);
        localVideoHideView = findViewById(R.id.video_small_hide);
        confIdView = findViewById(R.id.conf_id_text);

        // The adapter uses the support fragment manager to host the page fragments, and it keeps a
        // reference to viewPager as well as being set as its adapter.
        mVideoPagerAdapter = new VideoPageAdapter(getSupportFragmentManager());
        mVideoPagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(mVideoPagerAdapter);

        // onPageChangeListener is a field initializer, so it is already non-null when initView
        // runs.
        addOnPageChangeListener();
    }

    /**
     * clearVideoPage
     */
    @Override
    public void clearVideoPage() {
        // The adapter is used without a null check, so this must only run after initView; the
        // popup is then dismissed and dropped.
        mVideoPagerAdapter.clear();
        if (popupWindow != null) {
            popupWindow.dismissPop();
            popupWindow = null;
        }
    }

    /**
     * getCurrentGalleryVideoPagerNo
     */
    @Override
    public int getCurrentGalleryVideoPagerNo() {
        // Returns 0 before initView has created the adapter.
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCurrentGalleryVideoPagerNo();
        }
        return 0;
    }

    /**
     * configProximityMonitoring
     */
    @Override
    public void configProximityMonitoring() {
        // Paired with unRegisterProximityMonitoring, which removes the same activity from
        // SensorTracker.
        SensorTracker.getInstance().registerSensor(this);
    }

    @Override
    protected boolean isStatusBarFontDark() {
        return false;
    }

    /**
     * moveTaskToBack
     */
    @Override
    public void moveTaskToBack() {
        // Passing true moves the whole task back even when this activity is not the task's root.
        moveTaskToBack(true);
    }

    /**
     * initParamsFromIntent
     */
    @Override
    public void initParamsFromIntent(Bundle bundle) {
        // The bundle argument is not read; preparation is left to ConfUI's in-meeting difference
        // handler, given this activity.
        ConfUI.getInstance().getInMeetingDifferenceHandle().prepareForCall(HiCarInMeetingActivity.this);
    }

    /**
     * unRegisterProximityMonitoring
     */
    @Override
    public void unRegisterProximityMonitoring() {
        SensorTracker.getInstance().unRegisterSensor(this);
    }

    /**
     * addOnPageChangeListener
     */
    private void addOnPageChangeListener() {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * setPresenter
     */
    @Override
    public void setPresenter() {
        // The presenter gets this activity as its view and a helper built on it; toolbar clicks
        // then go to the presenter, so mConfToolbar must already exist from initView or this
        // throws.
        mInMeetingPresenter = new InMeetingPresenter(this, new InMeetingHelperImpl(this));
        mConfToolbar.setListener(mInMeetingPresenter);

        // SENSOR_DELAY_UI sets the sensor rate; the listener stays disabled until
        // enableOrientationListener(true).
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Android reports 0 to 359 degrees, or ORIENTATION_UNKNOWN (-1) when the device is
                // flat; both reach the presenter unchanged.
                if (mInMeetingPresenter != null) {
                    mInMeetingPresenter.handleOrientationChanged(orientation);
                }
            }
        };
    }

    /**
     * bindLayout
     */
    @Override
    public int bindLayout() {
        return R.layout.hwmconf_hicar_activity_in_meeting_layout;
    }

    /**
     * onRestart
     */
    @Override
    protected void onRestart() {
        // Each lifecycle callback below calls super first and then forwards to the presenter, when
        // one exists.
        super.onRestart();
        HCLog.i(TAG, "onRestart: " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onRestart();
        }
    }

    /**
     * onStart
     */
    @Override
    protected void onStart() {
        super.onStart();
        HCLog.i(TAG, " start onStart " + this + " task no: " + getTaskId());
        // Cleared on each start so that a finish flagged earlier by justFinish does not carry into
        // a later finish.
        isNormalFinish = false;
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStart();
        }
        // Coming to the front stops any screen share that is in progress.
        if (SDK.getScreenShareApi().isScreenSharing()) {
            SDK.getScreenShareApi().stopShareScreen();
        }
    }

    /**
     * initData
     */
    @Override
    public void initData() {
        if (mInMeetingPresenter != null) {
            // The presenter reads the launch intent; nothing happens before setPresenter.
            mInMeetingPresenter.initDataWithIntent(getIntent());
        }
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        HCLog.i(TAG, " start onResume " + this + " task no: " + getTaskId());
        // Posted to the main thread rather than run inline, so marked activities are finished
        // after this resume callback returns; the marks come from
        // HCActivityManager.setMarkedWaitingForFinished in the start overrides.
        HwmContext.getInstance().runOnMainThread(() -> HCActivityManager.getInstance().finishAllMarkedActivity(HiCarInMeetingActivity.this));
        if (mInMeetingPresenter != null) {
            // Runs before the camera angle and the presenter's own onResume.
            mInMeetingPresenter.floatWindowReturnConf();
            // outside magic window mode the camera angle is fixed
            if (!LayoutUtil.isUseMagicWindow(Utils.getApp())) {
                mInMeetingPresenter.setCameraAngle(3);
            }
            mInMeetingPresenter.onResume();
        }
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        HCLog.i(TAG, " start onPause " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onPause();
        }
    }

    /**
     * onStop
     */
    @Override
    protected void onStop() {
        super.onStop();
        HCLog.i(TAG, " start onStop " + this + " task no: " + getTaskId());
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onStop();
        }
    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed() {
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onBackPressed();
        }
    }

    /**
     * destroy
     */
    @Override
    public void destroy() {
        // Teardown order: release screen-on and front-to-lock first, then the presenter, then the
        // adapter data and the local video views, then EventBus.
        HCLog.i(TAG, " start onDestroy " + this + " task no: " + getTaskId());
        LayoutUtil.releaseScreenOn(this);
        LayoutUtil.releaseFrontToLock(this);
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onDestroy();
        }
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.clearData();
        }
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
        // Matches the register in onCreate_aroundBody0; without it EventBus would keep a reference
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig config
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Orientation handling is left to the presenter; this class only logs the new orientation
        // value.
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        if (mInMeetingPresenter != null) {
            mInMeetingPresenter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * setToolbarVisibility
     */
    @Override
    public void setToolbarVisibility(int visibility) {
        // Posting lets the presenter call from any thread; a shown toolbar is also brought to
        // front so it draws over the video pages.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                if (visibility == View.VISIBLE) {
                    mConfToolbar.showToolbar();
                    mConfToolbar.bringToFront();
                } else {
                    mConfToolbar.hideToolbar();
                }
            }
        });
    }

    /**
     * setConfToolbarEnable
     */
    @Override
    public void setConfToolbarEnable(boolean enable) {
        // Enables or disables camera, mic and speaker together; the leave button is handled on its
        // own by setLeaveBtnEnable.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(enable);
                mConfToolbar.setMicBtnEnable(enable);
                mConfToolbar.setSpeakerBtnEnable(enable);
            }
        });
    }

    /**
     * setSpeakerBtnEnable
     */
    @Override
    public void setSpeakerBtnEnable(boolean enable) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerBtnEnable(enable);
            }
        });
    }

    @Override
    public void setParticipantBtnText(String text) {

    }

    @Override
    public void setShareBtnEnable(boolean enable) {

    }

    @Override
    public void setLeaveBtnText(String text) {

    }

    @Override
    public void setParticipantBtnImg(int resId) {

    }


    /**
     * setSpeakerBtnVisibility
     *
     * @param iconVisible view visibility
     */
    @Override
    public void setSpeakerBtnVisibility(int menuVisibility, int areaVisibility) {
        // Only menuVisibility reaches the toolbar; areaVisibility is not read.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setSpeakerMenuVisibility(menuVisibility);
            }
        });
    }

    /**
     * setCameraBtnVisibility
     */
    @Override
    public void setCameraBtnVisibility(int visibility) {
        // Forwarded to the toolbar on the UI thread, like the other toolbar updates.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnVisibility(visibility);
            }
        });
    }

    @Override
    public void setParticipantBtnVisibility(int visibility, boolean isOnToolbar) {

    }

    @Override
    public void setInviteBtnVisibility(int visibility) {
    }

    @Override
    public void setShareBtnVisibility(int visibility) {

    }

    @Override
    public void updateMicImage(int resId) {

    }

    @Override
    public void setExitBtnVisibility(int visibility) {

    }

    @Override
    public int getViewPageItemCount() {
        // Returns 0 before initView, which callers see the same as an empty pager.
        if (mVideoPagerAdapter != null) {
            return mVideoPagerAdapter.getCount();
        }
        return 0;
    }


    /**
     * updateCameraBtn
     */
    @Override
    public void updateCameraBtn(boolean isOpen) {
        // isOpen picks the camera button state on the toolbar.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateCameraBtn(isOpen);
            }
        });
    }

    /**
     * updateMicBtn
     */
    @Override
    public void updateMicBtn(boolean isSelfMute) {
        // isSelfMute picks the mic button state on the toolbar.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.updateMicBtn(isSelfMute);
            }
        });
    }

    /**
     * switchViewPage
     */
    @Override
    public void switchViewPage(int switchView) {
        // switchView is passed unchanged to the adapter on the UI thread.
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.switchViews(switchView);
            }
        });
    }

    @Override
    public void removeLocalVideoHideView() {
        // Not posted, unlike most view updates, so the caller must already be on the UI thread.
        if (localVideoHideView != null) {
            localVideoHideView.removeAllViews();
        }
    }

    @Override
    public void setPageIndexVisibility(int visibility) {
        // Also runs inline, so it must be called from the UI thread.
        if (null != pageIndexLayout) {
            pageIndexLayout.setVisibility(visibility);
        }
    }

    /**
     * refreshPageIndex
     *
     * @param currentPage currentPage
     */
    @Override
    public void refreshPageIndex(int currentPage) {
        // currentPage is zero-based. The layout and adapter are used without null checks, so this
        // needs initView to have run. Existing index views are always removed first, so with fewer
        // than 2 pages the index stays empty.
        runOnUiThread(() -> {
            pageIndexLayout.removeAllViews();
            int totalPage = mVideoPagerAdapter.getCount();
            HCLog.i(TAG, "totalPage: " + totalPage + ", currentPage:" + (currentPage + 1));
            if (totalPage < 2) {
                HCLog.i(TAG, "pageNum is smaller than two");
                return;
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One LayoutParams object with 8dp on each side is shared by every index view added
            // below.
            lp.rightMargin = (int) LayoutUtil.convertDpToPixel(HiCarInMeetingActivity.this, 8);
            lp.leftMargin = (int) LayoutUtil.convertDpToPixel(HiCarInMeetingActivity.this, 8);

            // Example: currentPage 2 with 12 pages shows the text "3/12".
            if (totalPage > 5) {
                // 多于5页的转换成 1/64格式
                TextView page = new TextView(HiCarInMeetingActivity.this);
                page.setText((currentPage + 1) + "/" + totalPage);
                page.setTextColor(Color.WHITE);
                page.setLayoutParams(lp);
                pageIndexLayout.addView(page);
                return;
            }
            // 5页以内
            for (int i = 0; i < totalPage; i++) {
                ImageView iv = new ImageView(HiCarInMeetingActivity.this);
                iv.setLayoutParams(lp);
                if (i == currentPage) {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.hwmconf_hicar_current_page_shape));
                } else {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.hwmconf_hicar_other_page_shape));
                }
                pageIndexLayout.addView(iv);
            }
        });
    }

    /**
     * getViewPageCurrentItem
     */
    @Override
    public int getViewPageCurrentItem() {
        // Returns 0 before initView.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * setViewPageCurrentItem
     */
    @Override
    public void setViewPageCurrentItem(int item) {
        if (viewPager != null) {
            // false jumps straight to the page without the smooth-scroll animation.
            viewPager.setCurrentItem(item, false);
        }
    }

    /**
     * setQosVisibility
     */
    @Override
    public void setQosVisibility(int visibility) {

    }

    /**
     * getCurrDisplayRotation
     *
     * @return always Surface.ROTATION_270
     */
    public int getCurrDisplayRotation() {
        // Returns ROTATION_270 whatever the display's real rotation is.
        return Surface.ROTATION_270;
    }

    /**
     * maskAnimation
     *
     * @param isHidden
     */
    @Override
    public void maskAnimation(boolean isShow) {

    }

    /**
     * setPopupDialogHidden
     */
    @Override
    public void setPopupDialogHidden() {

    }

    /**
     * set request screen orientation
     */
    public void setCurrentScreenOrientation() {
        // honor PAD: lock the current screen orientation
        if (Build.MODEL.contains("AGS") && LayoutUtil.isTablet(this)) {
            HCLog.i(TAG, " honor pad setCurrentScreenOrientation ");
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            return;
        }

        // Locks the orientation the screen has now. Landscape at ROTATION_0 or ROTATION_90 gives
        // LANDSCAPE, otherwise REVERSE_LANDSCAPE; portrait at ROTATION_0 or ROTATION_270 gives
        // PORTRAIT, otherwise REVERSE_PORTRAIT, so portrait at ROTATION_180 gives
        // REVERSE_PORTRAIT.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int orientation = this.getResources().getConfiguration().orientation;
        HCLog.i(TAG, "current Screen orientation: " + orientation + " rotation: " + rotation);
        int screenOrientation = 0;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_270) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            // Here screenOrientation keeps 0, the value of SCREEN_ORIENTATION_LANDSCAPE, and that
            // is what gets requested.
            default:
                HCLog.d(TAG,
                    "setCurrentScreenOrientation, currentOrientation is not ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE");
        }
        setScreenOrientation(screenOrientation);
    }

    /**
     * get getLocalVideoHideView
     */
    @Override
    @Nullable
    public FrameLayout getLocalVideoHideView() {
        // Returns the field, which is null before initView.
        if (localVideoHideView != null) {
            return localVideoHideView;
        }
        return null;
    }

    /**
     * showOrHideToolbar
     */
    @Override
    public void showOrHideToolbar() {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // Flips the toolbar between shown and hidden on the UI thread.
                mConfToolbar.showOrHideToolbar();
            }

        });
    }

    /**
     * updateShareBtn
     *
     * @param isSharing
     */
    @Override
    public void updateShareBtn(boolean isSharing) {

    }

    /**
     * set conf id
     */
    @Override
    public void updateConfInfo(MeetingInfo meetingInfo) {
        runOnUiThread(() -> {
            // Nothing is shown until both the view and the meeting info exist; the id goes through
            // StringUtil.formatConfId and is placed into a format string resource.
            if (confIdView != null && meetingInfo != null) {
                CharSequence info = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tool_bar_conf_id),
                    StringUtil.formatConfId(meetingInfo.getConfId()));
                confIdView.setText(info);
            }
        });
    }

    /**
     * updateWaitingRoomInfo
     *
     * @param waitingRoomInfo
     */
    @Override
    public void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo) {

    }

    /**
     * set waitingAudienceSize
     */
    @Override
    public void updateWaitingAudienceSize(int size) {

    }

    /**
     * refreshViewPager
     */
    @Override
    public void refreshViewPager(List<GalleryVideoPagerEntity> videoPageList, GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // The adapter rebuilds its pages from the given list and gallery mode.
                mVideoPagerAdapter.refreshViewPager(videoPageList, galleryVideoMode);
            }
        });
    }

    /**
     * updateQosView
     */
    public void updateQosView(List<VideoStatsInfo> videoStatsList, List<AudioStatsInfo> audioStatsList) {

    }

    /**
     * updateBottomTipsLayout
     */
    @Override
    public void updateBottomTipsLayout(boolean visibility) {

    }

    /**
     * updateLockImageVisibility
     */
    @Override
    public void updateLockImageVisibility(int visibility) {

    }

    /**
     * setTipsLayoutVisibility
     */
    @Override
    public void setTipsLayoutVisibility(int visibility){

    }

    /**
     * setInterpretingTipVisibility
     */
    @Override
    public void setInterpretingTipVisibility(int visibility){

    }

    /**
     * setInterpretingTip
     */
    @Override
    public void setInterpretingTip(String text, int imageResId){

    }

    /**
     * setBottomTipsText
     */
    @Override
    public void setBottomTipsText(String content){

    }

    /**
     * updateDataCodecInfo
     */
    @Override
    public void updateDataCodecInfo(DataQosInfo dataQosInfo){

    }

    /**
     * switchOnlyLargeVideo
     */
    @Override
    public void switchOnlyLargeVideo() {
        // Posted to the UI thread; switchOnlyWaitingRoom below runs inline and so must be called
        // from the UI thread.
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.switchOnlyLargeVideo();
            }
        });
    }

    /**
     * switchOnlyWaitingRoom
     */
    @Override
    public void switchOnlyWaitingRoom() {
        if (mVideoPagerAdapter != null) {
            mVideoPagerAdapter.switchOnlyWaitingRoom();
        }
    }

    @Override
    public void switchAttendeeWaitingRoomToolbar(boolean isWaitingRoom) {

    }

    @Override
    public void switchOnlyAttendeeWaitingRoom() {

    }

    /**
     * isMorePopupWindowShow
     */
    @Override
    public boolean isMorePopupWindowShow() {
        // Returns false when no popup has been kept.
        if (popupWindow != null) {
            return popupWindow.isShow();
        }
        return false;
    }

    /**
     * setCameraBtnEnable
     */
    @Override
    public void setCameraBtnEnable(boolean btnEnable) {
        // Only the camera button changes; the mic and speaker keep their state.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setCameraBtnEnable(btnEnable);
            }
        });
    }

    @Override
    public void setMicBtnEnable(boolean enable) {

    }

    @Override
    public void setHandsBtnEnable(boolean enable) {

    }

    /**
     * setLeaveBtnEnable
     */
    @Override
    public void setLeaveBtnEnable(boolean enable) {
        // Forwarded to the toolbar's leave button on the UI thread.
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                mConfToolbar.setLeaveBtnEnable(enable);
            }
        });
    }

    @Override
    public boolean isDetailBarShow() {
        // This screen has no detail bar, so it always reports false.
        return false;
    }

    /**
     * isToolbarShow
     */
    @Override
    public boolean isToolbarShow() {
        // Returns false before initView.
        if (mConfToolbar != null) {
            return mConfToolbar.isToolbarShow();

        }
        return false;
    }

    /**
     * startActivityForResult
     *
     * @param intent      startActivity Intent
     * @param requestCode request code
     * @param options     Options
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Each start variant hands the flag to HCActivityManager before launching, so the manager
        // knows about the launch before the new activity starts.
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * startActivityForResult
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same step as the three-argument variant, for launches without options.
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * startActivity
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // Same step for plain launches.
        HCActivityManager.getInstance().setMarkedWaitingForFinished(markedWaitingForFinished);
        super.startActivity(intent);
    }

    @Override
    public void goRouteParticipantActivity() {

    }

    @Override
    public void goRouteVirtualBackgroundActivity() {

    }

    @Override
    public void goRouteNetworkDetectionActivity() {

    }

    @Override
    public void goRouteFeedbackActivity() {

    }


    @Override
    public void goRouteLanguageChannelActivity() {
    }

    @Override
    public void goRouteLoginActivity() {
    }

    @Override
    public void finishOrGoHome() {
    }


    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The presenter sees every result first; then the two local handlers run in turn and the
        // first one that returns true ends the method.
        super.onActivityResult(requestCode, resultCode, data);
        HCLog.i(TAG, " onActivityResult: " + requestCode + " resultCode: " + resultCode);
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

    /**
     * handleActivityResult
     *
     * @param requestCode request code
     * @return true if success, else false
     */
    private boolean handleActivityResult(int requestCode) {
        // resultCode is not read here; only the float window permission decides. With it granted,
        // REQUEST_FLOAT_WINDOW_VIDEO leads to onClickExit and REQUEST_FLOAT_WINDOW_SHARE to
        // onClickShare, and any other code returns false.
        if (mInMeetingPresenter == null) {
            return false;
        }
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            return false;
        }
        if (requestCode == Constants.REQUEST_FLOAT_WINDOW_VIDEO) {
            mInMeetingPresenter.onClickExit();
            return true;
        } else if (requestCode == Constants.REQUEST_FLOAT_WINDOW_SHARE) {
            mInMeetingPresenter.onClickShare();
            return true;
        }
        return false;
    }

    /**
     * handleActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     * @return true if success, else false.
     */
    private boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null data Intent (for example, when the user cancels) is ignored, even for request
        // code REQUEST_WELINK_CONTACT.
        if (data == null || mInMeetingPresenter == null) {
            return false;
        }

        // Contact data is returned whatever the resultCode, while the media projection result must
        // be RESULT_OK for the share to start with the returned data.
        if (requestCode == Constants.REQUEST_WELINK_CONTACT) {
            mInMeetingPresenter.returnContactsData(data);
            return true;
        } else if (requestCode == Constants.REQUEST_MEDIA_PROJECTION
            && RESULT_OK == resultCode) {
            mInMeetingPresenter.startShareScreen(data);
            return true;
        }
        return false;
    }

    /**
     * closePopWindow
     */
    @Override
    public void closePopWindow() {
        // Dismisses and drops the popup; with no popup it does nothing.
        if (popupWindow != null) {
            popupWindow.dismissPop();
            this.popupWindow = null;
        }
    }

    @Override
    public void transCallToConfUI() {

    }

    @Override
    public void updateHandsBtn(boolean isMyHandsUp) {

    }

    /**
     * endCtd
     */
    @Override
    public void endCtd() {
        // super::finish calls the parent finish directly and skips this class's override, so the
        // presenter is not sent setIsNormalFinish on this path.
        runOnUiThread(super::finish);
    }

    /**
     * show toast
     *
     * @param text        text
     * @param duration    time
     * @param heightPixel toast gravity
     */
    @Override
    public void showToast(String text, int duration, int gravity) {
        // Fixed settings for this variant: multi-line text, no truncation and a max text width of
        // 0; the shared ToastBuilder instance is configured and shown on the UI thread.
        runOnUiThread(() -> ToastBuilder.getInstance()
            .setmContextReference(HiCarInMeetingActivity.this)
            .setmText(text)
            .setSingleLine(false)
            .setTruncateAt(null)
            .setMaxTextWidth(0)
            .setmDuration(duration)
            .setmGravity(gravity)
            .showToast());
    }

    /**
     * showToast
     *
     * @param text         string
     * @param duration     int
     * @param heightPixel  int
     * @param maxTextWidth int
     * @param singleLine   boolean
     * @param truncateAt   ellipsize
     */
    @Override
    public void showToast(String text, int duration, int gravity, int maxTextWidth, boolean singleLine,
                          TextUtils.TruncateAt truncateAt) {
        // Same toast path as above, with width, line mode and truncation set by the caller.
        runOnUiThread(() -> ToastBuilder.getInstance()
            .setmContextReference(HiCarInMeetingActivity.this)
            .setmDuration(duration)
            .setmGravity(gravity)
            .setMaxTextWidth(maxTextWidth)
            .setSingleLine(singleLine)
            .setTruncateAt(truncateAt)
            .setmText(text)
            .showToast());
    }

    /**
     * update the speaker button for the audio route
     *
     * @param audioRoute audio route
     */
    @Override
    public void updateSpeakerBtn(AudioRouteType audioRoute) {
        runOnUiThread(() -> {
            if (mConfToolbar != null) {
                // The toolbar shows the speaker button for the given audio route.
                mConfToolbar.updateSpeakerBtn(audioRoute);
            }
        });
    }

    /**
     * chang speaker
     */
    @Override
    public void changeSpeaker() {
        if (mInMeetingPresenter != null) {
            // The presenter decides the speaker change; nothing happens before setPresenter.
            mInMeetingPresenter.changeSpeaker();
        }
    }


    /**
     * requestScreenSharePermission
     */
    @Override
    public void requestScreenSharePermission() {
        // When the projection service is missing, the method returns without any message.
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(
            MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            return;
        }
        Intent intent = projectionManager.createScreenCaptureIntent();
        // The capture intent is limited to this app's package and is started only when it
        // resolves; the result comes back to onActivityResult under REQUEST_MEDIA_PROJECTION.
        intent.setPackage(getPackageName());
        if (ActivityUtil.isIntentAvailable(this, intent)) {
            try {
                startActivityForResult(intent, Constants.REQUEST_MEDIA_PROJECTION);
            } catch (Exception e) {
                // A failed launch is only logged, so no result arrives and no share starts.
                HCLog.e(TAG, " requestScreenSharePermission failed");
            }
        }
    }

    /**
     * requestPermission
     */
    @Override
    public void requestPermission(String permission, int requestCode, CLPPermissionGrentListener listener) {
        // The permission request is made on the UI thread, and the result goes to the listener.
        runOnUiThread(() -> PermissionUtil.requestPermission(this, permission, requestCode, listener));
    }

    /**
     * initViewPager
     */
    @Override
    public void initViewPager(List<GalleryVideoPagerEntity> videoPageList, GalleryVideoMode galleryVideoMode) {
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                // The adapter sets up its first pages from the list and mode.
                mVideoPagerAdapter.initViewPager(videoPageList, galleryVideoMode);
            }
        });
    }

    @Override
    public void justFinish() {
        // finish runs first, so the override reports the old isNormalFinish (false after onStart)
        // to the presenter; the next two lines then set it to true, which leaves the presenter's
        // final value true.
        runOnUiThread(() -> {
            finish();
            isNormalFinish = true;
            // Unlike the other callbacks, the presenter is not null-checked here.
            mInMeetingPresenter.setIsNormalFinish(true);
        });
    }

    /**
     * showCheckBoxDialog
     */
    @Override
    public void showCheckBoxDialog(String title, String checkBoxText, boolean immediately,
                                   ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Only the title and the confirm callback reach the dialog, which has no checkbox. The
        // confirm button text is null and cancel just dismisses. This runs inline, so it must be
        // called on the UI thread.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(title);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel)
            , (dialog, whichButton, which) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(null, onDialogButtonClick));
        hiCarDialog.show();
    }

    /**
     * showCheckBoxDialog
     */
    @Override
    public void showCheckBoxDialog(String title, String checkBoxText, boolean immediately, int title2,
                                   int checkBoxText2, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Same dialog as the other variant; the int arguments are not read.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(title);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel)
            , (dialog, whichButton, which) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(null, onDialogButtonClick));
        hiCarDialog.show();
    }


    /**
     * showAlertDialog
     */
    @Override
    public void showAlertDialog(String title, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // The base class's confirm dialog is shown on the UI thread.
        runOnUiThread(() -> confirmAlertDialog(title, onDialogButtonClick));
    }

    @Override
    public void showAlertDialog(String message, int gravity, ButtonParams.OnDialogButtonClick listener) {

    }

    @Override
    public void showAlertDialog(String message, String buttonText, boolean cancelable, int gravity,
                                ButtonParams.OnDialogButtonClick listener) {

    }

    /**
     * showAlertDialog
     */
    @Override
    public void showAlertDialog(String title, boolean immediately, ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // The immediately flag is passed through to the base class's confirm dialog.
        runOnUiThread(() -> confirmAlertDialog(title, immediately, onDialogButtonClick));
    }

    /**
     * showLeavePopupWindow
     */
    @Override
    public void showLeavePopupWindow(List<PopWindowItem> popWindowItemList, String headText, boolean isLargeTitle,
                                     PopupWindowItemCallBack popupWindowItemCallBack) {
    }

    /**
     * showMorePopupWindow
     */
    @Override
    public void showMorePopupWindow(View anchorView, List<PopWindowItem> popWindowItemList,
                                    PopupWindowItemCallBack listener) {
    }

    @Override
    public void showPopupLayout(List<PopWindowItem> popWindowItemList, PopupDialogItemCallBack onItemClickListener) {

    }


    /**
     * showInMeetingTopDialog
     */
    @Override
    public void showInMeetingTopDialog(String title, String content, ButtonParams.OnDialogButtonClick leftLis,
                                       String textBtn, ButtonParams.OnDialogButtonClick rightLis) {
    }

    /**
     * hideInMeetingTopDialog
     */
    @Override
    public void hideInMeetingTopDialog() {

    }

    /**
     * showEditDialog
     */
    @Override
    public void showEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick listener) {

    }

    /**
     * showPwdEditDialog
     */
    @Override
    public void showPwdEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick listener) {
    }

    /**
     * showPwdEditDialog with cancel
     */
    @Override
    public void showPwdEditDialog(String title, String hint, ButtonParams.OnDialogButtonClick leftLis,
                                  ButtonParams.OnDialogButtonClick rightLis) {
    }

    /**
     * showPwdEditDialogWithAlter
     */
    @Override
    public void showPwdEditDialogWithAlter(String title, String hint, String alterText,
                                           ButtonParams.OnDialogButtonClick leftLis,
                                           ButtonParams.OnDialogButtonClick rightLis) {

    }


    /**
     * showCreateEnterpriseDialog
     */
    @Override
    public void showCreateEnterpriseDialog() {

    }

    /**
     * setRecordingView
     */
    @Override
    public void setRecordingView() {
    }

    /**
     * setAudioCallTitle
     */
    @Override
    public void setAudioCallTitle(String title) {

    }

    /**
     * setAudioCallDesc
     */
    @Override
    public void updateConfDuration() {
        // The car screen shows no conference duration, as it shows no audio call text.
    }

    @Override
    public void setAudioCallDesc(String desc) {

    }

    /**
     * setAudioCallDesc
     */
    @Override
    public void setAudioCallDesc(int desc) {

    }

    /**
     * setAudioCallDescVisibility
     */
    @Override
    public void setAudioCallDescVisibility(int visibility) {

    }


    /**
     * setAudioCallPageVisibility
     */
    @Override
    public void setAudioCallPageVisibility(int visibility) {

    }


    /**
     * setAudioConfTitle
     */
    @Override
    public void setAudioConfTitle(String title) {
    }

    /**
     * setAudioConfDesc
     */
    @Override
    public void setAudioConfDesc(String desc) {

    }

    /**
     * setAudioConfDescVisibility
     */
    @Override
    public void setAudioConfDescVisibility(int visibility) {

    }

    /**
     * setAudioConfPageVisibility
     */
    @Override
    public void setAudioConfPageVisibility(int visibility) {

    }

    /**
     * setConfCtdNumberHint
     */
    @Override
    public void setConfCtdNumberHint(String confCtdNumber) {
    }

    /**
     * showBaseDialog
     */
    @Override
    public void showBaseDialog(String description, String commitButton, ButtonParams.OnDialogButtonClick adListener) {
        // Same dialog layout as showCheckBoxDialog, except that the confirm button uses
        // commitButton as its text.
        HiCarDialog hiCarDialog = new HiCarDialog(this);
        hiCarDialog.setMessage(description);
        hiCarDialog.setCancelButtonParams(new ButtonParams(Utils.getResContext().getString(R.string.hwmconf_app_cancel)
            , (dialog, whichButton, which) -> dialog.dismiss()));
        hiCarDialog.setConfirmButtonParams(new ButtonParams(commitButton, adListener));
        hiCarDialog.show();
    }


    /**
     * setConfAudioCallToolBarVisibility
     */
    @Override
    public void setConfAudioCallToolBarVisibility(int visibility) {

    }

    /**
     * setConfHangUpBtnVisibility
     */
    @Override
    public void setConfHangUpBtnVisibility(int visibility) {

    }

    /**
     * setChairPasswordShowOrHide
     */
    @Override
    public void setChairPasswordShowOrHide(boolean isShow) {

    }

    /**
     * setGuestPasswordShowOrHide
     */
    @Override
    public void setGuestPasswordShowOrHide(boolean isShow) {

    }


    /**
     * updateCallInfo
     */
    @Override
    public void updateCallInfo(CallInfoModel callInfo) {

    }


    /**
     * setDetailPageVisibility
     */
    @Override
    public void setDetailPageVisibility(int visibility) {

    }


    /**
     * setIsDoingTransToConf
     */
    @Override
    public void setIsDoingTransToConf(boolean isDoingTransToConf) {

    }

    /**
     * setIncomingPageVisibility
     */
    @Override
    public void setIncomingPageVisibility(int visibility) {

    }

    /**
     * setIncomingPage
     */
    @Override
    public void setIncomingPage(String title, String desc, boolean isVideo, boolean isCall, boolean isRtc) {

    }

    /**
     * setShareLockStatus
     */
    @Override
    public void setShareLockStatus(boolean lockShare) {

    }

    /**
     * updateAudienceJoinBtn
     */
    @Override
    public void updateAudienceJoinBtn(boolean enable) {

    }

    /**
     * updateSignalImg
     */
    @Override
    public void updateSignalImg(int level) {

    }

    /**
     * setTransVideoBtnVisibility
     */
    @Override
    public void setTransVideoBtnVisibility(int visibility) {

    }

    /**
     * setBottomTipsParams
     */
    @Override
    public void setBottomTipsParams(String text, int type) {

    }

    /**
     * setBottomTipsParams
     */
    @Override
    public void setBottomTipsParams(String text, int type, int maxWidth) {

    }

    /**
     * setQosImgVisibility
     */
    @Override
    public void setQosImgVisibility(int visibility) {

    }

    /**
     * updateAudienceWatchTips
     */
    @Override
    public void updateAudienceWatchTips(boolean isVisible, boolean isPaused) {

    }

    /**
     * setSwitchRoleOverlayViewVisibility
     */
    @Override
    public void setSwitchRoleOverlayViewVisibility(int visibility) {

    }

    /**
     * setExitBtnEnable
     */
    @Override
    public void setExitBtnEnable(boolean enable) {

    }

    /**
     * showMoreRedPoint
     */
    @Override
    public void showMoreRedPoint(boolean visibility) {
    }

    /**
     * setAttendeeMenuBadgeText
     */
    @Override
    public void setAttendeeMenuBadgeText(String tips) {

    }

    /**
     * setMessageNum
     */
    @Override
    public void setMessageNum(int num) {

    }

    /**
     * setBottomChatText
     */
    @Override
    public void setBottomChatText(String senderName, String content, boolean isMainHost, boolean isPanelist) {

    }

    /**
     * updateChatMenuStatus
     */
    @Override
    public void updateChatMenuStatus(boolean isForbidChat) {
    }

    /**
     * setConfCtdHintVisibility
     */
    @Override
    public void setConfCtdHintVisibility(int visibility) {

    }

    /**
     * reloadAudioCallPageMenu
     */
    @Override
    public void reloadAudioCallPageMenu() {

    }

    /**
     * reloadToolbarMenu
     */
    @Override
    public void reloadToolbarMenu() {

    }

    /**
     * setChatBtnEnable
     */
    @Override
    public void setChatBtnEnable(boolean enabled) {

    }

    /**
     * hideCTDMenu
     */
    @Override
    public void hideCTDMenu() {

    }

    /**
     * showEncryptCallInfo
     */
    @Override
    public void showEncryptCallInfo(String hint){
    }

    /**
     * hideBubbleTips
     */
    public void hideBubbleTips(){

    }

    /**
     * showBubbleTips
     */
    public void showBubbleTips(String text){

    }

    /**
     * goRouteConfMsgActivity
     */
    public void goRouteConfMsgActivity(){

    }

    /**
     * goRouteConfSettingActivity
     */
    public void goRouteConfSettingActivity(){

    }

    /**
     * finish
     */
    @Override
    public void finish() {
        // Every finish through this override, including the one inside justFinish, passes the
        // current isNormalFinish to the presenter; the presenter is not null-checked, so it must
        // exist by then.
        super.finish();
        mInMeetingPresenter.setIsNormalFinish(isNormalFinish);
    }

    /**
     * showTitleDialog
     */
    @Override
    public void showTitleDialog(String title, String description, String leftButton,
                                ButtonParams.OnDialogButtonClick onClickListener,
                                String rightButton, ButtonParams.OnDialogButtonClick cancelListener) {
        // Delegates to the base class, passing all button texts and listeners in the same order.
        showBaseTitleDialog(title, description, leftButton, onClickListener, rightButton, cancelListener);
    }

    private int getToolbarLayout() {
        // View id of the toolbar looked up in initView.
        return R.id.conf_toolbar;
    }

    @Override
    public void enableOrientationListener(boolean enable) {
        HCLog.i(TAG, " enableOrientationListener enable : " + enable);
        // Does nothing before setPresenter builds the listener, or when the device cannot detect
        // orientation.
        if (mOrientationEventListener == null || !mOrientationEventListener.canDetectOrientation()) {
            return;
        }

        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /**
     * startMultiStreamScanRequest
     */
    @Override
    public void startMultiStreamScanRequest(int currentPageNo) {
        // The adapter starts a multi-stream scan request for the given page on the UI thread.
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.startMultiStreamScanRequest(currentPageNo);
            }
        });
    }

    /**
     * onPageSelected
     */
    @Override
    public void onPageSelected(int position) {
        // Called by the presenter; the pager's own selection events take the other path, through
        // onPageChangeListener to the presenter.
        runOnUiThread(() -> {
            if (mVideoPagerAdapter != null) {
                mVideoPagerAdapter.onPageSelected(position);
            }
        });
    }

    /**
     * load current fragment
     */
    @Nullable
    @Override
    public BaseFragment getCurrentFragment() {
        if (mVideoPagerAdapter != null) {
            // Returns null before initView.
            return mVideoPagerAdapter.getCurrFragment();
        }
        return null;
    }

    /**
     * get same position fragment item
     */
    @Override
    public Fragment getFragmentItem(int pos) {
        if (mVideoPagerAdapter != null) {
            // Returns null before initView; otherwise whatever the adapter's getItem gives for
            // pos.
            return mVideoPagerAdapter.getItem(pos);
        }
        return null;
    }

    /**
     * Scroll offsets are ignored; selection and scroll-state changes reach the presenter when it
     * exists.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mInMeetingPresenter != null) {
                mInMeetingPresenter.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Delivered on the main thread. The activity is recreated only when it is not embedded in a
     * parent activity, so its views are rebuilt for the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeLanguageChangeEvent(LanguageChangeEvent event) {
        if (getParent() == null) {
            recreate();
        }
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked ones included, is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 a way to reach the parent onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows the shared data stream of a meeting, with annotation tools, a share-name tip, a loading
 * spinner and a draggable small window for remote video. Lifecycle callbacks and view requests go
 * to a DataPresenter that newInstance creates. Most methods null-check the presenter because
 * clearData drops it. Most also null-check their views because the views are only found in
 * onCreateView. onDestroy and onClick route through UiHook around-advice, which runs the real
 * bodies onDestroy_aroundBody0 and onClick_aroundBody2 through the two closure classes. Delayed
 * work runs on the global message handler, a timer task and the main thread.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.presenter.DataPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.WaterMarkStrategy;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.AnnoToolBar;
import com.huawei.hwmconf.presentation.view.component.DragFloatActionButton;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the DataView the presenter drives, and as the click listener for taps on the data
 * background.
 */
public class DataFragment extends BaseFragment implements DataView, View.OnClickListener {
    /**
     * Static join-point descriptors built once in ajc$preClinit. onDestroy builds each call's
     * JoinPoint from ajc$tjp_0, and onClick builds it from ajc$tjp_1.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static final String TAG = DataFragment.class.getSimpleName();

    /**
     * Root view inflated on the first onCreateView and returned again on later calls, so the view
     * tree and its listeners are built only once.
     */
    private View parent;

    /**
     * Presenter that owns the data logic. It is set by setPresenter and nulled by clearData, so
     * every forward checks it first.
     */
    private DataPresenter mDataPresenter;

    private TextView mScreenShareTip;

    private AnnoToolBar annoToolBar;

    private DragFloatActionButton annotFloatButton;

    private FrameLayout dataLayout;

    private Animation animation;
    private ImageView loadingImage;
    private FrameLayout loadingOverlay;

    private RelativeLayout mShareRemindLayout;
    private TextView mShareRemindName;

    // 本端视频容器
    private FrameLayout localVideoContainer;
    // 本端小窗
    private DragRelativeLayout localDragLayout;
    /**
     * Last value passed to updateNamePosition. resetLocalViewLayoutPosition reads it when placing
     * the small window.
     */
    private boolean isToolbarShow;

    private LinearLayout tipLayout;

    private View localViewLayout;
    private ImageView localViewAvatar;

    /**
     * Timer that shows the spinning ring 10 seconds after updateProcessCircleLayout(true). Each
     * start replaces it, and each stop nulls it.
     */
    private TimerUtil mProcessCircleTimer = null;
    /**
     * Endless rotation animator for the ring. It is created lazily, and is cancelled and nulled
     * when the ring is hidden or the fragment is destroyed.
     */
    private ObjectAnimator mCircleAnimator = null;

    static {
        // Builds the join-point descriptors when the class loads, so they exist before any
        // onDestroy or onClick call.
        ajc$preClinit();
    }

    // Join point descriptors for the woven onDestroy and onClick
    private static void ajc$preClinit() {
        Factory factory = new Factory("DataFragment.java", DataFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmconf.presentation.view.fragment.DataFragment",
                "", "", "", "void"), 212);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.fragment.DataFragment",
                "android.view.View", "v", "", "void"), 236);
    }

    public DataFragment() {
        HCLog.i(TAG, " new DataFragment " + this);
    }

    /**
     * Creates the presenter as well. A fragment built with the no-argument constructor alone keeps
     * mDataPresenter null until setPresenter is called, and its presenter forwards do nothing.
     */
    public static DataFragment newInstance() {
        DataFragment fragment = new DataFragment();
        HCLog.i(TAG, " newInstance " + fragment);
        fragment.setPresenter();
        return fragment;
    }

    /**
     * Replaces any existing presenter with a new one bound to this view.
     */
    public void setPresenter() {
        this.mDataPresenter = new DataPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        if (mDataPresenter != null) {
            mDataPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start " + this);
        // Builds the view tree only on the first call. Later calls keep the cached parent and redo
        // only the orientation sizing, watermark, presenter notice and small-window check below.
        if (null == parent) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_data_layout, container, false);
            dataLayout = parent.findViewById(R.id.dataconf_background_view);
            dataLayout.setOnClickListener(this);
            mScreenShareTip = parent.findViewById(R.id.data_conf_share_tip);
            // Caps the tip width at two thirds of the screen's short edge minus 20dp. For example,
            // a 1080px short edge at 3x density gives 720 - 60 = 660px.
            mScreenShareTip.setMaxWidth(2 * LayoutUtil.getScreenShortEdge(getContext()) / 3 - DensityUtil.dp2px(20f));
            tipLayout = parent.findViewById(R.id.share_tip_wrapper);
            setShareNameVisibility(View.VISIBLE);
            annoToolBar = parent.findViewById(R.id.anno_toolbar);
            // Hands annotation type changes made on the toolbar to the presenter.
            annoToolBar.setAnnotSwitchListener(annotTypeModel -> {
                if (mDataPresenter != null) {
                    mDataPresenter.handleAnnotSwitch(annotTypeModel);
                }
            });
            annotFloatButton = parent.findViewById(R.id.anno_float_button);
            // Tapping the floating button asks the presenter to start annotating.
            annotFloatButton.setListener(() -> {
                if (mDataPresenter != null) {
                    mDataPresenter.startAnnotation();
                }
            });
            mShareRemindLayout = parent.findViewById(R.id.share_remind_layout);
            mShareRemindName = parent.findViewById(R.id.share_name);
            resetToolbarPosition();

            // Rotation animation for the loading image; the linear interpolator keeps the spin
            // speed constant.
            animation = AnimationUtils.loadAnimation(getActivity(), com.mapp.hccommonui.R.anim.hwmconf_loading_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            loadingOverlay = parent.findViewById(R.id.loading_overlay);
            loadingImage = parent.findViewById(R.id.loading_img);

            localVideoContainer = parent.findViewById(R.id.hwmconf_data_local_view);
            localDragLayout = parent.findViewById(R.id.hwmconf_data_local_view_layout);
            localViewLayout = parent.findViewById(R.id.hwmconf_data_small_view_img_layout);
            localViewAvatar = parent.findViewById(R.id.hwmconf_data_small_view_img);
            localDragLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
                @Override
                public void onShowOrDismissAnimationCallback(boolean isShow) {
                    // Forwards the show or dismiss animation to the activity's mask only when the
                    // host is an InMeetingActivity.
                    FragmentActivity activity = DataFragment.this.getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).maskAnimation(isShow);
                    }
                }

                @Override
                public void onOutCallback() {
                    // On the out callback, records a usage counter and turns picture-in-picture
                    // off in the shared config, so addRemoteSmallView keeps the window hidden
                    // afterwards. It then restarts the multi-stream scan, hides the window and
                    // shows a 2000ms centered tip.
                    Foundation.getUTHandle().addUTActionCounter("ut_event_close_pip_window", "Data");
                    ConfUIConfig.getInstance().setOpenPip(false);
                    DataFragment.this.startMultiStreamScanRequest();
                    DataFragment.this.setSmallViewLayoutVisibility(View.GONE);
                    FragmentActivity activity = DataFragment.this.getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).showToast(Utils.getResContext().getString(R.string.hwmconf_tips_move_small_screen), 2000, Gravity.CENTER);
                    }
                }
            });
            // Registered once per root view; the onDestroy body removes it.
            localDragLayout.addParentLayoutChangeListener();
        }
        int currOrientation = LayoutUtil.getOrientation(getActivity());
        HCLog.i(TAG, "orientation: " + currOrientation);
        // Any orientation other than portrait, including undefined, gets the landscape size.
        if (currOrientation == Configuration.ORIENTATION_PORTRAIT) {
            resetLocalView(Configuration.ORIENTATION_PORTRAIT);
        } else {
            resetLocalView(Configuration.ORIENTATION_LANDSCAPE);
        }
        ImageView waterMark = parent.findViewById(R.id.watermark_img);
        WaterMarkStrategy.setWaterMark(getActivity(), waterMark);
        // POSITION_UNCHANGED is passed to setIsPositionChanged each time the view is created.
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        if (mDataPresenter != null) {
            mDataPresenter.onCreateView();
        }
        // Rechecks on every view creation whether the small window should be shown.
        addRemoteSmallView();
        HCLog.i(TAG, " onCreateView end");
        return parent;
    }

    @Override
    public void onDestroyView() {
        // Tells the presenter the view is gone. The cached parent and view fields are kept and
        // reused by the next onCreateView.
        HCLog.i(TAG, " onDestroyView " + this);
        super.onDestroyView();
        if (mDataPresenter != null) {
            mDataPresenter.onDestroyView();
        }
    }

    /**
     * Real onDestroy body, run through DataFragment$AjcClosure1. It calls Fragment.onDestroy, lets
     * the presenter release, removes the layout listener, stops the ring timer, then cancels and
     * drops the animator.
     */
    static final void onDestroy_aroundBody0(DataFragment fragment, JoinPoint joinPoint) {
        HCLog.i(TAG, " onDestroy " + fragment);
        // A static method cannot call super, so the private bridge super$onDestroy reaches
        // Fragment.onDestroy.
        fragment.super$onDestroy();
        if (fragment.mDataPresenter != null) {
            fragment.mDataPresenter.onDestroy();
        }
        if (fragment.localDragLayout != null) {
            fragment.localDragLayout.removeParentLayoutChangeListener();
        }
        fragment.stopProcessCircleTimer();
        if (fragment.mCircleAnimator != null) {
            fragment.mCircleAnimator.cancel();
            fragment.mCircleAnimator = null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Packs this and the join point in the order DataFragment$AjcClosure1.run unpacks
            // them, then hands the linked closure to UiHook's page-close advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] closureState = {this, joinPoint};
            hook.aroundJoinPageClosePoint(new DataFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any throwable from the advice escape without a throws clause on
            // onDestroy.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setShareNameVisibility(int visibility) {
        if (mScreenShareTip != null) {
            mScreenShareTip.setVisibility(visibility);
        }
    }

    static final void onClick_aroundBody2(DataFragment fragment, View v, JoinPoint joinPoint) {
        // Any tap on the data background toggles the toolbar through the presenter.
        if (fragment.mDataPresenter != null) {
            fragment.mDataPresenter.showOrHideToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Same pattern as onDestroy, but through the click advice. The view sits between the
            // fragment and the join point to match DataFragment$AjcClosure3.run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            UiHook hook = UiHook.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            hook.aroundJoinClickPoint(new DataFragment$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void restoreView() {
        if (mDataPresenter != null) {
            mDataPresenter.restoreView();
        }
    }

    @Override
    public void dataLayoutRemoveView() {
        HCLog.i(TAG, " dataLayoutRemoveView ");
        if (dataLayout != null) {
            // The removal is posted to the view's queue, so it runs after pending UI work. The
            // field is checked again inside because the runnable runs later.
            dataLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (dataLayout != null) {
                        dataLayout.removeAllViews();
                    }
                }
            });
        }
    }

    @Override
    public FrameLayout getDataLayout() {
        return dataLayout;
    }

    @Override
    public boolean notZoom() {
        // Returns false when there is no presenter; leftEdge and rightEdge below behave the same
        // way.
        boolean result = false;
        if (mDataPresenter != null) {
            result = mDataPresenter.notZoom();
        }
        return result;
    }

    @Override
    public boolean leftEdge() {
        if (mDataPresenter != null) {
            return mDataPresenter.leftEdge();
        }
        return false;
    }

    @Override
    public boolean rightEdge() {
        if (mDataPresenter != null) {
            return mDataPresenter.rightEdge();
        }
        return false;
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest");
        if (null != mDataPresenter) {
            mDataPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void onPageSelected() {
        HCLog.i(TAG, " onPageSelected");
        addRemoteSmallView();
    }

    private void addRemoteSmallView() {
        if (null == mDataPresenter) {
            return;
        }
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // A null meeting info counts as not a video meeting.
        boolean isVideoConf = (meetingInfo != null) && (meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        int allVideoAttendeeNum = attendeeSizeInfo == null ? 0 : attendeeSizeInfo.getVideoAttendeeSize();
        // The window shows only when picture-in-picture is on, the meeting is video and at least
        // two attendees have video. With one video attendee, or a null size info counted as 0, the
        // window is hidden.
        if (ConfUIConfig.getInstance().isOpenPip() && isVideoConf && (allVideoAttendeeNum >= 2)) {
            mDataPresenter.addRemoteVideo();
            setSmallViewLayoutVisibility(View.VISIBLE);
        } else {
            setSmallViewLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void resetAnnoToolBar(boolean isNeedReset) {
        if (annoToolBar != null) {
            annoToolBar.reset(isNeedReset);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mDataPresenter) {
            mDataPresenter.onConfigurationChanged(newConfig);
        }
        // The presenter reacts first, then the small window is resized for the new orientation.
        resetLocalView(newConfig.orientation);
    }

    @Override
    public void resetToolbarPosition() {
        // The reset runs 200ms later on the global handler. If that handler is null, nothing is
        // scheduled.
        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (annoToolBar != null) {
                    annoToolBar.resetToolbarPosition();
                }
            }, 200L);
        }
    }

    @Override
    public void setAnnoToolBarVisibility(int visibility) {
        HCLog.i(TAG, " setAnnoToolBarVisibility visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        if (annoToolBar != null) {
            // The reset is scheduled before the visibility change, so its 200ms delay places it
            // after the toolbar is shown or hidden.
            resetToolbarPosition();
            annoToolBar.setVisibility(visibility);
        }
    }

    @Override
    public void setAnnotbtnVisibility(int visibility) {
        HCLog.i(TAG, " setAnnotbtnVisibility visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        if (annotFloatButton != null) {
            // Same ordering as the toolbar: the button position is reset 200ms after its
            // visibility changes.
            resetAnnotBtnPosition();
            annotFloatButton.setVisibility(visibility);
        }
    }

    @Override
    public void resetAnnotBtnPosition() {
        // Like resetToolbarPosition, this does nothing when the global handler is null.
        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (annotFloatButton != null) {
                    annotFloatButton.resetAnnotBtnPosition();
                }
            }, 200L);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // Delegates to the host activity and returns null once detached.
        if (getActivity() != null) {
            return ((InMeetingView)getActivity()).getCurrentFragment();
        }
        return null;
    }

    @Override
    public void updateNamePosition(boolean isShow) {
        // Stores the toolbar state for small-window placement. It raises the share tip by the
        // hwmconf_dp_52 margin while the toolbar shows, and by hwmconf_dp_8 otherwise.
        isToolbarShow = isShow;
        if (tipLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
            if (isShow) {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_52);
            } else {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
            }
            tipLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setShareName(String text) {
        if (mScreenShareTip != null) {
            mScreenShareTip.setText(text);
        }
    }

    @Override
    public void hideToolBar() {
        if (getActivity() != null && getActivity() instanceof InMeetingView) {
            ((InMeetingView) getActivity()).setToolbarVisibility(View.GONE);
        }
    }

    @Override
    public void setShareRemindVisibility(int visibility) {
        if (mShareRemindLayout != null) {
            mShareRemindLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setShareRemindName(String text) {
        if (mShareRemindName != null) {
            mShareRemindName.setText(text);
        }
    }

    @Override
    public void showLoadingOverlay() {
        // Posts the work to the UI thread so any thread can call this. It does nothing when
        // detached, and errors while starting the spin are logged, not thrown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(()->{
                try {
                    if (loadingOverlay != null && loadingImage != null) {
                        loadingOverlay.setVisibility(View.VISIBLE);
                        loadingImage.setAnimation(animation);
                        loadingImage.startAnimation(animation);
                    } else {
                        HCLog.i(TAG, "show loadingOverlay is null ");
                    }
                } catch (Exception e) {
                    HCLog.e(TAG, e.toString());
                }
            });
        }
    }

    @Override
    public void hideLoadingOverlay() {
        if (getActivity() != null) {
            // UI-thread counterpart of showLoadingOverlay: hides the overlay and stops the spin.
            getActivity().runOnUiThread(()->{
                if (loadingOverlay != null && loadingImage != null) {
                    loadingOverlay.setVisibility(View.GONE);
                    loadingImage.clearAnimation();
                } else {
                    HCLog.i(TAG, "hide loadingOverlay is null ");
                }
            });
        }
    }

    /**
     * Drops the presenter and clears both containers. Until setPresenter runs again, every
     * presenter forward here does nothing.
     */
    public void clearData() {
        mDataPresenter = null;
        if (dataLayout != null) {
            dataLayout.removeAllViews();
        }
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (mDataPresenter != null) {
            mDataPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Sizes the small window at 80x140dp in portrait and 140x80dp in landscape (width x height),
     * then schedules its repositioning.
     */
    private void resetLocalView(int orientation) {
        int smallWidth = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_80);
        int smallHeight = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_140);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横竖屏切换小窗大小
            smallHeight = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_80);
            smallWidth = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_140);
        }
        if (localDragLayout != null) {
            ViewGroup.LayoutParams layoutParams = localDragLayout.getLayoutParams();
            layoutParams.height = smallHeight;
            layoutParams.width = smallWidth;
            localDragLayout.setLayoutParams(layoutParams);
        }
        resetLocalViewLayoutPosition();
    }

    @Override
    public boolean isSmallWindowDragged() {
        // Returns false before the view exists.
        if (localDragLayout == null) {
            return false;
        }
        return localDragLayout.isDragged();
    }

    @Override
    public void resetLocalViewLayoutPosition() {
        // Skipped inside HiCarInMeetingActivity, and when the small window is not visible.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            HCLog.i(TAG, "On meeting in hicar, return from resetLocalViewLayoutPosition method");
            return;
        }
        if (localDragLayout != null && localDragLayout.getVisibility() == View.VISIBLE) {
            localDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot listener: it removes itself first, so it fires only on the next
                    // layout pass. It then moves the window to the spot MathUtil computes from the
                    // layout and isToolbarShow.
                    localDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] localPosition = MathUtil.calculateSmallViewPosition(localDragLayout, isToolbarShow);
                    localDragLayout.resetPosition(localPosition[0], localPosition[1]);
                }
            });
        }
    }

    @Override
    public ViewGroup getLocalVideoContainer() {
        return localVideoContainer;
    }

    @Override
    public void onResume() {
        // The presenter hears about resume before Fragment.onResume runs, and about stop before
        // Fragment.onStop.
        if (mDataPresenter != null) {
            mDataPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mDataPresenter != null) {
            mDataPresenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void setSmallViewLayoutVisibility(int visibility) {
        HCLog.i(TAG, "setSmallViewLayoutVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        // Applies the visibility to both the drag layout and the first child of the video
        // container, when that child exists.
        if (localDragLayout != null) {
            localDragLayout.setVisibility(visibility);
        }
        if (localVideoContainer != null) {
            View surfaceView = localVideoContainer.getChildAt(0);
            if (null != surfaceView) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
                surfaceView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setRemoteAvatar(String accountId, String thirdAccount, String number) {
        // Loads the avatar shown in the small window.
        setAvatar(localViewAvatar, accountId, thirdAccount, number);
    }

    private void setAvatar(ImageView avatar, String accountId, String thirdAccount, String number) {
        if (avatar == null) {
            return;
        }
        // The join type check runs first, so an anonymous join gets the default picture even when
        // the identifiers are present.
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) || (
            StringUtil.isEmpty(accountId) &&
                StringUtil.isEmpty(thirdAccount) &&
                    StringUtil.isEmpty(number))) {
            // 匿名会议和参会人信息为空时使用默认头像
            avatar.setImageResource(R.drawable.hwmconf_default_headportrait);
        } else {
            // Queries the contact avatar on a worker thread and sets the bitmap on the main
            // thread. On error, it logs and leaves the current image in place.
            Observable.fromCallable(()->{
                return ConfUI.getQueryContactInfoStrategy().queryContactAvatar(accountId, thirdAccount, number);
            }).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        if (avatar != null) {
                            avatar.setImageBitmap(bitmap);
                        }
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                    });
        }
    }

    @Override
    public void setRemoteAvatarLayoutVisibility(int visibility) {
        if (localViewLayout != null) {
            localViewLayout.setVisibility(visibility);
        }
    }

    private void stopProcessCircleTimer() {
        HCLog.i(TAG, " enter stopProcessCircleTimer ");
        // Does nothing when no timer exists. Nulling the field lets the next start build a fresh
        // timer.
        if (null != mProcessCircleTimer) {
            mProcessCircleTimer.purge();
            mProcessCircleTimer.cancel();
            mProcessCircleTimer = null;
        }
    }

    private void startProcessCircleTimer(boolean isProcess) {
        HCLog.i(TAG, " enter startProcessCircleTimer ");
        // Any pending timer is stopped first, so repeated calls show the ring only 10 seconds
        // after the last call. The task switches to the main thread before touching views.
        stopProcessCircleTimer();
        mProcessCircleTimer = new TimerUtil("process_circle");
        mProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HwmContext.getInstance().runOnMainThread(() -> {
                    setProcessCircleImg(isProcess);
                });
            }
        }, 10000L);
    }

    @Override
    public void updateProcessCircleLayout(boolean isProcess) {
        // true starts the delayed display; false cancels any pending display and hides the ring at
        // once.
        if (isProcess) {
            startProcessCircleTimer(isProcess);
        } else {
            stopProcessCircleTimer();
            setProcessCircleImg(false);
        }
    }

    private void setProcessCircleImg(boolean isProcess) {
        HCLog.i(TAG, " setProcessCircleImg isProcess: " + isProcess);
        if (localDragLayout == null) {
            return;
        }
        // Takes the ring as the second child of the drag layout's first child. If that child is
        // not an ImageView, nothing changes.
        View localCircle = ((ViewGroup) localDragLayout.getChildAt(0)).getChildAt(1);
        if (!(localCircle instanceof ImageView)) {
            HCLog.e(TAG, "setProcessCircleImg localCircle is not ImageView\uff0c so return");
            return;
        }
        if (localCircle != null) {
            localCircle.setVisibility(isProcess ? View.VISIBLE : View.GONE);
            if (isProcess) {
                // Showing reuses an existing animator, or builds an endless rotation taking 2000ms
                // per turn.
                if (null != mCircleAnimator) {
                    mCircleAnimator.start();
                } else {
                    mCircleAnimator = ObjectAnimator.ofFloat(localCircle, "rotation", 0, 360);
                    mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mCircleAnimator.setInterpolator(new LinearInterpolator());
                    mCircleAnimator.setDuration(2000); // 转一圈的时间
                    mCircleAnimator.start();
                }
            } else {
                // Hiding cancels and drops the animator, so the next show builds a new one.
                if (null != mCircleAnimator) {
                    mCircleAnimator.cancel();
                    mCircleAnimator = null;
                }
            }
        }
    }

    // Rethrows any throwable unchecked from the woven advice calls
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridge that the static onDestroy body uses to reach Fragment.onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}

/*
 * Fragment for the in-meeting large-video page: it inflates a remote video area with a draggable
 * small local window, each with an avatar holder, and forwards lifecycle events, taps and
 * configuration changes to a LargeVideoPresenter, which calls back through the LargeVideoView
 * methods. The presenter is made by newInstance or lazily in onCreateView, and each forwarding
 * call checks it for null because it can be absent, for example after clearData. Views are built
 * once and cached in parent, so later onCreateView calls reuse them. An ILargeVideoStrategy chosen
 * in onCreate by host activity type adds the avatar views and reads or writes the local window's
 * layout params, so onCreate must run before onCreateView. onDestroy runs its body through the
 * UiHook aspect via LargeVideoFragment$AjcClosure1.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.ILargeVideoStrategy;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.hicar.HiCarLargeVideoStrategy;
import com.huawei.hwmconf.presentation.presenter.LargeVideoPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LargeVideoFragment extends BaseFragment implements LargeVideoView,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    private static final String TAG = LargeVideoFragment.class.getSimpleName();

    // onDestroy的切面连接点
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Builds the static join-point descriptor when the class loads, so onDestroy can always
        // create its join point.
        ajc$preClinit();
    }

    /**
     * Holds the local video surface; setSmallWindowVisibility treats child 0 as that surface.
     */
    private FrameLayout localVideoContainer;

    /**
     * Draggable small window around the local video; dragging it out closes picture-in-picture,
     * and its parent layout listener is removed in the onDestroy body.
     */
    private DragRelativeLayout localDragLayout;

    /**
     * Full-area remote video container; its touches feed the gesture detector.
     */
    private FrameLayout remoteVideoContainer;

    /**
     * Large-window avatar holder; the remote avatar is created here, and either avatar can later
     * be placed in it.
     */
    private ViewGroup remoteAvatarContainer;

    /**
     * Inflated root, cached so the view tree and the fields below are set up only once even if
     * onCreateView runs again.
     */
    private View parent;

    private GestureDetector gestureDetector;

    private LargeVideoPresenter mLargeVideoPresenter;

    /**
     * Last toolbar state passed to updateNamePosition; setNameVisibility and small-window
     * repositioning reuse it.
     */
    private boolean isToolbarShow;

    private TextView textName;

    private LinearLayout textNameLayout;

    /**
     * Set in onCreate; onCreateView and the local layout-param methods dereference it without a
     * null check.
     */
    private ILargeVideoStrategy largeVideoDifferenceHandle;

    // 本端小窗布局
    private ViewGroup localAvatarContainer;

    // 会中底层头像布局
    private ViewGroup remoteContainer;

    /**
     * Circle edge sizes in px used by setCircleSize: 28dp for the small window, 58dp for the large
     * area, on every host.
     */
    private int localCircleSize;

    private int remoteCircleSize;

    /**
     * Avatar edge sizes in px used by setAvatarSize: 40dp small and 80dp large normally, 80dp and
     * 120dp under HiCarInMeetingActivity.
     */
    private int localAvatarSize;

    private int remoteAvatarSize;

    /**
     * Avatar images created through addAvatarView and found again by id; they can move between the
     * two avatar holders.
     */
    private ImageView remoteAvatarImg;

    private ImageView localAvatarImg;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LargeVideoFragment.java", LargeVideoFragment.class);
        // Describes the execution join point of onDestroy that is handed to UiHook.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment", "", "", "", "void"),
                286);
    }

    public LargeVideoFragment() {
        HCLog.i(TAG, " new LargeVideoFragment " + this);
    }

    /**
     * Creates the presenter at once, so lifecycle calls that arrive before onCreateView, such as
     * onCreate, are forwarded.
     */
    public static LargeVideoFragment newInstance() {
        LargeVideoFragment instance = new LargeVideoFragment();
        instance.setPresenter();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        // HiCarInMeetingActivity gets HiCarLargeVideoStrategy; any other host gets the inline
        // default below.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            largeVideoDifferenceHandle = new HiCarLargeVideoStrategy();
        } else {
            // Default strategy reads and writes the drag layout's params directly and, when adding
            // an avatar, centers a CircleImageView of 80dp in the remote holder or 40dp in the
            // local one.
            largeVideoDifferenceHandle = new ILargeVideoStrategy() {

                @Override
                public void setLocalVideoLayoutParams(ViewGroup.LayoutParams params) {
                    // localDragLayout is null until onCreateView inflates the layout, so earlier
                    // calls do nothing or return null.
                    if (localDragLayout != null) {
                        localDragLayout.setLayoutParams(params);
                    }
                }

                @Override
                public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
                    if (localDragLayout != null) {
                        return localDragLayout.getLayoutParams();
                    }
                    return null;
                }

                @Override
                public void addAvatarView(Context context, RelativeLayout layout, int id,
                        boolean isRemote) {
                    CircleImageView imageView = new CircleImageView(context);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The id lets onCreateView find the image with findViewById right after adding
                    // it.
                    imageView.setId(id);
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                            isRemote ? LayoutUtil.dip2px(getActivity(), 80)
                                    : LayoutUtil.dip2px(getActivity(), 40),
                            isRemote ? LayoutUtil.dip2px(getActivity(), 80)
                                    : LayoutUtil.dip2px(getActivity(), 40));
                    imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    layout.addView(imageView, imgParams);
                }
            };
        }
        // Without newInstance the presenter is still missing here; onCreateView creates it later.
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        // 默认值
        this.setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        // Inflation runs only once; on later calls the cached views are kept, but the orientation
        // and presenter steps below still run each time.
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_large_video_layout, container, false);
            localVideoContainer = parent.findViewById(R.id.video_local_view);
            localDragLayout = parent.findViewById(R.id.video_local_view_layout);
            // A tap on the small window goes to the presenter's local video click handling.
            localDragLayout.setClickListener(() -> {
                if (mLargeVideoPresenter != null) {
                    mLargeVideoPresenter.onLocalVideoClick();
                }
            });
            localDragLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
                @Override
                public void onShowOrDismissAnimationCallback(boolean isShow) {
                    // Only InMeetingActivity has the mask animation; other hosts ignore the
                    // callback.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).maskAnimation(isShow);
                    }
                }

                @Override
                public void onOutCallback() {
                    // 关闭画中画
                    Foundation.getUTHandle().addUTActionCounter("ut_event_close_pip_window", "Video");
                    // Clearing this flag keeps onPageSelected from showing the small window again
                    // until it is set back on.
                    ConfUIConfig.getInstance().setOpenPip(false);
                    startMultiStreamScanRequest();
                    setSmallWindowVisibility(View.GONE);
                    // Only an InMeetingActivity host shows the centered 2000 ms toast.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity) activity).showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_tips_move_small_screen), 2000,
                            Gravity.CENTER);
                    }
                }
            });
            // Paired with removeParentLayoutChangeListener in onDestroy_aroundBody0.
            localDragLayout.addParentLayoutChangeListener();
            localAvatarContainer = parent.findViewById(R.id.video_local_view_camera);
            // The strategy adds an image with a fixed id, which is then looked up; the cast needs
            // the holder to be a RelativeLayout.
            largeVideoDifferenceHandle.addAvatarView(getActivity(), (RelativeLayout) localAvatarContainer,
                    R.id.hwmconf_large_video_local_image, false);
            localAvatarImg = parent.findViewById(R.id.hwmconf_large_video_local_image);
            remoteVideoContainer = parent.findViewById(R.id.video_remote_view);
            remoteAvatarContainer = parent.findViewById(R.id.large_default_camera);
            largeVideoDifferenceHandle.addAvatarView(getActivity(), (RelativeLayout) remoteAvatarContainer,
                    R.id.hwmconf_large_video_remote_image, true);
            remoteAvatarImg = parent.findViewById(R.id.hwmconf_large_video_remote_image);
            textName = parent.findViewById(R.id.text_name);
            // 设置名称最大宽度
            textName.setMaxWidth(LayoutUtil.getScreenShortEdge(getContext()) * 2 / 3);
            textNameLayout = parent.findViewById(R.id.text_name_wrapper);
            // The name starts hidden until setNameVisibility is called with VISIBLE.
            setNameVisibility(View.GONE);
            // A plain SimpleOnGestureListener is enough because this fragment, as the double-tap
            // listener, handles the confirmed single tap and the double tap.
            gestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener());
            gestureDetector.setOnDoubleTapListener(this);
            // Touches on the remote area are passed to the detector in onTouch.
            remoteVideoContainer.setOnTouchListener(this);
            // Under HiCarInMeetingActivity the small window gets fixed 240x135dp params and the
            // name label is removed from its parent, so textNameLayout stays non-null but is no
            // longer shown.
            if (getActivity() instanceof HiCarInMeetingActivity) {
                localAvatarSize = LayoutUtil.dip2px(getContext(), 80);
                remoteAvatarSize = LayoutUtil.dip2px(getContext(), 120);
                setDragViewLayoutParams();
                ViewGroup mainNameWrapper = (ViewGroup) textNameLayout.getParent();
                mainNameWrapper.removeView(textNameLayout);
            } else {
                localAvatarSize = LayoutUtil.dip2px(getContext(), 40);
                remoteAvatarSize = LayoutUtil.dip2px(getContext(), 80);
            }
            localCircleSize = LayoutUtil.dip2px(getContext(), 28);
            remoteCircleSize = LayoutUtil.dip2px(getContext(), 58);
            remoteContainer = parent.findViewById(R.id.remote_container);
        }
        int orientation = LayoutUtil.getOrientation(getActivity());
        HCLog.i(TAG, "orientation: " + orientation);
        // Recreates the presenter if it was dropped by clearData or never set.
        if (mLargeVideoPresenter == null) {
            setPresenter();
        }
        if (mLargeVideoPresenter != null) {
            // Each onCreateView passes the orientation to the presenter and sets the SDK folded
            // state: portrait maps to UNFOLDED, any other value, landscape or undefined, to
            // PARALLEL_HORIZON.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLargeVideoPresenter.resetLocalViewSizeByOrientation(Configuration.ORIENTATION_PORTRAIT);
                SDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                mLargeVideoPresenter.resetLocalViewSizeByOrientation(Configuration.ORIENTATION_LANDSCAPE);
                SDK.getDeviceMgrApi()
                    .setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_PARALLEL_HORIZON);
            }
            mLargeVideoPresenter.onCreateView();
        }
        return parent;
    }

    /**
     * Fixed 240x135dp window at the parent's top end with 32dp top and right margins; called only
     * from the HiCarInMeetingActivity branch of onCreateView.
     */
    private void setDragViewLayoutParams() {
        RelativeLayout.LayoutParams localDragLayoutParams = new RelativeLayout.LayoutParams(
                LayoutUtil.dip2px(getActivity(), 240), LayoutUtil.dip2px(getActivity(), 135));
        localDragLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        localDragLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        localDragLayoutParams.topMargin = LayoutUtil.dip2px(getActivity(), 32);
        localDragLayoutParams.rightMargin = LayoutUtil.dip2px(getActivity(), 32);
        localDragLayout.setLayoutParams(localDragLayoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " enter onDestroyView " + this);
        super.onDestroyView();
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onDestroyView();
        }
    }

    /**
     * Real onDestroy work, run by LargeVideoFragment$AjcClosure1 when UiHook proceeds: base
     * onDestroy first, then the drag layout listener is removed and the presenter is told.
     */
    static final void onDestroy_aroundBody0(LargeVideoFragment fragment, JoinPoint point) {
        HCLog.i(TAG, " enter onDestroy " + fragment);
        fragment.super$onDestroy();
        if (fragment.localDragLayout != null) {
            fragment.localDragLayout.removeParentLayoutChangeListener();
        }

        if (fragment.mLargeVideoPresenter != null) {
            fragment.mLargeVideoPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        // 通过UiHook切面执行页面关闭逻辑
        try {
            // Builds the join point and hands UiHook's around advice a closure holding this
            // fragment and the point; onDestroy_aroundBody0 runs only if the advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, point};
            hook.aroundJoinPageClosePoint(new LargeVideoFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any throwable from the advice, checked ones included, propagate
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Replaces any existing presenter with a new one bound to this view.
     */
    public void setPresenter() {
        mLargeVideoPresenter = new LargeVideoPresenter(this);
    }

    /**
     * 移除窗口中的surfaceView
     */
    @Override
    public void removeSurfaceView() {
        // Clears the video surfaces out of both containers; the containers themselves stay in the
        // layout.
        HCLog.i(TAG, " enter remove surfaceview ");
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
        if (remoteVideoContainer != null) {
            remoteVideoContainer.removeAllViews();
        }
    }

    /**
     * The presenter toggles the toolbar; returning true marks the single tap as consumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.showOrHideToolbar();
        }
        return true;
    }

    @Override
    public void updateNamePosition(boolean isToolbarShow) {
        // Stored before the checks, so setNameVisibility and resetLocalViewLayoutPosition see the
        // latest state even when the margin cannot be applied now.
        this.isToolbarShow = isToolbarShow;
        // getResources below needs the fragment attached to an activity.
        if (!isAdded()) {
            HCLog.e(TAG, "[updateNamePosition] fragment not added");
            return;
        }
        if (textNameLayout == null || textName == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textNameLayout.getLayoutParams();
        // The bottom margin uses the hwmconf_dp_52 dimension while the toolbar shows and
        // hwmconf_dp_8 otherwise.
        if (isToolbarShow) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.hwmconf_dp_52);
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.hwmconf_dp_8);
        }
        textNameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Events inside a double tap are not handled; onDoubleTap acts on the gesture once.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector exists only after onCreateView, where this touch listener is also set.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        // 必须返回true，否则remoteVideoContainer区域无法接收到后续事件
        return true;
    }

    /**
     * Double tap on the remote area goes to the presenter and is consumed.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        HCLog.i(TAG, " double tap change largeModeStatus ");
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onDoubleTap();
        }
        return true;
    }

    @Override
    public void resetLocalViewLayoutPosition() {
        // Under HiCarInMeetingActivity the small window keeps the fixed params from
        // setDragViewLayoutParams, so it is not moved.
        if (getActivity() instanceof HiCarInMeetingActivity) {
            HCLog.i(TAG, "On meeting in hicar, return from resetLocalViewLayoutPosition method");
            return;
        }
        // A hidden window is skipped; for a visible one the position is computed after the next
        // layout pass, when its size is known, and the listener removes itself so it runs once.
        if (localDragLayout != null && localDragLayout.getVisibility() == View.VISIBLE) {
            localDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    localDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The pair holds x at index 0 and y at index 1, computed from the window and
                    // the stored toolbar state.
                    int[] position = MathUtil.calculateSmallViewPosition(localDragLayout, isToolbarShow);
                    localDragLayout.resetPosition(position[0], position[1]);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setAvatarVisibilityInLargeWindow(int visibility) {
        // The holder is null before onCreateView, so earlier calls are ignored.
        if (remoteAvatarContainer != null) {
            HCLog.i(TAG, "setRemoteAvatarVisibility:" + visibility);
            remoteAvatarContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setAvatarVisibilityInSmallWindow(int visibility) {
        if (localAvatarContainer != null) {
            HCLog.i(TAG, "setLocalAvatarVisibility:" + visibility);
            localAvatarContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setLocalAvatar() {
        // Empty strings are the fallback: with no self info the lookup uses user id 0, and a
        // missing or anonymous attendee leaves all three empty, which setAvatar turns into the
        // default image.
        String accountId = "";
        String phoneNumber = "";
        String thirdAccount = "";
        int localId = 0;
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        if (null != selfConstantInfo) {
            localId = selfConstantInfo.getUserId();
        }
        AttendeeInfo attendee = SDK.getConfStateApi().getAttendeeByUserId(localId);
        if (attendee != null && !attendee.getIsAnonymous()) {
            accountId = attendee.getAcountId();
            thirdAccount = attendee.getThirdAccount();
            phoneNumber = attendee.getNumber();
        }
        setAvatar(localAvatarImg, accountId, thirdAccount, phoneNumber);
    }

    @Override
    public void setRemoteAvatar(String accountId, String thirdAccount, String phoneNumber) {
        setAvatar(remoteAvatarImg, accountId, thirdAccount, phoneNumber);
    }

    /**
     * A null image does nothing; an anonymous join, or all three ids empty, gives the default head
     * portrait; otherwise the avatar is queried on the sub-thread scheduler and set on the main
     * thread, and errors are only logged.
     */
    private void setAvatar(ImageView avatar, String accountId, String thirdAccount, String phoneNumber) {
        if (avatar != null) {
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) ||
                    (StringUtil.isEmpty(accountId) && StringUtil.isEmpty(thirdAccount) &&
                            StringUtil.isEmpty(phoneNumber))) {
                avatar.setImageResource(R.drawable.hwmconf_default_headportrait);
            } else {
                Observable.fromCallable(
                        () -> ConfUI.getQueryContactInfoStrategy()
                                .queryContactAvatar(accountId, thirdAccount, phoneNumber))
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            if (avatar != null) {
                                avatar.setImageBitmap(bitmap);
                            }
                        }, e -> HCLog.e(TAG, e.toString()));
            }
        }
    }

    @Override
    public ViewGroup getLocalVideoContainer() {
        return localVideoContainer;
    }

    @Override
    public ViewGroup getRemoteVideoContainer() {
        return remoteVideoContainer;
    }

    @Override
    public void setNameVisibility(int visibility) {
        // Also reapplies the name margin for the stored toolbar state.
        if (textName != null && textNameLayout != null) {
            textName.setVisibility(visibility);
            textNameLayout.setVisibility(visibility);
            updateNamePosition(isToolbarShow);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);

        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest ");
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void onPageSelected() {
        AttendeeSizeInfo info = SDK.getConfStateApi().getConfAttendeeSize();
        // A null size info counts as zero video attendees.
        int videoAttendeeSize = info == null ? 0 : info.getVideoAttendeeSize();
        // The small window shows only when picture-in-picture is on and at least two attendees
        // have video; with it on and one video attendee, 1 < 2 gives GONE.
        setSmallWindowVisibility(
                (!ConfUIConfig.getInstance().isOpenPip() || videoAttendeeSize < 2) ? View.GONE
                : View.VISIBLE);
        if (mLargeVideoPresenter != null) {
            mLargeVideoPresenter.onPageSelected();
        }
    }

    @Override
    public void setSmallWindowVisibility(int visibility) {
        // Both the drag window and the surface at child 0 of the local container get the same
        // visibility.
        if (localDragLayout != null) {
            HCLog.i(TAG, "setLocalVideoVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
            localDragLayout.setVisibility(visibility);
        }
        if (localVideoContainer != null) {
            View surfaceView = localVideoContainer.getChildAt(0);
            if (surfaceView != null) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
                surfaceView.setVisibility(visibility);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams getLocalVideoLayoutParams() {
        // Delegates to the strategy; the default one returns null before onCreateView.
        return largeVideoDifferenceHandle.getLocalVideoLayoutParams();
    }

    @Override
    public void setLocalVideoLayoutParams(ViewGroup.LayoutParams params) {
        largeVideoDifferenceHandle.setLocalVideoLayoutParams(params);
    }

    @Override
    public void setConfName(String confName) {
        // The tag holds the last name set, so the same name again skips the text and emoji
        // ellipsizing; a null name matches the initially untagged view and is skipped.
        if (textName != null && !Objects.equals(confName, textName.getTag())) {
            textName.setText(confName);
            textName.setTag(confName);
            TextViewUtil.ellipsizeEmoji(textName, confName);
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        // The host activity must implement InMeetingView for the cast; with no activity the result
        // is null.
        if (getActivity() != null) {
            return ((InMeetingView) getActivity()).getCurrentFragment();
        }
        return null;
    }

    /**
     * Drops the presenter and clears both video containers; lifecycle calls then skip the
     * presenter until onCreateView creates a new one.
     */
    public void clearData() {
        mLargeVideoPresenter = null;
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
        }
        if (remoteVideoContainer != null) {
            remoteVideoContainer.removeAllViews();
        }
    }

    @Override
    public boolean isSmallWindowDragged() {
        // False before onCreateView; otherwise the drag layout reports its own dragged state.
        if (localDragLayout == null) {
            return false;
        }
        return localDragLayout.isDragged();
    }

    @Override
    public void addLocalAvatarInLargeWindow() {
        HCLog.i(TAG, "addLocalAvatarInLargeWindow");
        LayoutUtil.addViewToContainNotSetVisibility(localAvatarImg, remoteAvatarContainer);
        // false selects the large-window size, since the avatar now sits in the large holder.
        setAvatarSize(localAvatarImg, false);
    }

    @Override
    public void addLocalAvatarInSmallWindow() {
        HCLog.i(TAG, "addLocalAvatarInSmallWindow");
        LayoutUtil.addViewToContainNotSetVisibility(localAvatarImg, localAvatarContainer);
        setAvatarSize(localAvatarImg, true);
    }

    @Override
    public void addRemoteAvatarInLargeWindow() {
        HCLog.i(TAG, "addRemoteAvatarInLargeWindow");
        LayoutUtil.addViewToContainNotSetVisibility(remoteAvatarImg, remoteAvatarContainer);
        setAvatarSize(remoteAvatarImg, false);
    }

    @Override
    public void addRemoteAvatarInSmallWindow() {
        HCLog.i(TAG, "addRemoteAvatarInSmallWindow");
        LayoutUtil.addViewToContainNotSetVisibility(remoteAvatarImg, localAvatarContainer);
        setAvatarSize(remoteAvatarImg, true);
    }

    /**
     * The flag picks the small-window size when true and the large-window size when false,
     * whichever avatar it is; a remote avatar moved to the small window normally gets 40dp.
     */
    private void setAvatarSize(ImageView view, boolean isLocal) {
        int avatarSize = isLocal ? localAvatarSize : remoteAvatarSize;
        setViewSize(view, avatarSize);
    }

    @Override
    public void switchCircles() {
        // Needs onCreateView to have run, since remoteContainer and localDragLayout are used
        // without null checks; child index 2 is taken as the circle in both places.
        View remoteCircleView = remoteContainer.getChildAt(2);
        if (!(remoteCircleView instanceof ImageView)) {
            HCLog.e(TAG, "switchCircles remote circle is not ImageView，" +
                " so return");
            return;
        }
        ViewGroup localDragLayoutParent = (ViewGroup) localDragLayout.getChildAt(0);
        View localCircleView = localDragLayoutParent.getChildAt(2);
        if (!(localCircleView instanceof ImageView)) {
            HCLog.e(TAG, "switchCircles local circle is not ImageView，" +
                " so return");
            return;
        }
        // Both circles are removed before either is added, because Android rejects adding a view
        // that still has a parent.
        remoteContainer.removeView(remoteCircleView);
        localDragLayoutParent.removeView(localCircleView);

        remoteContainer.addView(localCircleView);
        localDragLayoutParent.addView(remoteCircleView);

        // Each circle takes the size of its new place: the one now in the small window gets 28dp,
        // the one now in the large area 58dp.
        setCircleSize(remoteCircleView, true);
        setCircleSize(localCircleView, false);
        HCLog.i(TAG, "switchCircles end");
    }

    private void setCircleSize(View view, boolean isLocal) {
        int circleSize = isLocal ? localCircleSize : remoteCircleSize;
        setViewSize(view, circleSize);
    }

    /**
     * Width and height are set together, and setLayoutParams is skipped when the width already
     * matches, avoiding a needless layout request.
     */
    private void setViewSize(View view, int size) {
        ViewGroup.LayoutParams circleLayoutParams = view.getLayoutParams();
        if (circleLayoutParams.width != size) {
            circleLayoutParams.width = circleLayoutParams.height = size;
            view.setLayoutParams(circleLayoutParams);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so any throwable escapes without being
     * declared; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onDestroy_aroundBody0 reach the base class onDestroy, which it cannot call
     * through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows one meeting page for an audience member: a large video container, a draggable small
 * window, avatar images for when no video is shown, a name label, a watermark and a layout for
 * when there are no attendees. AudienceSpeakerPresenter drives the page through the
 * AudienceSpeakerView methods, while the fragment forwards lifecycle and configuration events to
 * the presenter whenever one exists. The views are inflated once and cached in parent. Taps on the
 * large view and on the SDK share view both pass through UiHook advice via closure classes and end
 * in the presenter's showOrHideToolbar. The isToolbarShow flag is shared between the name label's
 * margin and the small window's placement.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.presenter.AudienceSpeakerPresenter;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MathUtil;
import com.huawei.hwmconf.presentation.view.AudienceSpeakerView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.DragRelativeLayout;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.DeviceFoldedStateType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AudienceSpeakerFragment extends BaseFragment implements AudienceSpeakerView, View.OnClickListener {

    /**
     * Both static parts are built once in the static initializer and reused for every onDestroy
     * and onClick call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;

    private static JoinPoint.StaticPart onClickStaticPart;

    private static final String TAG = AudienceSpeakerFragment.class.getSimpleName();

    static {
        initStaticParts();
    }

    /**
     * Its first child is treated as the small window's video surface by
     * setSmallViewLayoutVisibility.
     */
    private FrameLayout mSmallView;

    private FrameLayout mLargeView;

    private CircleImageView mSmallViewImg;

    private CircleImageView mLargeViewImg;

    private TextView mTextName;

    private LinearLayout mTextNameLayout;

    private RelativeLayout mSmallViewImgLayout;

    private RelativeLayout mLargeViewImgLayout;

    /**
     * Draggable wrapper of the small window; it listens to its parent's layout changes from the
     * first onCreateView until onDestroyAroundBody removes that listener.
     */
    private DragRelativeLayout mSmallViewLayout;

    private ConstraintLayout mZeroAttendeesViewLayout;

    private ImageView mWatermarkImg;

    /**
     * Package-private so the share view listener can reach it. It is null before setPresenter and
     * after clearData, and every forwarding method checks for null.
     */
    AudienceSpeakerPresenter mAudienceSpeakerPresenter;

    /**
     * Root view inflated on the first onCreateView and returned on later calls, so view lookups
     * and listener registration happen only once per instance.
     */
    private View parent;

    private FastClickJudge fastClickJudge;

    /**
     * Last toolbar state given to updateNamePosition; it is reapplied when the name is shown again
     * and when the small window is repositioned.
     */
    private boolean isToolbarShow = false;

    // Join point descriptions handed to UiHook for onDestroy and onClick
    private static void initStaticParts() {
        Factory factory = new Factory("AudienceSpeakerFragment.java", AudienceSpeakerFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment", "", "", "", "void"), 186);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment", "android.view.View", "v", "",
                "void"), 433);
    }

    public AudienceSpeakerFragment() {
        HCLog.i(TAG, " new AudienceSpeakerFragment " + this);
    }

    /**
     * Creates the presenter eagerly. An instance made only through the no-arg constructor has no
     * presenter in onCreate, so that call is skipped, and it gets one in onCreateView.
     */
    public static AudienceSpeakerFragment newInstance() {
        AudienceSpeakerFragment fragment = new AudienceSpeakerFragment();
        fragment.setPresenter();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_audience_speaker_layout, container, false);
            // 找到控件
            mSmallView = parent.findViewById(R.id.small_view);
            mSmallViewLayout = parent.findViewById(R.id.small_view_layout);
            // Paired with removeParentLayoutChangeListener in onDestroyAroundBody.
            mSmallViewLayout.addParentLayoutChangeListener();
            mSmallViewImgLayout = parent.findViewById(R.id.small_view_img_layout);
            mSmallViewImg = parent.findViewById(R.id.small_view_img);
            // 找到控件
            mLargeView = parent.findViewById(R.id.large_view);
            mLargeViewImgLayout = parent.findViewById(R.id.large_view_img_layout);
            mLargeViewImg = parent.findViewById(R.id.large_view_img);
            mZeroAttendeesViewLayout = parent.findViewById(R.id.large_view_audience_zero_layout);
            mTextName = parent.findViewById(R.id.text_name);
            // Caps the name at two thirds of the screen's short edge; for a short edge of 1080 px
            // the limit is 1080 * 2 / 3 = 720 px.
            mTextName.setMaxWidth((LayoutUtil.getScreenShortEdge(getContext()) * 2) / 3);
            mTextNameLayout = parent.findViewById(R.id.text_name_wrapper);
            mWatermarkImg = parent.findViewById(R.id.watermark_img);
            // 监听
            mLargeView.setOnClickListener(this);
            // The name starts hidden; setNameVisibility also applies the bottom margin for the
            // current toolbar state.
            setNameVisibility(View.GONE);
            // Taps on the SDK's share view go through
            // AudienceSpeakerFragment$ShareViewClickListener and toggle the toolbar, like taps on
            // the large view.
            SDK.getDataConfApi().getShareView().setOnClickListener(new AudienceSpeakerFragment$ShareViewClickListener(this));
            mSmallViewLayout.setDragCallback(new DragRelativeLayout.DragRelativeLayoutCallback() {
                @Override
                public void onShowOrDismissAnimationCallback(boolean isShow) {
                    // Only an InMeetingActivity host gets the mask animation; any other host
                    // ignores the drag animation event.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity)activity).maskAnimation(isShow);
                    }
                }

                @Override
                public void onOutCallback() {
                    Foundation.getUTHandle().addUTActionCounter("ut_event_close_pip_window", "AudienceData");
                    ConfUIConfig.getInstance().setOpenPip(false);
                    startMultiStreamScanRequest();
                    setSmallViewLayoutVisibility(View.GONE);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof InMeetingActivity) {
                        ((InMeetingActivity)activity).showToast(Utils.getResContext().getString(R.string.hwmconf_tips_move_small_screen),
                                2000, Gravity.CENTER);
                    }
                }
            });
        }

        int rotation = LayoutUtil.getRotation(getActivity());
        HCLog.i(TAG, "rotation: " + rotation);
        // Covers instances that were built without newInstance or whose presenter was dropped by
        // clearData.
        if (mAudienceSpeakerPresenter == null) {
            setPresenter();
        }
        if (mAudienceSpeakerPresenter != null) {
            // The presenter hears about the orientation before the device state is set and before
            // its onCreateView call.
            mAudienceSpeakerPresenter.onOrientationChange();
            // Rotation 0 or 180 reports the device as unfolded; rotation 90 or 270 reports it as
            // parallel-horizontal.
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                SDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_UNFOLDED);
            } else {
                SDK.getDeviceMgrApi().setDeviceFoldedState(DeviceFoldedStateType.DEVICE_FOLDED_STATE_PARALLEL_HORIZON);
            }
            mAudienceSpeakerPresenter.onCreateView();
        }
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * Reached only when UiHook's page-close advice proceeds through OnDestroyClosure. It calls
     * Fragment.onDestroy first, then detaches the small window's parent-layout listener, then
     * tells the presenter.
     */
    static final void onDestroyAroundBody(AudienceSpeakerFragment fragment, JoinPoint point) {
        fragment.superOnDestroy();
        if (fragment.mSmallViewLayout != null) {
            fragment.mSmallViewLayout.removeParentLayoutChangeListener();
        }
        if (null != fragment.mAudienceSpeakerPresenter) {
            fragment.mAudienceSpeakerPresenter.onDestroy();
        }
    }

    // Runs the destroy body through UiHook's page-close advice
    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            UiHook hook = UiHook.aspectOf();
            // Element order must match the casts in OnDestroyClosure.run: index 0 is this
            // fragment, index 1 the join point.
            Object[] state = {this, point};
            hook.aroundJoinPageClosePoint(new AudienceSpeakerFragment$OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroyView() {
        // The cached parent survives, so a later onCreateView returns the same view tree instead
        // of inflating again.
        super.onDestroyView();
        if (null != mAudienceSpeakerPresenter) {
            mAudienceSpeakerPresenter.onDestroyView();
        }
    }

    @Override
    public void restoreView() {
        if (null != mAudienceSpeakerPresenter) {
            mAudienceSpeakerPresenter.restoreView();
        }
    }

    public void setPresenter() {
        mAudienceSpeakerPresenter = new AudienceSpeakerPresenter(this);
    }

    @Override
    public void updateNamePosition(boolean isToolbarShow) {
        // The flag is stored before the checks below, so a call made while the fragment is
        // detached or not yet inflated still takes effect on later layout passes.
        this.isToolbarShow = isToolbarShow;
        if (!isAdded()) {
            HCLog.e(TAG, "[updateNamePosition] fragment not added");
            return;
        }

        if (mTextNameLayout == null || mTextName == null) {
            return;
        }
        // Assumes the wrapper's parent gives it margin layout params; any other type makes this
        // cast throw.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTextNameLayout.getLayoutParams();
        // A shown toolbar gets the larger bottom margin resource, a hidden one the smaller, and
        // the params are set again so the change is laid out.
        if (isToolbarShow) {
            lp.bottomMargin =
                    Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_58);
        } else {
            lp.bottomMargin =
                    Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
        }
        mTextNameLayout.setLayoutParams(lp);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (null != mAudienceSpeakerPresenter) {
            mAudienceSpeakerPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setLargeViewImgLayoutVisibility(int visible) {
        // Wrapper and image are set to the same value; each is skipped while null, which is the
        // case before the first onCreateView.
        if (mLargeViewImgLayout != null) {
            mLargeViewImgLayout.setVisibility(visible);
        }
        if (mLargeViewImg != null) {
            mLargeViewImg.setVisibility(visible);
        }
    }

    @Override
    public void setSmallViewImgLayoutVisibility(int visible) {
        if (mSmallViewImgLayout != null) {
            mSmallViewImgLayout.setVisibility(visible);
        }
        if (mSmallViewImg != null) {
            mSmallViewImg.setVisibility(visible);
        }
    }

    @Override
    public void setZeroAttendeesLayoutVisibility(int visibility) {
        if (mZeroAttendeesViewLayout != null) {
            mZeroAttendeesViewLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setSmallViewImg(String accountId, String thirdAccount, String number) {
        setAvatar(mSmallViewImg, accountId, thirdAccount, number);
    }

    @Override
    public void setLargeViewImg(String accountId, String thirdAccount, String number) {
        setAvatar(mLargeViewImg, accountId, thirdAccount, number);
    }

    /**
     * The default portrait is used for anonymous joins or when accountId, thirdAccount and number
     * are all empty. Otherwise the avatar is fetched off the main thread and set on the main thread;
     * errors are only logged.
     */
    private void setAvatar(CircleImageView view, String accountId, String thirdAccount, String number) {
        if (view != null) {
            String action = ConfRouter.getJoinConfType();
            // An anonymous join always gets the default portrait, even when an account id or
            // number is given.
            if (action.equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) || (StringUtil.isEmpty(accountId)
                    && StringUtil.isEmpty(thirdAccount)
                    && StringUtil.isEmpty(number))) {
                view.setImageResource(R.drawable.hwmconf_default_headportrait);
            } else {
                // The contact query runs on the foundation's sub-thread scheduler and the bitmap
                // is applied on the main thread. Under RxJava 2, a null result from the callable
                // arrives as an error and is only logged.
                Observable.fromCallable(() ->
                        ConfUI.getQueryContactInfoStrategy().queryContactAvatar(accountId, thirdAccount, number))
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                                    if (view != null) {
                                        view.setImageBitmap(bitmap);
                                    }
                                },
                                (e) -> HCLog.e(TAG, e.toString()));
            }
        }
    }

    @Override
    public FrameLayout getSmallView() {
        return mSmallView;
    }

    @Override
    public FrameLayout getLargeView() {
        return mLargeView;
    }

    @Override
    public void setNameVisibility(int visible) {
        // Both views must exist. The margin is reapplied from the stored toolbar flag so a reshown
        // name sits correctly.
        if (mTextName != null && mTextNameLayout != null) {
            mTextName.setVisibility(visible);
            mTextNameLayout.setVisibility(visible);
            updateNamePosition(isToolbarShow);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        HCLog.i(TAG, " onConfigurationChanged orientation: " + config.orientation);
        if (null != mAudienceSpeakerPresenter) {
            mAudienceSpeakerPresenter.onConfigurationChanged(config);
        }
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, " startMultiStreamScanRequest ");
        if (null != mAudienceSpeakerPresenter) {
            mAudienceSpeakerPresenter.startMultiStreamScanRequest();
        }
    }

    @Override
    public void setSmallViewLayoutVisibility(int visibility) {
        HCLog.i(TAG, "setSmallViewLayoutVisibility: " + visibility + " (0: VISIBLE 8: GONE) ");
        // The wrapper, the container and the container's first child, taken as the video surface,
        // all get the same visibility; each step is skipped when its view is missing.
        if (mSmallViewLayout != null) {
            mSmallViewLayout.setVisibility(visibility);
        }
        if (mSmallView != null) {
            mSmallView.setVisibility(visibility);
            View surfaceView = mSmallView.getChildAt(0);
            if (surfaceView != null) {
                HCLog.i(TAG, "set surfaceView Visibility: " + visibility + " (0: VISIBLE 8: GONE) ");
                surfaceView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onPageSelected() {

    }

    public Fragment getCurrentFragment() {
        // Assumes the host activity implements InMeetingView, or the cast throws; it returns null
        // when detached.
        if (getActivity() != null) {
            return ((InMeetingView)getActivity()).getCurrentFragment();
        }
        return null;
    }

    public void clearData() {
        // After this, every forwarding method becomes a no-op until onCreateView creates a new
        // presenter; both video containers lose all their children.
        mAudienceSpeakerPresenter = null;
        if (mSmallView != null) {
            mSmallView.removeAllViews();
        }
        if (mLargeView != null) {
            mLargeView.removeAllViews();
        }
    }

    @Override
    public void removeAllLargeViews() {
        if (mLargeView != null) {
            mLargeView.removeAllViews();
        }
    }

    @Override
    public void setShareName(String name) {
        HCLog.i(TAG, " setShareName name: " + StringUtil.formatName(name));
        if (mTextName != null) {
            mTextName.setText(name);
            // Share names get a leading share icon with 2 dp of padding converted to pixels.
            // setVideoName clears the icon, so switching back to video removes it.
            mTextName.setCompoundDrawablesWithIntrinsicBounds(Utils.getApp().getDrawable(R.drawable.hwmconf_vector_drawable_datashare), null, null, null);
            mTextName.setCompoundDrawablePadding(LayoutUtil.dip2px(Utils.getApp(), 2.0F));
            TextViewUtil.ellipsizeEmoji(mTextName, name);
        }
    }

    @Override
    public void setVideoName(String name) {
        HCLog.i(TAG, " setVideoName name: " + StringUtil.formatName(name));
        if (mTextName != null) {
            mTextName.setText(name);
            // Clears any icon left by setShareName.
            mTextName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            TextViewUtil.ellipsizeEmoji(mTextName, name);
        }
    }

    @Override
    public void resetSmallViewLayoutPosition() {
        // Only a visible small window is repositioned, and only after the next global layout pass,
        // when its size and its parent's size are known.
        if (mSmallViewLayout != null && mSmallViewLayout.getVisibility() == View.VISIBLE) {
            mSmallViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the position is computed once per call
                    // and not on every later layout.
                    mSmallViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The position comes from MathUtil using the current toolbar state; its first
                    // two entries are passed to resetPosition.
                    int[] position = MathUtil.calculateSmallViewPosition(mSmallViewLayout, isToolbarShow);
                    mSmallViewLayout.resetPosition(position[0], position[1]);
                }
            });
        }
    }

    @Override
    public ImageView getWatermarkImg() {
        return mWatermarkImg;
    }

    @Override
    public void setWatermarkImgVisibility(int visibility) {
        if (mWatermarkImg != null) {
            mWatermarkImg.setVisibility(visibility);
        }
    }

    static final void onClickAroundBody(AudienceSpeakerFragment fragment, View v, JoinPoint point) {
        // Taps that FastClickJudge reports as fast, with the interval set in isFastClick, are
        // dropped before the view id is checked.
        if (fragment.isFastClick()) {
            return;
        }
        // Only the large view is registered with this listener in onCreateView, so other ids fall
        // through without effect.
        if (v.getId() == R.id.large_view) {
            if (fragment.mAudienceSpeakerPresenter != null) {
                fragment.mAudienceSpeakerPresenter.showOrHideToolbar();
            }
        }
    }

    // Runs the click body through UiHook's click advice
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            UiHook hook = UiHook.aspectOf();
            // Element order must match the casts in OnClickClosure.run: index 0 is this fragment,
            // index 1 the clicked view, index 2 the join point.
            Object[] state = {this, v, point};
            hook.aroundJoinClickPoint(new AudienceSpeakerFragment$OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private boolean isFastClick() {
        // Created lazily on the first click and kept, so every later click is measured against the
        // same judge with an interval of 600.
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(600);
        }
        return fastClickJudge.isFastClick();
    }

    @Override
    public boolean isSmallWindowDragged() {
        // Reports false before the layout is inflated.
        return mSmallViewLayout == null ? false : mSmallViewLayout.isDragged();
    }

    @Override
    public void onResume() {
        // The presenter gets its resume call before the base class's onResume runs.
        if (mAudienceSpeakerPresenter != null) {
            mAudienceSpeakerPresenter.fragmentOnResume();
        }
        super.onResume();
    }

    @Override
    public boolean notZoom() {
        // With no presenter, this and the two edge checks below all report false.
        return mAudienceSpeakerPresenter == null ? false : mAudienceSpeakerPresenter.notZoom();
    }

    @Override
    public boolean leftEdge() {
        return mAudienceSpeakerPresenter == null ? false : mAudienceSpeakerPresenter.leftEdge();
    }

    @Override
    public boolean rightEdge() {
        return mAudienceSpeakerPresenter == null ? false : mAudienceSpeakerPresenter.rightEdge();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable from
        // UiHook's advice propagates unchanged; the RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnDestroy() {
        // Lets the static onDestroyAroundBody reach Fragment.onDestroy, because super cannot be
        // used from a static method.
        super.onDestroy();
    }
}

/*
 * A RelativeLayout tile for one conference attendee that holds the video SurfaceView, an avatar
 * container, a name label with a signal icon, a hands-up or mute status icon, and a rotating
 * progress image. The constructor inflates the layout and then looks up each child view, so every
 * later update works on those cached references. Callers should bind the attendee with setUserId
 * before other calls, because the avatar lookup, the delayed progress check and double tap all
 * read mUserId. Touches on the video area go through a GestureDetector, and taps are turned into
 * ConfMsgHandler notifications. The avatar bitmap is fetched on a background scheduler and applied
 * on the main thread.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimerTask;

/**
 * Acts as the touch listener for the video container and as the double-tap listener of its own
 * GestureDetector.
 */
public class VideoView extends RelativeLayout implements View.OnTouchListener, GestureDetector.OnDoubleTapListener {
    private static final String TAG = "VideoView";

    /**
     * -1 means no attendee is bound; onDoubleTap ignores taps while it holds that value.
     */
    private int mUserId = -1;

    /**
     * Holds only the raw name, not the "me" prefix, so a call that changes only isSelf leaves the
     * label as it was.
     */
    private String mName = "";

    private RelativeLayout mVideoContainerLayout;
    private RelativeLayout mStatusContainerLayout;
    private RelativeLayout mAvatarContainerLayout;
    private ImageView mAvatarImg;
    private TextView mNameTv;
    private ImageView mStatusImg;
    /**
     * Both status drawables are loaded once in initStatusContainerLayout and reused on every
     * updateStatusImgLayout call.
     */
    private Drawable mMuteDrawable;
    private Drawable mHandUpDrawable;
    private View foregroundLayout;

    private ImageView mProcessImg;
    /**
     * A new timer is created on each start and nulled on stop; the animator is built lazily and
     * dropped when the image is hidden.
     */
    private TimerUtil mProcessCircleTimer = null;
    private ObjectAnimator mCircleAnimator = null;


    private GestureDetector gestureDetector;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * inflateLayout must run first, because each init step after it looks up children of the
     * inflated layout.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        initVideoContainerLayout();
        initAvatarContainerLayout();
        initProcessLayout();
        initStatusContainerLayout();
    }

    public void setUserId(final int userId) {
        HCLog.i(TAG, " userId: " + userId);
        this.mUserId = userId;
    }

    public void addSurfaceView(SurfaceView surfaceView, boolean isRemote) {
        // Only index 0 is compared, so adding the same surface twice returns early, while a
        // different surface is passed to LayoutUtil.
        if (mVideoContainerLayout != null && mVideoContainerLayout.getChildAt(0) == surfaceView) {
            HCLog.i(TAG, " surfaceview is already added. ");
            return;
        }

        LayoutUtil.addViewToContain(surfaceView, mVideoContainerLayout);
        // Only remote surfaces get the outline call, with false as the second argument.
        if (isRemote) {
            LayoutUtil.setSurfaceOutlineRound(surfaceView, false);
        }
    }

    public void removeSurfaceView() {
        if (null != mVideoContainerLayout) {
            // Clears every child of the container, not only the surface view.
            mVideoContainerLayout.removeAllViews();
        }
    }

    public void updateVideoViewPosition(final boolean isNeedChangePosition) {

        if (mStatusContainerLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusContainerLayout.getLayoutParams();
            if (layoutParams != null) {
                // Example: true lifts the status row to a 52dp bottom margin, false puts it back
                // to 8dp.
                layoutParams.bottomMargin = isNeedChangePosition ?
                        getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_52) :
                        getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
            }
            // Setting the params again makes the new margin take effect in the next layout pass.
            mStatusContainerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * true schedules a delayed check; false cancels any pending check and hides the progress image
     * at once.
     */
    public void updateProcessCircleLayout(boolean isProcessCircle) {
        if (isProcessCircle) {
            startProcessCircleTimer();
        } else {
            stopProcessCircleTimer();
            setProcessCircleImg(false);
        }
    }

    private void stopProcessCircleTimer() {
        HCLog.i(TAG, " enter stopProcessCircleTimer ");
        if (mProcessCircleTimer != null) {
            // Nulling the field lets the next start build a fresh timer.
            mProcessCircleTimer.purge();
            mProcessCircleTimer.cancel();
            mProcessCircleTimer = null;
        }
    }

    private void startProcessCircleTimer() {
        HCLog.i(TAG, " enter startProcessCircleTimer ");
        // Stopping first means at most one delayed check is pending at a time.
        stopProcessCircleTimer();
        mProcessCircleTimer = new TimerUtil("process_circle");
        mProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer task runs off the main thread, so the SDK query and the view update
                // are posted to the main thread.
                HwmContext.getInstance().runOnMainThread(() -> {
                    boolean isShowProcessImg = SDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(mUserId, false);
                    setProcessCircleImg(isShowProcessImg);
                });
            }
        }, 10000);
    }

    private void setProcessCircleImg(boolean isShowProcessImg) {
        HCLog.i(TAG, " setProcessCircleImg userId: " + mUserId + " isProcess: " + isShowProcessImg);
        if (null != mProcessImg) {
            // GONE rather than INVISIBLE, so the hidden image takes no layout space.
            int visibility = isShowProcessImg ? VISIBLE : GONE;
            mProcessImg.setVisibility(visibility);
            if (isShowProcessImg) {
                // An existing animator is reused; start() restarts the rotation from 0.
                if (mCircleAnimator != null) {
                    mCircleAnimator.start();
                } else {
                    // One full turn from 0 to 360 degrees every 2000 ms, repeated without end at
                    // constant speed because of the linear interpolator.
                    mCircleAnimator = ObjectAnimator.ofFloat(mProcessImg,"rotation", 0f,360f);
                    mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mCircleAnimator.setInterpolator(new LinearInterpolator());
                    mCircleAnimator.setDuration(2000);
                    mCircleAnimator.start();
                }
            } else {
                if (mCircleAnimator != null) {
                    // Cancel stops the rotation, and nulling the animator means the next show
                    // builds a new one.
                    mCircleAnimator.cancel();
                    mCircleAnimator = null;
                }
            }
        }
    }

    /**
     * 网络状态信号显示位图
     *
     * @param netLosePackage 网络丢包
     */
    public void updateNetQuality(int netLosePackage) {
        // The label icon is cleared first, so values of 2 or more leave the name with no signal
        // icon.
        if (null != mNameTv) {
            mNameTv.setCompoundDrawables(null, null, null, null);
        }
        // Example: 1 passes the check and shows the icon that getSignalImage returns; 2 skips this
        // block and leaves no icon.
        if (netLosePackage < 2) {
            Drawable drawable = ConfAttendeeEntity.getSignalImage(netLosePackage);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is
                // used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (null != mNameTv) {
                    mNameTv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }

    private void inflateLayout(Context context) {
        // Using this view as the root attaches the inflated children directly to this view.
        inflate(context, R.layout.hwmconf_video_layout, this);
        foregroundLayout = findViewById(R.id.hwmconf_view_foreground);
    }

    private void initVideoContainerLayout() {
        mVideoContainerLayout = findViewById(R.id.video_container_layout);
        mVideoContainerLayout.setOnTouchListener(this);
        // The plain SimpleOnGestureListener handles nothing itself; tap callbacks come to this
        // class through setOnDoubleTapListener.
        gestureDetector = new GestureDetector(Utils.getApp(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);
    }

    private void initAvatarContainerLayout() {
        mAvatarContainerLayout = findViewById(R.id.avatar_contain_layout);
    }

    public void addAvatarView(View view, ViewGroup.LayoutParams layoutParams) {
        if (mAvatarContainerLayout == null) {
            HCLog.e(TAG, " addAvatarView mAvatarContainerLayout is null ");
            return;
        }

        // The view is added first; then only the view itself or its direct children are checked,
        // and the first ImageView found becomes the avatar target. If none is found, mAvatarImg
        // keeps its earlier value.
        mAvatarContainerLayout.addView(view, layoutParams);
        if (view instanceof ImageView) {
            this.mAvatarImg = (ImageView) view;
        } else if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View child = ((ViewGroup) view).getChildAt(index);
                if (child instanceof ImageView) {
                    this.mAvatarImg = (ImageView) child;
                    break;
                }
            }
        }
    }

    private void initProcessLayout(){
        mProcessImg = findViewById(R.id.decode_process_img);
    }

    private void initStatusContainerLayout() {
        mStatusContainerLayout = findViewById(R.id.status_contain_layout);
        mNameTv = findViewById(R.id.name_tv);
        // Example: short edge 1080 px at density 3 gives 1080 / 3 - 60 = 300 px as the name's max
        // width.
        int maxWidth = (LayoutUtil.getScreenShortEdge(getContext()) / 3)
                - DensityUtil.dp2px(20);
        mNameTv.setMaxWidth(maxWidth);
        mStatusImg = findViewById(R.id.status_img);
        mMuteDrawable = getResources().getDrawable(R.drawable.hwmconf_vector_drawable_mute);
        mHandUpDrawable = getResources().getDrawable(R.drawable.hwmconf_vector_drawable_hand_up);

        if (null != mMuteDrawable) {
            mMuteDrawable.setBounds(0,0, mMuteDrawable.getIntrinsicWidth(), mMuteDrawable.getIntrinsicHeight());
        }

        if (null != mHandUpDrawable) {
            mHandUpDrawable.setBounds(0,0, mHandUpDrawable.getIntrinsicWidth(), mHandUpDrawable.getIntrinsicHeight());
        }
    }

    public void updateNameLayout(String name, boolean isSelf) {
        // The status row is shown even when name is null or unchanged, because this runs before
        // the early returns.
        setStatusContainerLayoutVisibility(VISIBLE);
        if (name == null) {
            return;
        }

        if (name.equals(this.mName)) {
            return;
        }

        this.mName = name;
        // Your own tile gets the localized "me" string plus a space before the name.
        setName(isSelf ?
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed) + " " + name : name);
    }

    public void updateStatusImgLayout(boolean isHandsUp, boolean isMute) {
        setStatusContainerLayoutVisibility(VISIBLE);
        // Hands up wins over mute; when neither is set, null clears the icon.
        setStatusImg(isHandsUp ? mHandUpDrawable : isMute ? mMuteDrawable : null);
    }

    public void updateAvatarLayout(boolean isShowAvatar) {
        if (isShowAvatar) {
            String userId = "";
            String thirdAccount = "";
            String number = "";
            // If no attendee matches mUserId, the three ids stay empty and setAvatarImg falls back
            // to the default portrait.
            AttendeeInfo attendee = SDK.getConfStateApi().getAttendeeByUserId(mUserId);
            if (attendee != null) {
                userId = attendee.getAcountId();
                thirdAccount = attendee.getThirdAccount();
                number = attendee.getNumber();
            }
            setAvatarContainerLayoutVisibility(VISIBLE);
            setAvatarImg(userId, thirdAccount, number);
        } else {
            // INVISIBLE keeps the avatar's space in the layout.
            setAvatarContainerLayoutVisibility(INVISIBLE);
        }
    }

    public void updateHighLightLayout(boolean isHighLight) {
        if (foregroundLayout != null) {
            // Activated is always set to true; only the selected state follows isHighLight.
            foregroundLayout.setActivated(true);
            if (isHighLight) {
                foregroundLayout.setSelected(true);
            }else {
                foregroundLayout.setSelected(false);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true consumes every touch on the video container, so later events of the same
        // gesture keep reaching the detector.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A single confirmed tap posts notification 900002 with no payload.
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        HCLog.i(TAG, " onDoubleTap " + mUserId);
        // Audience members can't use this action, so the tap is consumed and ignored.
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            //观众没有该权限
            return true;
        }

        if (mUserId == -1) {
            return true;
        }
        // ask to watch this attendee's stream
        WatchInfoModel watchInfoModel = new WatchInfoModel(mUserId, 1);
        // Passes 1 as both the second constructor argument and the mode.
        watchInfoModel.setMode(1);
        ConfMsgHandler.getInstance().noticeDataChange(400011, watchInfoModel);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the events within the double tap unhandled here; the action
        // itself is taken in onDoubleTap.
        return false;
    }

    private void setAvatarImg(String userId, String thirdAccount, String number) {
        if (mAvatarImg != null) {
            // For anonymous joins, or when no identifier is known, the default portrait is set at
            // once and no query is made.
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
                    || (StringUtil.isEmpty(userId) && StringUtil.isEmpty(thirdAccount) && StringUtil.isEmpty(number))) {
                mAvatarImg.setImageResource(R.drawable.hwmconf_default_headportrait);
                return;
            }
            // The contact query runs on the sub-thread scheduler, and the bitmap is applied on the
            // main thread; on error, only a log is written and the image stays as it was.
            Observable.fromCallable(
                    () -> ConfUI.getQueryContactInfoStrategy().queryContactAvatar(userId, thirdAccount, number))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(bitMap -> {
                        if (mAvatarImg != null) {
                            mAvatarImg.setImageBitmap(bitMap);
                        }
                    }, e -> {
                        HCLog.e(TAG, e.toString());
                    });
        }
    }

    private void setAvatarContainerLayoutVisibility(int visibility) {
        if (mAvatarContainerLayout != null) {
            mAvatarContainerLayout.setVisibility(visibility);
        }
    }

    private void setStatusContainerLayoutVisibility(int visibility) {
        if (mStatusContainerLayout != null) {
            mStatusContainerLayout.setVisibility(visibility);
        }
    }

    private void setName(String name) {
        if (mNameTv != null) {
            mNameTv.setText(name);
            // Runs after setText, with the same string that was just set on the label.
            TextViewUtil.ellipsizeEmoji(mNameTv, name);
        }
    }

    private void setStatusImg(Drawable drawable) {
        if (mStatusImg != null) {
            mStatusImg.setImageDrawable(drawable);
        }
    }
}

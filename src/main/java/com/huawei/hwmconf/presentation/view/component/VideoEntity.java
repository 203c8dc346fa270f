/*
 * Binds one participant's video state to a VideoView slot identified by an index. createVideoView
 * attaches the view, adds an avatar, registers for sticky toolbar events and lets the subclass
 * register the SDK notification callback. destroyVideoView undoes these steps, so every create
 * must be paired with a destroy. Each SDK notification is routed to a handler that first asks the
 * subclass whether the user id concerns this entity. The visibility hint decides whether the
 * surface stays attached and whether progress-circle changes are applied. On becoming visible, the
 * state is re-read from the SDK.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.model.result.NameInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class VideoEntity {
    private static final String TAG = "VideoEntity";

    /**
     * Used only to decide whether toolbar show/hide events move the view; slots 0 and 1 never
     * move.
     */
    private int mIndex;

    private int mUserId;

    private VideoView mVideoView;

    private SurfaceView mSurfaceView;

    /**
     * Defaults to false, so progress-circle notifications are dropped until
     * setUserVisibleHint(true) is called.
     */
    private boolean isVisibleToUser = false;

    /**
     * Forwards each notification to a private handler. Subclasses obtain it through
     * getDefaultVideoInfoNotify when they register and unregister it with the SDK.
     */
    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int userId, String name) {
            handleVideoNameChanged(userId, name);
        }

        @Override
        public void onVideoIsMuteChanged(int userId, boolean isMute) {
            handleVideoIsMuteChanged(userId, isMute);
        }

        @Override
        public void onVideoIsHandupChanged(int userId, boolean isHandup) {
            handleVideoIsHandupChanged(userId, isHandup);
        }

        @Override
        public void onVideoNetQualityChanged(int userId, int level) {
            handleVideoNetQualityChanged(userId, level);
        }

        @Override
        public void onVideoIsHighLightChanged(int userId) {
            handleVideoIsHighLightChanged(userId);
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcess) {
            handleVideoIsProcessCircleChanged(userId, isProcess);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCover) {
            handleVideoIsCoverImageChanged(userId, isCover);
        }
    };

    public VideoEntity(int index, int userId) {
        mIndex = index;
        mUserId = userId;
    }

    protected VideoInfoNotifyCallback getDefaultVideoInfoNotify() {
        return mVideoInfoNotifyCallback;
    }

    /**
     * 刷新UserId
     *
     * @param userId userId
     */
    public void refreshUserId(int userId) {
        // Later handler filtering goes through isNeedProcess, which receives mUserId, and so do
        // the SDK state queries; the bound view learns the new id at once.
        mUserId = userId;
        if (mVideoView != null) {
            mVideoView.setUserId(mUserId);
        }
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * createVideoView
     *
     * @param videoView 视频控件
     */
    public void createVideoView(VideoView videoView) {
        HCLog.i(TAG, " setVideoView mUserId: " + mUserId);
        // A null view is accepted; listeners are still registered, but the avatar is not added.
        mVideoView = videoView;
        if (mVideoView != null) {
            mVideoView.setUserId(mUserId);
        }
        addAvatarView();
        // Registers on EventBus, so a second createVideoView needs a destroyVideoView in between.
        addListener();
    }

    /**
     * destroyVideoView
     */
    public void destroyVideoView() {
        // Hides the circle while the view is still bound, because after this the field is null and
        // every update call does nothing.
        updateProcessCircleLayout(false);
        removeListener();
        if (mVideoView != null) {
            mVideoView.removeSurfaceView();
            mVideoView = null;
        }
    }

    /**
     * 设置布局不可见
     */
    public void setContainerLayoutInvisibility() {
        if (mVideoView != null) {
            // An empty name, no avatar and no status icons blank the slot; the visibility flag
            // itself is left unchanged.
            updateNameLayout("");
            updateAvatarLayout(false);
            updateStatusImgLayout(false, false);
            updateLayoutWhenInvisibleToUser();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        HCLog.i(TAG, " setUserVisibleHint isVisibleToUser: " + isVisibleToUser + " mUserId: " + mUserId);
        // The flag is stored even without a view, so later progress-circle events are still
        // filtered correctly.
        this.isVisibleToUser = isVisibleToUser;
        if (mVideoView == null) {
            HCLog.w(TAG, " setUserVisibleHint mVideoView is null ");
            return;
        }
        if (isVisibleToUser) {
            updateLayoutWhenVisibleToUser();
        } else {
            updateLayoutWhenInvisibleToUser();
        }
    }

    private void updateLayoutWhenInvisibleToUser() {
        removeSurfaceView();
        updateProcessCircleLayout(false);
    }

    private void updateLayoutWhenVisibleToUser() {
        // Current state is read back from the SDK because progress-circle events were ignored and
        // the surface was removed while this entity was hidden.
        boolean isCoverImage = SDK.getConfCtrlApi().getVideoIsCoverImageByUserId(mUserId, false);
        boolean isMute = SDK.getConfCtrlApi().getVideoIsMuteByUserId(mUserId, false);
        boolean isHandsUp = SDK.getConfCtrlApi().getVideoIsHandupByUserId(mUserId, false);
        boolean isProcessCircle = SDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(mUserId, false);
        boolean isHighLight = SDK.getConfCtrlApi().getVideoIsHighLightByUserId(mUserId);
        NameInfo nameInfo = SDK.getConfCtrlApi().getVideoNameByUserId(mUserId, false);
        // A missing name record shows as an empty name.
        String name = (nameInfo != null ? nameInfo.getName() : "");
        HCLog.i(TAG, " isCoverImage " + isCoverImage +
                " isMute " + isMute + " isHandsUp " + isHandsUp +
                " isProcessCircle " + isProcessCircle +
                " isHighLight: " + isHighLight +
                " name: " + StringUtil.formatName(name));
        updateNameLayout(name);
        updateStatusImgLayout(isHandsUp, isMute);
        updateAvatarLayout(isCoverImage);
        updateProcessCircleLayout(isProcessCircle);
        // removeSurfaceView cleared mSurfaceView, so the surface is re-added only if
        // setSurfaceView ran after the entity was last hidden; mVideoView is non-null here because
        // of the caller's check.
        if (mSurfaceView != null) {
            mVideoView.addSurfaceView(mSurfaceView, isLocalVideo());
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        // The surface is kept even when no view is bound yet; it is attached later, when the
        // entity becomes visible.
        mSurfaceView = surfaceView;
        if (mVideoView != null && surfaceView != null) {
            mVideoView.addSurfaceView(mSurfaceView, isLocalVideo());
        }
    }

    private void removeSurfaceView() {
        HCLog.i(TAG, " removeSurfaceView " + mSurfaceView + " mUserId: " + mUserId);
        if (mSurfaceView != null) {
            // Dropping the reference means that becoming visible again will not re-add this
            // surface; a new setSurfaceView call is needed.
            mSurfaceView = null;
        }
        if (mVideoView != null) {
            mVideoView.removeSurfaceView();
        }
    }

    /**
     * Lets each handler except the highlight one ignore notifications about other users.
     */
    protected abstract boolean isNeedProcess(int userId);

    protected abstract boolean isLocalVideo();

    private void addAvatarView() {
        if (mVideoView != null) {
            mVideoView.addAvatarView(getAvatarView(), getAvatarLayoutParams());
        }
    }

    private void addListener() {
        EventBus.getDefault().register(this);
        addVideoInfoNotifyCallback();
    }

    protected abstract void addVideoInfoNotifyCallback();

    private void removeListener() {
        EventBus.getDefault().unregister(this);
        removeVideoInfoNotifyCallback();
    }

    protected abstract void removeVideoInfoNotifyCallback();

    /**
     * As a sticky subscriber it receives the last posted ToolbarState as soon as it registers, so
     * the position matches the current toolbar without waiting for the next event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        updateVideoViewPosition(toolbarState.isShow());
    }

    public void updateVideoViewPosition(boolean isShow) {
        if (mIndex >= 2 && mVideoView != null) {
            mVideoView.updateVideoViewPosition(isShow);
        }
    }

    private void handleVideoNameChanged(int userId, String name) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoNameChanged mUserId " + mUserId + " name: " + StringUtil.formatName(name));
        updateNameLayout(name);
    }

    private void handleVideoIsHandupChanged(int userId, boolean isHandsUp) {
        if (!isNeedProcess(userId)) {
            return;
        }
        // The notification carries only the hand-up flag, so mute is fetched to update both icons
        // together; the mute handler below does the reverse.
        boolean isMute = SDK.getConfCtrlApi().getVideoIsMuteByUserId(mUserId, false);
        HCLog.i(TAG, " handleVideoIsHandupChanged mUserId " + mUserId + " isMute: " + isMute + " isHandsUp: " + isHandsUp);
        updateStatusImgLayout(isHandsUp, isMute);
    }

    private void handleVideoIsMuteChanged(int userId, boolean isMute) {
        if (!isNeedProcess(userId)) {
            return;
        }
        boolean isHandsUp = SDK.getConfCtrlApi().getVideoIsHandupByUserId(mUserId, false);
        HCLog.i(TAG, " handleVideoIsMuteChanged mUserId " + mUserId + " isMute: " + isMute + " isHandsUp: " + isHandsUp);
        updateStatusImgLayout(isHandsUp, isMute);
    }

    private void handleVideoNetQualityChanged(int userId, int level) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoNetQualityChanged mUserId " + mUserId + " level: " + level);
        if (mVideoView != null) {
            mVideoView.updateNetQuality(level);
        }
    }

    private void handleVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
        if (!isNeedProcess(userId)) {
            return;
        }
        // Changes made while hidden are not lost: updateLayoutWhenVisibleToUser re-reads this flag
        // from the SDK.
        if (!isVisibleToUser) {
            HCLog.w(TAG, " handleVideoIsProcessCircleChanged isInVisibleToUser not deal ");
            return;
        }
        HCLog.i(TAG, " handleVideoIsProcessCircleChanged mUserId " + mUserId + " isProcess: " + isProcessCircle);
        updateProcessCircleLayout(isProcessCircle);
    }

    private void handleVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
        if (!isNeedProcess(userId)) {
            return;
        }
        HCLog.i(TAG, " handleVideoIsCoverImageChanged mUserId " + mUserId + " isCover: " + isCoverImage);
        updateAvatarLayout(isCoverImage);
    }

    private void handleVideoIsHighLightChanged(int userId) {
        // No isNeedProcess filter here: every entity gets the highlight event and highlights only
        // when the ids match, which clears the highlight elsewhere. For example, an entity for
        // user 5 that receives userId 7 passes false.
        HCLog.i(TAG, " handleVideoIsHighLightChanged mUserId " + mUserId + " userId: " + userId);
        if (mVideoView != null) {
            mVideoView.updateHighLightLayout(mUserId == userId);
        }
    }

    /**
     * updateAvatarLayout
     *
     * @param isCoverImage 是否封面
     */
    protected void updateAvatarLayout(boolean isCoverImage) {
        if (mVideoView != null) {
            mVideoView.updateAvatarLayout(isCoverImage);
        }
    }

    /**
     * updateNameLayout
     *
     * @param name 名字
     */
    protected void updateNameLayout(String name) {
        if (mVideoView != null) {
            mVideoView.updateNameLayout(name, isLocalVideo());
        }
    }

    /**
     * updateStatusImgLayout
     *
     * @param isHandsUp 举手
     * @param isMute    静音
     */
    protected void updateStatusImgLayout(boolean isHandsUp, boolean isMute) {
        if (mVideoView != null) {
            mVideoView.updateStatusImgLayout(isHandsUp, isMute);
        }
    }

    /**
     * updateProcessCircleLayout
     *
     * @param isProcessCircle 进程圈圈
     */
    protected void updateProcessCircleLayout(boolean isProcessCircle) {
        if (mVideoView != null) {
            mVideoView.updateProcessCircleLayout(isProcessCircle);
        }
    }

    /**
     * getAvatarView
     *
     * @return view
     */
    protected View getAvatarView() {
        // A new view is built on each call, using the application context.
        CircleImageView circleImageView = new CircleImageView(Utils.getApp());
        circleImageView.setAdjustViewBounds(true);
        circleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        circleImageView.setId(getAvatarImageId());
        return circleImageView;
    }

    /**
     * getAvatarImageId
     *
     * @return id
     */
    protected int getAvatarImageId() {
        return R.id.hwmconf_gallery_avatar_img;
    }

    /**
     * getAvatarLayoutParams
     *
     * @return LayoutParams
     */
    protected ViewGroup.LayoutParams getAvatarLayoutParams() {
        // A square avatar 80dp on a side, converted to pixels (at density 3.0 that is 240 px) and
        // centred in the parent RelativeLayout.
        int avatarImgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                Utils.getApp().getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarImgSize, avatarImgSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return layoutParams;
    }
}

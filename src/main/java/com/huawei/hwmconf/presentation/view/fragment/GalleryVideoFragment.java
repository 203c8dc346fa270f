/*
 * Shows one page of a meeting's video gallery, with up to four attendee tiles, and asks the
 * conference SDK to stream video for the attendees on that page. newInstance turns the attendee
 * list into one video entity per slot, padding with placeholders. onCreateView binds each entity
 * to a frame container. Only when the page is visible and is the activity's current gallery page
 * does it call initViews and startMultiStreamScanRequest. That request binds render surfaces to
 * the entities and sends one generalWatch call. updatePagerInfo swaps in a new attendee list,
 * reassigns user ids slot by slot, and re-sends the request only when the ids changed.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.presenter.GalleryVideoPresenter;
import com.huawei.hwmconf.presentation.view.GalleryVideoView;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.HiCarLocalVideoEntity;
import com.huawei.hwmconf.presentation.view.component.HiCarSmallVideoEntity;
import com.huawei.hwmconf.presentation.view.component.LocalVideoEntity;
import com.huawei.hwmconf.presentation.view.component.SmallVideoEntity;
import com.huawei.hwmconf.presentation.view.component.VideoEntity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements GalleryVideoView so the presenter, which is built with this fragment as its view, can
 * call restoreView and startMultiStreamScanRequest.
 */
public class GalleryVideoFragment extends BaseFragment implements GalleryVideoView {
    private static final String TAG = GalleryVideoFragment.class.getSimpleName();

    /**
     * User id given to placeholder slots that hold no attendee; updateVideoEntity resets unused
     * slots to this value.
     */
    private static final int INIT_USER_ID = -1;
    /**
     * Number of tile slots per page, matching the four frame ids in mVideoLayoutMap.
     */
    private static final int MAX_VIDEO_NUM = 4;
    /**
     * The second vertical divider is shown only when the page holds more than this many attendees:
     * 3 attendees gives VISIBLE, 2 gives GONE.
     */
    private static final int EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE = 2;

    /**
     * Filled in setGalleryVideoPagerEntity, and again in onCreate under HiCar, with exactly
     * MAX_VIDEO_NUM entries (real attendees first, then placeholders), so index-based access in
     * updateVideoEntity and createVideoViews relies on that size.
     */
    private List<VideoEntity> mVideoEntityList = new ArrayList<>();
    /**
     * Attendees of this page in slot order, so attendee i belongs to the video entity at index i.
     */
    private List<ConfAttendeeEntity> mAttendeeList = new ArrayList<>();

    /**
     * Compared in onCreateView with the activity's current gallery page number to decide whether
     * this page starts its streams.
     */
    private int mPagerNo;
    private GalleryVideoMode mGalleryVideoMode;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only the first time and
     * reuses it afterwards.
     */
    private View parent;
    private RelativeLayout topLayout;
    private GalleryVideoPresenter mGalleryVideoPresenter;
    private View mSecondVerticalLine;

    /**
     * Starts true so a fragment that never receives a visibility hint still initializes in
     * onCreateView.
     */
    private volatile boolean mUserVisibleHint = true;
    /**
     * True from onActivityCreated until onDestroy; setUserVisibleHint calls initViews only while
     * it is set, so earlier hints are handled by onCreateView instead.
     */
    private boolean isViewInitFinished = false;

    /**
     * Maps slot index to the frame container that slot's video view is created in.
     */
    private Map<Integer, Integer> mVideoLayoutMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.id.frame0);
            put(1, R.id.frame1);
            put(2, R.id.frame2);
            put(3, R.id.frame3);
        }
    };

    /**
     * Default mode, replaced by setGalleryVideoPagerEntity when the fragment is built through
     * newInstance.
     */
    public GalleryVideoFragment() {
        mGalleryVideoMode = GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF;
    }

    /**
     * setGalleryVideoPagerEntity must run before the presenter and before the fragment is
     * attached; at that point getActivity() is null, so newVideoEntity picks the non-HiCar entity
     * types, and onCreate rebuilds them once a HiCar host is known.
     */
    public static GalleryVideoFragment newInstance(List<ConfAttendeeEntity> attendeeEntityList, int pagerNo,
        GalleryVideoMode galleryVideoMode) {
        GalleryVideoFragment galleryVideoFragment = new GalleryVideoFragment();
        galleryVideoFragment.setGalleryVideoPagerEntity(attendeeEntityList, pagerNo, galleryVideoMode);
        galleryVideoFragment.setPresenter();
        return galleryVideoFragment;
    }

    /**
     * The presenter gets this fragment as its view; onCreate and onDestroy forward to it only when
     * it has been set.
     */
    public void setPresenter() {
        mGalleryVideoPresenter = new GalleryVideoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate  pagerNo = " + mPagerNo + " mGalleryVideoMode: " + mGalleryVideoMode);
        super.onCreate(savedInstanceState);
        // getActivity is non-null here, so the host check is now accurate, and entities made
        // before attachment are replaced by HiCar types when hosted by HiCarInMeetingActivity.
        if (isHiCar()) {
            rebuildVideoEntities();
        }
        if (mGalleryVideoPresenter != null) {
            mGalleryVideoPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (parent == null) {
            parent = inflater.inflate(R.layout.hwmconf_fragment_gallery_video_layout, container, false);
            topLayout = parent.findViewById(R.id.top_layout);
        }
        // Runs on every view creation, because onDestroyView released the entities' previous video
        // views.
        createVideoViews();
        // Applies the top margin for the current orientation right away, since
        // onConfigurationChanged only reports later changes.
        int orientation = LayoutUtil.getOrientation(getActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            onOrientationChange(Configuration.ORIENTATION_PORTRAIT);
        }

        HCLog.i(TAG, " onCreateView savedInstanceState flag = " + mPagerNo + " getUserVisibileHint = "
            + getUserVisibleHint());
        // Pages the pager builds ahead of time skip initialization here and wait for
        // setUserVisibleHint; only the page the activity reports as current starts now.
        if (mUserVisibleHint) {
            // With no activity the current page defaults to 1, so only page 1 would proceed.
            int currPagerNo = 1;
            if (getActivity() != null) {
                // The cast requires the host activity to implement InMeetingView, otherwise a
                // ClassCastException is thrown.
                currPagerNo = ((InMeetingView) getActivity()).getCurrentGalleryVideoPagerNo();
            }
            HCLog.i(TAG, " onCreateView currPagerNo = " + currPagerNo + " pagerNo = " + mPagerNo);
            if (currPagerNo == mPagerNo) {
                initViews();
                startMultiStreamScanRequest();
            }
        }

        return parent;
    }

    /**
     * Slot i's entity gets the container whose id mVideoLayoutMap holds for key i.
     */
    private void createVideoViews() {
        for (int i = 0; i < mVideoEntityList.size(); i++) {
            mVideoEntityList.get(i).createVideoView(parent.findViewById(mVideoLayoutMap.get(i)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        HCLog.i(TAG, "enter onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
        // From here on, a visible hint in setUserVisibleHint re-runs initViews directly.
        isViewInitFinished = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewInitFinished = false;
        HCLog.i(TAG, " onDestroy pagerNo: " + mPagerNo);
        if (mGalleryVideoPresenter != null) {
            mGalleryVideoPresenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " onDestroyView pagerNo: " + mPagerNo);
        super.onDestroyView();
        // Each entity's video view is released after the fragment view is torn down;
        // createVideoViews rebuilds them on the next onCreateView.
        destroyVideoViews();
    }

    private void destroyVideoViews() {
        for (int i = 0; i < mVideoEntityList.size(); i++) {
           mVideoEntityList.get(i).destroyVideoView();
        }
    }

    /**
     * Returns the fragment's own list rather than a copy, so a caller's changes alter this page's
     * attendees.
     */
    public List<ConfAttendeeEntity> getAttendeeList() {
        return mAttendeeList;
    }

    /**
     * Marks every tile visible, repositions it for the toolbar state, sends the data-change notice
     * and sets divider visibility from the attendee count.
     */
    private void initViews() {
        HCLog.i(TAG, " initViews pagerNo: " + mPagerNo + "size: " + mAttendeeList.size());
        setVideoViewsVisibleHint(true);
        updateVideoViewsPosition();
        // broadcast data-change code 900003 to in-meeting listeners
        if (getActivity() != null) {
            ConfMsgHandler.getInstance().noticeDataChange(900003, true);
        }
        if (parent != null) {
            // The divider is first looked up here, so updatePagerInfo can toggle it only after
            // initViews has run once.
            mSecondVerticalLine = parent.findViewById(R.id.gallery_layout_second_vertical_line);
            if (mAttendeeList.size() > EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE) {
                mSecondVerticalLine.setVisibility(View.VISIBLE);
            } else {
                mSecondVerticalLine.setVisibility(View.GONE);
            }
        }
    }

    private void updateVideoViewsPosition() {
        boolean isToolbarShow = false;
        // When the host is not an InMeetingView, the toolbar is treated as hidden.
        if (getActivity() instanceof InMeetingView) {
            isToolbarShow = ((InMeetingView) getActivity()).isToolbarShow();
        }
        for (VideoEntity videoEntity : mVideoEntityList) {
            videoEntity.updateVideoViewPosition(isToolbarShow);
        }
    }
    private void setVideoViewsVisibleHint(boolean isVisibleToUser){
        for (VideoEntity videoEntity : mVideoEntityList) {
            videoEntity.setUserVisibleHint(isVisibleToUser);
        }
    }
    /**
     * Records the hint. While the view is set up, a visible hint re-runs initViews, and a hidden
     * hint tells every tile it is not visible; neither branch re-sends the stream request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mUserVisibleHint = isVisibleToUser;
        HCLog.i(TAG, " isViewInitFinished: " + isViewInitFinished + " isVisibleToUser: " + isVisibleToUser
            + " mPageNo: " + mPagerNo);
        if (isViewInitFinished && mUserVisibleHint) {
            initViews();
        }
        if (!isVisibleToUser) {
            setVideoViewsVisibleHint(false);
        }
    }

    @Override
    public void restoreView() {
        startMultiStreamScanRequest();
    }

    public void updatePagerInfo(List<ConfAttendeeEntity> newAttendeeList, GalleryVideoMode newGalleryVideoMode) {
        // Must be computed before mAttendeeList is replaced, because isSelectWatch compares the
        // new list with the old one.
        boolean needGeneralWatch = isSelectWatch(newAttendeeList);
        mAttendeeList.clear();
        mAttendeeList.addAll(newAttendeeList);
        if (mSecondVerticalLine != null) {
            if (mAttendeeList.size() > EMPTY_VIDEO_COUNT_SHOW_SECOND_VERTICAL_LINE) {
                mSecondVerticalLine.setVisibility(View.VISIBLE);
            } else {
                mSecondVerticalLine.setVisibility(View.GONE);
            }
        }
        // Reads the just-replaced mAttendeeList to reassign slot user ids.
        updateVideoEntity(newGalleryVideoMode);
        if (needGeneralWatch) {
            // 之前已经保存了mAttendeeList，这里能正确处理布局
            startMultiStreamScanRequest();
        }

        HCLog.i(TAG, " updatePagerInfo is called, mPagerNo=" + mPagerNo);
    }

    /**
     * True when the list size differs or any position has a different user id; null or empty gives
     * false. For example, old [5,7] against new [5,8] returns true at index 1, [5,7] against [5,7]
     * returns false, and [5] against [5,7] returns true.
     */
    private boolean isSelectWatch(List<ConfAttendeeEntity> newAttendeeList) {
        if (newAttendeeList == null || newAttendeeList.isEmpty()) {
            return false;
        } else if (newAttendeeList.size() == mAttendeeList.size()) {
            for (int i = 0; i < newAttendeeList.size(); i++) {
                if (mAttendeeList.get(i).getUserId() != newAttendeeList.get(i).getUserId()) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Updates slots in place and never swaps an entity's local or small type. Attendee slots get
     * refreshUserId only when their id differs, and the remaining slots up to MAX_VIDEO_NUM are
     * reset to INIT_USER_ID with their container hidden. With 3 attendees only slot 3 is reset.
     */
    private void updateVideoEntity(GalleryVideoMode newGalleryVideoMode) {
        mGalleryVideoMode = newGalleryVideoMode;

        int index;
        for (index = 0; index < mAttendeeList.size(); index++) {
            if (mAttendeeList.get(index).getUserId() != mVideoEntityList.get(index).getUserId()) {
                mVideoEntityList.get(index).refreshUserId(mAttendeeList.get(index).getUserId());
            }
        }

        for (index = mAttendeeList.size(); index < MAX_VIDEO_NUM; index++) {
            mVideoEntityList.get(index).refreshUserId(INIT_USER_ID);
            mVideoEntityList.get(index).setContainerLayoutInvisibility();
        }
    }

    /**
     * Runs in newInstance before attachment, so the host check sees no activity and picks
     * non-HiCar entities. With 2 attendees, slots 0 and 1 get their ids and slots 2 and 3 become
     * placeholders with INIT_USER_ID.
     */
    private void setGalleryVideoPagerEntity(List<ConfAttendeeEntity> attendeeList,
        int pagerNo, GalleryVideoMode galleryVideoMode) {
        mGalleryVideoMode = galleryVideoMode;
        // A null list leaves the page with no attendees, giving four placeholder entities.
        if (attendeeList != null) {
            mAttendeeList.addAll(attendeeList);
        }
        mPagerNo = pagerNo;

        int index;
        for (index = 0; index < mAttendeeList.size(); index++) {
            ConfAttendeeEntity attendee = mAttendeeList.get(index);
            VideoEntity videoEntity = newVideoEntity(index, attendee.isSelf(), attendee.getUserId());
            mVideoEntityList.add(videoEntity);
        }

        for (index = mAttendeeList.size(); index < MAX_VIDEO_NUM; index++) {
            VideoEntity videoEntity = newVideoEntity(index, false, INIT_USER_ID);
            mVideoEntityList.add(videoEntity);
        }
    }

    /**
     * Recreates every entity with the host now known, keeping each attendee's slot, self flag and
     * user id and filling the slots past the attendees with placeholders.
     */
    private void rebuildVideoEntities() {
        mVideoEntityList.clear();
        for (int index = 0; index < Math.max(mAttendeeList.size(), MAX_VIDEO_NUM); index++) {
            ConfAttendeeEntity attendee = index < mAttendeeList.size() ? mAttendeeList.get(index) : null;
            mVideoEntityList.add(newVideoEntity(index, attendee != null && attendee.isSelf(),
                attendee != null ? attendee.getUserId() : INIT_USER_ID));
        }
    }

    /**
     * False before attachment because getActivity returns null then.
     */
    private boolean isHiCar() {
        if (getActivity() instanceof HiCarInMeetingActivity) {
            return true;
        }
        return false;
    }

    /**
     * The host decides between HiCar and regular classes, and isSelf decides between the local
     * entity and the small entity for another attendee.
     */
    private VideoEntity newVideoEntity(int entityIndex, boolean isSelf, int userId) {
        if (isHiCar()) {
            VideoEntity videoEntity = isSelf ? new HiCarLocalVideoEntity(entityIndex, userId)
                    : new HiCarSmallVideoEntity(entityIndex, userId);
            return videoEntity;
        }
        VideoEntity videoEntity = isSelf ? new LocalVideoEntity(entityIndex, userId)
                : new SmallVideoEntity(entityIndex, userId);
        return videoEntity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCLog.i(TAG, " onConfigurationChanged orientation = " + newConfig.orientation + " mPagerNo: " + mPagerNo);
        // Adjusts the top margin for the new orientation.
        onOrientationChange(newConfig.orientation);
    }

    /**
     * In float-window video mode nothing is sent. Otherwise the self tile is bound to the local
     * call view without a watch entry, and every other attendee gets a normal surface view from
     * RenderManager. That view is added at standard resolution with NORMAL watch type and bound to
     * the attendee's entity, and the whole list goes to generalWatch in one call.
     */
    @Override
    public void startMultiStreamScanRequest() {
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            HCLog.i(TAG, "now isVideoFloatMode, do not send ScanRequest, let float window deal with it");
            return;
        }

        if (mAttendeeList == null) {
            HCLog.e(TAG, "mAttendeeList is null");
            return;
        }

        HCLog.i(TAG, " startMultiStreamScanRequest. " + mAttendeeList.toString());
        List<GeneralWatchItemParamEx> paramList = new ArrayList<>();

        for (ConfAttendeeEntity item : mAttendeeList) {
            if (item.isSelf()) {
                // 无需通知多路查看，直接绑定即可
                VideoEntity videoEntity = getVideoEntityByUserId(item.getUserId());
                if (videoEntity != null) {
                    SurfaceView localSurfaceView = RenderManager.getIns().getLocalCallView();
                    videoEntity.setSurfaceView(localSurfaceView);
                }
                HCLog.i(TAG, "GeneralWatch add self video to gallery");
            } else {
                SurfaceView surfaceView = RenderManager.getIns().getNormalSurfaceView(item.getUserId());
                // A missing surface view returns before generalWatch, so no request is sent,
                // though views bound for earlier attendees stay bound.
                if (surfaceView == null) {
                    HCLog.e(TAG, "can't get a normal surface view from render manager");
                    return;
                }

                HCLog.i(TAG, "get a normal surface view " + surfaceView.hashCode() + " handle " +
                    RenderManager.getIns().getIndexFromSurfaceView(surfaceView));
                GeneralWatchItemParamEx param = new GeneralWatchItemParamEx();
                param.setUserId(item.getUserId());
                param.setResolutionLevel(GeneralWatchResolutionLevel.WATCH_RESOLUTION_STANDARD);
                param.setSurfaceView(surfaceView);
                param.setWatchType(GeneralWatchType.NORMAL);

                paramList.add(param);

                VideoEntity videoEntity = getVideoEntityByUserId(item.getUserId());
                if (videoEntity != null) {
                    HCLog.i(TAG, "bind surface view " + surfaceView.hashCode()
                        + " to video entity " + videoEntity.hashCode());
                    videoEntity.setSurfaceView(surfaceView);
                }
            }
        }

        // Builds a log line only; the request itself is paramList.
        StringBuilder sb = new StringBuilder();
        for (GeneralWatchItemParamEx ex : paramList) {
            sb.append("GeneralWatch userId: ")
                .append(ex.getUserId()).append(" surfaceView: ")
                .append(ex.getSurfaceView().hashCode()).append(" resolutionLevel: ")
                .append(ex.getResolutionLevel()).append(" watchType: ")
                .append(ex.getWatchType());
        }
        HCLog.i(TAG, sb.toString());
        // The list can be empty, for instance when the page holds only the local user, and it is
        // still sent.
        SDK.getConfCtrlApi().generalWatch(paramList);
    }

    /**
     * Linear search returning the first entity with this user id; logs a warning and returns null
     * when none matches.
     */
    private VideoEntity getVideoEntityByUserId(int userId) {
        if (mVideoEntityList != null) {
            for (VideoEntity videoEntity : mVideoEntityList) {
                if (videoEntity.getUserId() == userId) {
                    return videoEntity;
                }
            }
        }
        HCLog.w(TAG, " getVideoViewByUserId not find videoView by userId ");
        return null;
    }

    private void onOrientationChange(int orientation) {
        if (topLayout != null && topLayout.getLayoutParams() != null) {
            // The cast requires topLayout's layout params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();

            int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
            // Landscape uses no top margin and portrait reserves the status bar height, so a 72 px
            // status bar gives a 72 px margin in portrait and 0 in landscape.
            layoutParams.topMargin = (orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : statusBarHeight);
            topLayout.setLayoutParams(layoutParams);
        }
    }
}

/*
 * Keeps one shared set of video render surfaces made through ViERenderer and binds them to the
 * SDK's video windows. There are one-to-one call surfaces (local, remote and a hidden local one)
 * and ten multi-party remote surfaces: one large surface plus nine small ones that form a pool of
 * handles. init must run first. It creates the call surfaces, then the multi-party surfaces and
 * pool, then binds every handle and display mode to the SDK. getNormalSurfaceView and rebuild then
 * hand out the pooled surfaces per user id, sharing usedRemoteHandleList and surfaceViewMap.
 * clearCallVideo releases everything and resets both init flags so init can build a fresh set.
 */
package com.huawei.hwmconf.sdk.model.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.media.video.ViERenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RenderManager {
    private static final String TAG = "RenderManager";
    private SurfaceView localHideView;//本地小窗口surfaceView

    private SurfaceView localCallView;//本地surfaceView

    private SurfaceView remoteCallView;//远端surfaceView


    private SurfaceView remoteLargeSurfView;//大画面用surfaceView
    private SurfaceView remoteFirstSurfView;
    private SurfaceView remoteSecondSurfView;
    private SurfaceView remoteThirdSurfView;
    private SurfaceView remoteFourthSurfView;
    private SurfaceView remoteFifthSurfView;
    private SurfaceView remoteSixthSurfView;
    private SurfaceView remoteSeventhSurfView;
    private SurfaceView remoteEighthSurfView;
    private SurfaceView remoteNinthSurfView;


    //各remote surfaceViewのindex(ハンドル)
    private int remoteLargeSurfViewIdx;
    private int remoteFirstSurfViewIdx;
    private int remoteSecondSurfViewIdx;
    private int remoteThirdSurfViewIdx;
    private int remoteFourthViewIdx;
    private int remoteFifthViewIdx;
    private int remoteSixthViewIdx;
    private int remoteSeventhViewIdx;
    private int remoteEighthViewIdx;
    private int remoteNinthViewIdx;

    /**
     * Guards the one-time creation of the ten multi-party surfaces; only clearCallVideo sets it
     * back to false, which allows a later init to recreate them.
     */
    private boolean isMultiConfInit = false;

    /**
     * Renderer handle of localCallView, set by initCallVideo; it stays at the int default 0 until
     * then, and updateWindows binds the local window to this value.
     */
    private int localCallIndex;

    private int remoteCallIndex;

    /**
     * Set by initCallVideo and cleared by clearCallVideo; setRenderDisPlayMode sends new modes to
     * the SDK only while this is true.
     */
    private boolean isInit = false;

    /**
     * Current local and remote display modes, applied by updateWindows and updateRender;
     * clearCallVideo restores these same starting values.
     */
    private VideoWndDisplayMode localRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;

    private VideoWndDisplayMode remoteRenderDisPlayMode =  VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;

    private static RenderManager ins;

    /**
     * Filled only with the nine small-surface handles, in creation order; the large handle is
     * never added, so assignRemoteHandle can never give it out.
     */
    private List<Integer> remoteHandleList = new ArrayList<>();   //割り当て可能なremoteHandleを保存しておくList
    private List<Integer> usedRemoteHandleList = new LinkedList<>(); //使用中Handle保存用のlist

    /**
     * Entries come only from rebuild, and getNormalSurfaceView removes an entry when it returns
     * that surface, so each mapping is used at most once.
     */
    private Map<Integer, SurfaceView> surfaceViewMap = new HashMap<>();   // key:userId value:SurfaceView


    /**
     * Lazily creates the single shared instance; the method is synchronized so two threads calling
     * it first cannot build two managers.
     */
    public static synchronized RenderManager getIns() {
        if (ins == null) {
            ins = new RenderManager();
        }
        return ins;
    }

    /**
     * 画面のコントロール
     */
    public void controlRender(int index, boolean show) {
        // 4: 有効化, 8: 無効化
        int videoControlType = show ? 4 : 8;
        // Sends the same request as controlRenderVideo but drops the SDK result; use
        // controlRenderVideo when the caller needs the outcome.
        VideoControlParam controlParam = new VideoControlParam();
        controlParam.setModule(index);
        controlParam.setOperation(videoControlType);
        SDK.getDeviceMgrApi().videoControl(controlParam);
    }

    public int controlRenderVideo(int index, boolean show) {
        // 4: 有効化, 8: 無効化
        int videoControlType = show ? 4 : 8;
        return videoControl(index, videoControlType);
    }

    private int videoControl(int index, int videoControlType) {
        VideoControlParam controlParam = new VideoControlParam();
        controlParam.setModule(index);
        controlParam.setOperation(videoControlType);
        // Returns the integer value of the SDK result instead of the enum, so callers compare
        // plain codes.
        return SDK.getDeviceMgrApi().videoControl(controlParam).getValue();
    }

    private void initMultiConfSurfaceViewAndHandle(Context context) {

        //生成時に一度のみ実行
        if (!isMultiConfInit) {
            // Fixed to true, so all ten multi-party renderers are created with the same flag.
            boolean softDecConfig = true;
            HCLog.i(TAG, " initMultiConfSurfaceViewAndHandle  softDecConfig = " + softDecConfig);
            remoteLargeSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFirstSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSecondSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteThirdSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFourthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFifthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSixthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSeventhSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteEighthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteNinthSurfView = ViERenderer.createRenderer(context, softDecConfig);


            // Each handle is read back from the renderer after creation; these handles are what
            // the SDK windows, the pool and clearCallVideo all refer to.
            remoteLargeSurfViewIdx = ViERenderer.getIndexOfSurface(remoteLargeSurfView);
            remoteFirstSurfViewIdx = ViERenderer.getIndexOfSurface(remoteFirstSurfView);
            remoteSecondSurfViewIdx = ViERenderer.getIndexOfSurface(remoteSecondSurfView);
            remoteThirdSurfViewIdx = ViERenderer.getIndexOfSurface(remoteThirdSurfView);
            remoteFourthViewIdx = ViERenderer.getIndexOfSurface(remoteFourthSurfView);
            remoteFifthViewIdx = ViERenderer.getIndexOfSurface(remoteFifthSurfView);
            remoteSixthViewIdx = ViERenderer.getIndexOfSurface(remoteSixthSurfView);
            remoteSeventhViewIdx = ViERenderer.getIndexOfSurface(remoteSeventhSurfView);
            remoteEighthViewIdx = ViERenderer.getIndexOfSurface(remoteEighthSurfView);
            remoteNinthViewIdx = ViERenderer.getIndexOfSurface(remoteNinthSurfView);


            // Only the nine small surfaces enter the pool; the large surface is bound in
            // updateWindows but kept outside assignment.
            remoteHandleList.add(remoteFirstSurfViewIdx);
            remoteHandleList.add(remoteSecondSurfViewIdx);
            remoteHandleList.add(remoteThirdSurfViewIdx);
            remoteHandleList.add(remoteFourthViewIdx);
            remoteHandleList.add(remoteFifthViewIdx);
            remoteHandleList.add(remoteSixthViewIdx);
            remoteHandleList.add(remoteSeventhViewIdx);
            remoteHandleList.add(remoteEighthViewIdx);
            remoteHandleList.add(remoteNinthViewIdx);

            // localCallIndex in this log is only meaningful when initCallVideo ran before this
            // method, as init arranges.
            HCLog.i(TAG, " initMultiConfSurfaceViewAndHandle remoteLargeSurfViewIdx= " + remoteLargeSurfViewIdx +
                    " remoteFirstSurfViewIdx= " + remoteFirstSurfViewIdx + " remoteSecondSurfViewIdx= " + remoteSecondSurfViewIdx
                    + " remoteThirdSurfViewIdx= " + remoteThirdSurfViewIdx + " remoteFourthViewIdx=" + remoteFourthViewIdx
                    + " remoteFifthViewIdx=" + remoteFifthViewIdx + " remoteSixthViewIdx=" + remoteSixthViewIdx
                    + " remoteSeventhViewIdx=" + remoteSeventhViewIdx + " remoteEighthViewIdx=" + remoteEighthViewIdx
                    + " remoteNinthViewIdx=" + remoteNinthViewIdx + " localCallIndex=" + localCallIndex);

            // Setting the flag after the pool is filled means a repeat call cannot add the same
            // nine handles a second time.
            isMultiConfInit = true;
        }

    }


    /**
     * ウィンドウ情報を設定し、あわせてレンダー情報を更新する
     */
    public void updateVideoWindow(int videoWndType, int index, VideoWndDisplayMode displayType) {
        // Binds the render index to an SDK window with its size type and display mode, then
        // re-sends the render info for that window type, so every call also refreshes the local or
        // remote renderer settings.
        HCLog.i(TAG, "enter updateVideoWindow videoWndType: " + videoWndType + " index: " + index + " displayType: " + displayType);
        VideoWndBasicInfo videoWndInfo = new VideoWndBasicInfo();
        videoWndInfo.setDisplayType(displayType);
        videoWndInfo.setRender(index);
        videoWndInfo.setWndSizeType(videoWndType);
        SDK.getDeviceMgrApi().setVideoWindow(1, videoWndInfo);
        setVideoRenderInfo(videoWndType, displayType);
    }

    /**
     * 初期化
     */
    public void init(Context context){
        // Order matters: the call surfaces must exist so localCallIndex is set, and the
        // multi-party surfaces must exist so their handles are not 0, before setVideoWindows binds
        // them all.
        initCallVideo(context);
        initMultiConfSurfaceViewAndHandle(context);
        setVideoWindows();
    }

    public void setVideoWindows() {
        HCLog.i(TAG, " setVideoWindows ");
        updateWindows();
    }

    public SDKERR setVideoRenderInfo(int windowType, VideoWndDisplayMode displayType) {
        VideoRenderInfo info = new VideoRenderInfo();
        // Orientation is read from the application's configuration, not from an activity, so it
        // reflects the device as a whole.
        Configuration configuration = SdkPreInit.getInstance().getApplication().getResources().getConfiguration();
        int devideOrientation = configuration.orientation;
        Activity currentActivity = HCActivityManager.getInstance().getCurActivity();
        // The orientation sent becomes 1 only when the device is portrait and either no activity
        // is current or that activity does not use magic window; otherwise it is 0. For example, a
        // portrait phone without magic window gives 1, and any landscape case gives 0.
        if((null==currentActivity?true: !LayoutUtil.isUseMagicWindow(currentActivity)) && devideOrientation==Configuration.ORIENTATION_PORTRAIT) {
            devideOrientation = 1;
        }else {
            devideOrientation = 0;
        }
        // 1: 本地窗口, 0: 远端窗口
        if(windowType == 1) {
            info.setRenderType(VideoWndType.VIDEO_WND_LOCAL);
            info.setDisplayType(displayType);
            info.setMirrorType(MirrorType.MIRROR_LEFT_RIGHT.getIndex());
        } else if (windowType == 0) {
            info.setRenderType(VideoWndType.VIDEO_WND_REMOTE);
            info.setDisplayType(displayType);
            info.setDevideOrientation(devideOrientation);
            info.setMirrorType(MirrorType.MIRROR_NONE.getIndex());
        }
        // The SDK result is logged on failure and returned, so updateRender can stop at the first
        // error.
        SDKERR err = SDK.getDeviceMgrApi().setVideoRender(info);
        if(err != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, "setVideoRenderInfo failed windowType = " + windowType + " displayType = " + displayType);
        }
        return err;
    }

    public SurfaceView getRemoteLargeSurfView() {
        return remoteLargeSurfView;
    }

    public void initCallVideo(Context context) {

        // A second call leaves the existing surfaces and handles as they are; clearCallVideo must
        // run before the call surfaces can be rebuilt.
        if (isInit){
            HCLog.e(TAG,"CallVideo is already init.");
            return;
        }

        HCLog.i(TAG, "start init CallVideo");



        isInit = true;

        // The hidden local view comes from createLocalRenderer and gets no handle; its resources
        // are freed by freeLocalRenderResource in clearCallVideo.
        localHideView = ViERenderer.createLocalRenderer(context);
        localHideView.setZOrderOnTop(false);

        localCallView = ViERenderer.createRenderer(context, true);
        remoteCallView = ViERenderer.createRenderer(context, true);

        remoteCallView.setZOrderOnTop(false);
        localCallView.setZOrderOnTop(false);
        // Marking the local view as a media overlay places it above other media surfaces in the
        // same window, such as the remote call view, while neither is on top of the window itself.
        localCallView.setZOrderMediaOverlay(true);

        // Both handles are read after creation; clearCallVideo later passes these same values to
        // setSurfaceNullFromIndex.
        localCallIndex = ViERenderer.getIndexOfSurface(localCallView);
        remoteCallIndex = ViERenderer.getIndexOfSurface(remoteCallView);

        HCLog.i(TAG, "localCallIndex: " + localCallIndex + " remoteCallIndex: " + remoteCallIndex);

        HCLog.i(TAG, "end init CallVideo ");
    }

    /**
     * Releases the local renderer resources, then detaches every surface by handle, then hides and
     * drops the views. It empties the pool, used list and map, and resets both init flags and the
     * display modes, so the next init starts from the same state as a new manager.
     */
    public void clearCallVideo() {
        HCLog.i(TAG, "start clearCallVideo");

        isInit = false;

        ViERenderer.freeLocalRenderResource();

        ViERenderer.setSurfaceNullFromIndex(remoteCallIndex);
        ViERenderer.setSurfaceNullFromIndex(localCallIndex);

        ViERenderer.setSurfaceNullFromIndex(remoteLargeSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteFirstSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSecondSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteThirdSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteFourthViewIdx);

        ViERenderer.setSurfaceNullFromIndex(remoteFifthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSixthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSeventhViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteEighthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteNinthViewIdx);

        clearSurfaceViews();

        // Both lists are emptied before isMultiConfInit is reset, so a later init refills the pool
        // with only the new nine handles instead of adding to stale ones.
        usedRemoteHandleList.clear();
        remoteHandleList.clear();

        surfaceViewMap.clear();

        isMultiConfInit = false;


        localRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;

        remoteRenderDisPlayMode =  VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;


        HCLog.i(TAG, "end clearCallVideo");
    }


    /**
     * Each view is detached from the renderer, hidden and dropped; the null checks let this run
     * again, or before init, without failing. The hidden local view is only hidden here because
     * its renderer resources were released by freeLocalRenderResource.
     */
    private void clearSurfaceViews(){
        if (null != localCallView) {
            ViERenderer.setSurfaceNull(localCallView);
            localCallView.setVisibility(View.GONE);
            localCallView = null;
        }

        if (null != remoteCallView) {
            ViERenderer.setSurfaceNull(remoteCallView);
            remoteCallView.setVisibility(View.GONE);
            remoteCallView = null;
        }

        if (null != localHideView) {
            localHideView.setVisibility(View.GONE);
            localHideView = null;
        }

        if (null != remoteLargeSurfView) {
            ViERenderer.setSurfaceNull(remoteLargeSurfView);
            remoteLargeSurfView.setVisibility(View.GONE);
            remoteLargeSurfView = null;
        }

        if (null != remoteFirstSurfView) {
            ViERenderer.setSurfaceNull(remoteFirstSurfView);
            remoteFirstSurfView.setVisibility(View.GONE);
            remoteFirstSurfView = null;
        }

        if (null != remoteSecondSurfView) {
            ViERenderer.setSurfaceNull(remoteSecondSurfView);
            remoteSecondSurfView.setVisibility(View.GONE);
            remoteSecondSurfView = null;
        }

        if (null != remoteThirdSurfView) {
            ViERenderer.setSurfaceNull(remoteThirdSurfView);
            remoteThirdSurfView.setVisibility(View.GONE);
            remoteThirdSurfView = null;
        }

        if (null != remoteFourthSurfView) {
            ViERenderer.setSurfaceNull(remoteFourthSurfView);
            remoteFourthSurfView.setVisibility(View.GONE);
            remoteFourthSurfView = null;
        }

        if (null != remoteFifthSurfView) {
            ViERenderer.setSurfaceNull(remoteFifthSurfView);
            remoteFifthSurfView.setVisibility(View.GONE);
            remoteFifthSurfView = null;
        }

        if (null != remoteSixthSurfView) {
            ViERenderer.setSurfaceNull(remoteSixthSurfView);
            remoteSixthSurfView.setVisibility(View.GONE);
            remoteSixthSurfView = null;
        }

        if (null != remoteSeventhSurfView) {
            ViERenderer.setSurfaceNull(remoteSeventhSurfView);
            remoteSeventhSurfView.setVisibility(View.GONE);
            remoteSeventhSurfView = null;
        }

        if (null != remoteEighthSurfView) {
            ViERenderer.setSurfaceNull(remoteEighthSurfView);
            remoteEighthSurfView.setVisibility(View.GONE);
            remoteEighthSurfView = null;
        }

        if (null != remoteNinthSurfView) {
            ViERenderer.setSurfaceNull(remoteNinthSurfView);
            remoteNinthSurfView.setVisibility(View.GONE);
            remoteNinthSurfView = null;
        }
    }

    public SurfaceView getLocalHideView() {
        return localHideView;	}

    public SurfaceView getLocalCallView() {
        return localCallView;	}

    public int getLocalCallIndex() {
        return localCallIndex;	}

    public SurfaceView getRemoteCallView() {
        return remoteCallView;	}

    public int getRemoteCallIndex() {
        return remoteCallIndex;	}

    public boolean isVideoInit() {
        return isInit;
    }


    /**
     * Casts whatever the renderer holds for that handle, so the result is whatever
     * getSurfaceFromIndex returns for an unknown handle.
     */
    public SurfaceView getSurfaceViewFromIndex(int index) {
        return (SurfaceView)ViERenderer.getSurfaceFromIndex(index);
    }


    /**
     * A null argument keeps the current mode for that side, and two nulls return success without
     * any SDK call. For example, (null, CROP) changes only the remote mode. New modes reach the
     * SDK at once only after initCallVideo; otherwise they are stored for the next updateWindows.
     */
    public SDKERR setRenderDisPlayMode(VideoWndDisplayMode localRenderDisPlayModeSrc, VideoWndDisplayMode remoteRenderDisPlayModeSrc) {
        HCLog.i(TAG, "localRenderDisPlayMode:" + localRenderDisPlayModeSrc + " remoteRenderDisPlayMode:" + remoteRenderDisPlayModeSrc);
        if (localRenderDisPlayModeSrc == null && remoteRenderDisPlayModeSrc == null){
            return SDKERR.SDKERR_SUCCESS;
        }
        if (localRenderDisPlayModeSrc != null){
            localRenderDisPlayMode = localRenderDisPlayModeSrc;
        }
        if (remoteRenderDisPlayModeSrc != null){
            remoteRenderDisPlayMode = remoteRenderDisPlayModeSrc;
        }
        if (isInit) {
            return updateRender();
        }

        return SDKERR.SDKERR_SUCCESS;
    }


    /**
     * Local settings are sent first; if they fail, the remote settings are not sent and the local
     * error is returned.
     */
    public SDKERR updateRender() {
        SDKERR err = setVideoRenderInfo(1, localRenderDisPlayMode);
        if(err != SDKERR.SDKERR_SUCCESS) {
            return err;
        }
        err = setVideoRenderInfo(0, remoteRenderDisPlayMode);
        if(err != SDKERR.SDKERR_SUCCESS) {
            return err;
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * 更新全部窗口
     */
    public void updateWindows() {
        // The local window is bound to the local call handle; the remote render info is then sent
        // once directly, and again by each remote updateVideoWindow call below.
        updateVideoWindow(1, getLocalCallIndex(), localRenderDisPlayMode);
        setVideoRenderInfo(0, remoteRenderDisPlayMode);

        // All ten multi-party handles, the large one included, are bound as remote windows;
        // remoteCallIndex is not bound in this method.
        updateVideoWindow(0, remoteLargeSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteFirstSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSecondSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteThirdSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteFourthViewIdx, remoteRenderDisPlayMode);

        updateVideoWindow(0, remoteFifthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSixthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSeventhViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteEighthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteNinthViewIdx, remoteRenderDisPlayMode);
    }



    /**
     * First-fit scan: returns the first pooled handle not yet in use and marks it used. For
     * example, with pool [11, 12, 13] and used [11], it returns 12 and used becomes [11, 12]. It
     * returns 0 when every handle is used or the pool is empty, as before init or after
     * clearCallVideo.
     */
    private int assignRemoteHandle() {
        HCLog.i(TAG, "GeneralWatch before assign : " + usedRemoteHandleList.toString());
        boolean isHandleAssign = false;
        int nAssignHandle = 0;


        for (int i = 0; i < remoteHandleList.size(); i ++) {
            nAssignHandle = remoteHandleList.get(i);
            if (!usedRemoteHandleList.contains(nAssignHandle)) {
                isHandleAssign = true;
                break;
            }
        }
        if (!isHandleAssign) {
            HCLog.i(TAG, "GeneralWatch assign fail ");
            return 0;
        }
        usedRemoteHandleList.add(nAssignHandle);

        return nAssignHandle;
    }

    /**
     * userIdに対応するsurfaceViewを取得する。なければ未使用のもの、それもなければ使用中のものを返す
     */
    public synchronized SurfaceView getNormalSurfaceView(int id) {
        //同一クライアント生存確認
        SurfaceView remoteSurfaceView = surfaceViewMap.get(id);
        // Tries three sources in turn: the surface already mapped to this id, then a free pooled
        // handle, then any mapped surface taken from another id.
        int assignHandle;
        if(remoteSurfaceView != null) {
            HCLog.i(TAG, "userId already exist, return surface view from map");
            // The entry is removed so the same id will not find it again; its handle stays in
            // usedRemoteHandleList.
            surfaceViewMap.remove(id);
            return remoteSurfaceView;
        } else {
            assignHandle = assignRemoteHandle();
            // 0 is the no-free-handle result of assignRemoteHandle; a newly assigned handle is not
            // added to surfaceViewMap.
            if(assignHandle != 0) {
                HCLog.i(TAG, "return unused surface view");
                remoteSurfaceView = getSurfaceViewFromIndex(assignHandle);
            } else {
                // With no free handle and nothing mapped, there is nothing left to hand out, so
                // callers must handle a null surface.
                if (surfaceViewMap.size() == 0) {
                    HCLog.i(TAG, "run out of surface view, return null");
                    return null;
                } else {
                    HCLog.i(TAG, "no unused surface view, return a used surface view");
                    // HashMap iteration order decides which user's surface is taken, so the choice
                    // is not tied to insertion order; that entry is removed before returning.
                    Integer key = surfaceViewMap.keySet().iterator().next();
                    remoteSurfaceView = surfaceViewMap.get(key);
                    surfaceViewMap.remove(key);
                    return remoteSurfaceView;
                }
            }
            return remoteSurfaceView;
        }
    }

    /**
     * Resets the pool state to match the given watch list: each item's render handle is marked
     * used and its user id is mapped to the surface at that handle. A null list leaves the state
     * unchanged.
     */
    public synchronized void rebuild(List<GeneralWatchItemParam> generalWatchItemParamList) {
        if (generalWatchItemParamList == null) {
            HCLog.e(TAG, "generalWatchItemParamList == null");
            return;
        }
        usedRemoteHandleList.clear();
        surfaceViewMap.clear();
        for (GeneralWatchItemParam item : generalWatchItemParamList) {

            // Items on the large surface are skipped, which keeps the large handle out of the used
            // list and the map, just as it is kept out of the pool.
            if (item.getRender() == remoteLargeSurfViewIdx) {
                continue;
            }
            // If two items share a user id, both handles are marked used but the map keeps only
            // the later item's surface.
            usedRemoteHandleList.add(item.getRender());

            surfaceViewMap.put(item.getUserId(), (SurfaceView)ViERenderer.getSurfaceFromIndex(item.getRender()));
        }
    }
    /**
     * Reverse of getSurfaceViewFromIndex: asks the renderer for the handle it holds for this view.
     */
    public int getIndexFromSurfaceView(SurfaceView surfaceView){
        return ViERenderer.getIndexOfSurface(surfaceView);
    }
}

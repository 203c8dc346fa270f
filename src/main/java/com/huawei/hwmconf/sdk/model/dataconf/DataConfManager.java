/*
 * Keeps one shared object that receives data-conference events from a DataConfService and tracks
 * the active share component (desktop or whiteboard), the remote sharing state and who is sharing.
 * It reports changes to registered IHwmDataConfNotifyCallback listeners. The DataConfService is
 * created by startJoinDataConf and dropped by leaveDataConference; until it exists, most queries
 * return defaults or SDKERR_UNKOWN and state events are ignored. The sharer's identity comes from
 * the conference attendee list. Annotation settings (pen colour, width, tool state) are stored
 * here and applied to the ShareView's current view. While the local device is screen sharing,
 * annotation calls go through ScreenShareManager instead.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.Context;

import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.PenWidthLevel;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmDataConfNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfInstance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataConfManager implements DataConfCallback {
    private static final String TAG = "DataConfManager";

    /**
     * The annotation resource directory is reused only when it holds exactly this many entries;
     * any other count causes deletion and fresh extraction.
     */
    private static final int EXPECTED_FILE_LENGTH = 7;

    private static volatile DataConfManager instance;

    /**
     * Null until startJoinDataConf and again after leaveDataConference. A null value means no data
     * conference, so notifyShareViewStatus and the annotation pass-through methods do nothing.
     */
    private DataConfService multiConfService = null;

    /**
     * Usually changed through notifyShareViewStatus, which tells listeners. onComponentChange,
     * onConfLeave and clearDataConf also assign it directly.
     */
    private ShareReceivingState mShareReceivingState = ShareReceivingState.STATE_STOP;

    // 2: desktop share component (AS), 512: whiteboard component (WB)
    private int shareType = 2;

    /**
     * Set only through setDataConfJoined and never read inside this class.
     */
    private boolean isDataConfJoined = false;

    /**
     * Set only through setDisconnected and never read inside this class.
     */
    private boolean isDisconnected = false;

    /**
     * Set by onAnnotStateChange. It is cleared when the share stops and when the conference is
     * cleared.
     */
    private boolean isCanDoAnnotation = false;

    /**
     * Annotation methods act on getCurrentView(); when it is null they do nothing to the view and
     * most return SDKERR_UNKOWN.
     */
    private ShareView mShareView = new ShareView();

    /**
     * Last tool state chosen: 3 for the pen, 11 or 12 for the eraser. clearAnnotation restores it
     * after clearing so the selected tool stays active.
     */
    private int mAnnotState = 3;

    /**
     * Current pen colour. It is remembered across tool switches and re-sent by setToolTypePen and
     * setToolWidth.
     */
    private int mPenColor = -213169153;

    private PenWidthLevel mPenWidthLevel = PenWidthLevel.PEN_WIDTH_LEVEL_THREE;

    /**
     * Pending SDK replies keyed by API name. Only one callback per key is kept, so a second
     * getDataQos before the reply replaces the first.
     */
    private Map<String, SdkCallback> callBacks = new ConcurrentHashMap<>();

    /**
     * Remote sharer found in the attendee list; 0 and "" when nobody else is sharing.
     */
    private int mShareUserId;
    private String mShareUserName = "";

    /**
     * Forwards every attendee-list update to handleAttendeelistUpdate.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            handleAttendeelistUpdate(attendeeList);
        }
    };

    /**
     * Picks the first attendee that is sharing and is not the local user, defaulting to id 0 and
     * "". Listeners are called only when the id or name differs from the stored one. Example: the
     * stored sharer is id 5, and an update with no sharer arrives; the result is 0 and "", which
     * differs, so listeners get ShareUser(0, ""). An identical follow-up list triggers nothing.
     */
    private void handleAttendeelistUpdate(AttendeeList attendeeList) {
        int userId = 0;
        String userName = "";
        if (attendeeList != null && attendeeList.getAttendeeInfos() != null &&
                !attendeeList.getAttendeeInfos().isEmpty()) {
            for (AttendeeInfo attendeeInfo : attendeeList.getAttendeeInfos()) {
                if (attendeeInfo != null && attendeeInfo.getIsSharing() && !attendeeInfo.getIsSelf()) {
                    userId = attendeeInfo.getUserId();
                    userName = attendeeInfo.getName();
                    break;
                }
            }
        }
        if (userId != mShareUserId || !mShareUserName.equals(userName)) {
            mShareUserId = userId;
            mShareUserName = userName;
            HCLog.i(TAG, " onShareUserChanged userId: " + userId +
                    " mShareUserName: " + StringUtil.formatName(userName));
            for (IHwmDataConfNotifyCallback callback : mDataConfListenerList) {
                // Each listener gets its own try/catch, so a RuntimeException from one is logged
                // and the rest are still called.
                try {
                    callback.onShareUserChanged(new ShareUser(userId, userName));
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Copy-on-write lets the notify loops iterate a snapshot while listeners are added or removed
     * on other threads.
     */
    private CopyOnWriteArrayList<IHwmDataConfNotifyCallback> mDataConfListenerList =
        new CopyOnWriteArrayList<>();

    /**
     * Lazily creates the single instance under the class lock. The first call runs the
     * constructor, which registers the attendee callback and starts resource extraction.
     */
    public static synchronized DataConfManager getIns() {
        if (instance == null) {
            instance = new DataConfManager();
        }
        return instance;
    }

    private DataConfManager() {
        initialize();
    }

    /**
     * Makes sure the annotation resources are unpacked at the configured path. An existing
     * directory is reused only when it has the expected entry count; otherwise it is deleted
     * first. A missing path goes straight to extraction. An IOException while opening or unzipping
     * is only logged.
     */
    private void initDataConfRes(Context context) {
        String annotateResourcePath = ConfConfig.getAnnotateResourcePath(context);
        HCLog.i(TAG, " initDataConfRes: " + annotateResourcePath);
        // 判断文件是否存在
        File file = new File(annotateResourcePath);
        if (file.exists()) {
            // file 是否是文件夹
            File[] files = file.listFiles();
            // 有文件，并且是7
            if (files != null && EXPECTED_FILE_LENGTH == files.length) {
                HCLog.i(TAG, " initDataConfRes file is exists ");
                return;
            } else {
                HCLog.i(TAG, " initDataConfRes delete files ");
                // Deleting first keeps stale or partial contents from mixing with the newly
                // extracted files.
                FileUtil.deleteFiles(file);
            }
        }
        // assets/AnnoRes.zip
        try (InputStream input = context.getAssets().open("AnnoRes.zip")) {
            HCLog.i(TAG, " initDataConfRes unZip file ");
            ZipUtil.unZipFile(input, annotateResourcePath);
        } catch (IOException e) {
            HCLog.e(TAG, " close...Exception->e" + e.toString());
        }
        HCLog.i(TAG, " initDataConfRes end ");
    }

    /**
     * Registers the attendee callback on the calling thread. The zip extraction runs on a
     * Foundation worker thread so the file work does not block the caller.
     */
    public void initialize() {
        HCLog.i(TAG, " initialize " + this);
        setDataConfCallback();

        Foundation.getThreadHandle().start(() -> {
            // 将AnnoRes.zip 从assets中解压到指定目录
            initDataConfRes(Utils.getApp());
        });

    }

    /**
     * Null and already-registered listeners are ignored. The lock makes the contains-then-add
     * check atomic with respect to removeListener.
     */
    public synchronized void addListener(IHwmDataConfNotifyCallback listener) {
        if (listener != null && !mDataConfListenerList.contains(listener)) {
            mDataConfListenerList.add(listener);
        }
    }

    /**
     * A null callback is ignored. A non-null one replaces any entry already stored under the same
     * key.
     */
    private synchronized void putCallbacks(String method, SdkCallback sdkCallback) {
        HCLog.i(TAG, " putCallbacks key: " + method);
        if (sdkCallback != null) {
            callBacks.put(method, sdkCallback);
        }
    }

    private synchronized void removeCallbacks(String method) {
        HCLog.i(TAG, " removeCallbacks key: " + method);
        callBacks.remove(method);
    }

    public synchronized void removeListener(IHwmDataConfNotifyCallback listener) {
        mDataConfListenerList.remove(listener);
    }

    public void setDataConfCallback() {
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * Does nothing when not joined. After leaveConf, clearDataConf resets the share state so a
     * later join starts from defaults.
     */
    public void leaveDataConference() {
        if (multiConfService != null) {
            HCLog.i(TAG, "leave DataConfService, multiConfService is not null.");
            multiConfService.leaveConf();
            clearDataConf();
        }
    }

    public boolean isAsComponentLoaded() {
        if (multiConfService != null) {
            return multiConfService.isAsComponentLoaded();
        }
        return false;
    }

    /**
     * Always reports true, since this event means the desktop-share component is now available.
     */
    @Override
    public void onAsComponentLoaded() {
        for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onCanShareScreenChanged(true);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Records the failure event only when a UT handle is present.
     */
    @Override
    public void onJoinConfFail() {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTJoinDataConf("fail");
        }
    }

    @Override
    public void onComponentLoaded(int componentid) {
        HCLog.i(TAG, "onComponentLoaded enter.");
    }

    /**
     * Ignored while the whiteboard component is active. Otherwise it marks the share as receiving,
     * which also refreshes the current view.
     */
    @Override
    public void onDesktopDataRecv() {
        if (shareType != 2) {
            HCLog.i(TAG, "onDesktopDataRecv enter. shareType is not IID_COMPONENT_AS. shareType : "
                + shareType);
            return;
        }
        notifyShareViewStatus(ShareReceivingState.STATE_RECV);
    }

    /**
     * Accepts events for the current component or for type 0. It only logs the member details and
     * changes no state; keys missing from the map come back as null.
     */
    @Override
    public void onSharedMemberChanged(int sharedType, int sharedStatus, Map<String, String> map) {
        if (sharedType != shareType && sharedType != 0) {
            HCLog.w(TAG, "onSharedMemberChanged. sharedType : " + sharedType +
                    " current shareType: " + shareType);
            return;
        }
        String userId = "";
        String userName = "";
        String deviceType = "";
        if (map != null) {
            userId = map.get("userId");
            userName = map.get("userName");
            deviceType = map.get("deviceType");
        }
        HCLog.i(TAG, "onSharedMemberChanged sharedType : " + sharedType + ", memberStatus : " +
            sharedStatus + ",userId : " + StringUtil.formatString(userId) + ",deviceType : " +
            deviceType + " userName: " + StringUtil.formatName(userName));
    }

    /**
     * Only events for the current component count. Action 1 enables annotation; any other value
     * disables it and stops local annotation first. Listeners are told the result on every
     * accepted event, even if the value is unchanged.
     */
    @Override
    public void onAnnotStateChange(int sharedType, long action) {
        if (sharedType != shareType) {
            HCLog.w(TAG, "onAnnotStateChange. sharedType : " + sharedType +
                    " current shareType: " + shareType);
            return;
        }
        HCLog.i(TAG, "onAnnotStateChange action: " + action + " sharedType: " + sharedType);
        // action 1: annotation enabled
        isCanDoAnnotation = action == 1L;
        if (!isCanDoAnnotation) {
            stopAnnotation();
        }
        for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onCanDoAnnotationChanged(isCanDoAnnotation);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * The return value tells the caller whether the start was accepted, which happens only while
     * the desktop component is active.
     */
    @Override
    public boolean onStartShareDesktop() {
        HCLog.i(TAG, "onStartShareDesktop enter shareType : " + shareType);
        if (shareType == 2) {
            notifyShareViewStatus(ShareReceivingState.STATE_START);
            return true;
        }
        return false;
    }

    /**
     * Skipped when already stopped, so repeated stop events neither clear the view again nor
     * re-notify listeners.
     */
    @Override
    public void onStopShareDesktop() {
        HCLog.i(TAG, "onStopShareDesktop enter shareType : " + shareType + " sharedStatus: " +
            mShareReceivingState);
        if (shareType != 2 || mShareReceivingState == ShareReceivingState.STATE_STOP) {
            return;
        }
        notifyShareViewStatus(ShareReceivingState.STATE_STOP);
    }

    /**
     * Ignored unless the desktop component is active.
     */
    @Override
    public void onPauseShareDesktop() {
        HCLog.i(TAG, "onPauseShareDesktop enter shareType : " + shareType);
        if (shareType != 2) {
            return;
        }
        notifyShareViewStatus(ShareReceivingState.STATE_PAUSE);
    }

    /**
     * Whiteboard counterpart of onStartShareDesktop; accepted only while component 512 is active.
     */
    @Override
    public boolean onStartRecvWhiteBoard() {
        HCLog.i(TAG, "onStartRecvWhiteBoard enter shareType : " + shareType);
        if (shareType == 512) {
            notifyShareViewStatus(ShareReceivingState.STATE_START);
            return true;
        }
        return false;
    }

    @Override
    public void onWhiteBoardStateChange(int boardState) {
        // do nothing here
    }

    /**
     * Same duplicate-stop guard as onStopShareDesktop, for the whiteboard component.
     */
    @Override
    public void onStopWhiteBoard() {
        HCLog.i(TAG, "onStopWhiteBoard enter shareType : " + shareType + " sharedStatus: " +
            mShareReceivingState);
        if (shareType != 512 || mShareReceivingState == ShareReceivingState.STATE_STOP) {
            return;
        }
        notifyShareViewStatus(ShareReceivingState.STATE_STOP);
    }

    /**
     * Whiteboard counterpart of onDesktopDataRecv: marks receiving and refreshes the view.
     */
    @Override
    public void onWhiteBoardChange() {
        if (shareType != 512) {
            HCLog.i(TAG, "onWhiteBoardChange enter. shareType is not IID_COMPONENT_WB. shareType : " +
                shareType);
            return;
        }
        notifyShareViewStatus(ShareReceivingState.STATE_RECV);
    }

    @Override
    public void onScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent event) {
        ScreenShareManager.getInstance().handleScreenShareStateChanged(event);
    }

    /**
     * Completes a pending getDataQos request with the converted codec info. The callback is
     * removed after use, so each request gets one reply. If nothing is pending, the info is
     * dropped. Synchronized with putCallbacks and removeCallbacks so a reply cannot interleave
     * with registration.
     */
    @Override
    public synchronized void onAsGetCodecInfo(ConfExtendAsParamMsg msg) {
        DataQosInfo dataQos = DataQosInfo.transform(msg);
        SdkCallback sdkCallback = callBacks.get("HWMCONF_API_GET_DATA_QOS");
        if (sdkCallback != null) {
            sdkCallback.onSuccess(dataQos);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    /**
     * Forces view type 2, the value that shareType uses for the desktop component, and redraws.
     */
    @Override
    public void updateAnnotationDrawingView() {
        if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setViewType(2);
            mShareView.getCurrentView().update();
        }
    }

    @Override
    public void onDisconnect() {
        for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onDisconnect();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onReconnect() {
        for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onReconnect();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Stops the share for the active component before telling listeners about the timeout.
     * Listeners may therefore first get a STOP state change, if a share was active and the service
     * exists.
     */
    @Override
    public void onReconnectTimeout() {
        if (shareType == 512) {
            onStopWhiteBoard();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_WB!");
        } else if (shareType == 2) {
            onStopShareDesktop();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_AS!");
        } else {
            HCLog.i(TAG, "onReconnectTimeout error! current shareType : " + shareType);
        }

        for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onReconnectTimeout();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Central state transition. It does nothing without a service, so events that arrive after
     * leaving are ignored. STOP disables annotation and clears the view, and RECV redraws the view
     * with the current component type. Listeners are called only when the state changes. Example:
     * START then several RECV frames produce one callback for RECV, but the view is updated on
     * every frame.
     */
    private void notifyShareViewStatus(ShareReceivingState status) {
        if (multiConfService == null) {
            HCLog.i(TAG, "multiConfService is null.");
            return;
        }

        if (status == ShareReceivingState.STATE_STOP) {
            isCanDoAnnotation = false;
            mShareView.clearView();
        } else if (status == ShareReceivingState.STATE_RECV) {
            if (mShareView.getCurrentView() != null) {
                mShareView.getCurrentView().setViewType(getShareType());
                mShareView.getCurrentView().update();
            }
        }
        if (mShareReceivingState != status) {
            mShareReceivingState = status;
            for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
                try {
                    listener.onShareReceivingStateChanged(mShareReceivingState);
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Stores the new component. Any value other than 2 or 512 forces the state to STOP;
     * notifyShareViewStatus then clears the annotation flag and the view, provided the service
     * exists.
     */
    @Override
    public void onComponentChange(int component) {
        HCLog.i(TAG, "onComponentChange enter, the component: " + component);
        shareType = component;
        if (shareType != 2 && shareType != 512) {
            mShareReceivingState = ShareReceivingState.STATE_STOP;
            HCLog.i(TAG, "sharedStatus is: " + mShareReceivingState + "; shareType is: " + shareType);
            notifyShareViewStatus(mShareReceivingState);
        }
    }

    /**
     * Only this case changes state; other reasons, or leaving while not receiving, leave it
     * untouched. ERROR is neither START nor RECV, so isOtherSharing returns false afterwards.
     */
    @Override
    public void onConfLeave(int reason) {
        /**
         * 离会原因为3，且之前正在接收共享时，要回调共享异常，并且带回共享状态
         */
        if (reason == 3 &&
            mShareReceivingState == ShareReceivingState.STATE_RECV) {
            mShareReceivingState = ShareReceivingState.STATE_ERROR;
            for (IHwmDataConfNotifyCallback listener : mDataConfListenerList) {
                listener.onShareReceivingStateChanged(mShareReceivingState);
            }
        }
    }

    /**
     * Restores per-conference defaults without notifying listeners. The pen colour, pen width,
     * tool state and the joined/disconnected flags are kept.
     */
    private void clearDataConf() {
        HCLog.i(TAG, "clear Data Conf enter.");
        multiConfService = null;
        mShareReceivingState = ShareReceivingState.STATE_STOP;
        shareType = 2;
        isCanDoAnnotation = false;
        mShareUserId = 0;
        mShareUserName = "";
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Passes the native result through SDKERR.enumOf. Without a service it returns SDKERR_UNKOWN.
     */
    public SDKERR annotSetPen(int sharedType, int colour, int penWidth) {
        if (multiConfService != null) {
            return SDKERR.enumOf(multiConfService.annotSetPen(sharedType, colour, penWidth));
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    public SDKERR annotSetParam(long param, long value) {
        if (multiConfService != null) {
            return SDKERR.enumOf(multiConfService.annotSetParam(param, value));
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * Returns 0 when not joined. Callers cast the result to int for view calls.
     */
    public long getUserId() {
        if (multiConfService != null) {
            return multiConfService.getMyUserID();
        }
        return 0;
    }

    public void requestScreenShareToken() {
        if (multiConfService != null) {
            multiConfService.requestScreenShareToken();
        }
    }

    public void releaseScreenShareToken() {
        if (multiConfService != null) {
            multiConfService.releaseScreenShareToken();
        }
    }

    public void setDataCodecVersion() {
        if (multiConfService != null) {
            multiConfService.setDataCodecVersion();
        }
    }

    /**
     * The callback is stored before the request so the reply through onAsGetCodecInfo can find it.
     * Without a service it fails at once and is removed again. A null callback is only logged.
     */
    public void getDataQos(SdkCallback<DataQosInfo> hwmCallback) {
        HCLog.i(TAG, "Enter getDataConfCodeInfo");
        if (hwmCallback == null) {
            HCLog.w(TAG, " getDataQos hwmCallback is null ");
            return;
        }
        putCallbacks("HWMCONF_API_GET_DATA_QOS", hwmCallback);
        if (multiConfService != null) {
            multiConfService.getDataConfCodeInfo();
        } else {
            hwmCallback.onFailed(SDKERR.SDKERR_UNKOWN);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    public ConfInstance getConfInstance() {
        if (multiConfService != null) {
            return multiConfService.getConfInstance();
        }
        return null;
    }

    /**
     * Reuses an existing service, or creates one with this manager as its event target, then
     * starts the join.
     */
    public void startJoinDataConf(JoinShareConfParamInfo info) {
        // ut
        HCLog.i(TAG, " startJoinDataConf ");
        SDK.getUtilsApi().startEvent("ut_index_join_data_conf");
        if (multiConfService == null) {
            multiConfService = new DataConfService(this);
        }

        multiConfService.startJoinDataConf(info);
    }

    /**
     * True only for START and RECV; PAUSE, STOP and ERROR count as nobody sharing.
     */
    public boolean isOtherSharing() {
        return mShareReceivingState == ShareReceivingState.STATE_START ||
                mShareReceivingState == ShareReceivingState.STATE_RECV;
    }

    public boolean canDoAnnotation() {
        return isCanDoAnnotation;
    }

    /**
     * Returns a new object built from the tracked id and name, so changes made by the caller do
     * not affect this manager.
     */
    public ShareUser getShareUser() {
        return new ShareUser(mShareUserId, mShareUserName);
    }

    /**
     * Only the pen and eraser tools are handled; any other value returns SDKERR_UNKOWN.
     */
    public SDKERR setToolType(AnnotationToolType annotationToolType) {
        HCLog.i(TAG, " setToolType annotationToolType: " + annotationToolType);
        if (annotationToolType == AnnotationToolType.ANNO_TOOL_TYPE_PEN) {
            return setToolTypePen();
        } else if (annotationToolType == AnnotationToolType.ANNO_TOOL_TYPE_ERASER) {
            return setToolTypeEraser();
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * While screen sharing locally, annotation starts through ScreenShareManager and always
     * reports success. Otherwise the result comes from annotSetParam, which is SDKERR_UNKOWN
     * without a service.
     */
    public SDKERR startAnnotation() {
        HCLog.i(TAG, " startAnnotation ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asBeginAnnot();
            return SDKERR.SDKERR_SUCCESS;
        }
        // param 27: annotation status, value 1: send and receive
        return annotSetParam(27L, 1L);
    }

    /**
     * Returns success either by ending local screen-share annotation and clearing the view, or by
     * setting the current view to mode 0. It returns SDKERR_UNKOWN when neither applies.
     */
    public SDKERR stopAnnotation() {
        HCLog.i(TAG, " stopAnnotation ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asEndAnnot();
            mShareView.clearView();
            return SDKERR.SDKERR_SUCCESS;
        }
        if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setMode(0);
            return SDKERR.SDKERR_SUCCESS;
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * Switches the view to a clearing state, 7 with no user id while screen sharing or 8 with the
     * local user id otherwise. It then restores mAnnotState so the previously chosen tool remains
     * selected.
     */
    public SDKERR clearAnnotation() {
        HCLog.i(TAG, " enter clearAnnotation ");
        if (mShareView.getCurrentView() != null) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                mShareView.getCurrentView().setAnnotState(7);
                mShareView.getCurrentView().clearAllAnnot();
            } else {
                mShareView.getCurrentView().setAnnotState(8);
                mShareView.getCurrentView().clearAllAnnot((int) getUserId());
            }
            mShareView.getCurrentView().setAnnotState(mAnnotState);
            return SDKERR.SDKERR_SUCCESS;
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    public ShareView getShareView() {
        return mShareView;
    }

    public ShareReceivingState getShareReceivingState() {
        return mShareReceivingState;
    }

    /**
     * Does nothing and returns SDKERR_UNKOWN when there is no view. Otherwise it selects the pen
     * state and re-sends the remembered colour and width, using component 2 while screen sharing.
     * It reports success regardless of annotSetPen's result.
     */
    private SDKERR setToolTypePen() {
        HCLog.i(TAG, " setToolTypePen ");
        if (mShareView.getCurrentView() == null) {
            return SDKERR.SDKERR_UNKOWN;
        }
        mShareView.getCurrentView().setMode(3);
        mShareView.getCurrentView().setAnnotState(3);
        mAnnotState = 3;
        mShareView.getCurrentView().setAnnotType(12, 1, 0);
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            annotSetPen(2, mPenColor, mPenWidthLevel.getLevel());
        } else {
            annotSetPen(getShareType(), mPenColor, mPenWidthLevel.getLevel());
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * The tool state is stored before the view check, so it is kept even when there is no view and
     * the call returns SDKERR_UNKOWN.
     */
    private SDKERR setToolTypeEraser() {
        HCLog.i(TAG, " setToolTypeEraser ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            mAnnotState = 12;
        } else {
            mAnnotState = 11;
        }
        if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setUserId((int) getUserId());
            mShareView.getCurrentView().setAnnotState(mAnnotState);
            return SDKERR.SDKERR_SUCCESS;
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    /**
     * The colour is stored before sending, so it is kept even if sending fails. Component 2 is
     * used while screen sharing, otherwise the active component.
     */
    public SDKERR setToolColor(int penColor) {
        mPenColor = penColor;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, penColor, mPenWidthLevel.getLevel());
        }
        return annotSetPen(getShareType(), penColor, mPenWidthLevel.getLevel());
    }

    /**
     * Same pattern as setToolColor: the width level is remembered first, then sent with the stored
     * colour.
     */
    public SDKERR setToolWidth(PenWidthLevel level) {
        mPenWidthLevel = level;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, mPenColor, level.getLevel());
        }
        return annotSetPen(getShareType(), mPenColor, level.getLevel());
    }

    public boolean isDataConfJoined() {
        return isDataConfJoined;
    }

    public void setDataConfJoined(boolean dataConfJoined) {
        isDataConfJoined = dataConfJoined;
    }

    public boolean isDisconnected() {
        return isDisconnected;
    }

    public void setDisconnected(boolean disconnected) {
        isDisconnected = disconnected;
    }
}

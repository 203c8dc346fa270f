/*
 * Holds the UI state of the current conference or call as one process-wide singleton: camera,
 * beauty, howling and mute flags, the role and webinar audience switching state, incoming call and
 * conference info, and the virtual background choice. Most members are plain getters and setters.
 * resetConfUIConfig restores the defaults; the constructor runs it once, and clearConfUIResource
 * runs it again, together with removing float windows and chat data. The virtual background status
 * and list are saved as JSON in shared preferences, under keys prefixed with the login account ID;
 * anonymous joins keep them only in memory fields. The incoming-state setters also publish an
 * IncomingState event on the default EventBus.
 */
package com.huawei.hwmconf.presentation;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.eventbus.IncomingState;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfUIConfig {
    private static final String TAG = ConfUIConfig.class.getSimpleName();

    /**
     * Preference file that holds both virtual background entries. Each key is the account ID
     * followed by one of the two suffixes below.
     */
    private static final String PREFS_FILE = "mjet_preferences";

    /**
     * Key suffix for the last-used background. For account ID "abc" the full key is
     * "abcvirtual_background_status".
     */
    private static final String KEY_VBG_LAST_STATUS = "virtual_background_status";

    /**
     * Key suffix for the JSON array of backgrounds. For account ID "abc" the full key is
     * "abcvirtual_background_list".
     */
    private static final String KEY_VBG_BACKGROUND_LIST = "virtual_background_list";

    /**
     * Created lazily inside the synchronized getInstance. volatile makes the published reference
     * visible to threads that read the field.
     */
    private static volatile ConfUIConfig mInstance;

    private CallRecordModel callRecordModel;

    private boolean isForeground;

    private boolean isOpenCameraBackup;

    /**
     * The false initializer is overwritten by resetConfUIConfig from the constructor, so the value
     * a new instance actually starts with is true.
     */
    private boolean isOpenBeauty = false;

    private boolean isLowVideoBw;

    /**
     * Not touched by resetConfUIConfig, so a value set in one conference carries into the next.
     */
    private boolean canAddVideoRequest = true;

    private boolean isNeedResumeCamera = false;

    private boolean isConfMuted;

    private boolean isEncryptCall = false;

    private boolean isRecall = false;

    /**
     * Reset to 0 by resetConfUIConfig.
     */
    private int watchLockUserId;

    /**
     * Kept only so dismissAddVideoRequestDialog can close the dialog. resetConfUIConfig leaves
     * this reference alone.
     */
    private Dialog addVideoRequestDialog;

    /**
     * Package-private and not reset, so the list from an earlier conference stays until
     * setAttendeeList replaces it.
     */
    List<AttendeeBaseInfo> attendeeList;

    /**
     * 1 when the last fragment passed to setViewType was a DataFragment, otherwise 0.
     * resetConfUIConfig does not reset it.
     */
    private int viewType = 0;

    private boolean isRemoveAttendeesShow = false;

    private int restorePageIndex;

    private String shareName;

    /**
     * volatile because the chairman flag may be read from threads other than the one that sets it.
     */
    private volatile boolean isChairMan;

    private boolean isHowlingAutoMute;

    private boolean confLocked;

    @Deprecated
    private volatile boolean shareLocked;

    /**
     * Filled asynchronously by refreshSharingLockEnable and kept across resets.
     */
    private boolean isSharingLockEnable;

    /**
     * Filled by refreshOutgoingShowNumber, either directly or on its async callback. Not cleared
     * by resetConfUIConfig.
     */
    private String outGoingShowNumber = "";

    private boolean isOpenHowlingDetection;

    private boolean isOpenPip;

    private boolean isAnnotationStart;

    private CallInCommingInfo callInCommingInfo;

    private ConfIncommingInfo confIncommingInfo;

    // 当前会议类型
    private ConfType confType = ConfType.NORMAL;

    // 当前与会者角色
    private ConfRole confRole = ConfRole.ROLE_ATTENDEE;

    /**
     * Not part of resetConfUIConfig, so it outlives individual conferences.
     */
    private boolean foregroundHideFloatView = false;

    private boolean isFirstAllowSpeak = true;

    private boolean isLanguageInterpretationReminded = false; // 语言传译是否已经提醒过

    /**
     * Unlike isLanguageInterpretationReminded, this red-dot flag is not cleared by
     * resetConfUIConfig.
     */
    private boolean isShowInterpretRedDot = false; // 是否显示语言传译红点

    /**
     * 标记观众是否在嘉宾台（观众视角）
     * 注：该标记仅标记当前角色为观众，所在窗为嘉宾台且允许观众发言的状态
     */
    private boolean isSpeakerAudience = false;

    private boolean dontShowTopDialog = false;// 切换窗是否不显示对话框

    private boolean needShowWaitingDialog = false; // 是否需要等待对方同意的对话框

    // 观众和与会者切换窗口的上一次切换状态
    private SwitchRoleStatusType switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;

    private SwitchRoleStatusType switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;

    // 切换视图时是否需要为观众切换嘉宾台 or 为与会者切换互动台
    private boolean isNeedSwitchView = false;

    // 观众和与会者的窗口是否已切换
    private boolean isWindowSwitched = false;

    /**
     * Reset to 0 by resetConfUIConfig.
     */
    private long startTime;

    private boolean isCallIncoming = false;

    private boolean isConfIncoming = false;

    private PeerInfo peerInfo;// 记录昵称等信息

    /**
     * Used only for anonymous joins. Logged-in accounts read and write the list through
     * preferences instead.
     */
    private List<VirtualBackgroundItem> backgrounds; // 虚拟背景列表

    /**
     * In-memory last background for anonymous joins. resetConfUIConfig clears it, so it lasts only
     * as long as one conference.
     */
    private VirtualBackgroundItem currentBackground; // 当前使用的虚拟背景

    /**
     * Not reset by resetConfUIConfig.
     */
    private boolean isPairConfJoining = false;//是否正在配对中

    private boolean needClickShare = false;

    /**
     * 判断是否镜像投屏状态
     */
    private boolean isCasting = false;

    public boolean isRemoveAttendeesShow() {
        return isRemoveAttendeesShow;
    }

    public void setRemoveAttendeesShow(boolean isRemoveAttendeesShow) {
        this.isRemoveAttendeesShow = isRemoveAttendeesShow;
    }

    /**
     * Private so that only getInstance can build the object. Defaults come from resetConfUIConfig,
     * not only from the field initializers.
     */
    private ConfUIConfig() {
        resetConfUIConfig();
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public synchronized static ConfUIConfig getInstance() {
        // The whole method is synchronized, so concurrent first calls still create exactly one
        // instance.
        if (mInstance == null) {
            mInstance = new ConfUIConfig();
        }
        return mInstance;
    }

    /**
     * dismiss addVideoRequestDialog
     */
    public void dismissAddVideoRequestDialog() {
        // The reference is cleared only when the dialog is showing. A dialog that was set but is
        // not showing stays referenced.
        if (addVideoRequestDialog != null && addVideoRequestDialog.isShowing()) {
            addVideoRequestDialog.dismiss();
            addVideoRequestDialog = null;
        }
    }

    /**
     * 设置addVideoRequestDialog
     *
     * @param dialog dialog
     */
    public void setAddVideoRequestDialog(Dialog dialog) {
        this.addVideoRequestDialog = dialog;
    }

    /**
     * Restores the conference-scoped defaults. Fields not assigned here keep their values across
     * resets; these include canAddVideoRequest, attendeeList, viewType, restorePageIndex,
     * isForeground, isSharingLockEnable, outGoingShowNumber, isShowInterpretRedDot,
     * isPairConfJoining, isCasting and the add-video dialog.
     */
    private void resetConfUIConfig() {
        HCLog.i(TAG, " resetConfUIConfig ");
        isOpenPip = true;
        isAnnotationStart = false;
        shareName = "";
        isOpenHowlingDetection = true;
        callRecordModel = null;
        watchLockUserId = 0;
        isRecall = false;
        callInCommingInfo = null;
        confIncommingInfo = null;
        isLowVideoBw = false;
        isEncryptCall = false;
        confType = ConfType.NORMAL;
        confRole = ConfRole.ROLE_ATTENDEE;
        isFirstAllowSpeak = true;
        isNeedResumeCamera = false;
        isHowlingAutoMute = true;
        confLocked = false;
        shareLocked = false;
        isChairMan = false;
        // This assignment, not the field initializer, sets the effective default of beauty mode,
        // which is on.
        isOpenBeauty = true;
        isSpeakerAudience = false;
        isLanguageInterpretationReminded = false;
        switchAttendeeStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        switchAudienceStatus = SwitchRoleStatusType.SWITCH_ROLE_BUTT;
        isNeedSwitchView = false;
        isConfMuted = false;
        startTime = 0L;
        isCallIncoming = false;
        isConfIncoming = false;
        backgrounds = null;
        currentBackground = null;
        peerInfo = null;
        dontShowTopDialog = false;
        needShowWaitingDialog = false;
        isWindowSwitched = false;
        needClickShare = false;
    }

    /**
     * 刷新隐私控制共享锁权限
     */
    public void refreshSharingLockEnable() {
        // Asynchronous: the field changes only when the subscriber runs. A result of 1 enables the
        // lock and any other value disables it. On error only a log line is written and the
        // previous value stays.
        UsgConfigImpl.getInstance(Utils.getApp()).isLockShareAllowed()
                .subscribe(uiSuccess -> {
                    isSharingLockEnable = uiSuccess == 1;
                }, error -> {
                    HCLog.e(TAG, error.toString());
                });
    }

    /**
     * 刷新外显号码
     */
    public void refreshOutgoingShowNumber() {
        // Starts empty so that a missing corporate config falls through to the asynchronous lookup
        // below.
        String pstnNumber = "";
        CorpConfigParam corpConfigParam = SDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            pstnNumber = corpConfigParam.getPstnNumber();
        }
        // A non-empty corporate PSTN number wins. Only an empty one triggers the asynchronous
        // lookup through UsgConfigImpl.
        if ("".equals(pstnNumber)) {
            UsgConfigImpl.getInstance(Utils.getApp()).getOutgoingShowNumber()
                    .subscribe(uiSuccess -> {
                        // Assigned later, on the subscriber callback, so getOutGoingShowNumber can
                        // return the previous number until the lookup completes.
                        outGoingShowNumber = uiSuccess;
                    }, error -> {
                        HCLog.e(TAG, "getOutgoingShowNumber error: " + error.toString());
                    });
        } else {
            outGoingShowNumber = pstnNumber;
        }
    }

    /**
     * 获取当前的accountID
     *
     * @return String accountID
     */
    public String getAccountID() {
        HCLog.i(TAG, " getAccountID start. ");
        String accountID = "";
        // For anonymous joins the ID stays empty even when a login state exists. The background
        // methods treat that empty ID as the signal to use memory fields.
        boolean isAnonymousJoinConf = ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF);
        if (!isAnonymousJoinConf && SDK.getLoginApi().getLoginStateInfo() != null) {
            accountID = SDK.getLoginApi().getLoginStateInfo().getUuid();
        }
        HCLog.i(TAG, " getAccountID account = " + accountID);
        return accountID;
    }

    /**
     * 查看当前虚拟背景的状态，目前只有上一次使用的（当前使用的）背景，若需要添加其他列表相关状态，请在此添加
     *
     * @return VirtualBackgroundItem
     */
    public VirtualBackgroundItem getBackgroundStatus() {
        HCLog.i(TAG, " getBackgroundStatus start.");
        String accountID = getAccountID();
        // Anonymous path: returns the in-memory background set by setBackgroundStatus during this
        // conference, or null after a reset.
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundStatus accountID = null, so anonymous conf!");
            return currentBackground;
        }

        // Same key that setBackgroundStatus writes, so a value saved for one account is read back
        // only for that account.
        String preKey = accountID + KEY_VBG_LAST_STATUS;
        String defValue = "";
        String item = PreferenceUtils.read(PREFS_FILE, preKey, defValue, Utils.getApp());
        // Null when this account has never saved a status.
        if (StringUtil.isEmpty(item)) {
            HCLog.i(TAG, " getBackgroundStatus is null!");
            return null;
        }

        HCLog.i(TAG, " getBackgroundStatus item = " + item);
        Gson gson = new Gson();
        // The JSON written by setBackgroundStatus is turned back into a new VirtualBackgroundItem;
        // the saved object itself is not returned.
        VirtualBackgroundItem backgroundItem = gson.fromJson(item, new TypeToken<VirtualBackgroundItem>() {
        }.getType());
        return backgroundItem;
    }

    /**
     * 设置虚拟背景的状态，目前（只有一个种状态）上一次用的背景，如要增加其他状态，请在此增加逻辑
     *
     * @param item item
     */
    public void setBackgroundStatus(VirtualBackgroundItem item) {
        HCLog.i(TAG, " setBackgroundStatus start.");
        // A null item is ignored. This method therefore cannot clear a stored status.
        if (item == null) {
            HCLog.i(TAG, " setBackgroundStatus item == null!");
            return;
        }

        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
            // Anonymous selections are kept only in memory and are lost at the next
            // resetConfUIConfig.
            currentBackground = item;
            return;
        }

        String preKey = accountID + KEY_VBG_LAST_STATUS;
        Gson gson = new Gson();
        String itemStr = gson.toJson(item);

        HCLog.i(TAG, " setBackgroundStatus start. item = " + itemStr);

        // Overwrites any earlier status for this account. Only the latest item is kept.
        PreferenceUtils.save(PREFS_FILE, preKey, itemStr, Utils.getApp());
    }

    /**
     * 设置当前用户虚拟背景列表
     *
     * @param list list
     */
    public void setBackgroundList(List<VirtualBackgroundItem> list) {
        // A null or empty list is ignored, so the stored list cannot be cleared through this
        // method.
        if (list == null || list.size() <= 0) {
            HCLog.i(TAG, " setBackgroundList list check invalid!");
            return;
        }

        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " setBackgroundStatus accountID = null, so anonymous conf!");
            // Anonymous path: the caller's list object is stored as it is, not serialized.
            backgrounds = list;
            return;
        }

        Gson gson = new Gson();
        String preKey = accountID + KEY_VBG_BACKGROUND_LIST;
        String listStr = gson.toJson(list);
        // The whole list is saved as one JSON array string under the account-specific key and
        // replaces any earlier list.
        PreferenceUtils.save(PREFS_FILE, preKey, listStr, Utils.getApp());
    }

    /**
     * 获取当前当户虚拟背景列表
     *
     * @return List<VirtualBackgroundItem>
     */
    public List<VirtualBackgroundItem> getBackgroundList() {
        HCLog.i(TAG, " getBackgroundList start.");
        String accountID = getAccountID();
        if (TextUtils.isEmpty(accountID)) {
            HCLog.i(TAG, " getBackgroundList accountID = null, so anonymous conf!");
            // Anonymous path: returns the in-memory list, which is null until setBackgroundList
            // stores one.
            return backgrounds;
        }

        String preKey = accountID + KEY_VBG_BACKGROUND_LIST;
        String defValue = "";
        String listStr = PreferenceUtils.read(PREFS_FILE, preKey, defValue, Utils.getApp());

        if (StringUtil.isEmpty(listStr)) {
            HCLog.i(TAG, " getBackgroundList list is null!");
            return null;
        }

        HCLog.i(TAG, " getBackgroundList list = " + listStr);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // VirtualBackgroundItem elements and not generic maps.
        List<VirtualBackgroundItem> list = gson.fromJson(listStr, new TypeToken<List<VirtualBackgroundItem>>() {
        }.getType());

        return list;
    }

    /**
     * clearIncomingCall
     */
    public void clearIncomingCall() {
        // Clears both the call and the conference incoming info and flags together. A single
        // IncomingState(false) event tells subscribers that nothing is incoming.
        callInCommingInfo = null;
        confIncommingInfo = null;
        isCallIncoming = false;
        isConfIncoming = false;
        IncomingState state = new IncomingState(false);
        EventBus.getDefault().post(state);
    }

    /**
     * 是否在批注
     *
     * @return isAnnotationStart
     */
    public boolean isAnnotationStart() {
        return isAnnotationStart;
    }

    /**
     * 设置是否在批注
     *
     * @param isAnnotationStart isAnnotationStart
     */
    public void setAnnotationStart(boolean isAnnotationStart) {
        this.isAnnotationStart = isAnnotationStart;
    }

    /**
     * 是否开启小窗
     *
     * @return isOpenPip
     */
    public boolean isOpenPip() {
        return isOpenPip;
    }

    /**
     * 设置开启小窗
     *
     * @param isOpenPip isOpenPip
     */
    public void setOpenPip(boolean isOpenPip) {
        this.isOpenPip = isOpenPip;
    }

    /**
     * 获取美颜状态
     *
     * @return isOpenBeauty
     */
    public boolean isOpenBeauty() {
        return isOpenBeauty;
    }

    /**
     * 设置美颜状态
     *
     * @param isOpenBeauty isOpenBeauty
     */
    public void setOpenBeauty(boolean isOpenBeauty) {
        this.isOpenBeauty = isOpenBeauty;
    }

    /**
     * 获取啸叫检测状态
     *
     * @return isOpenHowlingDetection
     */
    public boolean isOpenHowlingDetection() {
        return isOpenHowlingDetection;
    }

    /**
     * 设置啸叫检测状态
     *
     * @param isOpenHowlingDetection isOpenHowlingDetection
     */
    public void setOpenHowlingDetection(boolean isOpenHowlingDetection) {
        this.isOpenHowlingDetection = isOpenHowlingDetection;
    }

    /**
     * 会中自己是否静音。
     *
     * @return isConfMuted
     */
    public boolean isConfMuted() {
        return isConfMuted;
    }

    /**
     * 设置会中自己的静音状态。
     *
     * @param isConfMuted isConfMuted
     */
    public void setConfMuted(boolean isConfMuted) {
        this.isConfMuted = isConfMuted;
    }

    /**
     * getRestorePageIndex
     *
     * @return restorePageIndex
     */
    public int getRestorePageIndex() {
        return restorePageIndex;
    }

    /**
     * getShareName
     *
     * @return shareName
     */
    public String getShareName() {
        return shareName;
    }

    /**
     * setShareName
     *
     * @param name name
     */
    public void setShareName(String name) {
        this.shareName = name;
    }

    /**
     * setRestorePageIndex
     *
     * @param index index
     */
    public void setRestorePageIndex(int index) {
        // The new index is logged before it is stored.
        HCLog.i(TAG, " setRestorePageIndex restorePageIndex: " + index);
        this.restorePageIndex = index;
    }

    /**
     * getViewType
     *
     * @return viewType
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * isForegroundHideFloatView
     *
     * @return foregroundHideFloatView
     */
    public boolean isForegroundHideFloatView() {
        return foregroundHideFloatView;
    }

    /**
     * setForegroundHideFloatView
     *
     * @param foregroundHideFloatView foregroundHideFloatView
     */
    public void setForegroundHideFloatView(boolean foregroundHideFloatView) {
        this.foregroundHideFloatView = foregroundHideFloatView;
    }

    /**
     * setViewType
     *
     * @param fragment fragment
     */
    public void setViewType(Fragment fragment) {
        // Any fragment that is not a DataFragment, null included, selects type 0.
        if (fragment instanceof DataFragment) {
            this.viewType = 1;
        } else {
            this.viewType = 0;
        }
    }

    /**
     * 获取WatchLockUserId
     *
     * @return WatchLockUserId
     */
    public int getWatchLockUserId() {
        return watchLockUserId;
    }

    /**
     * 设置WatchLockUserId
     *
     * @param watchLockUserId watchLockUserId
     */
    public void setWatchLockUserId(int watchLockUserId) {
        this.watchLockUserId = watchLockUserId;
    }

    /**
     * 获取通话记录
     *
     * @return callRecordModel
     */
    public CallRecordModel getCallRecordModel() {
        return callRecordModel;
    }

    /**
     * 设置通话记录
     *
     * @param callRecordModel callRecordModel
     */
    public void setCallRecordModel(CallRecordModel callRecordModel) {
        this.callRecordModel = callRecordModel;
    }

    /**
     * isOpenCameraBackup
     *
     * @return isOpenCameraBackup
     */
    public boolean isOpenCameraBackup() {
        return isOpenCameraBackup;
    }

    /**
     * setOpenCameraBackup
     *
     * @param isOpenCameraBackup isOpenCameraBackup
     */
    public void setOpenCameraBackup(boolean isOpenCameraBackup) {
        this.isOpenCameraBackup = isOpenCameraBackup;
    }

    /**
     * 当前通话是否继续开启摄像头
     *
     * @return isNeedResumeCamera
     */
    public boolean isNeedResumeCamera() {
        return isNeedResumeCamera;
    }

    /**
     * 设置当前通话是否继续开启摄像头
     *
     * @param isNeedResumeCamera isNeedResumeCamera
     */
    public void setNeedResumeCamera(boolean isNeedResumeCamera) {
        this.isNeedResumeCamera = isNeedResumeCamera;
    }

    /**
     * 返回当前通话界面是否需要回拨状态
     *
     * @return isRecall
     */
    public boolean isRecall() {
        return isRecall;
    }

    /**
     * 设置当前通话界面是否需要回拨状态
     *
     * @param isRecall isRecall
     */
    public void setRecall(boolean isRecall) {
        this.isRecall = isRecall;
    }

    /**
     * isForeground
     *
     * @return isForeground
     */
    public boolean isForeground() {
        return isForeground;
    }

    /**
     * setForeground
     *
     * @param isForeground isForeground
     */
    public void setForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    /**
     * 获取当前来电信息
     *
     * @return callInCommingInfo
     */
    public CallInCommingInfo getCallInComingInfo() {
        return callInCommingInfo;
    }

    /**
     * 获取通话是否为低带宽
     *
     * @return isLowVideoBw
     */
    public boolean isLowVideoBw() {
        return isLowVideoBw;
    }

    /**
     * 设置通话是否为低带宽
     *
     * @param isLowVideoBw isLowVideoBw
     */
    public void setLowVideoBw(boolean isLowVideoBw) {
        this.isLowVideoBw = isLowVideoBw;
    }

    /**
     * 保存来电信息
     *
     * @param callInCommingInfo callInCommingInfo
     */
    public void setInComingCallModel(CallInCommingInfo callInCommingInfo) {
        this.callInCommingInfo = callInCommingInfo;
    }

    /**
     * 获取ConfIncomming实体
     *
     * @return ConfIncomming
     */
    public ConfIncommingInfo getConfIncommingInfo() {
        return confIncommingInfo;
    }

    /**
     * 设置会议来电信息
     *
     * @param confIncommingInfo confIncommingInfo
     */
    public void setConfIncommingInfo(ConfIncommingInfo confIncommingInfo) {
        this.confIncommingInfo = confIncommingInfo;
    }

    /**
     * 保存会议中参会人列表
     *
     * @param attendeeList attendeeList
     */
    public void setAttendeeList(List<AttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    /**
     * 获取会议中参会人列表
     *
     * @return List<AttendeeBaseInfo>
     */
    public List<AttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    /**
     * 是否可以添加视频请求
     *
     * @return canAddVideoRequest
     */
    public boolean isCanAddVideoRequest() {
        return canAddVideoRequest;
    }

    /**
     * 设置是否可以添加视频请求
     *
     * @param canAddVideoRequest canAddVideoRequest
     */
    public void setCanAddVideoRequest(boolean canAddVideoRequest) {
        this.canAddVideoRequest = canAddVideoRequest;
    }

    /**
     * 释放会议内资源
     */
    public void clearConfUIResource() {
        HCLog.i(TAG, " clearConfUIResource ");

        //清空缓存
        resetConfUIConfig();

        // Float window removal is posted to the handler returned by ConfMsgHandler, so it runs
        // asynchronously on that handler's thread after this method returns.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
        });

        // Chat data is cleared only when TupConfig reports that in-conference chat is enabled.
        if (TupConfig.isNeedConfChat()) {
            ImChatManager.getInstance().clearChatDataResources();
        }

        VirtualBackgroundUtils.resetInitStatus();

    }

    public boolean isEncryptCall() {
        return isEncryptCall;
    }

    public void setEncryptCall(boolean encryptCall) {
        isEncryptCall = encryptCall;
    }

    public boolean isHowlingAutoMute() {
        return isHowlingAutoMute;
    }

    public void setHowlingAutoMute(boolean isHowlingAutoMute) {
        this.isHowlingAutoMute = isHowlingAutoMute;
    }

    public boolean isConfLocked() {
        return confLocked;
    }

    public void setConfLocked(boolean confLocked) {
        this.confLocked = confLocked;
    }

    @Deprecated
    public boolean isShareLocked() {
        return shareLocked;
    }

    @Deprecated
    public void setShareLocked(boolean shareLocked) {
        this.shareLocked = shareLocked;
    }

    public boolean isChairMan() {
        return isChairMan;
    }

    public void setChairMan(boolean chairMan) {
        isChairMan = chairMan;
    }

    public String getOutGoingShowNumber() {
        return outGoingShowNumber;
    }

    public boolean isSharingLockEnable() {
        return isSharingLockEnable;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public ConfRole getConfRole() {
        return confRole;
    }

    public void setConfRole(ConfRole confRole) {
        this.confRole = confRole;
    }

    public boolean isFirstAllowSpeak() {
        return isFirstAllowSpeak;
    }

    public void setFirstAllowSpeak(boolean firstAllowSpeak) {
        isFirstAllowSpeak = firstAllowSpeak;
    }

    public boolean isLanguageInterpretationReminded() {
        return isLanguageInterpretationReminded;
    }

    public void setLanguageInterpretationReminded(boolean languageInterpretationReminded) {
        isLanguageInterpretationReminded = languageInterpretationReminded;
    }

    public boolean isShowInterpretRedDot() {
        return isShowInterpretRedDot;
    }

    public void setShowInterpretRedDot(boolean showInterpretRedDot) {
        this.isShowInterpretRedDot = showInterpretRedDot;
    }

    public boolean isAudience() {
        // True only when both conditions hold. The audience role in a non-webinar conference
        // returns false.
        boolean isWebinar = confType == ConfType.WEBINAR;
        boolean isAudienceRole = confRole == ConfRole.ROLE_AUDIENCE;
        return isAudienceRole && isWebinar;
    }

    public boolean isSpeakerAudience() {
        return isSpeakerAudience;
    }

    public void setSpeakerAudience(boolean speakerAudience) {
        isSpeakerAudience = speakerAudience;
    }

    public SwitchRoleStatusType getSwitchAudienceStatus() {
        return switchAudienceStatus;
    }

    public void setSwitchAudienceStatus(SwitchRoleStatusType switchAudienceStatus) {
        this.switchAudienceStatus = switchAudienceStatus;
    }

    public SwitchRoleStatusType getSwitchAttendeeStatus() {
        return switchAttendeeStatus;
    }

    public void setSwitchAttendeeStatus(SwitchRoleStatusType switchAttendeeStatus) {
        this.switchAttendeeStatus = switchAttendeeStatus;
    }

    public boolean isNeedSwitchView() {
        return isNeedSwitchView;
    }

    public void setNeedSwitchView(boolean needSwitchView) {
        this.isNeedSwitchView = needSwitchView;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isCallIncoming() {
        return isCallIncoming;
    }

    public void setCallIncoming(boolean callIncoming) {
        // Every call posts an event, even when the value has not changed, so subscribers can
        // receive the same state twice.
        isCallIncoming = callIncoming;
        IncomingState state = new IncomingState(isCallIncoming);
        EventBus.getDefault().post(state);
    }

    public boolean isConfIncoming() {
        return isConfIncoming;
    }

    public void setConfIncoming(boolean confIncoming) {
        // Posts the same IncomingState event type as setCallIncoming. Subscribers cannot tell from
        // the event whether a call or a conference changed.
        isConfIncoming = confIncoming;
        IncomingState state = new IncomingState(isConfIncoming);
        EventBus.getDefault().post(state);
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public boolean isDontShowTopDialog() {
        return dontShowTopDialog;
    }

    public void setDontShowTopDialog(boolean dontShowTopDialog) {
        this.dontShowTopDialog = dontShowTopDialog;
    }

    public boolean isNeedShowWaitingDialog() {
        return needShowWaitingDialog;
    }

    public void setNeedShowWaitingDialog(boolean needShowWaitingDialog) {
        this.needShowWaitingDialog = needShowWaitingDialog;
    }

    public boolean isWindowSwitched() {
        return isWindowSwitched;
    }

    public void setWindowSwitched(boolean windowSwitched) {
        this.isWindowSwitched = windowSwitched;
    }

    public boolean isPairConfJoining() {
        return isPairConfJoining;
    }

    public void setPairConfJoining(boolean pairConfJoining) {
        this.isPairConfJoining = pairConfJoining;
    }

    public boolean isNeedClickShare() {
        return needClickShare;
    }

    public void setNeedClickShare(boolean needClickShare) {
        this.needClickShare = needClickShare;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public void setCasting(boolean casting) {
        isCasting = casting;
    }
}

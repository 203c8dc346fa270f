package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;

import java.util.List;

/**
 * Java face of native conference-control functions. Apart from getInstance, every method is native
 * and needs its implementing library loaded first, or it throws UnsatisfiedLinkError. Callback
 * setters take long values, not Java objects, so whatever those longs refer to is defined on the
 * native side. Most operations return an int and take enum or param objects that cross the native
 * boundary as they are passed.
 */
public class IHwmConfCtrl {
    /**
     * Built during class initialization, so it is never null when getInstance runs; the implicit
     * public constructor still allows other instances.
     */
    private static final IHwmConfCtrl INSTANCE = new IHwmConfCtrl();

    /**
     * Returns the same instance on every call; the class holds no fields, so there is no
     * per-instance state to keep consistent.
     */
    public static IHwmConfCtrl getInstance() {
        return INSTANCE;
    }

    /* 普通/特殊视频信息相关回调设置 Start */
    /**
     * @param notifyCb
     */
    public native void setNormalVideoInfoNotifyCallback(long notifyCb);

    /**
     * @param notifyCb
     */
    public native void setSpecialVideoInfoNotifyCallback(long notifyCb);

    /**
     * @param notifyCb
     */
    public native void setLocalVideoInfoNotifyCallback(long notifyCb);

    /* 普通/特殊/本地视频信息相关回调设置  End */

    /**
     * @param ctrlNotifyCb
     */
    public native void setConfCtrlNotifyCallback(long ctrlNotifyCb);

    /**
     * @param ctrlResultCb
     */
    public native void setConfCtrlResultCallback(long ctrlResultCb);

    /* 会议控制基本操作 Start */

    /**
     * @param lock
     * @return native int
     */
    public native int lockConf(boolean lock);

    /**
     * @param isMute
     * @return native int
     */
    public native int muteChat(boolean isMute);

    /**
     * @param isAllow
     * @return native int
     */
    public native int allowAttendeeUnMute(boolean isAllow);

    /**
     * @param isMute
     * @param isRemain
     * @return native int
     */
    public native int muteAllAttendee(boolean isMute, boolean isRemain);

    /**
     * @return native int
     */
    public native int leaveConf();

    /**
     * @param leaveConfMode
     * @return native int
     */
    public native int leaveConfEx(LeaveConfMode leaveConfMode);

    /**
     * @return native int
     */
    public native int endConf();

    /**
     * @param userId
     * @param mute
     * @return native int
     */
    public native int muteAttendee(int userId, boolean mute);

    /**
     * @param userId
     * @return native int
     */
    public native int hangupAttendee(int userId);

    /**
     * @param userId
     * @return native int
     */
    public native int removeAttendee(int userId);

    /**
     * @param allowAudienceJoin
     * @return native int
     */
    public native int allowAudienceJoin(boolean allowAudienceJoin);

    /**
     * @param attendeePram
     * @return native int
     */
    public native int addAttendee(AddAttendeeList attendeePram);

    /**
     * @param isOpen
     * @return native int
     */
    public native int openWaitingRoom(boolean isOpen);

    /**
     * @param allowWatingRoom
     * @param userId
     * @return native int
     */
    public native int allowWaitingAttendeeEnter(int userId, boolean allowWatingRoom);

    /**
     * @param allowWatingRoom
     * @return native int
     */
    public native int removeWaitingAttendee(int allowWatingRoom);

    /**
     * @return native int
     */
    public native int removeAllWaitingAttendee();
    /* 会议控制基本操作 End */

    /* 角色相关操作 Start */

    /**
     * @param userId
     * @return native int
     */
    public native int grantHostRole(int userId);

    /**
     * @param userId
     * @param isHand true, 举手; false, 放手
     * @return native int
     */
    public native int attendeeHandsup(int userId, boolean isHand);

    /**
     * @param userId
     * @param cohost
     * @return native int
     */
    public native int setCohostRight(int userId, boolean cohost);

    /**
     * @return native int
     */
    public native int releaseHostRole();

    /**
     * @param password
     * @return native int
     */
    public native int requestHostRole(String password);

    /**
     * @param userId
     * @param hasVoice
     * @return native int
     */
    public native int allowAudienceSpeak(int userId, boolean hasVoice);

    /**
     * @param confRole
     * @param userId
     * @return native int
     */
    public native int switchRoleByHost(int userId, ConfRole confRole);

    /* 角色相关操作 End */

    /* 屏幕共享相关操作 Start */
    /**
     * @return int
     */
    public native int getRemoteBigVideoUserId();

    /**
     * @param isShareLocked
     * @return native int
     */
    public native int lockShare(boolean isShareLocked);

    /* 屏幕共享相关操作 End */

    /* 观看/布局相关API Start */

    /**
     * @return native int
     */
    public native int switchToActiveSpkMode();

    /**
     * @param watchOperateParamList
     * @return native int
     */
    public native int switchToGalleryMode(List<GalleryModeItemParam> watchOperateParamList);

    /**
     * @param targetUserId
     * @return native int
     */
    public native int watch(int targetUserId);

    /**
     * @param userId
     * @param isBroadcast
     * @return native int
     */
    public native int broadcastAttendee(int userId, boolean isBroadcast);

    /**
     * @return native int
     */
    public native int switchToShareMode();

    /**
     * @param watchOperateParamList
     * @return native int
     */
    public native int generalWatch(List<GeneralWatchItemParam> watchOperateParamList);

    /**
     * @param userId
     * @return native int
     */
    public native int moveToWaitingRoom(int userId);
    /* 观看/布局相关API End */

    /* 记录类控制相关API Start */

    /**
     * @param confFullRecMode
     * @return native int
     */
    public native int localRecordSetMode(ClientRecordMode confFullRecMode);

    /**
     * @param userId
     * @param operate
     * @return native int
     */
    public native int localRecordGrantAttendee(int userId, boolean operate);
    /* 记录类控制相关API End */

    /**
     * @param isOpen
     * @return native int
     */
    public native int aiConfRecord(boolean isOpen);

    /**
     * @param type
     * @return native int
     */
    public native int operateCloudRecord(CloudRecordType type);

    /**
     * @return native String
     */
    public native String getVideoQOSInfo();

    /**
     * @return native String
     */
    public native String getAudioQOSInfo();

    /**
     * @param isPause
     * @return native int
     */
    public native int pauseConf(boolean isPause);

    /**
     * @param isRefuse
     * @return native int
     */
    public native int interpreterConfirm(boolean isRefuse);

    /**
     * @param languageChannelParam
     * @return native int
     */
    public native int setLanguageChannel(LanguageChannelParam languageChannelParam);

    /**
     * @return native boolean
     */
    public native boolean getLocalVideoIsHighLight();

    /**
     * @return native int
     */
    public native int getLocalVideoNetQuality();

    /**
     * @return native boolean
     */
    public native boolean getLocalVideoIsMute();

    /**
     * @return native boolean
     */
    public native boolean getLocalVideoIsProcessCircle();

    /**
     * @return native String
     */
    public native String getLocalVideoName();

    /**
     * @return native boolean
     */
    public native boolean getLocalVideoIsCoverImage();

    /**
     * @param inviteHardTerminalParam
     * @return native int
     */
    public native int inviteHardTerminal(InviteHardTerminalParam inviteHardTerminalParam);

    /**
     * @param userId
     * @param isRename
     * @return native int
     */
    public native int rename(int userId, String isRename);

    /**
     * @param userId
     * @param isOpenOrClose
     * @return native int
     */
    public native int inviteShare(int userId, boolean isOpenOrClose);

    /**
     * @param isAccept
     * @param userId
     * @return native int
     */
    public native int answerInviteShare(boolean isAccept, int userId);

    /**
     * @param allowJoinUserType
     * @return native int
     */
    public native int updateAllowJoinUserType(ConfAllowJoinUserType allowJoinUserType);

    /* 视频画面交互  Start */

    /**
     * @return native boolean
     */
    public native boolean getLocalVideoIsHandup();

    /**
     * @param userId
     * @param nameIndex
     * @return native boolean
     */
    public native boolean getVideoIsHandupByUserId(int userId, boolean nameIndex);

    /**
     * @param userId
     * @param nameIndex
     * @return native String
     */
    public native String getVideoNameByUserId(int userId, boolean nameIndex);

    /**
     * @param userId
     * @param nameIndex
     * @return native int
     */
    public native int getVideoNetQualityByUserId(int userId, boolean nameIndex);

    /**
     * @param userId
     * @return native boolean
     */
    public native boolean getVideoIsHighLightByUserId(int userId);

    /**
     * @param userId
     * @param nameIndex
     * @return native boolean
     */
    public native boolean getVideoIsMuteByUserId(int userId, boolean nameIndex);

    /**
     * @param userId
     * @param nameIndex
     * @return native boolean
     */
    public native boolean getVideoIsProcessCircleByUserId(int userId, boolean nameIndex);

    /**
     * @param userId
     * @param nameIndex
     * @return native boolean
     */
    public native boolean getVideoIsCoverImageByUserId(int userId, boolean nameIndex);

    /**
     * @return native String
     */
    public native String getAudienceSizeInfo();

    /* 视频画面交互 End */
}

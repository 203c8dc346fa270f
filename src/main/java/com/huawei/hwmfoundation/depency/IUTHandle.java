package com.huawei.hwmfoundation.depency;

import com.huawei.hwmfoundation.hook.model.Api;

import org.json.JSONObject;

/**
 * Reporting contract; the eventual keys come from the names in UTConstants.
 */
public interface IUTHandle {
    void setUploadSwitch();

    void addUTUiPageStatus(String pagename, String actionName, String source, JSONObject params);

    void addUTUiUserClick(String pageName, String buttonName, JSONObject params);

    /**
     * All measurements are passed as int, so fractional delay, jitter or loss values must be
     * rounded before the call.
     */
    void addUTNetworkDetect(int retType, String domainName, String ip, int delay, int jitter, int packetLoss,
            int bandWidth, int exception);

    void networkChange();

    void addUTLauncher();

    void addUTAutoLoginResult(String result);

    void addUTDevicePerformanceLevel();

    void addUTBizApi(Api api, String id, String abilityType);

    void addUTSubmitFeedback(int eventType, boolean hasMobile, String mobile, boolean hasMesinfo, String message,
            Throwable throwable, long lastConfTime, String lastConfId);

    /**
     * The overload without arguments sits beside one that takes a crash log and a file path.
     */
    void addUTCrash();

    void addUTCrash(String crashLog, String filePath);

    void addUTDataConfState(String userId, int operType, int isManager, int result);

    void addUTCancelConf(String confId, int totalAttendees);

    void addUTIMLogin(String accountId, String domain, String result);

    /**
     * Closes a counter opened by addUTActionCounter; the actionId is the value that links the two
     * calls.
     */
    void finishUTActionCounter(String actionId, String actionName, String result, String... arg);

    /**
     * The varargs may be empty; any extra values are passed through as received.
     */
    void addUTActionCounter(String actionId, String actionName, String... arg);

    void addUTCommonBookConf(String subject, String linkMod);

    void addUTCommonJoinConf(String confId, int role, String linkMode, String resultCode);

    void addUTIdeaHubActivation(String result, String errorInfo);

    void addUTInviteHardTerminal(String accessCode, int operatType, String inviteInfo);

    void addUTConfShare(String modelType, String fileSize, String fileType, String shareType, String shareMode);

    void addUTEditConfInfo(String accessCode, boolean isEditSubject, boolean isEditConfStart, boolean isEditDuration,
            boolean isEditPassword, boolean isEditLockConf, boolean isEditLayout, boolean isEditAlarm);

    void addUTOpenMeetingFile(String fileId, String fileType);

    void addUTSaveMeetingFile(String fileId, String fileType);

    void addUTMeetingSpaceDownloadInfo(String fileId, String downloadSuccess, String downloadSpeed, String downSize);

    void addUTMeetingSpaceWhiteboardList(int hasWhiteboard, int whiteboardListCount);

    void addUTSendMsg(String receiptMethod, String groupSizeType, String chatType, String messageType,
            String errorType, String senderId, String errorCode);

    void addUTQueryHistoryMsg(String senderId, String historyMsgType, String queryType, String isRefresh,
            String duration, String errorCode);

    void addUTQueryRtmMessageFailed(String errorType, String errorCode);

    void addUTJoinDataConf(String resourceBitmask);

    void addUTRemoveAttendees(String removeType, String clientType);

    /**
     * Times are split between one long value (verifyTime) and int durations, so each needs its own
     * unit checked at the call site.
     */
    void addUTUpgradeVerify(String checkType, String checkResult, String versionType, long verifyTime,
            String currentVersion, String targetVersion, String upgradeChannel, String clientType,
            int upgradeReminder, int requestTime, int downloadTime, int verifyTimeSlot);

    void addUTUploadPrivacySign(boolean isAgree, String serviceList, String sameBirthDate, String appVer);
}

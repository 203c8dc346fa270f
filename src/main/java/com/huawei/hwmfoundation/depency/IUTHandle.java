/*
 * Declares the operations that report tracking events: page status and clicks, network detection,
 * login and launch results, conference booking, joining, cancelling and editing, feedback,
 * crashes, messaging, meeting files and upgrades. Many reports take a result string with an error
 * code or message, and page and click reports take a JSONObject of extra fields.
 */
package com.huawei.hwmfoundation.depency;

import com.huawei.hwmfoundation.hook.model.Api;

import org.json.JSONObject;

public interface IUTHandle {
    void setUploadSwitch();

    void addUTUiPageStatus(String eventName, String pageName, String arg3, JSONObject params);

    void addUTUiUserClick(String pageName, String buttonName, JSONObject params);

    /**
     * The five trailing ints are positional, so swapped delay values still compile.
     */
    void addUTNetworkDetect(int entrance, String confId, String result, int currentLevel, int averageDelay, int maxDelay,
            int minDelay, int discard);

    void networkChange();

    void addUTLauncher();

    void addUTAutoLoginResult(String result);

    void addUTDevicePerformanceLevel();

    void addUTBizApi(Api api, String result, String errorMsg);

    void addUTSubmitFeedback(int type, boolean logCheckBoxState, String feedbackContent, boolean hasImage, String phone,
            Throwable throwable, long logSize, String obsPath);

    void addUTCrash();

    void addUTCrash(String errorMessage, String version);

    void addUTDataConfState(String confId, int dataConfStateType, int status, int reason);

    void addUTCancelConf(String confId, int confState);

    void addUTIMLogin(String result, String errorCode, String errorMsg);

    /**
     * Takes the same actionId, actionName and customs shape as addUTActionCounter, plus an
     * eventName. Callers may pass no customs, giving an empty array, while an explicit null
     * arrives as a null array.
     */
    void finishUTActionCounter(String eventName, String actionId, String actionName, String... customs);

    void addUTActionCounter(String actionId, String actionName, String... customs);

    void addUTCommonBookConf(String errorCode, String errorMsg);

    void addUTCommonJoinConf(String confId, int type, String errorCode, String errorMsg);

    void addUTIdeaHubActivation(String result, String errorMsg);

    void addUTInviteHardTerminal(String result, int errorCode, String errorMsg);

    void addUTConfShare(String confType, String confRole, String sharePage, String shareType, String shareTo);

    /**
     * The seven change flags are positional booleans, so swapping two of them still compiles.
     */
    void addUTEditConfInfo(String confId, boolean confSubjectChanged, boolean startTimeChanged, boolean mediaTypeChanged,
            boolean confLenChanged, boolean recordTypeChanged, boolean isCallInRestrictionChanged, boolean attendeeCountChanged);

    void addUTOpenMeetingFile(String result, String errorMsg);

    void addUTSaveMeetingFile(String result, String errorMsg);

    void addUTMeetingSpaceDownloadInfo(String name, String size, String time, String retcode);

    void addUTMeetingSpaceWhiteboardList(int count, int totalCount);

    void addUTSendMsg(String conversationId, String startId, String msgId, String contents,
            String errorCode, String errorMsg, String result);

    void addUTQueryHistoryMsg(String conversationId, String startId, String count, String errorCode,
            String errorMsg, String result);

    void addUTQueryRtmMessageFailed(String result, String errorMsg);

    void addUTJoinDataConf(String result);

    void addUTRemoveAttendees(String displayName, String result);

    /**
     * Values come in apk/origin pairs of the same type, so the compiler cannot catch a pair passed
     * in reverse order.
     */
    void addUTUpgradeVerify(String result, String spendTime, String downloadUrl, long fileSize,
            String apkPkgName, String originPkgName, String apkVersion, String originVersion,
            int apkTargetSdkVersion, int originTargetSdkVersion, int apkMinSdkVersion, int originMinSdkVersion);

    void addUTUploadPrivacySign(boolean confirmValue, String version, String languageType, String result);
}

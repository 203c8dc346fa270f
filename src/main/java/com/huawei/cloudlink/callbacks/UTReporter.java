/*
 * Sends usage-tracking events for meetings, login, files, messaging, feedback, upgrades and UI
 * clicks to the SDK utils API, and configures the public parameters attached to them. Each report
 * method builds a UtilSpecialParam with an event id, arg1 to arg3 and a JSON args string, then
 * sends it with addUserTrack or, for some events, with finishEvent under an index name. The static
 * appId, tenantId and channelId fields are shared by all instances and are only read when
 * configPublicParam runs, which networkChange triggers. So setAppId and setTenantId must be called
 * before that run for their values to be sent.
 */
package com.huawei.cloudlink.callbacks;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.huawei.cloudlink.openapi.model.OpenApiType;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.hook.model.Api;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.MetaData;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the IUTHandle reporting callbacks. getInstance keeps one shared instance, but the
 * constructor is public and each construction re-resolves the static channelId.
 */
public class UTReporter implements IUTHandle {


    /**
     * Tag passed to every HCLog call in this class, so all of its log lines are grouped under "o".
     */
    private static final String logTag = "o";
    /**
     * Written only inside the static synchronized getInstance; volatile lets other threads see a
     * fully built instance.
     */
    private static volatile UTReporter instance;

    /**
     * Source of display metrics, the Android ID, language and network info for the public
     * parameters. Some report methods use Utils.getApp() instead.
     */
    private Application application;
    /**
     * Per-instance flag read by logPublicParam, so the detailed public-parameter dump is logged
     * once per instance, not once per process.
     */
    private boolean publicParamReported;

    //配置应用的ID
    private static String appId = "HUAWEI CLOUD Meeting";
    //配置租户ID
    private static String tenantId = "";
    //配置渠道ID
    private static String channelId = "";


    /**
     * Resolving the channel here reads and may write shared preferences, and it overwrites the
     * static channelId used by every instance.
     */
    public UTReporter(Application application) {
        this.application = application;
        channelId = resolveChannelId(application);
    }

    /**
     * Cuts the name at the first "Activity", or failing that the first "Fragment". For example
     * "MainActivity" gives "Main" and "HomeFragment" gives "Home", but "ActivityListFragment"
     * gives "" because "Activity" is found at index 0. pageName must not be null, since contains
     * is called on it.
     */
    private String stripPageSuffix(String pageName) {
        if (pageName.contains("Activity")) {
            return pageName.substring(0, pageName.indexOf("Activity"));
        } else if (pageName.contains("Fragment")) {
            return pageName.substring(0, pageName.indexOf("Fragment"));
        }
        return pageName;
    }

    /**
     * 行为计数打点
     */
    @Override
    public void addUTActionCounter(String actionId, String actionName, String... customs) {
        // Sent at once with addUserTrack. finishUTActionCounter builds the same param but closes a
        // named event instead.
        UtilSpecialParam matedata = buildActionCounterParam(actionId, actionName, customs);
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 自动登录结果埋点（值为"success or fail"）
     */
    @Override
    public void addUTAutoLoginResult(String result) {
        HCLog.i(logTag, "addUTAutoLoginResult");
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_auto_login");
        try {
            // If put fails, the error is logged and the event is still sent without args.
            matedata.setArgs(new JSONObject().put("result", result).toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTAutoLoginResult] failed: " + e.toString());
        }
        // Reported through finishEvent under the "ut_index_auto_login" name rather than
        // addUserTrack.
        SDK.getUtilsApi().finishEvent("ut_index_auto_login", matedata);
    }

    /**
     * 业务API调用结果打点，开放API转交开放API打点
     */
    @Override
    public void addUTBizApi(Api api, String result, String errorMsg) {
        // The part after the first underscore is the API short name, e.g. "BizOpenApi_login" gives
        // "login". With no underscore indexOf is -1, so the whole name is used; a trailing
        // underscore leaves apiShortName empty.
        String apiName = api.getApiName();
        String apiShortName = "";
        if (apiName.indexOf("_") + 1 < apiName.length()) {
            apiShortName = apiName.substring(apiName.indexOf("_") + 1);
        }

        // Open API names are handed off whole, so they get the OPEN_API event id and
        // "ut_event_open_api" instead of the BIZ_API fields below. apiName must be non-null.
        if (apiName.startsWith("CloudLinkOpenApi") || api.getApiName().startsWith("BizOpenApi")) {
            finishOpenApiEvent(api, result, errorMsg);
            return;
        }

        // Defaults to the raw result string. Any result other than "success", such as "fail" or a
        // numeric code, is sent unchanged as errorCode.
        String errorCode = result;

        UtilSpecialParam matedata = new UtilSpecialParam();

        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        // login/logout are reported under common event names
        if (apiShortName.equals("login")) {
            matedata.setArg2("ut_event_common_login");
        } else if (apiShortName.equals("logout")) {
            matedata.setArg2("ut_event_common_logout");
        } else {
            matedata.setArg2(apiShortName);
        }

        JSONObject args = new JSONObject();
        // Only JSONException is caught, so a null result throws from result.equals and no event is
        // sent.
        try {
            // "success" is reported as error code "0"
            if (result.equals("success")) {
                errorCode = "0";
            }
            args.put("errorCode", errorCode);
            args.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTBizApi] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        // The event is finished under the full api name, for example "X_login", not the short name
        // set as arg2.
        SDK.getUtilsApi().finishEvent(apiName, matedata);
    }

    /**
     * 取消会议相关
     */
    @Override
    public void addUTCancelConf(String confId, int confState) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_cancel_conf");
        try {
            // Values are chained into one object, so if any put fails the whole args string is
            // skipped, while the event is still sent.
            matedata.setArgs(new JSONObject().put("confId", confId).put("confState", confState).toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTCancelConf] failed: " + e.toString());
        }
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 预约会议
     */
    @Override
    public void addUTCommonBookConf(String errorCode, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_book_conf");
        try {
            matedata.setArgs(new JSONObject().put("errorCode", errorCode).put("errorMsg", errorMsg).toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTCommonBookConf] failed: " + e.toString());
        }
        // Finished under a fixed index name, as are join conf, join data conf, launcher and
        // feedback.
        SDK.getUtilsApi().finishEvent("ut_index_common_book_conf", matedata);
    }

    /**
     * 加入会议
     */
    @Override
    public void addUTCommonJoinConf(String confId, int type, String errorCode, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_join_conf");
        try {
            matedata.setArgs(new JSONObject().put("confId", confId).put("type", type)
                .put("errorCode", errorCode).put("errorMsg", errorMsg).toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTCommonJoinConf] failed: " + e.toString());
        }
        // type is stored as a JSON number, while errorCode and errorMsg stay strings.
        SDK.getUtilsApi().finishEvent("ut_index_common_join_conf", matedata);
    }

    /**
     * 会议共享详情
     */
    @Override
    public void addUTConfShare(String confType, String confRole, String sharePage, String shareType, String shareTo) {
        UtilSpecialParam matedata = new UtilSpecialParam();

        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_share_detail");
        JSONObject args = new JSONObject();
        try {
            args.put("confType", confType);
            args.put("confRole", confRole);
            args.put("sharePage", sharePage);
            args.put("shareType", shareType);
            args.put("shareTo", shareTo);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTConfShare] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 应用启动生命周期统计
     */
    @Override
    public void addUTCrash() {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_lifecycle");
        JSONObject args = new JSONObject();
        try {
            // Launch record for the lifecycle event: isCrash 0 and isLauncher 1. The two-argument
            // addUTCrash sends the same arg1 with 1 and 0 plus crash details.
            args.put("isCrash", 0);
            args.put("isLauncher", 1);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTCrash] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 共享状态
     */
    @Override
    public void addUTDataConfState(String confId, int dataConfStateType, int status, int reason) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_data_conf_state");
        JSONObject args = new JSONObject();
        try {
            // The reason argument is stored under the key "errorCode", not "reason".
            args.put("confId", confId)
                .put("dataConfStateType", dataConfStateType)
                .put("status", status)
                .put("errorCode", reason);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTDataConfState] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 设备性能评定
     */
    @Override
    public void addUTDevicePerformanceLevel() {
        // The device probing runs on a thread from Foundation's thread handle. The caller returns
        // at once and the event is sent later from that thread.
        Foundation.getThreadHandle().start(new Runnable() {
            @Override
            public void run() {
                UtilSpecialParam matedata = new UtilSpecialParam();
                matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
                matedata.setArg1("ut_event_common_device_performance_level");
                JSONObject args = new JSONObject();
                try {
                    args.put("deviceLevel", DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp()));
                    args.put("ram", DevicePerformanceLevelUtil.getTotalMemory(Utils.getApp()));
                    args.put("cpuCoreNumber", DevicePerformanceLevelUtil.getNumberOfCPUCores());
                    args.put("cpuMaxFreq", DevicePerformanceLevelUtil.getCPUMaxFreqKHz());
                    args.put("cpuName", DevicePerformanceLevelUtil.getHardWare());
                    // setArgs is inside the try, so if any put fails the event is sent with no
                    // args at all, not with a partial object.
                    matedata.setArgs(args.toString());
                } catch (JSONException e) {
                    HCLog.e(logTag, "[addUTDevicePerformanceLever] failed: " + e.toString());
                }
                SDK.getUtilsApi().addUserTrack(matedata);
            }
        });
    }

    /**
     * 编辑会议信息
     */
    @Override
    public void addUTEditConfInfo(String confId, boolean confSubjectChanged, boolean startTimeChanged,
        boolean mediaTypeChanged, boolean confLenChanged, boolean recordTypeChanged, boolean isCallInRestrictionChanged,
        boolean attendeeCountChanged) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_edit_conf_info");
        try {
            matedata.setArgs(new JSONObject().put("confId", confId).put("confSubjectChanged", confSubjectChanged)
                .put("startTimeChanged", startTimeChanged).put("mediaTypeChanged", mediaTypeChanged)
                .put("confLenChanged", confLenChanged).put("recordTypeChanged", recordTypeChanged)
                .put("iscallInRestrictionChanged", isCallInRestrictionChanged)
                .put("attendeeCountChanged", attendeeCountChanged).toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTEditConfInfo] failed: " + e.toString());
        }
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * IM的登陆成功，失败统计
     */

    @Override
    public void addUTIMLogin(String result, String errorCode, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_im_login");
        JSONObject args = new JSONObject();
        try {
            args.put("errorCode", errorCode);
            args.put("errorMsg", errorMsg);
            args.put("result", result);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTSendMsg] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 智真激活
     */
    @Override
    public void addUTIdeaHubActivation(String result, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_ideahub_activation");
        JSONObject args = new JSONObject();
        String errorCode = result;
        try {
            // Empty or null values are left out. If both are empty the args string is "{}".
            if (!TextUtils.isEmpty(errorCode)) {
                args.put("result", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                args.put("errorMsg", errorMsg);
            }
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTIdeaHubActivation] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 呼叫会议终端埋点
     */
    @Override
    public void addUTInviteHardTerminal(String result, int errorCode, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_invite_hard_terminal");
        JSONObject args = new JSONObject();
        try {
            args.put("result", result)
                .put("errorCode", Integer.toString(errorCode))
                .put("errorMsg", errorMsg);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTInviteHardTerminal] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 加入共享
     */
    @Override
    public void addUTJoinDataConf(String result) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_join_data_conf");
        JSONObject args = new JSONObject();
        try {
            args.put("result", result);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTJoinDataConf] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().finishEvent("ut_index_join_data_conf", matedata);
    }

    /**
     * 启动上报
     */
    @Override
    public void addUTLauncher() {
        HCLog.i(logTag, "addUTLauncher");
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.ACTION_COUNTER.getEventId());
        matedata.setArg1("ut_event_action_counter");
        matedata.setArg2("ut_event_common_launcher");
        // Launcher events carry no args, only the action-counter ids, and are finished under
        // "ut_index_launcher".
        SDK.getUtilsApi().finishEvent("ut_index_launcher", matedata);
    }

    /**
     * 会议室下载文件信息
     */
    @Override
    public void addUTMeetingSpaceDownloadInfo(String name, String size, String time, String retcode) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_meetingspace_download_info");
        JSONObject args = new JSONObject();
        try {
            args.put("name", name);
            args.put("size", size);
            args.put("time", time);
            // retcode is stored under the key "result".
            args.put("result", retcode);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTMeetingSpaceDownloadInfo] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 会议室获取白板列表
     */
    @Override
    public void addUTMeetingSpaceWhiteboardList(int count, int totalCount) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_meetingspace_whiteboard_list");
        JSONObject args = new JSONObject();
        try {
            args.put("count", count);
            // Both counts are JSON numbers.
            args.put("totalCount", totalCount);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTMeetingSpaceDownloadInfo] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 网络检测埋点
     */
    @Override
    public void addUTNetworkDetect(int entrance, String confId, String result, int currentLevel, int averageDelay,
        int maxDelay, int minDelay, int discard) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_network_detect_result");
        JSONObject args = new JSONObject();
        try {
            args.put("entrance", entrance);
            args.put("confId", confId);
            args.put("result", result);
            // These keys use snake_case, unlike most events here, and must keep that spelling.
            args.put("current_level", currentLevel);
            args.put("average_delay", averageDelay);
            args.put("max_delay", maxDelay);
            args.put("min_delay", minDelay);
            args.put("discard", discard);
            // As in addUTDevicePerformanceLevel, a failed put leaves args unset entirely before
            // the event is sent.
            matedata.setArgs(args.toString());
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTNetworkDetect] failed: " + e.toString());
        }
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 打开会议文件
     */
    @Override
    public void addUTOpenMeetingFile(String result, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_open_meeting_file");
        JSONObject args = new JSONObject();
        String errorCode = result;
        try {
            // Same omission rule as addUTIdeaHubActivation: empty values are not written.
            if (!TextUtils.isEmpty(errorCode)) {
                args.put("result", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                args.put("errorMsg", errorMsg);
            }
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTOpenMeetingFile] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 获取历史消息（消息中心）
     */
    @Override
    public void addUTQueryHistoryMsg(String conversationId, String startId, String count, String errorCode, String errorMsg, String result) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_query_history_message");
        JSONObject args = new JSONObject();
        try {
            // conversationId is stored under "groupId" and startId under "confId".
            args.put("groupId", conversationId);
            args.put("confId", startId);
            args.put("count", count);
            args.put("errorCode", errorCode);
            args.put("errorMsg", errorMsg);
            args.put("result", result);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTQueryHistoryMsg] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 获取RTM消息失败（消息中心）
     */
    @Override
    public void addUTQueryRtmMessageFailed(String result, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_query_rtmmessage_failed");
        JSONObject args = new JSONObject();
        String errorCode = result;
        try {
            if (!TextUtils.isEmpty(errorCode)) {
                args.put("result", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                args.put("errorMsg", errorMsg);
            }
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTQueryRtmMessageFailed] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    @Override
    public void addUTRemoveAttendees(String displayName, String result) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_remove_attendees");
        JSONObject args = new JSONObject();
        try {
            // If put fails, the error is logged and whatever was added so far is still sent.
            args.put("displayName", displayName);
            args.put("result", result);

        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTRemoveAttendees] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 保存会议文件
     */
    @Override
    public void addUTSaveMeetingFile(String result, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_save_meeting_file");
        JSONObject args = new JSONObject();
        String errorCode = result;
        try {
            if (!TextUtils.isEmpty(errorCode)) {
                args.put("result", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                args.put("errorMsg", errorMsg);
            }
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTSaveMeetingFile] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 发送消息（消息中心）
     */
    @Override
    public void addUTSendMsg(String conversationId, String startId, String msgId, String contents, String errorCode, String errorMsg, String result) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_send_message");
        JSONObject args = new JSONObject();
        try {
            args.put("groupId", conversationId);
            args.put("confId", startId);
            args.put("msgId", msgId);
            // The contents argument is stored under the key "length" as given, with no length
            // computed here.
            args.put("length", contents);
            args.put("errorCode", errorCode);
            args.put("errorMsg", errorMsg);
            args.put("result", result);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTSendMsg] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 意见反馈提交
     */
    @Override
    public void addUTSubmitFeedback(int type, boolean logCheckBoxState, String feedbackContent, boolean hasImage, String phone, Throwable e, long logSize, String obsPath) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_feedback");

        String content = feedbackContent;
        // Only the first 20 characters are kept. A 35-character text sends characters 0 to 19, and
        // a text of 20 or fewer characters is sent whole.
        if (!TextUtils.isEmpty(content) && content.length() > 20) {
            content = content.substring(0, 20);
        }

        int errorCode = ServerException.getStatusCodeFromThrowable(e);
        // With no throwable the message is empty, and otherwise it is the throwable's toString.
        String errMsg = e == null ? "" : e.toString();

        JSONObject args = new JSONObject();
        try {
            args.put("type", type);
            // Booleans are sent as 1 or 0.
            args.put("isUploadLog", logCheckBoxState ? 1 : 0);
            args.put("logSize", logSize);
            args.put("content", content);
            args.put("hasPicture", hasImage ? 1 : 0);
            args.put("phone", StringUtil.formatString(phone));
            args.put("errorCode", errorCode);
            args.put("errorMsg", errMsg);
            args.put("obsUrl", obsPath);
        } catch (JSONException exception) {
            HCLog.e(logTag, "[addUTSubmitFeedback] failed: " + exception.toString());
        }
        matedata.setArgs(args.toString());
        // Finished under "ut_index_feedback". The info log after it marks that the call returned.
        SDK.getUtilsApi().finishEvent("ut_index_feedback", matedata);
        HCLog.i(logTag, "addUTSubmitFeedback finish.");
    }

    /**
     * UI通用的页面状态打点
     */
    @Override
    public void addUTUiPageStatus(String eventName, String pageName, String arg3, JSONObject args) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1(eventName);

        // The page name goes through stripPageSuffix, so the precondition holds: a null pageName
        // throws here.
        pageName = stripPageSuffix(pageName);
        matedata.setArg2(pageName);

        // arg3 and args are set only when present, so a call with an empty arg3 and null args
        // sends just the event id, arg1 and arg2.
        if (!TextUtils.isEmpty(arg3)) {
            matedata.setArg3(arg3);
        }

        if (args != null) {
            matedata.setArgs(args.toString());
        }
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * UI通用的用户行为打点
     */
    @Override
    public void addUTUiUserClick(String pageName, String buttonName, JSONObject args) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_user_click");

        pageName = stripPageSuffix(pageName);
        matedata.setArg2(pageName);

        // buttonName becomes arg3 only when it is non-empty.
        if (!TextUtils.isEmpty(buttonName)) {
            matedata.setArg3(buttonName);
        }

        if (args != null) {
            matedata.setArgs(args.toString());
        }
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 升级校验结果
     */
    @Override
    public void addUTUpgradeVerify(String result, String spendTime, String downloadUrl, long fileSize,
        String apkPkgName, String originPkgName, String apkVersion, String originVersion,
        int apkTargetSdkVersion, int originTargetSdkVersion,
        int apkMinSdkVersion, int originMinSdkVersion) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_upgrade_verify");
        JSONObject args = new JSONObject();
        try {
            // Keys mix camelCase and snake_case, and receivers match them exactly. fileSize and
            // the SDK levels are numbers; the other values are strings.
            args.put("result", result)
                .put("spendTime", spendTime)
                .put("downloadUrl", downloadUrl)
                .put("fileSize", fileSize)
                .put("apk_packagename", apkPkgName)
                .put("origin_packagename", originPkgName)
                .put("apk_version", apkVersion)
                .put("origin_version", originVersion)
                .put("apk_targetSdkVersion", apkTargetSdkVersion)
                .put("origin_targetSdkVersion", originTargetSdkVersion)
                .put("apk_minSdkVersion", apkMinSdkVersion)
                .put("origin_minSdkVersion", originMinSdkVersion);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTUpgradeVerify] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 提交隐私签名
     */
    @Override
    public void addUTUploadPrivacySign(boolean confirmValue, String version, String languageType, String result) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        matedata.setArg1("ut_event_biz_api");
        matedata.setArg2("ut_event_common_upload_privacy_sign");
        JSONObject args = new JSONObject();
        try {
            // The confirmation boolean is sent as 1 or 0 under "isAcceptSign".
            args.put("isAcceptSign", confirmValue ? 1 : 0)
                .put("version", version)
                .put("languageType", languageType)
                .put("result", result);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTUploadPrivacySign] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * 配置租户ID
     */
    public void setTenantId(String tenantId) {
        // An empty value is ignored, so an earlier tenant stays. The new value reaches the SDK
        // only at the next configPublicParam, which networkChange triggers.
        if (!TextUtils.isEmpty(tenantId)) {
            UTReporter.tenantId = tenantId;
        }
    }

    @Override
    public void finishUTActionCounter(String eventName, String actionId, String actionName, String... customs) {
        // Uses the same builder as addUTActionCounter, but closes the event named eventName
        // instead of adding a standalone track.
        UtilSpecialParam matedata = buildActionCounterParam(actionId, actionName, customs);
        SDK.getUtilsApi().finishEvent(eventName, matedata);
    }

    @Override
    public void networkChange() {
        // Rebuilds and resends the whole public parameter set, since carrier and access type are
        // read from the current network each time.
        configPublicParam();
    }

    @Override
    public void setUploadSwitch() {
        // The collect-log flag is fetched on the sub-thread scheduler. The value goes to
        // applyUploadSwitch and errors go to logSwitchError, so the switch changes asynchronously
        // after this returns.
        HWMBizSdk.getPublicConfigApi().isAutoCollectLogUser()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .subscribe(UTReporter::applyUploadSwitch, UTReporter::logSwitchError);
    }

    /**
     * Static synchronized, so it locks on UTReporter.class, the same lock as configPublicParam.
     * The application argument is used only on the first call and ignored afterwards.
     */
    public static synchronized UTReporter getInstance(Application application) {
        if (instance == null) {
            instance = new UTReporter(application);
        }
        return instance;
    }

    private void configPublicParam() {
        // Locks on the class so that concurrent calls, and getInstance, do not overlap while the
        // public parameters are built and sent.
        synchronized (UTReporter.class) {
            String version = "";
            // The version string is chosen by comparing the app package name, ignoring case, with
            // a fixed name. Every other package gets the second fixed value.
            if (Utils.getApp().getPackageName().equalsIgnoreCase("com.huawei.cloudlink")) {
                version = "99.99.99";
            } else {
                version = "70.4.5";
            }
            String deviceId = "";
            // The device id is the SHA-256 of the Android ID bytes, computed by FileUtil. With no
            // Android ID it stays empty.
            if (DeviceUtil.getAndroidId(application) != null) {
                deviceId = FileUtil.encryptSHA256(DeviceUtil.getAndroidId(application).getBytes());
            }
            String brand = Build.BRAND;
            String deviceModel = Build.MODEL;
            // The ABI list is joined as a bracketed string, for example "[arm64-v8a,
            // armeabi-v7a]".
            String cpu = Arrays.toString(Build.SUPPORTED_ABIS);
            DisplayMetrics metrics = application.getResources().getDisplayMetrics();
            // Width and height in pixels joined by "*", for example "1080*2340".
            String resolution = metrics.widthPixels + "*" + metrics.heightPixels;
            String language = LanguageUtil.getLanguage(application);
            String osVersion = Build.VERSION.RELEASE;
            String carrier = "";
            String access = "";
            String accessSubtype = "";
            // When net info is present, entries 0, 1 and 2 give carrier, access and access
            // subtype, so the array must have at least three entries. With null info all three
            // stay empty.
            String[] netInfo = DeviceUtil.getCurrentNetInfo(application);
            if (netInfo != null) {
                carrier = netInfo[0];
                access = netInfo[1];
                accessSubtype = netInfo[2];
            }

            UtilsPublicParam publicParam = new UtilsPublicParam();
            publicParam.setVersion(version);
            publicParam.setDeviceId(deviceId);
            publicParam.setBrand(brand);
            publicParam.setDeviceModel(deviceModel);
            publicParam.setCpu(cpu);
            publicParam.setResolution(resolution);
            publicParam.setAppId(appId);
            publicParam.setLanguage(language);
            publicParam.setOsName(Foundation.getOSName());
            publicParam.setOsVersion(osVersion);
            publicParam.setCarrier(carrier);
            publicParam.setAccess(access);
            publicParam.setAccessSubtype(accessSubtype);

            // Empty tenant and channel ids are not set on the param, only logged.
            if (!TextUtils.isEmpty(tenantId)) {
                publicParam.setTenantId(tenantId);
            } else {
                HCLog.i(logTag, "tenantId null");
            }

            if (!TextUtils.isEmpty(channelId)) {
                publicParam.setChannelId(channelId);
            } else {
                HCLog.i(logTag, "channelId null");
            }

            // The parameters are sent before logPublicParam runs, so its first-call dump shows
            // what was just configured.
            SDK.getUtilsApi().configPubilcParam(publicParam);

            // 仅输出一次公参日志
            logPublicParam(publicParam);
        }
    }

    /**
     * Ignores empty input. Like setTenantId, the value is only sent at the next configPublicParam.
     */
    public void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            UTReporter.appId = appId;
        }
    }

    private void logPublicParam(UtilsPublicParam publicParam) {
        // The first call logs every field, and later calls log only one line. The flag is never
        // reset, so network changes after that do not re-dump.
        if (!publicParamReported) {
            publicParamReported = true;

            // A fixed string that is logged as is, not read from the build.
            String buildTime = "2021-04-15 20:04:18";

            String device = Build.DEVICE;
            String manufacturer = Build.MANUFACTURER;
            String totalMem = "";
            String threshold = "";

            // If the activity service is unavailable, the memory fields stay empty and the dump
            // still runs.
            ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
                // formatFileSize turns byte counts into readable sizes with units, such as GB, for
                // the log.
                totalMem = Formatter.formatFileSize(Utils.getApp(), memoryInfo.totalMem);
                threshold = Formatter.formatFileSize(Utils.getApp(), memoryInfo.threshold);
            } else {
                HCLog.i(logTag, "invalid activityManager.");
            }

            int dpi = application.getResources().getDisplayMetrics().densityDpi;

            HCLog.i(logTag, "------------public param------------");
            HCLog.i(logTag, "version:" + publicParam.getVersion());
            HCLog.i(logTag, "OS:" + publicParam.getOsName());
            HCLog.i(logTag, "OSVersion:" + publicParam.getOsVersion());
            HCLog.i(logTag, "cpu:" + publicParam.getCpu());

            HCLog.i(logTag, "totalMem :" + totalMem);
            HCLog.i(logTag, "threshold :" + threshold);

            HCLog.i(logTag, "deviceId:" + publicParam.getDeviceId());
            HCLog.i(logTag, "brand:" + publicParam.getBrand());
            HCLog.i(logTag, "deviceModel:" + publicParam.getDeviceModel());
            HCLog.i(logTag, "resolution:" + publicParam.getResolution());
            HCLog.i(logTag, "dpi:" + dpi);
            HCLog.i(logTag, "language:" + publicParam.getLanguage());
            HCLog.i(logTag, "buildTime:" + buildTime);
            HCLog.i(logTag, "device:" + device);
            HCLog.i(logTag, "manufacturer:" + manufacturer);
            HCLog.i(logTag, "channelId:" + publicParam.getChannelId());

            HCLog.i(logTag, "------------public param------------");
        } else {
            HCLog.i(logTag, "update public param done.");
        }
    }

    /**
     * 应用崩溃上报
     */
    @Override
    public void addUTCrash(String errorMessage, String version) {
        // Crash record for the lifecycle event: isCrash 1 and isLauncher 0, with the message and
        // the version that crashed.
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        matedata.setArg1("ut_event_common_lifecycle");
        JSONObject args = new JSONObject();
        try {
            args.put("isCrash", 1);
            args.put("isLauncher", 0);
            args.put("errorMessage", errorMessage);
            args.put("crashVersion", version);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTCrash] failed: " + e.toString());
        }

        // The full args are also written to the local log before sending.
        HCLog.i(logTag, "addUTCrash " + args.toString());
        matedata.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(matedata);
    }

    /**
     * At most three custom values are kept, as customArg1..customArg3. Extra values are dropped
     * with a log line. Null or empty customs give an empty JSON object, and empty actionId or
     * actionName are left unset.
     */
    private UtilSpecialParam buildActionCounterParam(String actionId, String actionName, String... customs) {
        UtilSpecialParam matedata = new UtilSpecialParam();
        matedata.setEventId(UTConstants.EventIdEnum.ACTION_COUNTER.getEventId());
        matedata.setArg1("ut_event_action_counter");
        if (!TextUtils.isEmpty(actionId)) {
            matedata.setArg2(actionId);
        }
        if (!TextUtils.isEmpty(actionName)) {
            matedata.setArg3(actionName);
        }
        JSONObject argument = new JSONObject();
        if (customs != null) {
            try {
                for (int i = 0; i < customs.length; i++) {
                    // For example, with five customs, indexes 0 to 2 become customArg1 to
                    // customArg3, and index 3 triggers the log and stops the loop. A single log
                    // line is written however many extra values there are.
                    if (i > 2) {
                        HCLog.i(logTag, "customArgs exceed allowed count");
                        break;
                    }
                    // A null element is not stored, because org.json's put with a null value
                    // removes the key.
                    argument.put("customArg" + (i + 1), customs[i]);
                }
            } catch (JSONException e) {
                HCLog.e(logTag, "[addUTActionCounter] failed: " + e.toString());
            }
        }
        matedata.setArgs(argument.toString());
        return matedata;
    }

    /**
     * Mirrors addUTBizApi with the OPEN_API event id. arg2 is the plain short name, without the
     * login and logout renaming.
     */
    private void finishOpenApiEvent(Api api, String result, String errorMsg) {
        UtilSpecialParam matedata = new UtilSpecialParam();

        matedata.setEventId(UTConstants.EventIdEnum.OPEN_API.getEventId());
        String apiName = api.getApiName();
        String apiShortName = "";

        // The same underscore rule as addUTBizApi: text after the first "_", the whole name when
        // there is none, or empty after a trailing "_".
        if (apiName.indexOf("_") + 1 < apiName.length()) {
            apiShortName = apiName.substring(apiName.indexOf("_") + 1);
        }

        matedata.setArg1("ut_event_open_api");
        matedata.setArg2(apiShortName);

        String errorCode = result;

        JSONObject args = new JSONObject();
        try {
            // "success" is reported as error code "0"
            if (result.equals("success")) {
                errorCode = "0";
            }
            args.put("errorCode", errorCode);
            args.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            HCLog.e(logTag, "[addUTOpenApi] failed: " + e.toString());
        }
        matedata.setArgs(args.toString());
        // Finished under the full api name, so the matching start record from
        // addOpenApiStartCounter uses the same name.
        SDK.getUtilsApi().finishEvent(apiName, matedata);
    }

    /**
     * Package-private. It records a start marker only for open API calls that needsOpenApiTrack
     * accepts and logs a line for all others.
     */
    void addOpenApiStartCounter(Api api) {
        String apiName = api.getApiName();
        String apiShortName = "";
        if (apiName.indexOf("_") + 1 < apiName.length()) {
            apiShortName = apiName.substring(apiName.indexOf("_") + 1);
        }

        if (needsOpenApiTrack(apiName, apiShortName)) {
            UtilSpecialParam matedata = new UtilSpecialParam();
            matedata.setEventId(UTConstants.EventIdEnum.OPEN_API.getEventId());
            matedata.setArg1("ut_event_open_api");
            // The start marker is the short name with "Start" appended, so a short name "abc"
            // gives "abcStart".
            matedata.setArg2(apiShortName + "Start");
            SDK.getUtilsApi().addUserTrack(matedata);
        } else {
            HCLog.i(logTag, "[addUTOpenApi] no need ut");
        }

    }

    /**
     * Both tests must pass: the name must carry one of the two open API prefixes, and the short
     * name must equal one of four OpenApiType names (LOGIN, LOGIN_BY_APPID, CREATE_CONF,
     * JOIN_CONF).
     */
    private boolean needsOpenApiTrack(String apiName, String apiShortName) {
        if ((apiName.startsWith("CloudLinkOpenApi") || apiName.startsWith("BizOpenApi"))
            && (apiShortName.equals(OpenApiType.LOGIN.getOpenApiName())
            || apiShortName.equals(OpenApiType.LOGIN_BY_APPID.getOpenApiName())
            || apiShortName.equals(OpenApiType.CREATE_CONF.getOpenApiName())
            || apiShortName.equals(OpenApiType.JOIN_CONF.getOpenApiName()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the sub-thread scheduler chosen in setUploadSwitch and passes the flag unchanged
     * into the SDK's custom parameters.
     */
    private static void applyUploadSwitch(Boolean isCollectLogUser) throws Exception {
        HCLog.i(logTag, "is collect track data:" + isCollectLogUser);
        UtilsCustomParam param = new UtilsCustomParam();
        param.setUploadSwitch(isCollectLogUser);
        SDK.getUtilsApi().configCustomParam(param);
    }

    /**
     * Only logs the error, so a failed fetch leaves the upload switch as it was.
     */
    private static void logSwitchError(Throwable throwable) throws Exception {
        HCLog.e(logTag, throwable.toString());
    }

    //mjet_preferences是固定路径
    private static final String prefPath = "mjet_preferences";
    //CHANNEL_ID是固定key
    private static final String prefKey = "CHANNEL_ID";

    /**
     * The channel id comes from the manifest metadata, with the value saved in preferences as a
     * fallback. In every branch but the last the metadata value, or "uiSdk", is written back, so
     * the preference always holds the id that was returned.
     */
    private static String resolveChannelId(Context context) {
        String currentId = MetaData.getMetaDataValue(context, "CHANNEL_ID");
        String installedId = PreferenceUtils.read(prefPath, prefKey, "", context);

        if (TextUtils.isEmpty(currentId)) {
            //元数据中无渠道号时,channelId设为uiSdk
            HCLog.i(logTag, "[getChannelId] uiSdk.");
            // With no metadata the id is "uiSdk", and it replaces any value saved earlier.
            currentId = "uiSdk";
            PreferenceUtils.save(prefPath, prefKey, currentId, context);
        } else {
            if (TextUtils.isEmpty(installedId)) {
                //首次安装 保存渠道号
                HCLog.i(logTag, "[getChannelId] first install. save channel id from meta data.");
                // No saved value yet, so the metadata id is stored and returned.
                PreferenceUtils.save(prefPath, prefKey, currentId, context);
            } else if (!currentId.equals("universal")) {
                //覆盖安装 不是默认渠道包的时候,更新渠道号
                HCLog.i(logTag, "[getChannelId] Overwrite the installation. change the channel id.");
                // Any metadata id other than "universal" overwrites the saved one.
                PreferenceUtils.save(prefPath, prefKey, currentId, context);
            } else {
                //覆盖安装;默认渠道包:沿用本地保存的渠道号
                HCLog.i(logTag, "[getChannelId] Overwrite the installation. The channel ID remains unchanged.");
                // A "universal" package keeps the saved id. For example, a saved "store1" stays
                // "store1" after updating to a "universal" package.
                currentId = installedId;
            }
        }

        return currentId;
    }
}

/*
 * Lists log file names, each constant holding the string that getLogName returns. Not every value
 * is a full file name: "debugInfo_" ends in an underscore, and "HME_Net" and "HME_Rtp" have no
 * extension. Code comparing these against files on disk must allow for that. Numbered variants
 * such as _1 and _2 are separate constants, so each rotated file appears explicitly.
 */
package com.huawei.hwmbiz.feedback.model;

//需要上传的日志
public enum ImportantLogEnum {
    CLOUDLink("meeting.log"), //会议日志
    CLOUDLink_1("meeting_1.log"), //会议日志1
    CLOUDLink_2("meeting_2.log"), //会议日志2
    MEETING("meeting.txt"),
    MEETING_1("meeting_1.txt"),
    MEETING_2("meeting_2.txt"),
    /**
     * A name prefix rather than a whole file name, unlike most entries.
     */
    DEBUGINFO("debugInfo_"),//Save Debug Info
    VERSION("version.ini"),
    DATACONF_OPER_0("dataconf_oper_0.log"),
    DATACONF_AGENT_0("dataconf_agent_0.log"),
    STATUS("Status.log"),
    DB("db.log"),
    DB_1("db_1.log"),
    TUP_AUDIO("tup_audio.log"),
    TUP_CALLAPI("tup_callapi.log"),
    TUP_CALL("tup_call.log"),
    TUP_CALL_1("tup_call_1.log"),
    TUP_CONFCTRL("tup_confctrl.log"),
    TUP_CUI("tup_cui.log"),
    HWM_LOGIN("hwm_login.log"),
    HWM_LOGIN_1("hwm_login_1.log"),
    HWM_CONF("hwm_conf.log"),
    HWM_CONF_1("hwm_conf_1.log"),
    HWM_UTIL("hwm_util.log"),
    HWM_UTIL_1("hwm_util_1.log"),
    TUP_LOGIN("tup_login.log"),
    TUP_MEDIASERVICE("tup_mediaservice.log"),
    TUP_OFFLINEFILE("tup_offlinefile.log"),
    TUP_VIDEO("tup_video.log"),
    TUP_VIDEO_1("tup_video_1.log"),
    TUP_SERVICE("tupService.log"),
    TUP_IM_SERVICE("tup_im_service.log"),
    TUP_BFCP("tup_bfcpservice.log"),
    TUP_BFCP_1("tup_bfcpservice_1.log"),
    TUP_HTTP("tup_http.log"),
    TUP_HTTP1("tup_http_1.log"),
    TUP_COMMLIB("tup_commlib.log"),
    TUP_TRACK("tup_track.log"),
    HWM_SDK("hwm_sdk.log"),
    HWM_SDK_1("hwm_sdk_1.log"),
    HMSCore("HMSCore.log"),
    HME_ALL("hme_v_log_all.txt"),
    HME_API("hme_v_log_api.txt"),
    HME_CAPT("hme_v_log_capt.txt"),
    HME_ERROR("hme_v_log_error.txt"),
    HME_IO("hme_v_log_io.txt"),
    HME_RECV("hme_v_log_recv.txt"),
    HME_SEND("hme_v_log_send.txt"),
    HME_TMMB("hme_v_log_tmmbr.txt"),
    HME_TRACR("hme_v_log_trace.txt"),
    HME_AUDEV("HME_Audev.log"),
    HME_Conf("HME_Conf.log"),
    HME_MEDIAENGINE("HME_MediaEngine.log"),
    /**
     * This value and the next have no extension, unlike most other entries.
     */
    HME_NET("HME_Net"),
    HME_RTP("HME_Rtp"),
    ECS_LOG("ecs.log");

    private String mLogName;

    /**
     * Each constant's name is fixed here and has no setter, so it never changes after the enum
     * loads.
     */
    ImportantLogEnum(String logName) {
        mLogName = logName;
    }

    public String getLogName() {
        return mLogName;
    }
}

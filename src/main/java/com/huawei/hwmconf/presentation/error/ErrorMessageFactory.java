/*
 * Turns error codes from the conferencing SDK and server, given either as ints or as SDKERR
 * values, into localized message text, and decides which codes are counted. Three static tables
 * map codes to string resource ids: ERROR_CODE by int, ERROR_CODE_NEW by SDKERR for general
 * failures, and HANGUP_ERROR_CODE_NEW by SDKERR for reasons a meeting was left. The create
 * overloads and createErrorMsg look a code up, resolve the id through the given Context, and
 * return an empty string when there is no entry. isNoRequiredTips tests a small set of codes that
 * need no tip, and addCommonErrorUTAction uses it to skip counting them.
 */
package com.huawei.hwmconf.presentation.error;

import android.content.Context;
import android.util.SparseIntArray;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and the constructor is private, so the class is used without instances.
 * Many of the int constants below are keys of ERROR_CODE, and two of them are also compared inside
 * create(Context, int).
 */
public class ErrorMessageFactory {

    /**
     * Deprecated constants name raw int codes. Only those put into ERROR_CODE produce text through
     * create(Context, int); the rest, such as REASON_CHAIR_HANGUP, return an empty string there.
     */
    @Deprecated
    public static final int LOGIN_E_ERR_TIMEOUT = 3;
    @Deprecated
    public static final int SIP_DISCONNECTED_ERROR_CODE = 14;

    @Deprecated
    public static final int CONF_HAS_BEEN_LOCKED = 111081007;
    @Deprecated
    public static final int REASON_CHAIR_HANGUP = 838;

    @Deprecated
    private static final int CRET_THE_MEETING_IS_OVER = 111071072;
    /**
     * Not deprecated but private, and used only as a key of ERROR_CODE, where it gives the
     * conference-ended text.
     */
    private static final int ANONYCONF_E_ERR_CONF_ENDED = 90000003;
    @Deprecated
    public static final int CRET_MEETINGS_DO_NOT_EXIST = 111070005;
    @Deprecated
    private static final int ANONYCONF_E_ERR_NETWORK_ERROR = 90000005;
    @Deprecated
    private static final int ANONYCONF_E_ERR_CONF_NOT_START = 90000006;
    @Deprecated
    public static final int ANONYCONF_E_ERR_CONF_LOCKED = 90000007;
    @Deprecated
    private static final int ANONYCONF_E_ERR_CERTIFICATE_VERIFY_FAILED = 90000008;
    @Deprecated
    public static final int ANONYCONF_E_ERR_IP_LOCKED = 4;
    @Deprecated
    public static final int CRET_VMR_MEETING_CONFLICT = 111071005;
    /**
     * Not deprecated. In ERROR_CODE it maps to the same ID-or-password text as other
     * authentication failures, such as 111072065.
     */
    public static final int LOGIN_E_ERR_NEED_PASSWORD = 35;
    @Deprecated
    public static final int CRET_REQUEST_ILLEGAL = 111070001;
    public static final int SIP_CHECK_TIMEOUT = 420010001;

    @Deprecated
    public static final int ERR_RTC_LIB_LOAD_FAILED = 189;
    public static final int COMMON_ERROR = -1;
    /**
     * The only format argument for the hands-up and unmute limit texts in both create overloads.
     * Changing it changes the number users read but enforces no limit here.
     */
    private static final int MAX_ATTENDEES = 100;

    @Deprecated
    public static final int ATTENDEES_REACHED_MAX = 111072202; // 观众人数达到上限
    @Deprecated
    public static final int WAITING_ROOM_PEOPLE_ACCOUNT_LIMITED = 111081010; // 等候室虚拟人数上限制
    @Deprecated
    private static final int REASON_SESSION_TIMER_TIMEOUT = 836; // 会话定时器超时
    @Deprecated
    private static final int REASON_NOSTREAM_HANGUP = 837; // 无码流拆会
    @Deprecated
    private static final int CANNOT_EDIT_CONF_IN_CONF = 111071065; // 会议进行中不能编辑
    @Deprecated
    private static final int RECORD_STORAGE_SPACE_FULL = 111072067; // 录播空间已满
    @Deprecated
    private static final int CRET_VMR_GUESTS_ARE_NOT_ALLOWED_TO_ENTER = 111071004; // VMR会议-客人不允许创建
    @Deprecated
    public static final int CRET_USERS_HAVE_NO_RIGHT_TO_VIEW_MEETINGS = 111070010; // 无权限查看会议信息
    @Deprecated
    private static final int CRET_VMR_MEETINGROOM_IS_NOT_AVAILABLE = 111073007; // 该vmr 资源不可用
    @Deprecated
    private static final int CRET_WEBINAR_VMR_MEETINGROOM_IS_NOT_AVAILABLE = 111073013;
    @Deprecated
    private static final int CONFERENCE_RECORDING_MEDIA_RESOURCE_NOT_ENOUGH = 111072019;    // 录制资源不足
    @Deprecated
    public static final int CRET_ERR_SMS_TOO_MUCH = 111100010;                              // 验证码输入次数过多
    @Deprecated
    private static final int CRET_ERR_SMS_INVAILD = 111100008;
    @Deprecated
    private static final int CONF_ERR_EXCEEDS_ALLOWED_RANGE = 111071014;
    @Deprecated
    private static final int CRET_ERR_SMS_ERROR = 111100009;
    @Deprecated
    private static final int CRET_ERR_GET_SLIDER_FAILED = 111100001;
    @Deprecated
    private static final int ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX = 111072103; // 发言人数达到上限
    @Deprecated
    private static final int CRET_ERR_WEBINARS_IN_USE = 111072204;             // Webinar资源被占用
    @Deprecated
    private static final int CRET_COMPANY_NOT_PUR_CON_PARTY_RESOUCES = 111071060; // 该企业未购买会议资源，请联系管理员购买相关产品
    @Deprecated
    private static final int CRET_NUM_OF_PAR_EXCEEDS_UPPER_LIMIT = 111071059; // 预定与会方数量超过上限
    @Deprecated
    public static final int PARTICIPANT_NOT_SUPPORT_BE_SET_COHOST = 111072106;  // 参会方需升级后才能成为主持人
    @Deprecated
    public static final int PANELISTS_REACHED_MAX = 111072203;  // 专家人数达到上限
    @Deprecated
    public static final int NO_STREAM_END_CONF_NET_BREAK = 411000100;
    @Deprecated
    public static final int REASON_STOP_CONF_HANGUP = 839; // 结束会议拆会
    @Deprecated
    public static final int TERMINAL_NOT_SUPPORT_INVITE_SHARE = 420000001;
    @Deprecated
    public static final int PARTICIPANT_NOT_SUPPORT_INVITE_SHARE = 111072111;
    @Deprecated
    public static final int JOIN_ROOM_AUTH_FAIL = 990000022;
    @Deprecated
    public static final int CRET_LINK_LOGIN_LOCK = 111071053; // 链接入会被锁定
    @Deprecated
    public static final int ANONYCONF_CRET_LINK_LOGIN_LOCK = 111071052; // 链接入会被锁定
    @Deprecated
    public static final int REASON_CONF_LOCKED = 842;               // 会议锁定
    @Deprecated
    private static final int SIP_ERROR_INVALID_USER = 403;

    @Deprecated
    public static final int CRET_CONF_ID_NOT_EXIST_OR_PWD_INCORRECT = 111072065; // 会议ID不存在或密码错误
    /**
     * Holds the same value as CRET_ERR_NEED_CONF_PWD, so both names denote one code. ERROR_CODE
     * has no key for this value, so create(Context, int) returns an empty string for it.
     */
    @Deprecated
    public static final int CRET_AUTHENTICATION_PASSWORD_IS_REQUIRED = 111070009;
    @Deprecated
    public static final int CRET_ERR_NEED_CONF_PWD = 111070009;
    @Deprecated
    public static final int CONF_PARTICIPANT_REACHED_MAX = 111072101;       //参会方入会数达上限
    @Deprecated
    private static final int HANDSUP_ATTENDEES_REACHED_MAX = 111072102; // 举手人数达到上限
    @Deprecated
    public static final int OPERATION_TIMEOUT = 68;
    @Deprecated
    private static final int CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT = 111076004; // 企业会议资源已用完
    @Deprecated
    public static final int    CRET_ERR_SEND_SMS_FAILED                     = 111100007;    // 消息发送失败
    @Deprecated
    public static final int    CRET_ERR_NO_SWITCH_ROLE_CAPABILITY           = 111072207;    // 只有Webinar会中专家才可以参与听众专家状态切换

    @Deprecated
    public static final int CONF_NOT_ALLOW_ANONYMOUS = 111071073;    // 预约会议不允许匿名
    @Deprecated
    public static final int CONF_ONLY_ALLOW_USER_IN_ORG = 111071074; // 预约会议仅允许企业用户
    @Deprecated
    public static final int CONF_ONLY_ALLOW_USER_INVITED = 111071075; // 预约会议仅允许被邀请人

    @Deprecated
    public static final int CONF_CANT_BE_MOVED_TO_WAITING_ROOM = 111112001; // 会议不允许移动至等候室失败

    @Deprecated
    public static final int CONF_VERSION_TOO_EARLY = 111112008; // 版本过低

    @Deprecated
    public static final int CRET_ERR_RANDOM_INVAILD = 111100003; // 会话过期请重试
    @Deprecated
    public static final int CRET_ERR_UUID_INVAILD = 111100011;
    @Deprecated
    public static final int CRET_ERR_SITE_ERROR = 111100012;

    @Deprecated
    public static final int CRET_SVN_DETECT_FAILED = 157;
    @Deprecated
    public static final int ANONYCONF_E_ERR_SVN_DETECT_FAILED = 90000157;

    @Deprecated
    private static final int CRET_ERR_NOT_ALLOW_ADVANCE = 111071058;

    /**
     * Private and used only as a key of ERROR_CODE, where it maps to the anonymous-not-allowed
     * reminder.
     */
    private static final int ANONYCONF_E_ERR_NOT_ALLOWED = 90000009; // 不允许外部访客创建，请登录企业内部账号

    @Deprecated
    public static final int OPERATION_NO_PERMISSION = 111072070;               // 无操作权限

    @Deprecated
    public static final int VMR_MEETING_IN_PROGRESS = 111071106; // vmr 已经有开过会议

    @Deprecated
    public static final int SYSTEM_ERROR = 111070003; // 系统错误

    @Deprecated
    public static final int CRET_ERR_SWITCH_ROLE_CONF_PAUSE = 195;

    /**
     * Reasons the client left or the meeting ended, read only by createErrorMsg. None of these
     * four keys is in ERROR_CODE_NEW, so create(Context, SDKERR) returns an empty string for them.
     * The double-brace form makes an anonymous HashMap subclass whose initializer fills it once,
     * when the class is initialized.
     */
    private static final Map<SDKERR, Integer> HANGUP_ERROR_CODE_NEW = new HashMap<SDKERR, Integer>() {{
        put(SDKERR.SDK_NO_STREAM_END_CONF_NET_BREAK, R.string.hwmconf_fail_connect_server_left_meeting);
        put(SDKERR.SDK_CONFCTRL_CONF_END_TIMEOUOT, R.string.hwmconf_reason_session_timer_timeout);
        put(SDKERR.SDK_CONFCTRL_CONF_END_NOSTREAM, R.string.hwmconf_reason_nostream_hangup);
        put(SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF, R.string.hwmconf_reason_stop_conf_hangup);
    }};

    /**
     * Enum-keyed table read by create(Context, SDKERR). Ids come from two R classes, the
     * permission one and com.huawei.hwmmobileconfui. Both kinds are plain ints that
     * Context.getString resolves alike. Several keys share a message, so one text can answer quite
     * different failures.
     */
    private static final Map<SDKERR, Integer> ERROR_CODE_NEW = new HashMap<SDKERR, Integer>() {{
        put(SDKERR.SDK_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail);
        put(SDKERR.CMS_CLIENT_NOT_SUPPORT, R.string.hwmconf_waiting_room_the_version_is_too_early);
        put(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_meeting_is_progress);
        put(SDKERR.CMS_WAITING_USER_LIMIT, R.string.hwmconf_waiting_room_people_limited);
        put(SDKERR.CMS_AUDIENCE_VMR_LOGIC_RESOURCE_NOT_ENOUGH,
                com.huawei.hwmmobileconfui.R.string.hwmconf_attendees_reached_max);
        put(SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(SDKERR.CMS_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH,
                com.huawei.hwmmobileconfui.R.string.hwmconf_panelists_reached_max);
        put(SDKERR.CMS_CONF_ROLE_AUTHENTICATION_FAILED, R.string.hwmconf_id_not_exist);
        put(SDKERR.CMS_CONF_LINK_LOGIN_LOCKED, R.string.hwmconf_input_tomuch_error_pwd);
        put(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED, R.string.hwmconf_id_psd_not_exist);
        put(SDKERR.CMS_AUTH_INVALID_RANDOM, R.string.hwmconf_session_has_expired);
        put(SDKERR.CMS_SEND_VERIFY_CODE_FAIL, R.string.hwmconf_send_verification_code_failed);
        put(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED, R.string.hwmconf_input_verification_much);
        put(SDKERR.CMS_CONF_NOT_ON_LOCAL_STATION, R.string.hwmconf_join_mismatched_site);
        put(SDKERR.CMS_CONF_DATA_NOT_FOUND, R.string.hwmconf_error_conf_is_not_exist);
        // These three join restrictions all give the same generic auth-failed tip, so the user is
        // not told which rule refused the join.
        put(SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS, R.string.hwmconf_joinconf_auth_failed_tips);
        put(SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_joinconf_auth_failed_tips);
        put(SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED, R.string.hwmconf_joinconf_auth_failed_tips);
        put(SDKERR.CMS_CONF_BAD_REQUEST, R.string.hwmconf_add_exceed);
        put(SDKERR.CMS_VMR_CONF_CONFLICT, R.string.hwmconf_error_conf_time_conflict);
        put(SDKERR.SDK_ERR_SWITCH_ROLE_CONF_PAUSE, R.string.hwmconf_lang_native_switch_role_err_webinar_is_pause);
        put(SDKERR.CMS_WAITING_ROOM_ADD_MEMBER_FAILED, R.string.hwmconf_weninar_the_version_too_early);
        put(SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_INVITE_SHARE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_terminal_not_support_invite_share);
        put(SDKERR.RTC_SDK_JOIN_ROOM_AUTH_FAIL, R.string.hwmconf_join_room_auth_fail);
        put(SDKERR.SDK_ERR_RTC_LIB_LOAD_FAILED, R.string.hwmconf_err_rtc_lib_load_failed);
        put(SDKERR.CMS_VMR_ONLY_ALLOW_CHAIR_START_CONF, R.string.hwmconf_join_failed_on_not_allow);
        put(SDKERR.CMS_CONF_CLOSED_RECENTLY, R.string.hwmconf_is_ended);
        put(SDKERR.CMS_ORG_RECSPACE_NOT_ENOUGH, R.string.hwmconf_record_storage_space_full);
        put(SDKERR.CMS_VMR_DATA_STATUS_ILLEGAL,
                com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_resource_is_unavailable);
        put(SDKERR.CMS_WEBINAR_VMR_DATA_STATUS_ILLEGAL,
                com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_resource_is_unavailable);
        put(SDKERR.CMS_STARTED_FAIL_WEBINAR_RESOURCE_NOT_ENOUGH,
                com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_is_being_used);
        put(SDKERR.CMS_CONF_PORTAL_PARTICIPANT_RESOURCE_NOT_ENOUGH,
                com.huawei.hwmmobileconfui.R.string.hwmconf_max_meeting_resources);
        put(SDKERR.CMS_CONF_NOT_FIND_CANMOVESITE_EXCEPTION,
                com.huawei.hwmmobileconfui.R.string.hwmconf_insufficient_media_resources);
        put(SDKERR.CMS_CONF_START_TIME_OVER_MAX_SCHEDULE_TIME, R.string.hwmconf_exceeds_allowed_range);
        put(SDKERR.CMS_CONF_SIZE_OVER_COMMUNAL_VMR_MAXNUM, R.string.hwmconf_error_vmr_number_has_reach_limit);
        put(SDKERR.CMS_ORG_CONCURRENT_PARTICIPANTS_NUMBER_IS_ZERO, R.string.hwmconf_error_no_resource_book_conf);
        put(SDKERR.CMS_AUTH_SLIDE_GET_IMAGE_FAILED, R.string.hwmconf_get_slider_failed);
        put(SDKERR.CMS_AUTH_VERIFY_CODE_EXPIRED, R.string.hwmconf_apply_verification);
        put(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL, R.string.hwmconf_verification_code_error);
        put(SDKERR.CMS_NOT_ALLOWED_GUEST_FIRST_JOIN, R.string.hwmconf_error_vmr_is_not_start);
        put(SDKERR.CMS_CONF_MODIFY_FAIL_AS_CONF_ALREADY_STARTED, R.string.hwmconf_is_held);
        // This entry and the next are the only SDKERR texts formatted with MAX_ATTENDEES. A new
        // entry whose text takes a number needs the same check added in create(Context, SDKERR).
        put(SDKERR.CMS_OVER_MAX_ALLOW_HAND_NUMBER,
                com.huawei.hwmmobileconfui.R.string.hwmconf_handsup_attendees_reached_max);
        put(SDKERR.CMS_OVER_MAX_ALLOW_SPEAK_NUMBER,
                com.huawei.hwmmobileconfui.R.string.hwmconf_allow_to_unmute_attendees_reached_max);
        put(SDKERR.SDK_LOGIN_TIMEOUT, R.string.hwmconf_request_time_out_try_again);
        // Shares the SIP-disconnect text with RTC_SDK_JOIN_ROOM_SERVER_ERROR below and with
        // SIP_DISCONNECTED_ERROR_CODE in ERROR_CODE, so the int and enum paths show the same
        // message.
        put(SDKERR.SDK_ACCESS_ERROR, R.string.hwmconf_sip_disconnect_join_error);
        put(SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED, R.string.hwmconf_has_been_locked);
        put(SDKERR.SDK_LOGIN_JSON_ERROR, R.string.hwmconf_has_not_started);
        put(SDKERR.SDK_LOGIN_CA_VERIFY_FAILED, R.string.hwmconf_ca_cert_is_not_trusted);
        put(SDKERR.CMS_CONF_START_TIME_LESS_THAN_CURRENT_TIME,
                R.string.hwmconf_book_start_time_err_tip);
        put(SDKERR.CMS_CONF_SMS_ILLEGAL, R.string.hwmconf_attendee_number_is_error);
        put(SDKERR.CMS_CONF_CANCEL_FAIL_AS_CONF_STARTED, R.string.hwmconf_cannot_cancel_tip);
        put(SDKERR.CMS_SITE_CALL_NUMBER_IS_EMPTY, R.string.hwmconf_attendee_number_is_empty);
        put(SDKERR.CMS_SITE_CALL_NUMBER_ILLEGAL_URI, R.string.hwmconf_attendee_admission_number_error);
        put(SDKERR.CMS_CONF_PORTAL_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH,
                R.string.hwmconf_error_vmr_resource_has_reach_limit_two);
        // Gives the same ID-or-password text as CMS_CONF_NOT_FOUND_OR_AUTH_FAILED above.
        put(SDKERR.CMS_PARTICIPANT_AUTHENTICATION_FAILED, R.string.hwmconf_id_psd_not_exist);
        put(SDKERR.CMS_LOGICRES_PNUM_RESOURCE_NOT_ENOUGH,
                R.string.hwmconf_error_vmr_resource_has_reach_the_limit);
        put(SDKERR.CMS_PARTICIPANT_APPLY_RESOURCE_FAILED,
                R.string.hwmconf_error_vmr_resource_has_reach_the_limit);
        put(SDKERR.CMS_CONF_ATTENDEES_NUMBER_EXCEED_LIMIT, R.string.hwmconf_create_fail_reason_five);
        put(SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST, R.string.hwmconf_closed_recently);
        put(SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_COHOST,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(SDKERR.CMS_OVER_MAX_PARTICIPANT_NUMBER, R.string.hwmconf_notify_join_failed_max_participant);
        put(SDKERR.SDK_CALL_REASON_CODE_403_FORBIDDEN, com.huawei.hwmmobileconfui.R.string.hwmconf_join_fail_tip);
        // Timeout, DNS, request and auth failures from conference control all collapse to one
        // calling-failed message.
        put(SDKERR.SDK_CONFCTRL_TIMEOUT, R.string.hwmconf_calling_failed);
        put(SDKERR.SDK_CONFCTRL_DNS_ERROR, R.string.hwmconf_calling_failed);
        put(SDKERR.SDK_CONFCTRL_REQUEST_FAILED, R.string.hwmconf_calling_failed);
        put(SDKERR.SDK_CONFCTRL_AUTH_FAILED, R.string.hwmconf_calling_failed);
        put(SDKERR.USG_VMR_PWD_SAME_AS_CHAIRMAN_PWD, R.string.hwmconf_error_same_as_chairman_pwd);
        put(SDKERR.USG_VMR_PWM_SAME_AS_MEETING_PWD, R.string.hwmconf_error_same_as_meeting_id);
        put(SDKERR.RTC_SDK_JOIN_ROOM_SERVER_ERROR, R.string.hwmconf_sip_disconnect_join_error);
    }};

    /**
     * Codes for which no tip is wanted and no error counter is recorded. The set is SDKERR-keyed,
     * so an int reaches it only through SDKERR.enumOf in isNoRequiredTips.
     */
    private static final Set<SDKERR> NO_REQUIRED_TIP_ERROR_CODE = new HashSet<SDKERR>() {{
        add(SDKERR.CMS_AUTH_INVALID_UUID);
        add(SDKERR.USG_INVALID_TOKEN);
    }};

    /**
     * Int-keyed table read by create(Context, int). SparseIntArray.get returns 0 for a missing key
     * and Android resource ids are never 0, so 0 marks an unmapped code. A put for a key already
     * present replaces the earlier value, so when the same code is put twice, the entry written
     * last is the one read.
     */
    private static final SparseIntArray ERROR_CODE = new SparseIntArray() {{
        put(ErrorMessageFactory.SIP_DISCONNECTED_ERROR_CODE, R.string.hwmconf_sip_disconnect_join_error);
        put(17, R.string.hwmconf_is_ended);
        put(ErrorMessageFactory.REASON_CONF_LOCKED, R.string.hwmconf_has_been_locked); // 会议已被锁定
        put(ErrorMessageFactory.ANONYCONF_E_ERR_CONF_ENDED, R.string.hwmconf_is_ended);
        put(ErrorMessageFactory.ANONYCONF_E_ERR_NETWORK_ERROR, R.string.hwmconf_calling_failed); // 视讯网络繁忙
        put(ErrorMessageFactory.ANONYCONF_E_ERR_CONF_NOT_START, R.string.hwmconf_has_not_started); // 会议未开始
        put(ErrorMessageFactory.ANONYCONF_E_ERR_CONF_LOCKED, R.string.hwmconf_has_been_locked); // 会管锁定关闭了会议
        put(ErrorMessageFactory.ANONYCONF_E_ERR_CERTIFICATE_VERIFY_FAILED, R.string.hwmconf_ca_cert_is_not_trusted); //CA证书不可信
        put(ErrorMessageFactory.ANONYCONF_E_ERR_NOT_ALLOWED, R.string.hwmconf_not_allow_anonymous_remind);
        put(ErrorMessageFactory.ANONYCONF_E_ERR_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail);
        // This literal and the constant on the next line differ only in the leading digit and
        // share one message. The same pairing recurs through the table, so either form finds the
        // text.
        put(11070005, R.string.hwmconf_error_conf_is_not_exist);
        put(ErrorMessageFactory.CRET_MEETINGS_DO_NOT_EXIST, R.string.hwmconf_error_conf_is_not_exist); // 会议不存在
        put(11071005, R.string.hwmconf_error_conf_time_conflict);
        put(ErrorMessageFactory.CRET_VMR_MEETING_CONFLICT, R.string.hwmconf_error_conf_time_conflict);
        put(111071013, R.string.hwmconf_book_start_time_err_tip);
        put(11071025, R.string.hwmconf_attendee_number_is_error);
        put(111071025, R.string.hwmconf_attendee_number_is_error);
        put(11071058, R.string.hwmconf_error_vmr_is_not_start);
        put(ErrorMessageFactory.CRET_ERR_NOT_ALLOW_ADVANCE, R.string.hwmconf_error_vmr_is_not_start);
        put(11071060, R.string.hwmconf_error_no_resource_book_conf);
        put(ErrorMessageFactory.CRET_COMPANY_NOT_PUR_CON_PARTY_RESOUCES, R.string.hwmconf_error_no_resource_book_conf);
        put(11071067, R.string.hwmconf_cannot_cancel_tip);
        put(111071067, R.string.hwmconf_cannot_cancel_tip);
        put(11072031, R.string.hwmconf_attendee_number_is_empty);
        put(111072031, R.string.hwmconf_attendee_number_is_empty);
        put(11072033, R.string.hwmconf_attendee_admission_number_error);
        put(111072033, R.string.hwmconf_attendee_admission_number_error);
        put(11072050, R.string.hwmconf_has_been_locked);
        // REASON_CONF_LOCKED, ANONYCONF_E_ERR_CONF_LOCKED, 11072050 and this constant all map to
        // the one has-been-locked text.
        put(ErrorMessageFactory.CONF_HAS_BEEN_LOCKED, R.string.hwmconf_has_been_locked); // 会议已被锁定
        put(11072065, R.string.hwmconf_id_psd_not_exist);
        put(ErrorMessageFactory.RECORD_STORAGE_SPACE_FULL, R.string.hwmconf_record_storage_space_full);
        put(11076003, R.string.hwmconf_error_vmr_resource_has_reach_limit_two);
        put(111076003, R.string.hwmconf_error_vmr_resource_has_reach_limit_two);
        put(11081006, R.string.hwmconf_id_psd_not_exist);
        put(111081006, R.string.hwmconf_id_psd_not_exist);
        put(15022001, R.string.hwmconf_error_vmr_resource_has_reach_the_limit);
        put(115022001, R.string.hwmconf_error_vmr_resource_has_reach_the_limit);

        //创建会议错误码
        put(285212898, R.string.hwmconf_create_fail_reason_one);
        put(285212899, R.string.hwmconf_create_fail_reason_two);
        put(285212900, R.string.hwmconf_create_fail_reason_three);
        put(285212901, R.string.hwmconf_create_fail_reason_four);
        put(111071066, R.string.hwmconf_create_fail_reason_five);
        put(ErrorMessageFactory.CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_only_allow_enterprise_remind);
        put(ErrorMessageFactory.CRET_ERR_SWITCH_ROLE_CONF_PAUSE, R.string.hwmconf_lang_native_switch_role_err_webinar_is_pause);
        put(11071073, R.string.hwmconf_joinconf_auth_failed_tips);
        put(ErrorMessageFactory.CONF_NOT_ALLOW_ANONYMOUS, R.string.hwmconf_joinconf_auth_failed_tips);
        put(ErrorMessageFactory.CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_joinconf_auth_failed_tips);
        put(ErrorMessageFactory.CONF_ONLY_ALLOW_USER_INVITED, R.string.hwmconf_joinconf_auth_failed_tips);
        put(11071065, R.string.hwmconf_is_held);
        put(ErrorMessageFactory.CANNOT_EDIT_CONF_IN_CONF, R.string.hwmconf_is_held);
        put(ErrorMessageFactory.CRET_REQUEST_ILLEGAL, R.string.hwmconf_add_exceed);
        put(111081002, R.string.hwmconf_closed_recently);
        put(11071059, R.string.hwmconf_error_vmr_number_has_reach_limit);
        put(ErrorMessageFactory.CRET_NUM_OF_PAR_EXCEEDS_UPPER_LIMIT, R.string.hwmconf_error_vmr_number_has_reach_limit);
        put(ErrorMessageFactory.CRET_CONF_ID_NOT_EXIST_OR_PWD_INCORRECT, R.string.hwmconf_id_psd_not_exist);
        // Small literals such as 95, 103, 91 and 112 share the key space with the long server
        // codes, so any caller passing one of these values gets the text mapped here.
        put(95, R.string.hwmconf_join_failed_on_not_allow);
        put(ErrorMessageFactory.CRET_VMR_GUESTS_ARE_NOT_ALLOWED_TO_ENTER, R.string.hwmconf_join_failed_on_not_allow);
        put(103, R.string.hwmconf_error_vmr_is_not_start);
        put(91, R.string.hwmconf_join_failed_on_no_right);
        put(ErrorMessageFactory.CRET_USERS_HAVE_NO_RIGHT_TO_VIEW_MEETINGS, R.string.hwmconf_id_not_exist);
        put(201080006, R.string.hwmconf_error_same_as_chairman_pwd);
        put(201080017, R.string.hwmconf_error_same_as_meeting_id);
        put(ErrorMessageFactory.LOGIN_E_ERR_NEED_PASSWORD, R.string.hwmconf_id_psd_not_exist);
        put(ErrorMessageFactory.CRET_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail);
        put(ErrorMessageFactory.CRET_ERR_GET_SLIDER_FAILED, R.string.hwmconf_get_slider_failed);
        put(ErrorMessageFactory.CRET_ERR_RANDOM_INVAILD, R.string.hwmconf_session_has_expired);
        put(112, R.string.hwmconf_is_ended);
        put(ErrorMessageFactory.CRET_THE_MEETING_IS_OVER, R.string.hwmconf_is_ended);
        put(ErrorMessageFactory.CRET_ERR_SMS_TOO_MUCH, R.string.hwmconf_input_verification_much);
        put(ErrorMessageFactory.CRET_ERR_SMS_INVAILD, R.string.hwmconf_apply_verification);
        put(ErrorMessageFactory.CRET_ERR_SMS_ERROR, R.string.hwmconf_verification_code_error);
        put(ErrorMessageFactory.CRET_ERR_SEND_SMS_FAILED, R.string.hwmconf_send_verification_code_failed);
        put(11071014, R.string.hwmconf_exceeds_allowed_range);
        put(ErrorMessageFactory.CONF_ERR_EXCEEDS_ALLOWED_RANGE, R.string.hwmconf_exceeds_allowed_range);
        put(ErrorMessageFactory.CRET_ERR_SITE_ERROR, R.string.hwmconf_join_mismatched_site);
        put(ErrorMessageFactory.CRET_LINK_LOGIN_LOCK, R.string.hwmconf_input_tomuch_error_pwd);

        put(ErrorMessageFactory.PANELISTS_REACHED_MAX,
                com.huawei.hwmmobileconfui.R.string.hwmconf_panelists_reached_max);
        put(ErrorMessageFactory.ATTENDEES_REACHED_MAX,
                com.huawei.hwmmobileconfui.R.string.hwmconf_attendees_reached_max);
        // Together with the next entry, these are the two int codes that create(Context, int)
        // formats with MAX_ATTENDEES. Other entries here are returned as read.
        put(ErrorMessageFactory.HANDSUP_ATTENDEES_REACHED_MAX,
                com.huawei.hwmmobileconfui.R.string.hwmconf_handsup_attendees_reached_max);
        put(ErrorMessageFactory.ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX,
                com.huawei.hwmmobileconfui.R.string.hwmconf_allow_to_unmute_attendees_reached_max);
        put(ErrorMessageFactory.CRET_VMR_MEETINGROOM_IS_NOT_AVAILABLE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_resource_is_unavailable);
        put(ErrorMessageFactory.CRET_WEBINAR_VMR_MEETINGROOM_IS_NOT_AVAILABLE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_resource_is_unavailable);
        put(ErrorMessageFactory.CRET_ERR_WEBINARS_IN_USE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_is_being_used);
        put(ErrorMessageFactory.PARTICIPANT_NOT_SUPPORT_INVITE_SHARE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(ErrorMessageFactory.PARTICIPANT_NOT_SUPPORT_BE_SET_COHOST,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(ErrorMessageFactory.TERMINAL_NOT_SUPPORT_INVITE_SHARE,
                com.huawei.hwmmobileconfui.R.string.hwmconf_terminal_not_support_invite_share);

        put(11070009, com.huawei.hwmmobileconfui.R.string.hwmconf_failed_verify_auth_info);
        put(ErrorMessageFactory.CONFERENCE_RECORDING_MEDIA_RESOURCE_NOT_ENOUGH,
                com.huawei.hwmmobileconfui.R.string.hwmconf_insufficient_media_resources);
        put(ErrorMessageFactory.CRET_ERR_NO_SWITCH_ROLE_CAPABILITY,
                com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
        put(ErrorMessageFactory.CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT,
                com.huawei.hwmmobileconfui.R.string.hwmconf_max_meeting_resources);
        put(ErrorMessageFactory.VMR_MEETING_IN_PROGRESS,
                com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_meeting_is_progress);
        // Maps to the same retry text that SDK_LOGIN_TIMEOUT gets in ERROR_CODE_NEW.
        put(ErrorMessageFactory.LOGIN_E_ERR_TIMEOUT, R.string.hwmconf_request_time_out_try_again);

        put(ErrorMessageFactory.CONF_VERSION_TOO_EARLY, R.string.hwmconf_waiting_room_the_version_is_too_early); // 版本过低
        put(ErrorMessageFactory.CONF_CANT_BE_MOVED_TO_WAITING_ROOM, R.string.hwmconf_weninar_the_version_too_early); // 不允许移动至等候室
        put(ErrorMessageFactory.WAITING_ROOM_PEOPLE_ACCOUNT_LIMITED,R.string.hwmconf_waiting_room_people_limited); // 等候室虚拟人数上限制
        put(ErrorMessageFactory.JOIN_ROOM_AUTH_FAIL,R.string.hwmconf_join_room_auth_fail); // 加入房间鉴权失败
        put(ErrorMessageFactory.ERR_RTC_LIB_LOAD_FAILED,R.string.hwmconf_err_rtc_lib_load_failed);
        // Mirrors SDK_CALL_REASON_CODE_403_FORBIDDEN in ERROR_CODE_NEW, so the int and enum paths
        // give the same join-failure tip.
        put(ErrorMessageFactory.SIP_ERROR_INVALID_USER, com.huawei.hwmmobileconfui.R.string.hwmconf_join_fail_tip);
        put(ErrorMessageFactory.CONF_PARTICIPANT_REACHED_MAX, R.string.hwmconf_notify_join_failed_max_participant);
    }};

    /**
     * Private, so the factory is never instantiated.
     */
    private ErrorMessageFactory() {
    }

    /**
     * get errorMessage
     *
     * @param context context
     * @param error error
     * @return errorMessage
     */
    public static String create(Context context, int error) {
        // An unknown code reads as 0 and returns an empty string before context is used. For
        // example, 111070009 is not a key, so it yields an empty string even with a null context.
        // A mapped code needs a non-null context, because this overload does not check it.
        if (ERROR_CODE.get(error) == 0) {
            return "";
        }
        // The table is read a second time to get the id found above. The two reads agree because
        // nothing in this class alters the table after class initialization.
        String mes = context.getString(ERROR_CODE.get(error));
        // Only these two limit texts take a number. For example, 111072102 reads the hands-up text
        // and fills in 100, while every other mapped code is returned as read.
        if (error == HANDSUP_ATTENDEES_REACHED_MAX || error == ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX) {
            mes = String.format(mes, MAX_ATTENDEES);
        }
        return mes;
    }

    /**
     * 创建错误信息
     *
     * @param context context
     * @param sdkerr  sdk error
     * @return 错误信息
     */
    public static String create(Context context, SDKERR sdkerr) {
        // A null context or code yields an empty string, the same result as a code with no entry,
        // so callers cannot tell the two cases apart.
        if (context == null || sdkerr == null) {
            return "";
        }
        // Hang-up reasons sit in HANGUP_ERROR_CODE_NEW, not here, so they also return an empty
        // string; createErrorMsg resolves them.
        if (!ERROR_CODE_NEW.containsKey(sdkerr)) {
            return "";
        }
        String mes = context.getString(ERROR_CODE_NEW.get(sdkerr));
        // For example, CMS_OVER_MAX_ALLOW_SPEAK_NUMBER gives the unmute-limit text with 100 filled
        // in. Every other SDKERR is returned unformatted.
        if (sdkerr == SDKERR.CMS_OVER_MAX_ALLOW_HAND_NUMBER || sdkerr == SDKERR.CMS_OVER_MAX_ALLOW_SPEAK_NUMBER) {
            mes = String.format(mes, MAX_ATTENDEES);
        }
        return mes;
    }

    /**
     * Resolves only the four hang-up reasons. Any other code, including ones that create(Context,
     * SDKERR) knows, returns an empty string, as do null arguments.
     */
    public static String createErrorMsg(Context context, SDKERR sdkerr) {
        if (context == null || sdkerr == null) {
            return "";
        }

        // HashMap.get returns null for an absent key, so the map is read once to test for the key
        // and again to fetch the id.
        if (HANGUP_ERROR_CODE_NEW.get(sdkerr) != null) {
            return context.getString(HANGUP_ERROR_CODE_NEW.get(sdkerr));
        }

        return "";
    }

    /**
     * Renders the code followed by one space, for example 68 becomes "68 ". No table is consulted,
     * so mapped and unmapped codes look alike.
     */
    public static String createErrorLog(int error) {
        StringBuffer sb = new StringBuffer();
        sb.append(error);
        sb.append(" ");
        return sb.toString();
    }

    /**
     * 是否含有不需要tip的错误码
     *
     * @param error error
     * @return boolean
     */
    public static boolean isNoRequiredTips(int error) {
        // The code is turned into its SDKERR before the set lookup.
        return NO_REQUIRED_TIP_ERROR_CODE.contains(SDKERR.enumOf(error));
    }

    /**
     * 密码错误次数过多提示
     *
     * @param context      context
     * @param remainSeconds remainSeconds
     * @return string
     */
    public static String createPwdLockMsg(Context context, long remainSeconds) {
        // A null context returns an empty string before any resource lookup, including the one in
        // getFormatTime.
        if (context == null) {
            return "";
        }
        // The remaining time is first put into the seconds text, and that result fills the limit
        // message. For example, remainSeconds 30 passes "30" into hwmconf_sec, and the result goes
        // into hwmconf_join_pwd_error_reached_limit.
        return String.format(
                context.getString(R.string.hwmconf_join_pwd_error_reached_limit), getFormatTime(remainSeconds));
    }

    /**
     * Reads the seconds text from Utils.getResContext() rather than the caller's Context, so the
     * two strings of one message may come from different Context objects. The seconds are handed
     * over as a String built by String.valueOf.
     */
    private static String getFormatTime(long remainSeconds) {
        return String.format(Utils.getResContext().getString(R.string.hwmconf_sec), String.valueOf(remainSeconds));
    }

    /**
     * 添加错误码错误事件埋点
     *
     * @param utActionTag 事件头
     * @param errCode     错误码
     */
    public static void addCommonErrorUTAction(String utActionTag, int errCode) {
        // Codes in NO_REQUIRED_TIP_ERROR_CODE are skipped, so the counter records only errors that
        // would show a tip. The code is passed as its decimal string, with null as the middle
        // argument.
        if (!isNoRequiredTips(errCode)) {
            Foundation.getUTHandle().addUTActionCounter(utActionTag, null, String.valueOf(errCode));
        }
    }
}

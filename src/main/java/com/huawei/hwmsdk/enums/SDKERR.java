/*
 * Pairs each error name with a numeric code and a fixed English description. Codes come in blocks
 * by source: 10001 up for SDK_, 20001 up for CMS_, 30001 up for USG_, 40001 up for RTC_ and 50001
 * for APP_. enumOf turns a raw code into its constant and folds every code it does not know into
 * SDKERR_UNKOWN, while getValue and getDescription read the pair back. After the first two
 * constants the list runs in alphabetical order of name, so ordinal and compareTo do not follow
 * the numeric codes.
 */
package com.huawei.hwmsdk.enums;

/**
 * Error codes of the SDK and of the meeting servers it talks to (SDK_*: the SDK itself, CMS_*:
 * the conference server, USG_*: the user gateway, RTC_*: the media engine, APP_*: the app).
 */
public enum SDKERR {
    /**
     * Code 0 belongs to this constant alone; every other constant has a positive code.
     */
    SDKERR_SUCCESS(0, "Success"),
    /**
     * Also the fallback of enumOf, so getting SDKERR_UNKOWN back can mean code 1 or any code that
     * is not in this list.
     */
    SDKERR_UNKOWN(1, "Unknown error"),
    /**
     * Listed ahead of the CMS_ block although its code is the highest, because the names, not the
     * codes, set the order.
     */
    APP_CANNOT_ACCEPT_INVITE_SHARE(50001, "App cannot accept invite share"),
    /**
     * CMS_ codes run from 20001 to 20060 without gaps and rise with the alphabetical order of the
     * names.
     */
    CMS_AUDIENCE_VMR_LOGIC_RESOURCE_NOT_ENOUGH(20001, "Cms audience vmr logic resource not enough"),
    CMS_AUTH_INVALID_RANDOM(20002, "Cms auth invalid random"),
    CMS_AUTH_INVALID_UUID(20003, "Cms auth invalid uuid"),
    CMS_AUTH_SLIDE_GET_IMAGE_FAILED(20004, "Cms auth slide get image failed"),
    CMS_AUTH_VERIFY_CODE_EXPIRED(20005, "Cms auth verify code expired"),
    CMS_AUTH_VERIFY_CODE_FAIL(20006, "Cms auth verify code fail"),
    CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED(20007, "Cms auth verify code fail cnt exceed"),
    CMS_CLIENT_NOT_SUPPORT(20008, "Cms client not support"),
    CMS_CONF_ANONYMOUS_LOGIN_LOCKED(20009, "Cms conf anonymous login locked"),
    CMS_CONF_ATTENDEES_NUMBER_EXCEED_LIMIT(20010, "Cms conf attendees number exceed limit"),
    CMS_CONF_AUTHEN_NEED_PASSWORD(20011, "Cms conf authen need password"),
    CMS_CONF_BAD_REQUEST(20012, "Cms conf bad request"),
    CMS_CONF_CANCEL_FAIL_AS_CONF_STARTED(20013, "Cms conf cancel fail as conf started"),
    CMS_CONF_CLOSED_RECENTLY(20014, "Cms conf closed recently"),
    CMS_CONF_DATA_NOT_FOUND(20015, "Cms conf data not found"),
    CMS_CONF_EXCEPTION(20016, "Cms conf exception"),
    CMS_CONF_LINK_LOGIN_LOCKED(20017, "Cms conf link login locked"),
    CMS_CONF_MODIFY_FAIL_AS_CONF_ALREADY_STARTED(20018, "Cms conf modify fail as conf already started"),
    CMS_CONF_NOT_ALLOW_ANONYMOUS(20019, "Cms conf not allow anonymous"),
    CMS_CONF_NOT_FIND_CANMOVESITE_EXCEPTION(20020, "Cms conf not find canmovesite exception"),
    CMS_CONF_NOT_FOUND_OR_AUTH_FAILED(20021, "Cms conf not found or auth failed"),
    CMS_CONF_NOT_ON_LOCAL_STATION(20022, "Cms conf not on local station"),
    CMS_CONF_ONLY_ALLOW_USER_INVITED(20023, "Cms conf only allow user invited"),
    CMS_CONF_ONLY_ALLOW_USER_IN_ORG(20024, "Cms conf only allow user in org"),
    CMS_CONF_PORTAL_PARTICIPANT_RESOURCE_NOT_ENOUGH(20025, "Cms conf portal participant resource not enough"),
    CMS_CONF_PORTAL_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH(20026, "Cms conf portal participant vmr logic resource not enough"),
    CMS_CONF_ROLE_AUTHENTICATION_FAILED(20027, "Cms conf role authentication failed"),
    CMS_CONF_SIZE_OVER_COMMUNAL_VMR_MAXNUM(20028, "Cms conf size over communal vmr maxnum"),
    CMS_CONF_SMS_ILLEGAL(20029, "Cms conf sms illegal"),
    CMS_CONF_START_TIME_LESS_THAN_CURRENT_TIME(20030, "Cms conf start time less than current time"),
    CMS_CONF_START_TIME_OVER_MAX_SCHEDULE_TIME(20031, "Cms conf start time over max schedule time"),
    CMS_DISABLE_ROLE_SWITCH_OVER(20032, "Cms disable role switch over"),
    CMS_GUEST_NO_PERMISSION_OPERATION(20033, "Cms guest no permission operation"),
    CMS_LOGICRES_PNUM_RESOURCE_NOT_ENOUGH(20034, "Cms logicres pnum resource not enough"),
    CMS_NOT_ALLOWED_GUEST_FIRST_JOIN(20035, "Cms not allowed guest first join"),
    CMS_ONLINE_CONF_IN_COMMUNAL(20036, "Cms online conf in communal"),
    CMS_ORG_CONCURRENT_PARTICIPANTS_NUMBER_IS_ZERO(20037, "Cms org concurrent participants number is zero"),
    CMS_ORG_RECSPACE_NOT_ENOUGH(20038, "Cms org recspace not enough"),
    CMS_OVER_MAX_ALLOW_HAND_NUMBER(20039, "Cms over max allow hand number"),
    CMS_OVER_MAX_ALLOW_SPEAK_NUMBER(20040, "Cms over max allow speak number"),
    CMS_OVER_MAX_PARTICIPANT_NUMBER(20041, "Cms over max participant number"),
    CMS_PARTICIPANT_APPLY_RESOURCE_FAILED(20042, "Cms participant apply resource failed"),
    CMS_PARTICIPANT_AUTHENTICATION_FAILED(20043, "Cms participant authentication failed"),
    CMS_PARTICIPANT_CONF_IS_LOCKED(20044, "Cms participant conf is locked"),
    CMS_PARTICIPANT_CONF_NOT_EXIST(20045, "Cms participant conf not exist"),
    CMS_PARTICIPANT_NOT_SUPPORT_COHOST(20046, "Cms participant not support cohost"),
    CMS_PARTICIPANT_NOT_SUPPORT_INVITE_SHARE(20047, "Cms participant not support invite share"),
    CMS_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH(20048, "Cms participant vmr logic resource not enough"),
    CMS_SEND_VERIFY_CODE_FAIL(20049, "Cms send verify code fail"),
    CMS_SITE_CALL_NUMBER_ILLEGAL_URI(20050, "Cms site call number illegal uri"),
    CMS_SITE_CALL_NUMBER_IS_EMPTY(20051, "Cms site call number is empty"),
    CMS_STARTED_FAIL_WEBINAR_RESOURCE_NOT_ENOUGH(20052, "Cms started fail webinar resource not enough"),
    CMS_TERMINAL_NOT_SUPPORT_LOCAL_RECORD(20053, "Cms terminal not support local record"),
    CMS_USER_TOKEN_AUTH_FAILED(20054, "Cms user token auth failed"),
    CMS_VMR_CONF_CONFLICT(20055, "Cms vmr conf conflict"),
    CMS_VMR_DATA_STATUS_ILLEGAL(20056, "Cms vmr data status illegal"),
    CMS_VMR_ONLY_ALLOW_CHAIR_START_CONF(20057, "Cms vmr only allow chair start conf"),
    CMS_WAITING_ROOM_ADD_MEMBER_FAILED(20058, "Cms waiting room add member failed"),
    CMS_WAITING_USER_LIMIT(20059, "Cms waiting user limit"),
    CMS_WEBINAR_VMR_DATA_STATUS_ILLEGAL(20060, "Cms webinar vmr data status illegal"),
    /**
     * The RTC_ block, 40001 and 40002, comes before the SDK_ block because R sorts before S, even
     * though its codes are higher.
     */
    RTC_SDK_JOIN_ROOM_AUTH_FAIL(40001, "Rtc sdk join room auth fail"),
    RTC_SDK_JOIN_ROOM_SERVER_ERROR(40002, "Rtc sdk join room server error"),
    /**
     * SDK_ codes run from 10001 to 10023; apart from 0 and 1 they are the lowest codes in the
     * list, although this is the fourth block.
     */
    SDK_ACCESS_ERROR(10001, "Sdk access error"),
    SDK_CALL_REASON_CODE_403_FORBIDDEN(10002, "Sdk call reason code 403 forbidden"),
    SDK_CALL_REASON_CODE_486_BUSYHERE(10003, "Sdk call reason code 486 busyhere"),
    SDK_CALL_REASON_CODE_603_DECLINE(10004, "Sdk call reason code 603 decline"),
    SDK_CONFCTRL_AUTH_FAILED(10005, "Sdk confctrl auth failed"),
    SDK_CONFCTRL_CONF_END_CHAIR_HANGUP(10006, "Sdk confctrl conf end chair hangup"),
    SDK_CONFCTRL_CONF_END_LEAVE_CONF(10007, "Sdk confctrl conf end leave conf"),
    SDK_CONFCTRL_CONF_END_NOSTREAM(10008, "Sdk confctrl conf end nostream"),
    SDK_CONFCTRL_CONF_END_REJECT_CONF(10009, "Sdk confctrl conf end reject conf"),
    SDK_CONFCTRL_CONF_END_SELF_END(10010, "Sdk confctrl conf end self end"),
    SDK_CONFCTRL_CONF_END_STOP_CONF(10011, "Sdk confctrl conf end stop conf"),
    SDK_CONFCTRL_CONF_END_TIMEOUOT(10012, "Sdk confctrl conf end timeouot"),
    SDK_CONFCTRL_DNS_ERROR(10013, "Sdk confctrl dns error"),
    SDK_CONFCTRL_REQUEST_FAILED(10014, "Sdk confctrl request failed"),
    SDK_CONFCTRL_TIMEOUT(10015, "Sdk confctrl timeout"),
    SDK_ERR_RTC_LIB_LOAD_FAILED(10016, "Sdk err rtc lib load failed"),
    SDK_ERR_SWITCH_ROLE_CONF_PAUSE(10017, "Sdk err switch role conf pause"),
    SDK_LOGIN_ACCOUNT_LOCKED(10018, "Sdk login account locked"),
    SDK_LOGIN_CA_VERIFY_FAILED(10019, "Sdk login ca verify failed"),
    SDK_LOGIN_JSON_ERROR(10020, "Sdk login json error"),
    SDK_LOGIN_TIMEOUT(10021, "Sdk login timeout"),
    SDK_NO_STREAM_END_CONF_NET_BREAK(10022, "Sdk no stream end conf net break"),
    SDK_SVN_DETECT_FAILED(10023, "Sdk svn detect failed"),
    /**
     * USG_ codes run from 30001 to 30009 and close the list.
     */
    USG_APPID_ACCOUNT_DISABLED(30001, "Usg appid account disabled"),
    USG_APPID_AUTH_FAILED(30002, "Usg appid auth failed"),
    USG_ERR_PASSWORD(30003, "Usg err password"),
    USG_ILLEGAL_REQ(30004, "Usg illegal req"),
    USG_INVALID_TOKEN(30005, "Usg invalid token"),
    USG_USER_LOCKED(30006, "Usg user locked"),
    USG_USER_NOT_EXIST(30007, "Usg user not exist"),
    USG_VMR_PWD_SAME_AS_CHAIRMAN_PWD(30008, "Usg vmr pwd same as chairman pwd"),
    USG_VMR_PWM_SAME_AS_MEETING_PWD(30009, "Usg vmr pwm same as meeting pwd"),
    /**
     * The lone semicolon ends the constant list so that fields and methods can follow. Put a new
     * constant above it and give it a code no other constant uses, because enumOf returns the
     * first match it finds.
     */
    ;

    /**
     * Set only by the constructor and never changed afterwards, so each constant keeps the code it
     * was declared with.
     */
    private int value;
    /**
     * Fixed text taken from the declaration; it does not depend on any locale.
     */
    private String description;

    SDKERR(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Lookup by code; an unknown code gives SDKERR_UNKOWN.
     */
    public static SDKERR enumOf(int value) {
        // Linear scan over values(), which returns a fresh copy of the 97 constants in declaration
        // order; each code appears once, so at most one constant can match.
        for (SDKERR t : SDKERR.values()) {
            if (t.value == value) {
                return t;
            }
        }
        // Example: enumOf(20011) returns CMS_CONF_AUTHEN_NEED_PASSWORD, while enumOf(12345)
        // reaches this line and returns SDKERR_UNKOWN.
        return SDKERR_UNKOWN;
    }

    /**
     * The code as declared, for example 20011 for CMS_CONF_AUTHEN_NEED_PASSWORD; passing it back
     * through enumOf returns the same constant.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}

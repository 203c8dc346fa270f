/*
 * Turns single UI actions of a conferencing client (login, invitations, meeting setup, in-meeting
 * controls, settings) into usage-tracking events. Each method builds a fresh JSONObject from its
 * own arguments and hands it to UTCommon.commitCtrlEvent. Every method passes the same page string
 * "Welcome" and control string "join_conf_btn", so the payload keys and values are what tell one
 * action from another. This class keeps no state between calls, so the methods need no set-up and
 * can be called in any order. A JSONException raised inside a method's try block is caught and
 * logged through HCLog, so callers never see it; a failed put means the event is not committed.
 */
package com.huawei.cloudlink.tup.ut;

import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and one constant live here; callers invoke UTUi.utXxx(...) directly, and
 * each call builds and commits its own payload independently of the others.
 */
public class UTUi {

    /**
     * Log tag passed to HCLog.e in every catch block of this class, so all payload-building
     * failures can be filtered under one tag.
     */
    private static final String TAG = "UTUi";

    /**
     * 欢迎页，显示专用登录设置
     *
     * @param passwordStatus 密码(1输入密码, 0没有)
     */
    public static void utWelcomeLoginSettingBtn(int passwordStatus) {
        // The int goes into the payload unchecked: a caller passing 2 or -1 gets exactly that
        // number recorded, because nothing here limits it to the documented 1 or 0.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            // The commit sits inside the try after the put, so if building the payload throws,
            // control jumps to the catch and nothing is committed; only the log line below records
            // the attempt.
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            // e.toString() yields the exception class plus its message, and the action name in
            // front lets the failing event be found in the log.
            HCLog.e(TAG, "WelcomeLoginSettingBtn failed: " + e.toString());
        }
    }

    /**
     * 匿名入会, 会议号下拉列表选择
     *
     * @param confId 会议号
     */
    public static void utAnonymousJoinConfMeetingIdDropdownSelect(String confId) {
        // confId is written under key "confId" with a lower-case d, unlike the in-meeting methods
        // further down, which use "confID". Through org.json's put(String, Object), a null confId
        // removes the key instead of storing a null, so the committed object would be empty.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confId", confId);
            // The page and control strings match every other method here, so the single "confId"
            // key is what distinguishes this dropdown choice in the committed event.
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "AnonymousJoinConfMeetingIdDropdownSelect failed: " + e.toString());
        }
    }

    /**
     * 匿名入会, 麦克风开关
     *
     * @param status 麦克风状态(1打开, 0关闭)
     */
    public static void utAnonymousJoinConfMicSwitch(int status) {
        // The switch position is stored under the generic key "status", not "micStatus";
        // utAnonymousJoinConfCameraSwitch builds a payload with the same single key, so the two
        // differ only by which method was called.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "AnonymousJoinConfMicSwitch failed: " + e.toString());
        }
    }

    /**
     * 匿名入会, 摄像头开关
     *
     * @param status 摄像头状态(1打开, 0关闭)
     */
    public static void utAnonymousJoinConfCameraSwitch(int status) {
        // Camera counterpart of the microphone switch above: one int under "status", taken as
        // given, with 1 and 0 as the documented values.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "AnonymousJoinConfCameraSwitch failed: " + e.toString());
        }
    }

    /**
     * 匿名入会, 入会按钮
     *
     * @param micStatus    麦克风状态
     * @param cameraStatus 摄像头状态
     * @param confId       会议号
     */
    public static void utAnonymousJoinConfJoinConfBtn(boolean micStatus, boolean cameraStatus, String confId) {
        // This variant takes booleans, while utJoinConfJoinConfBtn takes ints. The payload here
        // therefore holds JSON true/false under "micStatus" and "cameraStatus", where the named
        // join page sends 1/0 under the same keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            valueObject.put("cameraStatus", cameraStatus);
            // Put last; if confId is null only this key is dropped, and the two booleans already
            // stored remain in the payload that gets committed.
            valueObject.put("confId", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "AnonymousJoinConfJoinConfBtn failed: " + e.toString());
        }
    }

    /**
     * 登录密码,是否显示密码
     *
     * @param status 是否显示(1显示,0隐藏)
     */
    public static void utLoginPasswordShow(int status) {
        // The value recorded is exactly what the caller passes; this class keeps no previous
        // visibility state to compare against or toggle on its own.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginPasswordShow failed: " + e.toString());
        }
    }

    /**
     * 登录点击登录按钮
     *
     * @param accountType 账号类型
     */
    public static void utLoginLoginBtn(int accountType) {
        // accountType is stored verbatim under "accountType" with no range shown here; whatever
        // numeric code the login screen uses is what the event carries.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("accountType", accountType);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginLoginBtn failed: " + e.toString());
        }
    }

    /**
     * 手机验证码登录注册下一步
     *
     * @param value 输入内容
     */
    public static void utPhoneVerificationRegisterNextStep(String value) {
        // The raw input String goes under "value" without trimming, length limits or checks; a
        // null argument leaves the key out entirely.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "PhoneVerificationRegisterNextStep failed: " + e.toString());
        }
    }

    /**
     * 手机验证码登录输入验证码
     *
     * @param value 输入内容
     */
    public static void utPhoneVerificationVerifyCodeInput(String value) {
        // Same shape as the register next-step event: a single String under "value", passed
        // through untouched, with null removing the key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "PhoneVerificationVerifyCodeInput failed: " + e.toString());
        }
    }

    /**
     * 手机验证码登录密码, 是否显示密码
     *
     * @param status 是否显示(1显示,0隐藏)
     */
    public static void utPhoneVerificationPassword(int status) {
        // The show/hide state travels in "status" alone; 1 shows and 0 hides per the doc, but any
        // int is accepted and recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "PhoneVerificationPassword failed: " + e.toString());
        }
    }

    /**
     * 手机验证码登录，点击进入云会议
     *
     * @param status 是否登录成功(1成功,0失败)
     */
    public static void utPhoneVerificationEnterCloudMeeting(int status) {
        // Here "status" carries the login outcome rather than a switch position, so the same key
        // means different things across methods and has to be read together with which call
        // produced it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "PhoneVerificationEnterCloudMeeting failed: " + e.toString());
        }
    }

    /**
     * 服务器地址设置页面, 选择CA证书
     *
     * @param status 操作状态(1导入, 0取消导入)
     */
    public static void utServerSettingCaCert(int status) {
        // Import (1) and cancel (0) both go under "status"; no detail about the certificate itself
        // enters the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ServerSettingCaCert failed: " + e.toString());
        }
    }

    /**
     * 通用微信邀请
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonWechatInvite(int role) {
        // The only field is the caller's role, 0 for participant or 1 for host; the invitation
        // channel is expressed by which method was called, not by any key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonWechatInvite failed: " + e.toString());
        }
    }

    /**
     * 通用微信邀请，拉起微信
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonWechatInviteOpen(int role) {
        // Sent when the external app is launched for the invite; the payload has the same single
        // "role" int as the invite tap.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonWechatInviteOpen failed: " + e.toString());
        }
    }

    /**
     * 通用微信邀请，拉起微信失败
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonWechatInviteFail(int role) {
        // Failure is signalled only by calling this method; no error code or reason is added, just
        // the role.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonWechatInviteFail failed: " + e.toString());
        }
    }

    /**
     * 通用短信邀请
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonSmsInvite(int role) {
        // Same one-key "role" payload as the other invitation-channel methods; put(String, int)
        // makes it a JSON number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonSmsInvite failed: " + e.toString());
        }
    }

    /**
     * 通用短信邀请, 点击取消
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonSmsInviteCancel(int role) {
        // Cancel of the SMS invitation; the role is stored first, and the commit runs only if that
        // put succeeds.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonSmsInviteCancel failed: " + e.toString());
        }
    }

    /**
     * 通用邮件邀请
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonEmailInvite(int role) {
        // Opening the mail invitation records the role only; recipients and message text are not
        // part of the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonEmailInvite failed: " + e.toString());
        }
    }

    /**
     * 通用邮件邀请, 点击send按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonEmailInviteSend(int role) {
        // The send tap keeps the one-key payload; no recipient count or address is attached.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonEmailInviteSend failed: " + e.toString());
        }
    }

    /**
     * 通用邮件邀请, 点击cancel按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonEmailInviteSendCancel(int role) {
        // Cancel of the mail composer, again only "role"; 0 and 1 are documented but not enforced.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonEmailInviteSendCancel failed: " + e.toString());
        }
    }

    /**
     * 通用菜单分享, 删除草稿按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonDraftDelete(int role) {
        // Draft deletion records only the role; what the draft held never reaches the event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonDraftDelete failed: " + e.toString());
        }
    }

    /**
     * 通用菜单分享, 保存草稿按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonDraftSave(int role) {
        // Saving a draft mirrors the delete event above: a single "role" entry and nothing about
        // the draft content.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonDraftSave failed: " + e.toString());
        }
    }

    /**
     * 参会方视角，点击会议二维码按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utParticipantMeetingQrCode(int role) {
        // Although the doc places this in the participant view, the method still takes a role and
        // stores it as given, so a value of 1 is recorded unchanged.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMeetingQrCode failed: " + e.toString());
        }
    }

    /**
     * 参会方视角，点击复制会议链接按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utParticipantMeetingLinkCopy(int role) {
        // Copying the meeting link records the role only; the link text itself is never put into
        // the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMeetingLinkCopy failed: " + e.toString());
        }
    }

    /**
     * 通用会议链接分享，点击关闭按钮
     *
     * @param role 角色(参会方(0), 主持人(1))
     */
    public static void utCommonMeetingLinkShareCancel(int role) {
        // Closing the link-share panel: one "role" int, committed right after the put succeeds.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonMeetingLinkShareCancel failed: " + e.toString());
        }
    }

    /**
     * 会议设置页，会议方式按钮
     *
     * @param mediaType 媒体类型(视频(1)，音频(0))
     */
    public static void utCreateConfConfMediaTypeBtn(int mediaType) {
        // mediaType follows the doc's 1 = video, 0 = audio mapping and is stored as an int; a
        // caller holding a boolean flag has to convert it before calling.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("mediaType", mediaType);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfConfMediaTypeBtn failed: " + e.toString());
        }
    }

    /**
     * 会议设置页，会议号按钮，选择会议号类型
     *
     * @param meetingIdType 会议号类型(个人会议号(1)，会议室(0))
     */
    public static void utCreateConfMeetingIdType(int meetingIdType) {
        // 1 picks the personal meeting ID and 0 a meeting room; utCreateConfConfereceStart and
        // utBookConfMeetingIdType use the same key and coding.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("meetingIdType", meetingIdType);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfMeetingIdType failed: " + e.toString());
        }
    }

    /**
     * 会议设置页，会议号按钮，个人会议号切换
     *
     * @param status 状态(1打开, 0关闭)
     */
    public static void utCreateConfMeetingIdPersonalSwitch(int status) {
        // The personal-ID switch position goes under "status", not "meetingIdType", so this event
        // and the type choice above use different keys for related settings.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfMeetingIdPersonalSwitch failed: " + e.toString());
        }
    }

    /**
     * 会议设置页，访客密码
     *
     * @param status 操作(1设置密码, 2取消密码)
     */
    public static void utCreateConfGuestPassword(int status) {
        // 1 sets a guest password and 2 cancels it, so 0 is not a documented value here, unlike
        // most other "status" fields in this class.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfGuestPassword failed: " + e.toString());
        }
    }

    /**
     * 会议设置页，开会按钮
     *
     * @param mediaType        视频方式(视频(1)、音频(0))
     * @param micStatus        麦克风状态(打开(1)、关闭(0))
     * @param cameraStatus     摄像头状态(打开(1)、关闭(0))
     * @param recordingStatus  录播状态(打开(1)、关闭(0))
     * @param restrictionType  传输限制(点对点(1)、单会场(2)、多会场(3))
     * @param participantCount 参会方数量(3方(0)、200方(1)、500方(2)、1080方(3))
     * @param meetingIdType    会议号类型(个人会议号(1)，会议室(0))
     * @param passwordStatus   密码(1输入密码, 0没有)
     * @param vmrId            会议号
     */
    public static void utCreateConfConfereceStart(int mediaType, int micStatus, int cameraStatus, int recordingStatus, int restrictionType, int participantCount,
                                                  int meetingIdType, int passwordStatus, String vmrId) {
        // The nine parameters are put in order and each int is stored unchanged. For a 500-party
        // video meeting with mic on, camera off, no recording, multi-site restriction, personal ID
        // and a password, the caller passes 1, 1, 0, 0, 3, 2, 1, 1 and the payload carries exactly
        // those numbers plus vmrId.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("mediaType", mediaType);
            valueObject.put("micStatus", micStatus);
            valueObject.put("cameraStatus", cameraStatus);
            valueObject.put("recordingStatus", recordingStatus);
            // restrictionType starts at 1 while participantCount starts at 0, so the same number
            // names different options in the two fields: 2 is single-site in one and 500 parties
            // in the other.
            valueObject.put("restrictionType", restrictionType);
            valueObject.put("participantCount", participantCount);
            valueObject.put("meetingIdType", meetingIdType);
            valueObject.put("passwordStatus", passwordStatus);
            // vmrId is the only object-typed value; if it is null the other eight keys are still
            // committed and only "vmrId" is missing.
            valueObject.put("vmrId", vmrId);
            // Reached only after all nine puts succeed; any throw before this skips the commit, so
            // a half-built payload is never sent.
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfConfereceStart failed: " + e.toString());
        }
    }

    /**
     * 会议设置页面，会议密码,切换密码按钮
     *
     * @param status 操作状态(空(0), 1代表当前操作是密码)
     */
    public static void utCreateConfOpenPassword(int status) {
        // status is 1 when the current action is the password and 0 when empty, per the doc; the
        // toggle button and the set button below share this coding.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfOpenPassword failed: " + e.toString());
        }
    }

    /**
     * 会议设置页面，会议密码,设置密码按钮
     *
     * @param status 操作状态(空(0), 1代表当前操作是密码)
     */
    public static void utCreateConfPassword(int status) {
        // Same one-key "status" payload and coding as the toggle event above; the two are told
        // apart only by which method ran.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfPassword failed: " + e.toString());
        }
    }

    /**
     * 会议设置页面，访客密码,确定输入按钮
     *
     * @param passwordStatus 密码(1输入密码, 0没有)
     */
    public static void utCreateConfGuestPasswordConfirm(int passwordStatus) {
        // Uses "passwordStatus", the key utCreateConfConfereceStart also uses, with 1 for a
        // password entered and 0 for none.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CreateConfGuestPasswordConfirm failed: " + e.toString());
        }
    }

    /**
     * 显示会议参会方数量页，点击返回按钮
     *
     * @param personCount 数量(3方(0)、200方(1)、500方(2)、1080方(3))
     */
    public static void utParticipantShowNumberOfParticipantsBack(int personCount) {
        // personCount is an option index, not a head count: choosing the 200-party option sends 1,
        // and the 1080-party option sends 3.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("personCount", personCount);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantShowNumberOfParticipantsBack failed: " + e.toString());
        }
    }

    /**
     * 企业通讯录，点击完成按钮
     *
     * @param value 已选择参方数量
     */
    public static void utDepartmentCorporateContactsDone(int value) {
        // Here "value" is an actual count of selected parties, so picking 5 contacts sends 5,
        // unlike personCount above, which is an index.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "DepartmentCorporateContactsDone failed: " + e.toString());
        }
    }

    /**
     * 企业通讯录，点击返回按钮
     *
     * @param value 剩余可选择方数
     */
    public static void utDepartmentBack(int value) {
        // On back, "value" holds how many more parties could still be chosen, so the same key
        // means a remaining count here and a selected count in the done event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "DepartmentBack failed: " + e.toString());
        }
    }

    /**
     * 手机联系人，点击完成按钮
     *
     * @param value 已选择参方数量
     */
    public static void utLocalContactPhoneContactsDone(int value) {
        // Phone-contacts counterpart of the corporate done event: the number of selected parties
        // goes under "value" as a plain int.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "LocalContactPhoneContactsDone failed: " + e.toString());
        }
    }

    /**
     * 手机联系人，点击返回按钮
     *
     * @param value 剩余可选择方数
     */
    public static void utLocalContactBack(int value) {
        // The remaining selectable count goes under "value"; zero is a legal input and is stored
        // as 0, not omitted.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "LocalContactBack failed: " + e.toString());
        }
    }

    /**
     * 选择参会人页面，点击添加按钮
     *
     * @param value 剩余可选择方数
     */
    public static void utContactSelectParticipantsAddDone(int value) {
        // The add tap records remaining capacity, not the number just added: with 10 slots and 3
        // chosen, the caller passes 7.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ContactSelectParticipantsAddDone failed: " + e.toString());
        }
    }

    /**
     * 选择参会人页面，点击返回按钮
     *
     * @param value 剩余可选择方数
     */
    public static void utContactSelectBack(int value) {
        // Back from the selection page, again with the remaining count under "value", matching the
        // add event's meaning.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("value", value);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ContactSelectBack failed: " + e.toString());
        }
    }

    /**
     * 会议高级设置页面，麦克风开关
     *
     * @param micStatus 麦克风状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingMicSwitch(int micStatus) {
        // Uses the descriptive key "micStatus", while the anonymous-join switch stores the same
        // kind of value under "status".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingMicSwitch failed: " + e.toString());
        }
    }

    /**
     * 会议高级设置页面，摄像头开关
     *
     * @param cameraStatus 摄像头状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingCameraSwitch(int cameraStatus) {
        // Camera position under "cameraStatus"; this page's back event repeats the setting under a
        // different key, "videoStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("cameraStatus", cameraStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingCameraSwitch failed: " + e.toString());
        }
    }

    /**
     * 会议高级设置页面，录播开关
     *
     * @param recordingStatus 录播状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingConfRecordingSwitch(int recordingStatus) {
        // Recording switch under "recordingStatus"; this page's back event stores the same setting
        // as "confRecordingStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("recordingStatus", recordingStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingConfRecordingSwitch failed: " + e.toString());
        }
    }

    /**
     * 会议高级设置页面，返回按钮
     *
     * @param micStatus           麦克风状态(打开(1)、关闭(0))
     * @param videoStatus         摄像头状态(打开(1)、关闭(0))
     * @param confRecordingStatus 录播状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingConfAdvanceSettingBack(int micStatus, int videoStatus, int confRecordingStatus) {
        // Snapshot of all three switches when leaving the page. The keys differ from the
        // single-switch events ("videoStatus" for camera, "confRecordingStatus" for recording), so
        // any query across both kinds of event has to map the names.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            valueObject.put("videoStatus", videoStatus);
            valueObject.put("confRecordingStatus", confRecordingStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingConfAdvanceSettingBack failed: " + e.toString());
        }
    }

    /**
     * 入会页面, 会议号下拉列表选择
     *
     * @param confId 会议号
     */
    public static void utJoinConfMeetingIdDropdownSelect(String confId) {
        // Logged-in join-page counterpart of the anonymous dropdown event; the key is again
        // "confId" with a lower-case d, and a null removes it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confId", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "JoinConfMeetingIdDropdownSelect failed: " + e.toString());
        }
    }

    /**
     * 入会页面, 麦克风开关
     *
     * @param micStatus 麦克风状态(1打开, 0关闭)
     */
    public static void utJoinConfMicSwitch(int micStatus) {
        // The mic switch is stored as "micStatus" here, while the anonymous join page records the
        // same action as "status".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "JoinConfMicSwitch failed: " + e.toString());
        }
    }

    /**
     * 入会页面, 摄像头开关
     *
     * @param cameraStatus 摄像头状态(1打开, 0关闭)
     */
    public static void utJoinConfCameraSwitch(int cameraStatus) {
        // Camera position as "cameraStatus"; 1 and 0 are the documented values, and nothing
        // rejects others.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("cameraStatus", cameraStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "JoinConfCameraSwitch failed: " + e.toString());
        }
    }

    /**
     * 入会页面,入会按钮
     *
     * @param micStatus    麦克风状态(1打开, 0关闭)
     * @param cameraStatus 摄像头状态(1打开, 0关闭)
     * @param confId       会议号
     */
    public static void utJoinConfJoinConfBtn(int micStatus, int cameraStatus, String confId) {
        // Ints rather than the anonymous variant's booleans, so a microphone that is on is sent as
        // 1 here and as true there, under the same "micStatus" key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            valueObject.put("cameraStatus", cameraStatus);
            valueObject.put("confId", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "JoinConfJoinConfBtn failed: " + e.toString());
        }
    }

    /**
     * 入会页面,返回按钮
     *
     * @param micStatus    麦克风状态(1打开, 0关闭)
     * @param cameraStatus 摄像头状态(1打开, 0关闭)
     * @param recording    录播状态(打开(1)、关闭(0))
     */
    public static void utJoinConfBack(int micStatus, int cameraStatus, int recording) {
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("micStatus", micStatus);
            valueObject.put("cameraStatus", cameraStatus);
            // The parameter is named recording, but the key written is "recordingStatus", matching
            // the advanced-settings switch event rather than the parameter name.
            valueObject.put("recordingStatus", recording);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "JoinConfBack failed: " + e.toString());
        }
    }

    /**
     * 预定会议页，未开启个人会议号，点击个人会议号，选择会议号类型
     *
     * @param meetingIdType 会议号类型(个人会议号(1)，会议室(0))
     */
    public static void utBookConfMeetingIdType(int meetingIdType) {
        // Booking-page version of the meeting-ID type choice, with the same key and 1/0 coding as
        // utCreateConfMeetingIdType.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("meetingIdType", meetingIdType);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "BookConfMeetingIdType failed: " + e.toString());
        }
    }

    /**
     * 预定会议页，会议号按钮，个人会议号切换
     *
     * @param status 状态(1打开, 0关闭)
     */
    public static void utBookConfMeetingIdPersonalSwitch(int status) {
        // Booking-page personal-ID switch, sent under "status" like its create-page twin
        // utCreateConfMeetingIdPersonalSwitch.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "BookConfMeetingIdPersonalSwitch failed: " + e.toString());
        }
    }

    /**
     * 预定会议页，访客密码
     *
     * @param status 操作(1设置密码, 2取消密码)
     */
    public static void utBookConfGuestPassword(int status) {
        // Keeps the 1 = set, 2 = cancel coding of utCreateConfGuestPassword; 0 has no documented
        // meaning here.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "BookConfGuestPassword failed: " + e.toString());
        }
    }

    /**
     * 预定会议页，我的页面预定会议日程按钮
     *
     * @param startTime          开始时间(毫秒)
     * @param mediaType          媒体类型(视频(1)、音频(0))
     * @param restrictionType    传输限制(点对点(1)、单会场(2)、多会场(3))
     * @param participantCount   参会方数量(3方(0)、200方(1)、500方(2)、1080方(3))
     * @param meetingIdType      会议号类型(个人会议号(1)，会议室(0))
     * @param passwordStatus     密码(1输入密码, 0没有)
     * @param emailNotifyStatus  邮件通知(打开(1)、关闭(0))
     * @param smsNotifyStatus    短信通知(打开(1)、关闭(0))
     * @param confRecordingStatus 开启录播(打开(1)、关闭(0))
     * @param timeZone           时区(整型数字)
     * @param vmrId              会议号
     */
    public static void utBookConfConfSchedule(long startTime, int mediaType, int restrictionType, int participantCount,
                                              int meetingIdType, int passwordStatus, int emailNotifyStatus, int smsNotifyStatus,
                                              int confRecordingStatus, int timeZone, String vmrId) {
        // Eleven fields are put one by one and the commit comes only after the last, so a failure
        // in between sends nothing.
        try {
            JSONObject valueObject = new JSONObject();
            // startTime goes through put(String, long), which keeps millisecond timestamps whole;
            // an int tops out at 2147483647 ms, about 24.8 days, far below an epoch-millisecond
            // value.
            valueObject.put("startTime", startTime);
            valueObject.put("mediaType", mediaType);
            valueObject.put("restrictionType", restrictionType);
            valueObject.put("participantCount", participantCount);
            valueObject.put("meetingIdType", meetingIdType);
            valueObject.put("passwordStatus", passwordStatus);
            valueObject.put("emailNotifyStatus", emailNotifyStatus);
            valueObject.put("smsNotifyStatus", smsNotifyStatus);
            valueObject.put("confRecordingStatus", confRecordingStatus);
            // timeZone is stored as the caller's integer with no conversion; its unit or meaning
            // is decided wholly by the caller.
            valueObject.put("timeZone", timeZone);
            // vmrId is put last and, being a String, is the one key a null argument removes; the
            // ten numeric fields are always present once the puts succeed.
            valueObject.put("vmrId", vmrId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "BookConfConfSchedule failed: " + e.toString());
        }
    }

    /**
     * 预约高级设置页面，录播开关
     *
     * @param status 录播状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingConfRecordingBtn(int status) {
        // This booking-page recording switch stores its value under "status", whereas
        // utConfAdvanceSettingConfRecordingSwitch uses "recordingStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingConfRecordingBtn failed: " + e.toString());
        }
    }

    /**
     * 预约高级设置页面，邮件通知开关
     *
     * @param status 邮件通知状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingEmailNotify(int status) {
        // Mail-notification switch as a bare "status"; the schedule event carries the same setting
        // as "emailNotifyStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingEmailNotify failed: " + e.toString());
        }
    }

    /**
     * 预约高级设置页面，短信通知开关
     *
     * @param status 短信通知状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingSmsNotify(int status) {
        // SMS-notification switch under "status"; the schedule event names this setting
        // "smsNotifyStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingSmsNotify failed: " + e.toString());
        }
    }

    /**
     * 预约高级设置页面，邮件日程开关
     *
     * @param status 邮件日程状态(打开(1)、关闭(0))
     */
    public static void utConfAdvanceSettingEmailCalendar(int status) {
        // Calendar-by-mail switch, one "status" int; this setting is not among the fields of
        // utBookConfConfSchedule's payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingEmailCalendar failed: " + e.toString());
        }
    }

    /**
     * 预约高级设置页面，返回按钮
     *
     * @param confRecording 录播状态(打开(1)、关闭(0))
     * @param emailNotify   邮件通知(打开(1)、关闭(0))
     * @param smsNotify     短信通知(打开(1)、关闭(0))
     * @param emailCalendar 邮件日程(打开(1)、关闭(0))
     * @param timeZone      时区(整型数字)
     */
    public static void utConfAdvanceSettingBookAdvanceSeetingBack(int confRecording, int emailNotify, int smsNotify, int emailCalendar, int timeZone) {
        // Leaving the booking advanced page sends all five settings at once under short keys such
        // as "confRecording" and "emailNotify", which differ from both the per-switch "status"
        // events and the schedule event's "...Status" keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confRecording", confRecording);
            valueObject.put("emailNotify", emailNotify);
            valueObject.put("smsNotify", smsNotify);
            valueObject.put("emailCalendar", emailCalendar);
            // timeZone is passed through as the same raw int that utBookConfConfSchedule stores,
            // with no conversion in either place.
            valueObject.put("timeZone", timeZone);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfAdvanceSettingBookAdvanceSeetingBack failed: " + e.toString());
        }
    }

    /**
     * 我的页面，点击头像设置页面，点击取消按钮
     *
     * @param participantAllowUnmute 允许取消静音(允许静音(1)，禁止静音(0))
     */
    public static void utMineDetailProfilePictureCancel(int participantAllowUnmute) {
        // The key written is "participantAllowUnmute" and the value is the caller's int,
        // unchanged; nothing about the picture itself is recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("participantAllowUnmute", participantAllowUnmute);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineDetailProfilePictureCancel failed: " + e.toString());
        }
    }

    /**
     * 我的设置页面，日志自动收集按钮
     *
     * @param status 初始状态(点击开启(1)、点击关闭(0))
     */
    public static void utMineSettingAutoCollectLogs(int status) {
        // Per the doc the int reflects the tap, 1 for switching collection on and 0 for off; the
        // method stores it without reading any setting itself.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingAutoCollectLogs failed: " + e.toString());
        }
    }

    /**
     * 语言设置页面，返回按钮
     *
     * @param language 语言
     */
    public static void utLanguageSettingBack(String language) {
        // The language arrives as a String and is stored as is under "language"; no locale parsing
        // happens, and a null drops the key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("language", language);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "LanguageSettingBack failed: " + e.toString());
        }
    }

    /**
     * 通知设置页面，震动开关
     *
     * @param status 开关状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utNotificationSettingVibration(int status) {
        // Three-state coding: -1 for empty plus 1 and 0; a negative int is a normal payload value
        // and is stored like any other.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "NotificationSettingVibration failed: " + e.toString());
        }
    }

    /**
     * 通知设置页面，铃声开关
     *
     * @param status 开关状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utNotificationSettingRingNotify(int status) {
        // Same -1/1/0 coding as the vibration switch, under the same "status" key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "NotificationSettingRingNotify failed: " + e.toString());
        }
    }

    /**
     * 密码修改页面，旧密码输入框失去焦点
     *
     * @param status 操作状态(0)
     */
    public static void utMineSettingModifyPasswordOldPassword(int status) {
        // The focus-loss event carries only a status int, documented as 0; the typed password is
        // not a parameter, so it cannot reach the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingModifyPasswordOldPassword failed: " + e.toString());
        }
    }

    /**
     * 密码修改页面，新密码输入框失去焦点
     *
     * @param status 操作状态(0)
     */
    public static void utMineSettingModifyPasswordNewPassword(int status) {
        // New-password field focus loss: the same single "status" int, and again no password text
        // enters the event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingModifyPasswordNewPassword failed: " + e.toString());
        }
    }

    /**
     * 密码修改页面，确认密码输入框失去焦点
     *
     * @param status 操作状态(0)
     */
    public static void utMineSettingModifyPasswordConfirmPassword(int status) {
        // Confirm field focus loss, with the same one-int payload as the two fields above.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingModifyPasswordConfirmPassword failed: " + e.toString());
        }
    }

    /**
     * 密码修改页面，密码修改确定按钮
     *
     * @param passwordStatus 密码显示状态
     */
    public static void utMineSettingModifyPasswordPasswordChangeDone(int passwordStatus) {
        // Records only the visibility state under "passwordStatus" when the change is confirmed;
        // whether the change succeeded is not part of the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingModifyPasswordPasswordChangeDone failed: " + e.toString());
        }
    }

    /**
     * 密码修改页面，顶部界面返回按钮
     *
     * @param passwordStatus 密码显示状态
     */
    public static void utMineSettingModifyPasswordBack(int passwordStatus) {
        // Back from the password page with the same "passwordStatus" key as the confirm event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "MineSettingModifyPasswordBack failed: " + e.toString());
        }
    }

    /**
     * 通话设置页面，自动应答按钮
     *
     * @param status 开关状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utCallingSettingAutoAnswer(int status) {
        // Auto-answer switch; -1 for empty, 1 for on, 0 for off, stored under "status".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CallingSettingAutoAnswer failed: " + e.toString());
        }
    }

    /**
     * 通话设置页面，啸叫检测自动禁止麦克风按钮
     *
     * @param status 开关状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utCallingSettingWhistleDetectedAutoMute(int status) {
        // Auto-mute on howling detection in call settings; the in-meeting whistle event further
        // down uses a different key, "whistleDetectionStatus".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CallingSettingWhistleDetectedAutoMute failed: " + e.toString());
        }
    }

    /**
     * 反馈页面，自动上报日志按钮
     *
     * @param status 开关状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utFeedBackAutoUploadLogs(int status) {
        // Switch position under "status" with the -1/1/0 coding.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "FeedBackAutoUploadLogs failed: " + e.toString());
        }
    }

    /**
     * 反馈页面，反馈提交按钮
     *
     * @param autoUploadLogsStatus 自动上报日志按钮状态(空(-1), 打开(1), 关闭(0))
     */
    public static void utFeedBackFeedbackSubmit(int autoUploadLogsStatus) {
        // On submit the switch state is sent again, this time under "autoUploadLogsStatus"; the
        // feedback text itself is not part of the event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("autoUploadLogsStatus", autoUploadLogsStatus);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "FeedBackFeedbackSubmit failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击任意工具区域
     *
     * @param toolbarTapStatus 操作状态(显示(1)、隐藏(0))
     * @param confId           会议号
     */
    public static void utInMeetingToolbarTap(int toolbarTapStatus, String confId) {
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("toolbarTapStatus", toolbarTapStatus);
            // From here on the meeting number is written under "confID" with a capital D, while
            // the pre-meeting methods above use "confId".
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingToolbarTap failed: " + e.toString());
        }
    }

    /**
     * 会中页面，页面切换
     *
     * @param status 切换状态
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingPageSwitch(int status, int role, String confId) {
        // Three fields; status is whatever switch code the caller uses, as nothing here limits its
        // range.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingPageSwitch failed: " + e.toString());
        }
    }

    /**
     * 会中页面，最小化按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingWindowMinimize(int role, String confId) {
        // Role and meeting number only; the window state is implied by the method rather than
        // stored.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingWindowMinimize failed: " + e.toString());
        }
    }

    /**
     * 会中页面，恢复窗口按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingWindowRestored(String confId) {
        // Restoring the window takes no role, so the payload holds only "confID"; with a null
        // confId the committed object is empty.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingWindowRestored failed: " + e.toString());
        }
    }

    /**
     * 会中页面，会议信息按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingConfInfo(String confId) {
        // One-key payload; a null meeting number yields an empty JSON object, which is still
        // passed to the commit.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingConfInfo failed: " + e.toString());
        }
    }

    /**
     * 会中页面，复制会议号
     *
     * @param confId 会议号
     */
    public static void utInMeetingMeetingIdCopy(String confId) {
        // Copying the meeting number records that number as the only field.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingMeetingIdCopy failed: " + e.toString());
        }
    }

    /**
     * 会中页面，主持人密码按钮
     *
     * @param status 按钮状态(1)
     * @param confId 会议号
     */
    public static void utInMeetingHostPassword(int status, String confId) {
        // status is documented only as 1; the int is stored unchanged next to the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingHostPassword failed: " + e.toString());
        }
    }

    /**
     * 会中页面，当前网络状态，点击可查看网络状态
     *
     * @param confId 会议号
     */
    public static void utInMeetingCheckNetwork(String confId) {
        // Opening the network panel adds no network data, only the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingCheckNetwork failed: " + e.toString());
        }
    }

    /**
     * 会中页面，网络状态，关闭网络状态
     *
     * @param confId 会议号
     */
    public static void utInMeetingCheckNetworkClose(String confId) {
        // Closing the panel sends the same one-key payload as opening it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingCheckNetworkClose failed: " + e.toString());
        }
    }

    /**
     * 会中页面，离开会议按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingLeaveBtn(String confId) {
        // Leave tap before any confirmation; the dialog's choices are recorded by separate confirm
        // and cancel methods.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingLeaveBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，结束会议按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingEndMeeting(String confId) {
        // End-meeting tap with only "confID"; the method takes no role argument.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingEndMeeting failed: " + e.toString());
        }
    }

    /**
     * 会中页面，离开会议按钮,窗口确认
     *
     * @param confId 会议号
     * @param status 状态
     */
    public static void utInMeetingLeaveConfirm(String confId, int status) {
        // Parameters come in as (confId, status), reversed from methods like
        // utInMeetingHostPassword that take (status, confId); swapped arguments at a call site
        // would not compile, since the types differ.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            valueObject.put("status", status);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingLeaveConfirm failed: " + e.toString());
        }
    }

    /**
     * 会中页面，离开会议按钮,窗口取消
     *
     * @param confId 会议号
     */
    public static void utInMeetingLeaveCancel(String confId) {
        // Cancel of the leave dialog, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingLeaveCancel failed: " + e.toString());
        }
    }

    /**
     * 会中页面，扬声器开关
     *
     * @param status 扬声器状态(1打开, 0关闭)
     * @param confId 会议号
     */
    public static void utInMeetingSpeakerBtn(int status, String confId) {
        // Speaker position, 1 or 0, under "status" plus the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingSpeakerBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，麦克风开关
     *
     * @param status 麦克风状态(1打开, 0关闭)
     * @param confId 会议号
     */
    public static void utInMeetingMicBtn(int status, String confId) {
        // The in-meeting mic switch stores its position under "status", not "micStatus" as the
        // join page does.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingMicBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，摄像头开关
     *
     * @param status 摄像头状态(1打开, 0关闭)
     * @param confId 会议号
     */
    public static void utInMeetingVideoBtn(int status, String confId) {
        // Camera position under "status"; the speaker, mic and camera events share this key and
        // differ only by which method was called.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingVideoBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，内容共享按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingShareScreen(String confId) {
        // The share button takes no role, only the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingShareScreen failed: " + e.toString());
        }
    }

    /**
     * 会中页面，我要共享按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingShareScreenStart(int role, String confId) {
        // Start of sharing with the sharer's role and the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingShareScreenStart failed: " + e.toString());
        }
    }

    /**
     * 会中页面，停止共享按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingShareScreenStop(int role, String confId) {
        // Stop has the same role-plus-meeting-number shape as start.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingShareScreenStop failed: " + e.toString());
        }
    }

    /**
     * 会中页面，切换到应用按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingShareScreenGo2app(int role, String confId) {
        // Switch-to-app tap, role plus meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingShareScreenGo2app failed: " + e.toString());
        }
    }

    /**
     * 会中页面，切换到应用确认按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingShareScreenOk(int role, String confId) {
        // Confirmation of the switch, with the same payload shape as the tap that opened it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingShareScreenOk failed: " + e.toString());
        }
    }

    /**
     * 会中页面，画笔按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnno(int role, String confId) {
        // Opening annotation records role and meeting number; the tool events that follow share
        // this shape, except the color event, which adds a status.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnno failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation颜色按钮
     *
     * @param status 颜色(绿色(1)、蓝色(2)、紫色(3)、黄色(4))
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoColor(int status, int role, String confId) {
        // status holds a color index from 1 to 4 per the doc (green, blue, purple, yellow); 0 or 5
        // would still be stored as given.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoColor failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation画笔按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoPen(int role, String confId) {
        // Pen tool selection; role plus meeting number, with no stroke data.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoPen failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation橡皮按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoClean(int role, String confId) {
        // Eraser selection, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoClean failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation清除所有按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoCleanall(int role, String confId) {
        // Clear-all; how much was cleared is not recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoCleanall failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation关闭按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoClose(int role, String confId) {
        // Closing annotation, the same two keys as opening it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoClose failed: " + e.toString());
        }
    }

    /**
     * 会中页面，annotation拖动按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingDataAnnoDrag(int role, String confId) {
        // Drag-handle use, role and meeting number only; no position data.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingDataAnnoDrag failed: " + e.toString());
        }
    }

    /**
     * 会中页面，举手toast,点击取消
     *
     * @param confId 会议号
     */
    public static void utInMeetingHandsUpToast(String confId) {
        // Dismissing the hand-raise toast records only the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingHandsUpToast failed: " + e.toString());
        }
    }

    /**
     * 会中页面，成员按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingParticipantsBtn(int role, String confId) {
        // Members button; role shows whether a host or a participant opened the list.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingParticipantsBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，更多按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingMoreBtn(int role, String confId) {
        // More-menu tap with role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingMoreBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，消息按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingChatBtn(int role, String confId) {
        // Chat button, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingChatBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，更多，点击消息弹出按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingChatPop(int role, String confId) {
        // Chat opened from the More menu; same payload as the direct chat button, so the two entry
        // points differ only by method.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingChatPop failed: " + e.toString());
        }
    }

    /**
     * 会中页面，更多，邀请按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingInviteBtn(String confId) {
        // Invite from the More menu takes no role argument, so only "confID" is sent.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingInviteBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，更多，录播按钮
     *
     * @param confId 会议号
     */
    public static void utInMeetingRecordingBtn(String confId) {
        // Recording tap; no on/off state is passed, only the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingRecordingBtn failed: " + e.toString());
        }
    }

    /**
     * 会中页面，更多，会议设置按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utInMeetingConfSetting(int role, String confId) {
        // Meeting-settings entry, role plus meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "InMeetingConfSetting failed: " + e.toString());
        }
    }

    /**
     * 参会方会中页面，更多，会议设置，会议链接分享按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantConfLinkShare(String confId) {
        // Link share from meeting settings, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantConfLinkShare failed: " + e.toString());
        }
    }

    /**
     * 参会方会中页面，更多，会议设置，成员邀请按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantParticipantsAdd(String confId) {
        // Member invite from settings; how many were invited is not part of the event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantParticipantsAdd failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，全体静音按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantMuteAll(String confId) {
        // Mute-all tap before its dialog; the dialog's choices go through the confirm and cancel
        // methods.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMuteAll failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，全体静音弹窗确认
     *
     * @param isAllow 是否允许自行取消静音
     * @param confId  会议号
     */
    public static void utParticipantMuteAllConfirm(boolean isAllow, String confId) {
        try {
            JSONObject valueObject = new JSONObject();
            // isAllow is stored under "allowUnmuteSelf" as a JSON boolean, not as 1/0.
            valueObject.put("allowUnmuteSelf", isAllow);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMuteAllConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，全体静音弹窗取消
     *
     * @param confId 会议号
     */
    public static void utParticipantMuteAllCancel(String confId) {
        // Dialog cancel, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMuteAllCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，全体取消静音按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantUnmuteAll(String confId) {
        // Unmute-all takes only the meeting number; there is no allow flag like the mute-all
        // confirm has.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantUnmuteAll failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，更多按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantMoreBtn(String confId) {
        // More button inside settings, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantMoreBtn failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，更多，释放主持人按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantReleaseHost(String confId) {
        // Release-host tap, followed by separate confirm and cancel events.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantReleaseHost failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，更多，释放主持人确认按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantReleaseHostConfirm(String confId) {
        // Confirm in the release dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantReleaseHostConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，更多，释放主持人取消按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantReleaseHostCancel(String confId) {
        // Cancel in the release dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantReleaseHostCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，锁定会议开关
     *
     * @param confId 会议号
     * @param lock   是否锁定
     */
    public static void utParticipantLockMeeting(String confId, Boolean lock) {
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            // lock is a boxed Boolean, so it goes through put(String, Object): true/false become
            // JSON booleans, and a null Boolean drops the "lock" key instead of failing on
            // unboxing.
            valueObject.put("lock", lock);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantLockMeeting failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多，会议设置，允许取消静音开关
     *
     * @param confId 会议号
     * @param allow  (true:打开,false:关闭)
     */
    public static void utParticipantAllowUnmuteSelf(String confId, Boolean allow) {
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            // Boxed Boolean again, under "allow"; utConfSettingAllowUnmute records a similar
            // switch as an int under "allowUnmuteStatus".
            valueObject.put("allow", allow);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantAllowUnmuteSelf failed: " + e.toString());
        }
    }

    /**
     * 会中页面，底部菜单，举手按钮
     *
     * @param confId    会议号
     * @param raiseHard 是否举手
     */
    public static void utParticipantBottomHandsUp(String confId, boolean raiseHard) {
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            // The boolean is written under "raiseHard", spelled as the parameter, so receivers
            // must query that exact key.
            valueObject.put("raiseHard", raiseHard);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantBottomHandsUp failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人,成员个人列表页按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantApplyChair(String confId) {
        // Apply-for-host tap from the member detail page; meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantApplyChair failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人输入主持人密码,输入框
     *
     * @param confId 会议号
     */
    public static void utParticipantPasswordInput(String confId) {
        // Focus on the host-password field; the password text is not a parameter and never reaches
        // the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantPasswordInput failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人输入主持人密码,密码可见/不可见
     *
     * @param passwordStatus 状态(1可见，2不可见)
     * @param confId         会议号
     */
    public static void utParticipantPassword(int passwordStatus, String confId) {
        // Visibility here is coded 1 visible, 2 hidden, not the 1/0 of the login-page toggle.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantPassword failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人输入主持人密码,弹窗确认按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantApplyChairConfirm(String confId) {
        // Confirm in the apply dialog; whether the password was accepted is not recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantApplyChairConfirm failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人输入主持人密码,弹窗取消按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantApplyChairCancel(String confId) {
        // Cancel in the apply dialog, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantApplyChairCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员界面，点击打开成员个人列表
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantIndividuals(int role, String confId) {
        // Opening a member's detail with role and meeting number; which member was opened is not
        // recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantIndividuals failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击释放主持人
     *
     * @param confId 会议号
     */
    public static void utParticipantItemReleaseHost(String confId) {
        // Release host from the member detail page, one key; the settings-page path uses
        // utParticipantReleaseHost instead.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemReleaseHost failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击释放主持人,弹窗的确认按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemReleaseHostConfirm(String confId) {
        // Confirm of the member-page release dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemReleaseHostConfirm failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击释放主持人,弹窗的取消按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemReleaseHostCancel(String confId) {
        // Cancel of the member-page release dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemReleaseHostCancel failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击申请主持人
     *
     * @param confId 会议号
     */
    public static void utParticipantItemApplyChair(String confId) {
        // Apply for host from the member page; mirrors utParticipantApplyChair with the same
        // one-key payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemApplyChair failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击申请主持人,输入框
     *
     * @param confId 会议号
     */
    public static void utParticipantItemPasswordInput(String confId) {
        // Password field focus on the member-page path; no password text is passed in.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemPasswordInput failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击申请主持人,密码可见/不可见
     *
     * @param passwordStatus 状态(1可见，2不可见)
     * @param confId         会议号
     */
    public static void utParticipantItemPassword(int passwordStatus, String confId) {
        // Same 1 visible / 2 hidden coding as utParticipantPassword, plus the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("passwordStatus", passwordStatus);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemPassword failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击申请主持人,弹窗确认按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemApplyChairConfirm(String confId) {
        // Confirm on the member-page apply dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemApplyChairConfirm failed: " + e.toString());
        }
    }

    /**
     * 参会方，申请主持人，我的页面，点击申请主持人,弹窗取消按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemApplyChairCancel(String confId) {
        // Cancel on the member-page apply dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemApplyChairCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击广播成员,加入广播
     *
     * @param confId 会议号
     */
    public static void utParticipantItemBroadcast(String confId) {
        // Broadcasting a member; the member's identity is not part of the event, only the meeting
        // number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemBroadcast failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击广播成员,取消广播
     *
     * @param confId 会议号
     */
    public static void utParticipantItemBroadcastCancel(String confId) {
        // Ending a broadcast, the same one-key payload as starting it.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemBroadcastCancel failed: " + e.toString());
        }
    }

    /**
     * 成员列表，点击成员打开我的页面,点击静音/取消静音
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemMuteUnmute(int role, String confId) {
        // One method covers both mute and unmute; the payload has no direction field, only role
        // and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemMuteUnmute failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,呼叫其他号码
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemCallOtherNumbers(int role, String confId) {
        // Call-other-numbers tap, role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemCallOtherNumbers failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,呼叫其他号码，选中号码
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemCallOtherNumbersSelect(int role, String confId) {
        // The chosen number is not passed in; only the fact that a selection happened is recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemCallOtherNumbersSelect failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,呼叫其他号码,取消号码选择
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemCallOtherNumbersCancel(int role, String confId) {
        // Cancel of the number choice, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemCallOtherNumbersCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,呼叫其他号码，点击返回按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemCallOtherNumbersBack(int role, String confId) {
        // Back from the number list, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemCallOtherNumbersBack failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,重命名按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemRename(int role, String confId) {
        // Rename tap; the member being renamed is not recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRename failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,重命名按钮,输入框
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemRenameInput(int role, String confId) {
        // Rename field focus; the new name is not a parameter and cannot enter the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRenameInput failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,重命名按钮,清除按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemRenameInputClean(int role, String confId) {
        // Clearing the rename field, role and meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRenameInputClean failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,重命名按钮,确认按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemRenameConfirm(int role, String confId) {
        // Rename confirm; the final name is not sent.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRenameConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表，点击更多成员,重命名按钮,取消按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemRenameCancel(int role, String confId) {
        // Rename cancel, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRenameCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面,设置主持人
     *
     * @param confId 会议号
     */
    public static void utParticipantItemSetChair(String confId) {
        // Set-host tap on a member, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemSetChair failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面,设置主持人,确认按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemSetChairConfirm(String confId) {
        // Confirm of the set-host dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemSetChairConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面,设置主持人,取消按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemSetChairCancel(String confId) {
        // Cancel of the set-host dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemSetChairCancel failed: " + e.toString());
        }
    }

    /**
     * 参会方，我的页面，举手
     *
     * @param confId 会议号
     */
    public static void utParticipantItemHandsUp(String confId) {
        // Raising a hand from the member page; unlike utParticipantBottomHandsUp, the direction is
        // set by the method chosen rather than by a boolean field.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemHandsUp failed: " + e.toString());
        }
    }

    /**
     * 参会方，我的页面，放下手
     *
     * @param confId 会议号
     */
    public static void utParticipantItemHandsDown(String confId) {
        // Lowering the hand, the counterpart of the method above with the same one-key payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemHandsDown failed: " + e.toString());
        }
    }

    /**
     * 参会方，我的页面，重拨
     *
     * @param confId 会议号
     */
    public static void utParticipantItemRedial(String confId) {
        // Redial tap, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRedial failed: " + e.toString());
        }
    }

    /**
     * 参会方，显示我的页面，会场挂断
     *
     * @param confId 会议号
     */
    public static void utParticipantItemHangUp(String confId) {
        // Hang-up of a site from the member page, meeting number only.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemHangUp failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面，返回按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemIndividualsCancel(String confId) {
        // Back from the member detail page, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemIndividualsCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面，更多按钮，删除按钮
     *
     * @param confId 会议号
     */
    public static void utParticipantItemRemove(String confId) {
        // Remove tap before confirmation; the member is not identified in the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRemove failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面，更多按钮，删除按钮，确认删除
     *
     * @param confId 会议号
     */
    public static void utParticipantItemRemoveConfirm(String confId) {
        // Confirm of the remove dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRemoveConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面，更多按钮，删除按钮，取消删除
     *
     * @param confId 会议号
     */
    public static void utParticipantItemRemoveCancel(String confId) {
        // Cancel of the remove dialog, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemRemoveCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面,点击观看
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemWatch(int role, String confId) {
        // Watch a member's video, role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemWatch failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，成员列表页面，弹出我的页面,点击取消观看
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utParticipantItemCancelWatch(int role, String confId) {
        // Stop watching, the same two keys as the watch event.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ParticipantItemCancelWatch failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击会议二维码，下载会议二维码
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utQRCodeMeetingQrCodeDownload(int role, String confId) {
        // QR-code download tap, role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "QRCodeMeetingQrCodeDownload failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击会议二维码，下载会议二维码，确认按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utQRCodeMeetingQrCodeDownloadConfirm(int role, String confId) {
        // Confirm of the download prompt, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "QRCodeMeetingQrCodeDownloadConfirm failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击会议二维码，下载会议二维码，取消按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utQRCodeMeetingQrCodeDownloadNo(int role, String confId) {
        // Declining the download prompt, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "QRCodeMeetingQrCodeDownloadNo failed: " + e.toString());
        }
    }

    /**
     * 会议消息页面，点击消息气泡
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfMsgMessagePress(int role, String confId) {
        // Long-press on a message bubble; the message itself is not recorded.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgMessagePress failed: " + e.toString());
        }
    }

    /**
     * 会议消息页面，点击消息气泡,复制按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfMsgMessageCopy(int role, String confId) {
        // Copy from a message bubble; the copied text is not part of the payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgMessageCopy failed: " + e.toString());
        }
    }

    /**
     * 会议消息页面，点击消息输入框
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfMsgMessageInput(int role, String confId) {
        // Focus on the message input, role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgMessageInput failed: " + e.toString());
        }
    }

    /**
     * 会议消息页面，点击发送按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfMsgMessageSend(int role, String confId) {
        // Sending a message records role and meeting number only; neither content nor length is
        // sent.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgMessageSend failed: " + e.toString());
        }
    }

    /**
     * 会议消息页面，点击返回按钮
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfMsgBack(int role, String confId) {
        // Back from the message page, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgBack failed: " + e.toString());
        }
    }

    /**
     * 主持人会议消息页面，聊天设置按钮
     *
     * @param confId 会议号
     */
    public static void utConfMsgChatSetting(String confId) {
        // Chat-settings tap on the host's message page, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgChatSetting failed: " + e.toString());
        }
    }

    /**
     * 主持人会议消息页面，聊天设置按钮，允许聊天按钮
     *
     * @param confId 会议号
     */
    public static void utConfMsgAllowChat(String confId) {
        // Allow-chat choice, meeting number only; the chosen state is implied by the method.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgAllowChat failed: " + e.toString());
        }
    }

    /**
     * 主持人会议消息页面，聊天设置按钮，禁止聊天按钮
     *
     * @param confId 会议号
     */
    public static void utConfMsgForbidChat(String confId) {
        // Forbid-chat choice, the counterpart of allow-chat with the same payload.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgForbidChat failed: " + e.toString());
        }
    }

    /**
     * 主持人会议消息页面，聊天设置按钮，取消按钮
     *
     * @param confId 会议号
     */
    public static void utConfMsgCancel(String confId) {
        // Cancel of the chat-settings menu, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfMsgCancel failed: " + e.toString());
        }
    }

    /**
     * 会中页面，设置按钮(主持人或者参会人)，啸叫检测按钮
     *
     * @param whistleDetectionStatus 啸叫检测按钮状态(打开(1)、关闭(0))
     * @param role                   角色(参会方(0)、主持人(1))
     * @param confId                 会议号
     */
    public static void utConfSettingWhistleDetection(int whistleDetectionStatus, int role, String confId) {
        // Switch state under "whistleDetectionStatus", unlike the call-settings auto-mute event,
        // which uses "status".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("whistleDetectionStatus", whistleDetectionStatus);
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingWhistleDetection failed: " + e.toString());
        }
    }

    /**
     * 会中页面，设置按钮(主持人或者参会人)，美颜按钮
     *
     * @param status 美颜按钮状态(打开(1)、关闭(0))
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfSettingBeauty(int status, int role, String confId) {
        // Beauty-filter switch under "status", with role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingBeauty failed: " + e.toString());
        }
    }

    /**
     * 会中页面，设置按钮(主持人或者参会人)，隐藏自己按钮
     *
     * @param hideSelfStatus 隐藏显示(打开(1)、关闭(0))
     * @param role           角色(参会方(0)、主持人(1))
     * @param confId         会议号
     */
    public static void utConfSettingHideSelf(int hideSelfStatus, int role, String confId) {
        // Hide-self switch under "hideSelfStatus", with role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("hideSelfStatus", hideSelfStatus);
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingHideSelf failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，设置按钮，锁定会议按钮
     *
     * @param status 锁定状态
     * @param confId 会议号
     */
    public static void utConfSettingLockMeeting(int status, String confId) {
        // Lock state as an int "status" here, whereas utParticipantLockMeeting sends a boolean
        // under "lock".
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("status", status);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingLockMeeting failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多按钮，关闭共享按钮
     *
     * @param confId 会议号
     */
    public static void utConfSettingLockSharingConfirm(String confId) {
        // Confirm of turning sharing off, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingLockSharingConfirm failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多按钮，取消关闭共享按钮
     *
     * @param confId 会议号
     */
    public static void utConfSettingLockSharingCancel(String confId) {
        // Cancel of turning sharing off, one key.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingLockSharingCancel failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多按钮，点击允许取消静音按钮
     *
     * @param allowUnmuteStatus 允许取消静音状态(打开(1)、关闭(0))
     * @param confId            会议号
     */
    public static void utConfSettingAllowUnmute(int allowUnmuteStatus, String confId) {
        // Allow-unmute switch as an int under "allowUnmuteStatus"; the boolean variant is
        // utParticipantAllowUnmuteSelf.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("allowUnmuteStatus", allowUnmuteStatus);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingAllowUnmute failed: " + e.toString());
        }
    }

    /**
     * 主持人会中页面，更多按钮，点击允许共享按钮
     *
     * @param allowSharingStatus 允许共享状态(打开(1)、关闭(0))
     * @param confId             会议号
     */
    public static void utConfSettingAllowSharing(int allowSharingStatus, String confId) {
        // Allow-sharing switch as an int under "allowSharingStatus", with the meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("allowSharingStatus", allowSharingStatus);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingAllowSharing failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击更多按钮，网络检测弹窗
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfSettingNetworkDetect(int role, String confId) {
        // Network-detection popup from the More menu, role and meeting number.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingNetworkDetect failed: " + e.toString());
        }
    }

    /**
     * 会中页面，点击更多按钮，反馈弹窗
     *
     * @param role   角色(参会方(0)、主持人(1))
     * @param confId 会议号
     */
    public static void utConfSettingFeedbackBtn(int role, String confId) {
        // Feedback popup from the More menu, the same two keys.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("role", role);
            valueObject.put("confID", confId);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfSettingFeedbackBtn failed: " + e.toString());
        }
    }

    /**
     * 通用的界面返回按钮点击
     *
     * @param pageName 页面
     */
    public static void utCommonBack(String pageName) {
        // pageName is the only field; since the page and control strings passed to the commit are
        // fixed, this String is what identifies the page in the event, and a null leaves the
        // payload empty.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("pageName", pageName);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonBack failed: " + e.toString());
        }
    }

    /**
     * 通用下拉刷新按钮点击
     *
     * @param pageName 页面
     */
    public static void utCommonRefresh(String pageName) {
        // Pull-to-refresh uses the same "pageName" key as the back event, so the two share a
        // payload shape and differ only by method.
        try {
            JSONObject valueObject = new JSONObject();
            valueObject.put("pageName", pageName);
            UTCommon.commitCtrlEvent("Welcome", "join_conf_btn", valueObject);
        } catch (JSONException e) {
            HCLog.e(TAG, "CommonRefresh failed: " + e.toString());
        }
    }
}

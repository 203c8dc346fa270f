/*
 * Lists business error constants, each pairing an int code with a text message that the
 * constructor sets and getCode and getMessage read. BizException wraps one constant and prints
 * both values in its toString. Constants are grouped by area into rough numeric ranges: Login in
 * low numbers, Common in the 10000s, Feedback in the 50000s, Contact in the 60000s, Push in the
 * 70000s, Upgrade in the 80000s and MeetingFile in the 90000s. Neither the ranges nor the codes
 * are strictly unique, so a code alone cannot always be mapped back to one constant.
 */
package com.huawei.hwmbiz.exception;

import java.io.Serializable;

/**
 * Enum serialization writes only the constant name, so code and message are not in the serialized
 * form, and deserializing yields the same singleton with its declared values.
 */
public enum Error implements Serializable {
    // Login
    Login_loginWithToken_AccountEmpty(1, "帐号不能为空"),
    Login_ERR_GENERAL(10, "通用错误"),
    Login_ERR_PARAM_ERROR(11, "参数错误"),
    Login_REQUEST_TIMEOUT(12, "请求超时"),
    Login_ERR_NETWORK_ERROR(13, "网络错误"),

    /**
     * 证书校验失败
     */
    Login_ERR_CERTIFICATE_VERIFY_FAILED(14, "证书校验失败"),

    /**
     * 账号或密码错误
     */
    Login_ERR_ACCOUNT_OR_PASSWORD_ERROR(15, "账号或密码错误"),

    /**
     * 账号被锁定
     */
    Login_ERR_ACCOUNT_LOCKED(16, "账号被锁定"),

    /**
     * 禁止使用
     */
    Login_ERR_IP_OR_DEVICE_FORBIDDEN(17, "IP或者设备被禁止"),

    /**
     * 未激活
     */
    Login_ERR_CORP_OR_ACCOUNT_DIACTIVE(18, "企业或者账号未激活"),

    /**
     * 企业账号被删除
     */
    Login_ERR_CORP_ACCOUNT_DELETED(29, "企业账号被删除"),

    /**
     * 服务端正在升级
     */
    Login_ERR_SERVER_UPGRADING(19, "服务端正在升级"),

    /**
     * 首次登录需要修改密码
     */
    Login_ERR_NEED_MODIFY_PASSWORD(20, "首次登录需要修改密码"),

    /**
     * 客户端hms登录未知异常
     */
    Login_HMS_Unknown(21, "客户端hms登录未知异常"),

    Login_HMS_ConnectUnknownError(22, "客户端hms连接未知异常"),
    Login_HMS_FixFailed(23, "客户端hms调用解决方案发生错误"),
    Login_HMS_UserCancelFix(24, "客户端hms解决错误过程被用户取消"),
    Login_HMS_Unlogin(25, "用户不登录华为账号"),
    Login_HMS_Unauth(26, "用户不进行hms授权"),
    Login_HMS_AuthFailed(27, "hms授权失败"),
    Login_HMS_PwdError(28, "华为账号输入密码错误"),
    /**
     * 账号被停用
     */
    Login_ERR_ACCOUNT_DISABLED(29, "帐号被停用"),

    /**
     * Login_ERR_CORP_ACCOUNT_DELETED and Login_ERR_ACCOUNT_DISABLED above both carry code 29, so a
     * check on getCode() == 29 cannot tell them apart; compare the constants themselves instead.
     */
    Login_SSOLogin_RequestUrlNoSupport(102, "不支持sso登录"),

    /**
     * 登录会议服务器超时
     */
    Login_ERR_Sip_TimeOut(201, "会议服务器登录超时"),
    /**
     * Code 500 here is a plain enum value unrelated to Contact_HTTP_Error500, whose code is 60106.
     */
    Logout_ERR_HasNotLogin(500, "还未登录"),

    // Common

    /**
     * 网络不可用
     */
    Common_Network_Disconnected(10001, "网络不可用"),

    /**
     * 参数错误
     */
    Common_Api_ArgsError(10002, "参数错误"),

    /**
     * 未知错误
     */
    Common_Api_ServerUnknowError(10003, "未知错误"),

    /**
     * 请求服务器超时
     */
    Common_Network_Timeout(10004, "连接服务器超时"),

    // Feedback
    /**
     * FeedbackModel为空
     */
    Feedback_CreateFeedbackZip_FeedbackModelEmpty(50000, "feedbackModel为空"),

    /**
     * 反馈内容为空
     */
    Feedback_CreateFeedbackZip_ContentEmpty(50001, "反馈内容为空"),

    /**
     * 反馈文件夹创建失败
     */
    Feedback_CreateFeedbackZip_FeedbackFileCreateFailed(50002, "反馈文件夹创建失败"),

    /**
     * 反馈文件夹压缩失败
     */
    Feedback_CreateFeedbackZip_FeedbackFileCompressFailed(50003, "反馈文件夹压缩失败"),

    /**
     * 处理日志文件失败
     */
    Feedback_CreateFeedbackZip_HandleLogFailed(50004, "处理日志文件失败"),

    /**
     * 反馈ZIP文件夹上传失败
     */
    Feedback_UploadFeedbackZip_FeedbackZipUploadFailed(50005, "反馈ZIP文件夹上传失败"),

    /**
     * 获取上传信息接口中TUP Result为空
     */
    Feedback_GetUploadInfo_TupResultEmpty(50006, "获取上传信息接口中TUP Result为空"),

    /**
     * 获取上传信息接口中TUP Result错误
     */
    Feedback_GetUploadInfo_TupResultError(50007, "获取上传信息接口中TUP Result错误"),

    /**
     * 获取上传信息接口中TUP返回参数为空
     */
    Feedback_GetUploadInfo_TupParamEmpty(50008, "获取上传信息接口中TUP返回参数为空"),

    /**
     * 获取上传信息接口中TUP返回参数result为空
     */
    Feedback_GetUploadInfo_TupParamResultEmpty(50009, "获取上传信息接口中TUP返回参数result为空"),

    /**
     * 获取上传信息接口中TUP返回参数result错误
     */
    Feedback_GetUploadInfo_TupParamResultError(50010, "获取上传信息接口中TUP返回参数result错误"),

    /**
     * 获取上传信息接口中TUP返回参数uploadInfoResult为空
     */
    Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty(50011, "获取上传信息接口中TUP返回参数uploadInfoResult为空"),

    /**
     * 获取上传信息接口中TUP返回参数uploadInfoResult错误
     */
    Feedback_GetUploadInfo_TupParamUploadInfoResultError(50012, "获取上传信息接口中TUP返回参数uploadInfoResult错误"),

    /**
     * 获取上传信息接口中TUP返回参数redirectUrl为空
     */
    Feedback_GetUploadInfo_TupParamRedirectUrlEmpty(50013, "获取上传信息接口中TUP返回参数redirectUrl为空"),

    /**
     * 获取上传信息接口中TUP返回参数redirectUrl错误
     */
    Feedback_GetUploadInfo_TupParamRedirectUrlError(50014, "获取上传信息接口中TUP返回参数redirectUrl错误"),

    /**
     * 反馈日志，日志次数达到上线
     */
    Feedback_GetUploadInfo_UpToMaxUploadError(60, "反馈日志次数已达上线，请1小时后再操作"),

    /**
     * 待上传的ZIP文件路径为空
     */
    Feedback_UploadFeedbackZip_ZipPathEmpty(50015, "待上传的ZIP文件路径为空"),

    /**
     * 待上传的ZIP文件不是有效文件
     */
    Feedback_UploadFeedbackZip_ZipNotValid(50016, "待上传的ZIP文件不是有效文件"),

    /**
     * 待上传的ZIP文件大小超过限制
     */
    Feedback_UploadFeedbackZip_ZipSizeExceedLimit(50017, "待上传的ZIP文件大小超过限制"),

    /**
     * 反馈开关关闭
     */
    Feedback_Config_SwitchClosed(50018, "反馈开关关闭"),

    // Contact
    Contact_BASIC_UnknownError(60001, "未知错误"),
    Contact_BASIC_MissingReturnCode(60002, "缺少返回码"),

    // HTTP
    Contact_HTTP_Error200(60100, "查询成功"),
    /**
     * Codes follow listing order rather than HTTP status: 204 maps to 60102, leaving 60101 unused,
     * and 404, 400 and 403 map to 60107, 60108 and 60109.
     */
    Contact_HTTP_Error204(60102, "无头像"),
    Contact_HTTP_Error304(60103, "头像未修改"),
    Contact_HTTP_Error401(60104, "鉴权失败"),
    Contact_HTTP_Error413(60105, "图片大小过大,目前服务端大小限制最大为10M,具体限制可受网络中前置负载均衡影响"),
    Contact_HTTP_Error500(60106, "HTTP ERROR CODE 500"),
    Contact_HTTP_Error404(60107, "HTTP ERROR CODE 404"),
    Contact_HTTP_Error400(60108, "HTTP ERROR CODE 400"),
    Contact_HTTP_Error403(60109, "没有权限查询指定id的头像"),
    Contact_HTTP_Error415(60110, "不支持的数据类型,图片类型无法解析或者不支持"),

    // COMMON
    Contact_COMMON_OK(60200, "成功"),
    Contact_COMMON_Failed(60201, "失败"),
    Contact_COMMON_InternalError(60202, "内部错误"),
    Contact_COMMON_IllegalArgument(60203, "非法参数"),
    Contact_COMMON_IllegalAccess(60204, "非法访问，未鉴权或者鉴权失败"),
    Contact_COMMON_DuplicateName(60205, "vmrpkg名称重复"),
    Contact_COMMON_NameInUsed(60206, "vmrpkg已使用时，禁止修改名称"),

    // CONTACT
    Contact_CONTACT_OK(60300, "查询成功"),
    Contact_CONTACT_NoChange(60301, "信息无变化"),
    Contact_CONTACT_NotExisted(60302, "用户不存在"),
    Contact_CONTACT_NoPermission(60303, "无查看权限"),

    // EXTERNAL CONTACT
    Contact_EXTERNAL_CONTACT_ADD_FAILED(60500, "添加外部联系人失败"),
    Contact_EXTERNAL_CONTACT_QUERY_NO_DATA(60501, "查询外部联系人无数据"),
    Contact_EXTERNAL_CONTACT_NO_ID(60502, "ID为空"),

    // APP PHONE NUMBER
    Contact_PHONE_NUM_Empty(60600, "手机号码为空"),
    Contact_PHONE_NUM_FormatError(60601, "手机号码格式错误"),
    Contact_PHONE_NUM_VerifyCodeError(60602, "手机号校验验证码失败"),

    // APP HEADPORTRAIT
    Contact_HEADPORTRAIT_NotExisted(60401, "用户不存在"),
    /**
     * Head-portrait codes sit in the 60400s even though they are listed after the 60600
     * phone-number group; 60400 is unused.
     */
    Contact_HEADPORTRAIT_InvalidType(60402, "不支持的图像类型"),
    Contact_HEADPORTRAIT_InvalidSize(60403, "无效的图像尺寸"),
    Contact_HEADPORTRAIT_InvalidBody(60404, "无效的图像"),

    // Setting
    Setting_BASIC_UnknownError(60001, "未知错误"),
    /**
     * Setting_BASIC_UnknownError above reuses 60001 from Contact_BASIC_UnknownError, while this
     * constant uses the 61000s.
     */
    Setting_BASIC_MissingReturnCode(61001, "缺少返回码"),

    // Push
    Push_InteractionWithW3Push_PushUriEmpty(70001, "登录返回的PushUri为空"),
    Push_InteractionWithW3Push_Failed(70002, "注册/取消注册W3Push失败"),
    Push_InteractionWithW3Push_UuidEmpty(70003, "登录返回的uuid为空"),
    Push_InteractionWithW3Push_AuthTokenEmpty(70004, "登录返回的token为空"),
    /**
     * Shares 70004 with Push_InteractionWithW3Push_AuthTokenEmpty, so the two differ only by
     * constant and message.
     */
    Push_InteractionWithW3Push_PushTokenEmpty(70004, "push token为空"),

    /**
     * At 1000001 this is the largest code in the enum and lies outside every other group's range.
     */
    Conf_CreateConf_ConfIdEmpty(1000001, "会议id不能为空"),

    //Upgrade
    Upgrade_Query_Error(80001, "查询升级信息错误"),
    Upgrade_Download_Error(80002, "下载升级文件错误"),
    Upgrade_Download_Illegal_Argument(80003, "下载参数错误"),
    UPGRADE_APK_INVALID(80004, "安装校验失败"),
    /**
     * A login error numbered inside the Upgrade 8000x block, so its code gives no sign of the
     * Login group.
     */
    Login_ERR_ALREADY_LOGIN(80005, "未注销，不能重复登录"),

    //MeetingFile
    MeetingFile_SaveFile_CrossCorp(90001, "跨企业保存白板纪要失败"),
    MeetingFile_OpenFileInIdeahub_CrossCorp(90002, "ideahub跨企业打开白板纪要失败"),
    MeetingFile_QrCode_ExpiredOrNotExist(90003, "二维码过期或不存在"),
    MeetingFile_SaveFile_Repeatedly(90004, "重复扫码保存白板纪要失败"),
    MeetingFile_Not_Logged_In(90005, "未登录不可使用ideahub扫码"),
    //ActivateIdeaHub
    ActivateIdeaHub_Not_Repeat_Activation(100001, "重复激活ideaHub");

    /**
     * Runs once per constant when the enum class initializes; getCode and getMessage then return
     * these values unchanged.
     */
    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Codes are not range-checked; for example, Feedback_GetUploadInfo_UpToMaxUploadError uses 60
     * inside the Feedback group.
     */
    int code;

    String message;
}

/*
 * Translates raw server error codes into the codes the SDK reports. A lazily filled
 * ConcurrentHashMap holds the raw-to-SDK pairs, and switchSdkErrorCode looks a code up there,
 * returning it unchanged when no pair exists.
 */
package com.huawei.hwmbiz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 原始错误码到底层转换错误码的类
 * </p>
 *
 */
public class UiSdkErrorMessageTransformConstants {

    /**
     * Of the named targets, most equal their raw code minus 100000000 (111070009 becomes
     * 11070009), while four are small numbers: 91, 95, 103 and 112.
     */
    public static final int CONF_ROLE_AUTHENTICATION_FAILED = 91; // 会议角色鉴权失败

    public static final int CONF_AUTHEN_NEED_PASSWORD = 11070009; // 会议需要密码

    public static final int NOT_ALLOWED_GUEST_FIRST_JOIN = 103; // 不允许来宾先入会

    public static final int VMR_CONF_CONFLICT = 11071005; // 已存在会议

    public static final int VMR_ONLY_ALLOW_CHAIR_START_CONF = 95; // 只允许主持人启动会议

    public static final int CONF_CLOSED_RECENTLY = 112; // 会议已结束

    public static final int CONF_DATA_NOT_FOUND = 11070005; // 会议数据不存在

    public static final int PARTICIPANT_AUTHENTICATION_FAILED = 11081006; // 与会方验证失败

    public static final int SITE_CALL_NUMBER_IS_EMPTY = 11072031; // 呼叫号码为空

    public static final int SITE_CALL_NUMBER_ILLEGAL_URI = 11072033; // 呼叫号码URI非法

    public static final int CONF_START_TIME_OVER_MAX_SCHEDULE_TIME = 11071014; // 会议开始时间超过最大预约时间

    public static final int CONF_CANCEL_FAIL_AS_CONF_STARTED = 11071067; // 会议已开始，取消失败

    public static final int CONF_LOCKED = 11072050; // 会议已锁定

    public static final int CONF_ONLY_ALLOW_USER_INVITED = 11071075;  //会议只允许被邀人加入

    public static final int CONF_ONLY_ALLOW_USER_IN_ORG = 11071074; //会议只允许本组织用户加入


    public static final int CONF_NOT_ALLOW_ANONYMOUS = 11071073;
    public static final int CONF_SMS_ILLEGAL = 11071025;

    /**
     * Filled only by getCodeMap; ConcurrentHashMap rejects null keys and values, so a code that is
     * not present reads back as null.
     */
    private static Map<Integer, Integer> codeMap = new ConcurrentHashMap<Integer, Integer>();

    /**
     * <p>
     * 原始错误码到底层转换错误码的map
     * </p>
     *
     * @return Map<Integer, Integer>
     */
    public static Map<Integer, Integer> getCodeMap() {
        // Filling happens whenever the map is empty, so a clear made through the returned live map
        // is undone on the next call. An entry a caller adds before the first call keeps the
        // built-in pairs from ever being added.
        if (codeMap.isEmpty()) {
            codeMap.put(111070010, CONF_ROLE_AUTHENTICATION_FAILED);
            codeMap.put(111071004, VMR_ONLY_ALLOW_CHAIR_START_CONF);
            codeMap.put(111071058, NOT_ALLOWED_GUEST_FIRST_JOIN);
            codeMap.put(111071072, CONF_CLOSED_RECENTLY);
            codeMap.put(111070005, CONF_DATA_NOT_FOUND);
            codeMap.put(111070009, CONF_AUTHEN_NEED_PASSWORD);
            codeMap.put(111071005, VMR_CONF_CONFLICT);
            codeMap.put(111071014, CONF_START_TIME_OVER_MAX_SCHEDULE_TIME);
            codeMap.put(111071025, CONF_SMS_ILLEGAL);
            codeMap.put(111071067, CONF_CANCEL_FAIL_AS_CONF_STARTED);
            codeMap.put(111071073, CONF_NOT_ALLOW_ANONYMOUS);
            codeMap.put(111071074, CONF_ONLY_ALLOW_USER_IN_ORG);
            codeMap.put(111071075, CONF_ONLY_ALLOW_USER_INVITED);
            codeMap.put(111072031, SITE_CALL_NUMBER_IS_EMPTY);
            codeMap.put(111072033, SITE_CALL_NUMBER_ILLEGAL_URI);
            codeMap.put(111072050, CONF_LOCKED);
            codeMap.put(111081006, PARTICIPANT_AUTHENTICATION_FAILED);
            // The 412 and 206 codes collapse many-to-one into values from 10001 to 10011. For
            // example, 412100001, 412100004 and 412200001 all become 10001, so the original code
            // cannot be recovered from the result.
            codeMap.put(412100001, 10001);
            codeMap.put(412100004, 10001);
            codeMap.put(412100005, 10001);
            codeMap.put(412100009, 10001);
            codeMap.put(412100014, 10001);
            codeMap.put(412100016, 10001);
            codeMap.put(412200001, 10001);
            codeMap.put(412100002, 10002);
            codeMap.put(412200002, 10002);
            codeMap.put(412100003, 10003);
            codeMap.put(412100006, 10004);
            codeMap.put(412100007, 10004);
            codeMap.put(412100013, 10004);
            codeMap.put(412200004, 10004);
            codeMap.put(412100012, 10005);
            codeMap.put(206010000, 10006);
            codeMap.put(206030000, 10006);
            codeMap.put(206010025, 10006);
            codeMap.put(412100010, 10007);
            codeMap.put(206030015, 10007);
            codeMap.put(412100015, 10009);
            codeMap.put(200000005, 10010);
            codeMap.put(412200010, 10011);
        }

        return codeMap;
    }

    public static int switchSdkErrorCode(int uiErrCode) {
        // Example: 111071067 gives 11071067, 412100004 gives 10001, and an unlisted code such as
        // 42 comes back as 42.
        if (getCodeMap() != null && !getCodeMap().isEmpty() && getCodeMap().get(uiErrCode) != null) {
            return getCodeMap().get(uiErrCode);
        } else {
            return uiErrCode;
        }
    }
}

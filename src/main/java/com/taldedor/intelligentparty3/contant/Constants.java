/*
 * Holds the string keys under which UserHelper and RouterManager store login and server data
 * through SpUtils, plus the key string handed to AESEncrypt. The private constructor keeps the
 * class from being instantiated.
 */
package com.taldedor.intelligentparty3.contant;

public class Constants {

    /**
     * 登录账号
     */
    public static final String ACCOUNT_KEY = "account_key";
    /**
     * 登录密码
     */
    public static final String PASSWORD_KEY = "password_key";
    /**
     * 用户所在组织id
     */
    public static final String ORG_ID_KEY = "org_id_key";

    /**
     * 用户id
     */
    public static final String USER_ID_KEY = "user_id_key";

    /**
     * 用户eid
     */
    public static final String EID_KEY = "eid_key";
    /**
     * token
     */
    public static final String TOKEN_KEY = "token_key";
    /**
     * accessToken
     */
    public static final String ACCESS_TOKEN_KEY = "access_token_key";

    /**
     * accessUID
     */
    public static final String ACCESS_UID_KEY = "access_uid_key";

    /**
     * 是否退出登录跳转至记住密码界面
     */
    public static final String IS_EXIT_JUMP_KEY = "is_exit_jump_key";

    /**
     * 记住密码标志
     */
    public static final String IS_REMEMBER_PASSWORD_KEY = "is_remember_password";
    public static final String IS_AGREE_PRIVACY_POLICY = "is_agree_privacy_policy";
    /**
     * 服务列表
     */
    public static final String SERVER_LIST_KEY = "server_list_key";

    /**
     * Passed as the key to every AESEncrypt.encrypt and decrypt call in UserHelper and
     * RouterManager, so changing it leaves values already stored under the old key unable to
     * decrypt to their original text.
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    private Constants() {
    }
}

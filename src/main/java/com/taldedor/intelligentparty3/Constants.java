/*
 * Defines string constants used as lookup keys for stored session, login and privacy-consent
 * values, plus a fixed AES key string.
 */
package com.taldedor.intelligentparty3;

/**
 * Global constant configuration
 */
public class Constants {
    /**
     * The private constructor prevents instantiation, since every member is a static constant.
     */
    private Constants() {
    }

    public static final String SERVER_LIST_KEY = "server_list_key";
    public static final String TOKEN_KEY = "token_key";
    public static final String ACCOUNT_KEY = "account_key";
    public static final String EID_KEY = "eid_key";
    public static final String IS_EXIT_JUMP_KEY = "is_exit_jump_key";
    public static final String IS_REMEMBER_PASSWORD_KEY = "is_remember_password";
    public static final String PASSWORD_KEY = "password_key";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String IS_AGREE_PRIVACY_POLICY = "is_agree_privacy_policy";
    /**
     * Unlike the other constants, this holds key material rather than a storage key name.
     */
    public static final String AES_KEY = "PLACEHOLDER_KEY!";
}

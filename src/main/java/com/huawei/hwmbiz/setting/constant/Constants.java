/*
 * Shared setting constants: switch states as deprecated int codes and as their string forms, a
 * preference key, an edition key, and the key names used to read fields from setting results.
 */
package com.huawei.hwmbiz.setting.constant;

public class Constants {

    @Deprecated
    public static final int SWITCH_NOT_SET = -1;
    @Deprecated
    public static final int SWITCH_OFF = 0;
    @Deprecated
    public static final int SWITCH_ON = 1;

    /**
     * The string switch values match the deprecated ints one to one: not set, off, on.
     */
    public static final String SWITCH_NOT_SET_STR = "-1";
    public static final String SWITCH_OFF_STR = "0";
    public static final String SWITCH_ON_STR = "1";

    public static final String PREF_AUTO_CONNECT_LOG = "pref_auto_connect_log";
    public static final String APP_EDITION = "app_edition";

    public static final String RESULT_STR_RET_LENGTH = "_retlen";
    public static final String RESULT_STR_SYSCONFIG_LIST = "_sysconfiglist";
    public static final String RESULT_STR_VALUE = "strvalue";
    public static final String RESULT_STR_PARAM = "param";
}

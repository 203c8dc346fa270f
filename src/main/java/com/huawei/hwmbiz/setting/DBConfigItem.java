package com.huawei.hwmbiz.setting;

/**
 * Keys of the private (per user) settings kept in the engine's database, with their defaults.
 */
public enum DBConfigItem {
    AUTO_START_SKIP_TIMES("auto_start_skip_times", "0"),
    CALLBACK_COUNTRY("callback_country", ""),
    CALLBACK_NUMBER("callback_number", ""),
    CALLBACK_NUMBER_LIST("callback_number_list", ""),
    CALL_TYPE("call_type", "0"),
    HAS_AUTO_START_SET("has_auto_start_set", "false"),
    HAS_SERVER_COLLECTED_LOG("has_server_collected_log", "false"),
    IS_AUTO_ACCEPT("is_auto_accept", "false"),
    IS_AUTO_COLLECTION_LOG("is_auto_collection_log", "false"),
    IS_CALL_COMMING_RING("is_call_comming_ring", "true"),
    IS_EMAIL_CALENDAR("is_email_calendar", "false"),
    IS_HIGH_RESOLUTION_FIRST("is_high_resolution_first", "false"),
    IS_HOWL_AUTO_MUTE("is_howl_auto_mute", "true"),
    IS_MAIL_NOTIFY("is_mail_notify", "false"),
    IS_OPEN_BEAUTY("is_open_beauty", "false"),
    IS_OPEN_SHOCK("is_open_shock", "true"),
    IS_RECEIVE_MOBILE_MESSAGE("is_receive_mobile_message", "true"),
    IS_SHOW_TRIAL_VERSION_DIALOG("is_show_trial_version_dialog", "true"),
    IS_SMS_NOTIFY("is_sms_notify", "false"),
    IS_SMS_PERMISSION("is_sms_permission", "false"),
    IS_TURN_ON_CAMERA("is_turn_on_camera", "false"),
    IS_TURN_ON_MIC("is_turn_on_mic", "true"),
    IS_USE_PERSONAL_ID_BOOK_CONF("is_use_personal_id_book_conf", "false"),
    IS_USE_VMR_ID_BOOK_CONF("is_use_vmr_id_book_conf", "false"),
    IS_USE_VMR_ID_CREATE_CONF("is_use_vmr_id_create_conf", "false"),
    VMR_ID_BOOK_CONF("vmr_id_book_conf", ""),
    VMR_ID_CREATE_CONF("vmr_id_create_conf", ""),
    HAS_OPEN_RECORD_CONF_PERMISSION("has_open_record_conf_permission", "false"),
    IS_USE_PERSONAL_ID_CREATE_CONF("is_use_personal_id_create_conf", "false"),
    IS_USE_VMR_RESOURCE_BOOK_CONF("is_use_vmr_resource_book_conf", "false"),
    IS_USE_VMR_RESOURCE_CREATE_CONF("is_use_vmr_resource_create_conf", "false");

    private final String key;
    private final String defaultValue;

    DBConfigItem(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public boolean getDefaultBoolean() {
        return Boolean.parseBoolean(defaultValue);
    }

    public int getDefaultInt() {
        try {
            return Integer.parseInt(defaultValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getDefaultString() {
        return defaultValue;
    }
}

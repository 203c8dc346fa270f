package com.huawei.hwmbiz.setting;

/**
 * Keys of the configuration items that the meeting service (USG) hands out.
 */
public enum UsgConfigItem {
    ACTIVATION_ADDRESS_CN("activation_address_cn"),
    ACTIVATION_ADDRESS_INT("activation_address_int"),
    ACTIVATION_APPLY_ADDRESS("activation_apply_address"),
    ACTIVATION_SWITCH("activation_switch"),
    CAST_HELP_DETAIL_URL("cast_help_detail_url"),
    CHINESE_HELP_URL("chinese_help_url"),
    ENTERPRISE_MANAGEMENT_FIRST_ITEM_CN("enterprise_management_first_item_cn"),
    ENTERPRISE_MANAGEMENT_FIRST_ITEM_EN("enterprise_management_first_item_en"),
    ENTERPRISE_MANAGEMENT_SECOND_ITEM_CN("enterprise_management_second_item_cn"),
    ENTERPRISE_MANAGEMENT_SECOND_ITEM_EN("enterprise_management_second_item_en"),
    EXPERIENCE_CONF_ID("experience_conf_id"),
    EXPERIENCE_CONF_IIMES("experience_conf_iimes"),
    EXPERIENCE_CONF_INFO("experience_conf_info"),
    FEEDBACK_TO_OPS_ADDRESS("feedback_to_ops_address"),
    FREE_ENTERPRISE_CONF_RESOURCE_CN("free_enterprise_conf_resource_cn"),
    FREE_ENTERPRISE_CONF_RESOURCE_EN("free_enterprise_conf_resource_en"),
    FREE_ENTERPRISE_SINGLE_CONF_DURATION_CN("free_enterprise_single_conf_duration_cn"),
    FREE_ENTERPRISE_SINGLE_CONF_DURATION_EN("free_enterprise_single_conf_duration_en"),
    FREE_PERSON_CONF_RESOURCE_CN("free_person_conf_resource_cn"),
    FREE_PERSON_CONF_RESOURCE_EN("free_person_conf_resource_en"),
    FREE_PERSON_SINGLE_CONF_DURATION_CN("free_person_single_conf_duration_cn"),
    FREE_PERSON_SINGLE_CONF_DURATION_EN("free_person_single_conf_duration_en"),
    IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_CN("improved_meeting_experience_first_item_cn"),
    IMPROVED_MEETING_EXPERIENCE_FIRST_ITEM_EN("improved_meeting_experience_first_item_en"),
    IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_CN("improved_meeting_experience_second_item_cn"),
    IMPROVED_MEETING_EXPERIENCE_SECOND_ITEM_EN("improved_meeting_experience_second_item_en"),
    IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_CN("improved_meeting_experience_third_item_cn"),
    IMPROVED_MEETING_EXPERIENCE_THIRD_ITEM_EN("improved_meeting_experience_third_item_en"),
    IM_LIMIT_TEXT("im_limit_text"),
    INTERNET_SERVER_ADDRESS("internet_server_address"),
    IS_CAMERA_ALLOWED("is_camera_allowed"),
    IS_COLLECT_MEDIA_LOG("is_collect_media_log"),
    IS_ENABLE_EXPERIENCE_CONF("is_enable_experience_conf"),
    IS_ENABLE_HISTORY_CONF_LIST("is_enable_history_conf_list"),
    IS_LOCK_SHARE_ALLOWED("is_lock_share_allowed"),
    IS_MICROPHONE_ALLOWED("is_microphone_allowed"),
    IS_UPLOAD_CONF_KEY_LOG("is_upload_conf_key_log"),
    MIDDLE_SERVER_ADDRESS("middle_server_address"),
    OTHER_LANGUAGES_HELP_URL("other_languages_help_url"),
    OUT_GOING_SHOWNUMBER("out_going_shownumber"),
    PRICE_ADDRESS_CN("price_address_cn"),
    PRICE_ADDRESS_EN("price_address_en"),
    PSTN_NUMBER("pstn_number"),
    SCREAM_DETECTION("scream_detection"),
    SENSITIVE_WORD_LIST("sensitive_word_list"),
    START_SHARE_BFCP("start_share_bfcp");

    private final String key;

    UsgConfigItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

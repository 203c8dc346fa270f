/*
 * Holds the string names used to label tracking events, grouped into index names, first-, second-
 * and third-level event names, success/fail result labels, and an enum that gives each event
 * category a numeric id kept as a string. All members are compile-time constants with no
 * behaviour. Several groups reuse the same constant name with different values, so the group a
 * constant is read from decides which string is used.
 */
package com.huawei.hwmfoundation.constant;

/**
 * Every member is a nested interface or enum. Fields declared in an interface are implicitly
 * public static final, so values are read as UTConstants.Arg2.LOGIN without an instance.
 */
public class UTConstants {
    /**
     * The two outcome labels are exact lowercase strings. Compare them with equals: interface
     * string constants give no type checking, and another spelling such as "Success" will not
     * match.
     */
    public interface ResultConstant {
        String SUCCESS = "success";
        String FAIL = "fail";
    }

    /**
     * Every value here starts with "ut_index_". BOOK_CONF, JOIN_CONF, LAUNCHER, MIRROR_CAST and
     * AUTO_LOGIN also exist in Arg1 or Arg2 with different values. For example, Index.BOOK_CONF is
     * "ut_index_common_book_conf", Arg1.BOOK_CONF is "ut_event_common_book_conf" and
     * Arg2.BOOK_CONF is "BookConf", so always qualify by interface.
     */
    public interface Index {
        String BOOK_CONF = "ut_index_common_book_conf";
        String JOIN_CONF = "ut_index_common_join_conf";
        String JOIN_DATA_CONF = "ut_index_join_data_conf";
        String LAUNCHER = "ut_index_launcher";
        String MIRROR_CAST = "ut_index_mirror_cast";
        String FEEDBACK = "ut_index_feedback";
        String AUTO_LOGIN = "ut_index_auto_login";
    }

    // 一级事件事件名称
    public interface Arg1 {
        /**
         * Every value in this group begins with "ut_event_", and most continue with "common_".
         */
        String USER_CLICK = "ut_event_common_user_click";
        String ACTION_COUNTER = "ut_event_action_counter";
        String PAGE_START = "ut_event_common_page_start";
        String PAGE_CLOSE = "ut_event_common_page_close";
        String BOOK_CONF = "ut_event_common_book_conf";
        String JOIN_CONF = "ut_event_common_join_conf";
        String CANCEL_CONF = "ut_event_common_cancel_conf";
        String DEVICE_PERFORMANCE_LEVEL = "ut_event_common_device_performance_level";
        String USER_FEEDBACK = "ut_event_common_feedback";
        String SHARE_DETAIL = "ut_event_common_share_detail";
        String NETWORK_DETECT_RESULT = "ut_event_common_network_detect_result";
        String LIFECYCLE = "ut_event_common_lifecycle";
        String DATA_CONF_STATE = "ut_event_common_data_conf_state";
        String OPEN_API = "ut_event_open_api";
        String BIZ_API = "ut_event_biz_api";
        String EDIT_CONF_INFO = "ut_event_edit_conf_info";
        String UPGRADE_VERIFY = "ut_event_upgrade_verify";
    }

    // 二级事件事件名称
    public interface Arg2 {
        /**
         * Values here follow no single pattern. Most start with "ut_event_", but ten are bare
         * words such as "AnonymousJoinConf", "InMeeting" or "BookConf", so a prefix check cannot
         * tell whether a string came from this group.
         */
        String LOGIN = "ut_event_common_login";
        String AUTO_LOGIN = "ut_event_auto_login";
        String LOGOUT = "ut_event_common_logout";
        String SWITCH_SERVER = "ut_event_common_switch_server";
        String AUTO_SELECT_SERVER = "ut_event_common_auto_select_server";
        String CONF_WATERMARK = "ut_event_common_conf_watermark";
        String JOIN_CONF_ALERT_NAME = "ut_event_name_alert_rename";
        String CONF_WATERMARK_FAILED = "ut_event_common_conf_watermark_failed";
        String ANONYMOUS_JOIN_CONF = "AnonymousJoinConf";
        String RANDOM_JOIN_CONF = "ut_event_common_random_join_conf";
        String JOIN_CONF_NAME = "Welcome";
        String SCAN_RESULT = "ut_event_scan_result";
        String JOIN_CONF_CONFIRM_NAME_ALERT_NAME = "ut_event_confirm_name_alert_rename";
        String IN_PARTICIPANT = "Participant";
        String CONF_VIEW_PROFILE = "ut_event_conf_view_profile";
        String IN_MEETING = "InMeeting";
        String REMOVE_RECORD = "RemoveRecord";
        String REMOVE_ATTENDEES = "ut_event_common_remove_attendees";
        String LOGIN_FAIL_COMMON_PROMPT = "ut_event_login_fail_common_prompt";
        String JOIN_CONF_FAIL_COMMON_PROMPT = "ut_event_join_conf_fail_common_prompt";
        String CREATE_CONF_FAIL_COMMON_PROMPT = "ut_event_create_conf_fail_common_prompt";
        String LOW_MEMORY = "ut_event_low_memory";
        String LAUNCHER = "ut_event_common_launcher";
        String QUICK_SUBMIT = "ut_event_common_quick_submit";
        String SUBMIE_FEEDBACK = "ut_event_common_submit_feedback";
        String CONF_SETTING_CLOSE_PIP_WINDOW = "ut_event_close_pip_window";
        String NO_PUSH_TRIAL_VERSION_DIALOG = "ut_event_no_push_trial_version";
        String TRIAL_VERSION_DIALOG = "ut_event_show_trial_version_dialog";
        String PUSH = "ut_event_push";
        String IM_LOGIN = "ut_event_common_im_login";
        String INVITE_HARD_TERMINAL = "ut_event_invite_hard_terminal";
        String VMR_CONF_CONFLICT = "ut_event_vmr_conf_conflict";
        String WEBVIEW_LOAD_RESULT = "ut_event_webView_load_result";
        /**
         * Equal to Arg3.LANGUAGE_CHANNEL, so once passed as a bare string the value alone does not
         * show which event level it names.
         */
        String LANGUAGE_CHANNEL = "LanguageChannel";
        String MIRROR_CAST_CONNECT = "ut_event_mirror_cast_connect";
        String IEDAHUB_ACTIVATION = "ut_event_ideahub_activation";
        String ACTIVATE_TV = "ut_event_tv_activate";
        String DVKIT_NOT_SUPPORT = "ut_event_dvkit_not_support";
        String MIRROR_CAST = "ut_event_mirror_cast";
        String MINE_SETTING = "MineSetting";
        String OPEN_SDK_CONFIG = "ut_event_open_sdk_config";
        String MEETING_SPACE_LOADING_MORE = "ut_event_meeting_space_loading_more";
        String MEETING_SPACE_REFRESH = "ut_event_meeting_space_refresh";
        String CONF_SETTING = "ConfSetting";
        String IM_RECEIVED_MESSAGE_COUNT = "ut_event_common_im_received_message_count";
        String IM_MESSAGE_COUNT = "ut_event_common_im_message_count";
        String CREATE_CONF = "CreateConf";
        String BOOK_CONF = "BookConf";
        String IM_USER_PROFILE_LOAD_AVATAR_FAILED = "ut_event_im_user_profile_load_avatar_failed";
        String IM_USER_PROFILE_LOAD_INFO_FAILED = "ut_event_im_user_profile_load_info_failed";
        String JOIN_DATA_CONF = "ut_event_join_data_conf";
        String OPEN_MEETING_FILE = "ut_event_open_meeting_file";
        String SAVE_MEETING_FILE = "ut_event_save_meeting_file";
        String MEETINGSPACE_DOWNLOAD_INFO = "ut_event_common_meetingspace_download_info";
        String MEETINGSPACE_WHITEBOARD_LIST = "ut_event_common_meetingspace_whiteboard_list";
        String SEND_MESSAGE = "ut_event_common_send_message";
        String QUERY_HISTORY_MESSAGE = "ut_event_common_query_history_message";
        String QUERY_RTM_MESSAGE_FAILED = "ut_event_common_query_rtmmessage_failed";
        String DYNAMIC_MODEL_DOWNLOAD = "ut_event_dynamic_model_download";
        String UPGRADE = "ut_event_common_upgrade";
        String UPLOAD_PRIVACY_SIGN = "ut_event_common_upload_privacy_sign";
    }

    // 三级事件名称
    public interface Arg3 {
        // Invite dialog in conf
        String LANGUAGE_CHANNEL = "LanguageChannel";
        /**
         * Most values in this group are lowercase snake case with no "ut_" prefix.
         * LANGUAGE_CHANNEL and HIGH_RESOLUTION_SWITCH are the mixed-case exceptions.
         */
        String INVITED_USERS = "invited_users";
        String CHECK_WAITING_ROOM = "check_waiting_room";
        String PARTICIPANTS_ALLOWED = "participants_allowed";
        String DIALOG_RECORD_END = "dialog_record_end";
        String ENTERPRISE_USERS = "enterprise_users";
        String ALL_USERS = "all_users";
        // Dialog when record end in conf
        String NO_MORE_REMINDER = "no_more_reminder";
        // Mini record end dialog
        String MINI_RECORD_END = "mini_record_end";
        String TOOLBAR_RECORD_END = "toolbar_record_end";
        // Verify Code
        String VERIFY_CODE_SEND = "verify_code_send";
        String VERIFY_CODE_INPUT = "verify_code_input";
        String VERIFY_PICTURE_RENEW = "verify_picture_renew";
        String VERIFY_PICTURE_DRAG = "verify_picture_drag";
        // Login
        String PHONE_NUMBER_INPUT = "phone_number_input";
        String NEXT_STEP = "next_step";
        // Join conf name input
        String JOIN_CONF_NAME_INPUT_CLEAR = "name_clean";
        String JOIN_CONF_NAME_DROPDOWN = "name_dropdown";
        // Window switch
        String WINDOW_SWITCH = "window_switch";
        String WINDOW_DRAG = "window_drag";
        /**
         * String comparison is case-sensitive, so "HD_preferred_btn" must be matched exactly,
         * capitals included. It also does not echo the constant name.
         */
        String HIGH_RESOLUTION_SWITCH = "HD_preferred_btn";
        // participants list
        String VIDEO_SWAP = "video_swap";
        String ITEM_ADMIT = "item_admit";
        String ADMIT_ALL = "admit_all";
        String REMOVE_ALL = "remove_all";
        String ITEM_SET_AUDIENCE = "item_set_audience";
        String ITEM_SET_ATTENDEE = "item_set_attendee";
        String ITEM_REMOVE = "item_remove";
        String ITEM_INVITE_SCREEN_SHARE = "item_invite_screen_share";
        String ITEM_CANCEL_SCREEN_SHARE_CONFIRM = "item_cancel_screen_share_confirm";
        /**
         * Dialog actions come as base, _confirm and _cancel triples, for example REMOVE_ALL,
         * REMOVE_ALL_CONFIRM and REMOVE_ALL_CANCEL. ADMIT_ALL and several item_* actions follow
         * the same pattern.
         */
        String REMOVE_ALL_CONFIRM = "remove_all_confirm";
        String ADMIT_ALL_CONFIRM = "admit_all_confirm";
        String ITEM_SET_ATTENDEE_CANCEL = "item_set_attendee_cancel";
        String ITEM_CANCEL_SCREEN_SHARE_CANCEL = "item_cancel_screen_share_cancel";
        String ITEM_REMOVE_CANCEL = "item_remove_cancel";
        String ADMIT_ALL_CANCEL = "admit_all_cancel";
        String REMOVE_ALL_CANCEL = "remove_all_cancel";
        String ITEM_REMOVE_CONFIRM = "item_remove_confirm";
        String ADMIT = "admit";
        String ITEM_INVITE_SCREEN_SHARE_CANCEL = "item_invite_screen_share_cancel";
        String ITEM_ANSWER_SCREEN_SHARE_CANCEL = "item_answer_screen_share_cancel";
        String ITEM_SET_ATTENDEE_CONFIRM = "item_set_attendee_confirm";
        String ITEM_RENAME = "item_rename";
        String GUEST_PASSWORD_COMFIRM = "guest_password_comfirm";
        String ITEM_INVITE_SCREEN_SHARE_CONFIRM = "item_invite_screen_share_confirm";
        String ITEM_ANSWER_SCREEN_SHARE_CONFIRM = "item_answer_screen_share_confirm";
        String GUEST_PASSWORD_CANCEL = "guest_password_cancel";
        String ITEM_RENAME_CONFIRM = "item_rename_confirm";
        // Waiting room
        String WAITING_ROOM_HELP_CONFIRM = "waiting_room_help_confirm";
        String WAITING_ROOM = "waiting_room";
        String WAITING_ROOM_HELP = "waiting_room_help";
        String WAITING_LIST_MORE = "waiting_list_more";
        String WAITING_LIST_FOLD = "waiting_list_fold";
        String POPUP_CLOSE = "popup_close";
        String ITEM_MOVE_TO_WAITING_ROOM = "item_move_to_waiting_room";
    }

    public enum EventIdEnum {
        /**
         * BIZ_API and OPEN_API share "1": both getEventId() calls return "1", so the id cannot
         * tell them apart, while the enum constants themselves and their name() values still
         * differ.
         */
        ACTION_COUNTER("9"), BIZ_API("1"), OPEN_API("1"), UI("2");
        /**
         * Assigned only in the constructor. Being private with no setter, it keeps the declared
         * value, so UI always yields "2" and ACTION_COUNTER "9".
         */
        private String eventId;

        EventIdEnum(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }
    }
}

/*
 * Shared constants for the conference UI: key strings, request codes, size limits, and small
 * integer or string codes grouped in nested holder classes and enums. Nothing here holds state or
 * logic beyond the enum constructors and getters, so each value matters only through code that
 * compares against it. Within each holder class the integer codes are distinct. The string codes
 * in ConfControlType, ChatType and ShareModeType equal their own constant names.
 */
package com.huawei.hwmconf.presentation.constant;

public class Constants {

    public static final String APPLICATION_ID = "com.huawei.CloudLink";

    public static final String NETWORK_NUMBER_PREFIX = "+99";

    // 虚拟背景
    public static final String VIRTUAL_BACKGROUND_STATUS = "virtual_background_status";
    /**
     * These are lookup keys, so anything written under them can only be read back while the exact
     * string stays the same. Changing a value silently loses data stored under the old key.
     */
    public static final String VIRTUAL_BACKGROUND_LIST = "virtual_background_list";
    public static final String VIRTUAL_BACKGROUND_ENABLE = "VIRTUAL_BACKGROUND_ENABLE";
    public static final String CAMERA_DIRECTION = "CAMERA_DIRECTION";
    public static final String CAMERA_DIRECTION_ENABLE = "CAMERA_DIRECTION_ENABLE";

    /**
     * As request codes, these are the only thing that tells results apart in a result callback.
     * They must stay distinct from every other code used by the same activity, including 115 to
     * 119 further down.
     */
    public static final int IMAGE_REQUEST_CODE = 11;
    public static final int PICKER_REQUEST_CODE = 12;

    public static final int CONF_WAITING_ATTENDEE_MAX_COUNT = 99; // 等候室成员上限数量
    public static final int CONF_WAITING_ATTENDEE_NAME_MAX_LENGTH = 14;
    public static final int CONF_ATTENDEE_MAX_DISPLAYED = 500;

    /**
     * Index i holds i + 1 dots, so indexes 0, 1 and 2 give one, two and three dots. Any index
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] POINT_ARRAY = new String[]{".", "..", "..."};

    /**
     * Key string for a first-use flag; as with the keys above, changing the value loses what was
     * stored under the old one.
     */
    public static final String CONF_IS_FIRST_USE = "conf_is_first_use";

    // 申请录制类型
    @Deprecated
    public enum PERMIT_RECORD_TYPE {
        /**
         * Each constant carries a string id, a numeric code and a Chinese description. The codes
         * here run 0, 1, 2 in declaration order. Reading getRecordTypeCode instead of ordinal()
         * keeps each code fixed even if the constants are reordered.
         */
        PERMIT_ONLY_SELF("PERMIT_ONLY_SELT", 0, "仅主持人可录制"),
        PERMIT_EVERYONE_USER("PERMIT_EVERYONE_USER", 1, "全体成员可录制"),
        PERMIT_PART_USER("PERMIT_PART_USER", 2, "允许部分成员录制");

        String recordType;
        int recordTypeCode;
        String desc;

        public String getRecordType() {
            return recordType;
        }

        public int getRecordTypeCode() {
            return recordTypeCode;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Enum constructors are implicitly private. It copies the three arguments into the fields
         * read by the getters above.
         */
        PERMIT_RECORD_TYPE(String recordType, int recordTypeCode, String desc) {
            this.recordType = recordType;
            this.recordTypeCode = recordTypeCode;
            this.desc = desc;
        }
    }

    public enum PERMIT_CALL_TYPE {
        /**
         * The codes are 0, 2 and 3, and no constant has 1. So getCallTypeCode differs from
         * ordinal() for the last two constants: 2 against 1, and 3 against 2. Converting between a
         * constant and a code must go through getCallTypeCode, never ordinal() or values()[code].
         */
        PERMIT_EVERYONE("PERMIT_EVERYONE", 0, "允许所有人入会"),
        PERMIT_ENTERPRISE_USER("PERMIT_ENTERPRISE_USER", 2, "仅允许企业内人员入会"),
        PERMIT_INVITED_USER("PERMIT_INVITED_USER", 3, "仅允许会议邀请人员入会");

        String callType;
        int callTypeCode;
        String desc;

        public String getCallType() {
            return callType;
        }

        public int getCallTypeCode() {
            return callTypeCode;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Copies the arguments into the fields; the desc strings are Chinese labels held as plain
         * data.
         */
        PERMIT_CALL_TYPE(String callType, int callTypeCode, String desc) {
            this.callType = callType;
            this.callTypeCode = callTypeCode;
            this.desc = desc;
        }
    }

    /**
     * Integer codes 0, 1 and 2 for the three modes described by the Chinese comments that follow.
     */
    public static class ConfWatchMode {
        // 语音切换
        public static final int WATCH_MODE_VOICE_CONTROL = 0;
        // 观看模式
        public static final int WATCH_MODE_WATCH = 1;
        // 广播模式
        public static final int WATCH_MODE_BROADCAST = 2;
    }

    /**
     * Phone states as the consecutive integers 0 to 3.
     */
    public static class PHONE_STATE {
        public static final int PHONE_STATE_IDLE = 0;
        public static final int PHONE_STATE_RINGING = 1;
        public static final int PHONE_STATE_OFFHOOK = 2;
        public static final int PHONE_STATE_OUTGOING = 3;
    }

    /**
     * Two item kinds for a list, 0 and 1, so a two-way switch on the value covers every case
     * declared here.
     */
    public static class CONF_LIST_ITEM_TYPE {
        public static final int ITEM_TYPE_TITLE = 0;
        public static final int ITEM_TYPE_CONTENT = 1;
    }

    /**
     * Only audio (0) and video (1) are declared; any other integer matches neither constant.
     */
    public static class CONF_TYPE {
        public static final int CONF_AUDIO = 0;
        public static final int CONF_VIDEO = 1;
    }

    /**
     * Nine distinct levels, 0 through 8, one per kind of bottom tip. Only the numbers are fixed
     * here; whether a larger level outranks a smaller one depends on the code comparing them.
     */
    public static class ConfBottomTipLevel {
        public static final int INIT_POP_LEVEL = 0;
        public static final int CALL_TIPS_LEVEL = 1;
        public static final int MIC_MUTE_LEVEL = 2;
        public static final int HAND_UP_LEVEL = 3;
        public static final int RECALL_LEVEL = 4;
        public static final int BROADCAST_TIPS_LEVEL = 5;
        public static final int BROADCAST_CANCEL_TIPS_LEVEL = 6;
        public static final int ROLL_CALL_TIPS_LEAVE = 7;
        public static final int ROLL_CALL_CANCEL_TIPS_LEAVE = 8;
    }

    /**
     * View types 0 to 3. WAIT_ROOM is the only one above BFCP.
     */
    public static class ViewType {
        public static final int VIDEO = 0;
        public static final int DATA = 1;
        public static final int BFCP = 2;
        public static final int WAIT_ROOM = 3;
    }

    /**
     * Seven number kinds, 0 to 6, labelled by the trailing Chinese comments. OTHER (3) and OTHER_2
     * (4) are separate codes, not aliases.
     */
    public static class OtherNumberType {
        public static final int OTHER_NUMBER_TYPE_MOBILE = 0;//自有手机
        public static final int OTHER_NUMBER_TYPE_HOME = 1;//自有家庭电话
        public static final int OTHER_NUMBER_TYPE_OFFICE = 2;//自有办公室电话
        public static final int OTHER_NUMBER_TYPE_OTHER = 3;//自有电话
        public static final int OTHER_NUMBER_TYPE_OTHER_2 = 4;//其他
        public static final int OTHER_NUMBER_TYPE_SHORT = 5;//自有短号
        public static final int OTHER_NUMBER_TYPE_IP_PHONE = 6;//IP电话
    }

    /**
     * Each value repeats its constant's name, so a logged code reads the same as the constant.
     * Compare these codes with equals rather than ==, because a string built at runtime is not the
     * same object even when its text matches.
     */
    public static class ConfControlType {
        public static final String CONF_CONTROL_LOCAL_RECORD_CANCEL = "CONF_CONTROL_LOCAL_RECORD_CANCEL";
        public static final String CONF_CONTROL_LOCAL_RECORD_GRANT = "CONF_CONTROL_LOCAL_RECORD_GRANT";
        public static final String CONF_CONTROL_NO_SPEAK = "CONF_CONTROL_NO_SPEAK";
        public static final String CONF_CONTROL_ALLOW_SPEAK = "CONF_CONTROL_ALLOW_SPEAK";
        public static final String CONF_CONTROL_OPEN_CAMERA = "CONF_CONTROL_OPEN_CAMERA";
        public static final String CONF_CONTROL_TRANSFER_CHAIRMAN = "CONF_CONTROL_TRANSFER_CHAIRMAN";
        public static final String CONF_CONTROL_REQUEST_CHAIRMAN = "CONF_CONTROL_REQUEST_CHAIRMAN";
        public static final String CONF_CONTROL_INVITE_SHARE = "CONF_CONTROL_INVITE_SHARE";
        public static final String CONF_CONTROL_CANCLE_INVITE_SHARE = "CONF_CONTROL_CANCLE_INVITE_SHARE";
        public static final String CONF_CONTROL_OPEN_RECORD = "CONF_CONTROL_OPEN_RECORD";

        public static final String CONF_CONTROL_OPEN_HOWL_DITECT = "CONF_CONTROL_OPEN_HOWL_DITECT";
        public static final String CONF_CONTROL_CLOSE_HOWL_DITECT = "CONF_CONTROL_CLOSE_HOWL_DITECT";
        public static final String CONF_CONTROL_CLOSE_RECORD = "CONF_CONTROL_CLOSE_RECORD";

        public static final String CONF_CONTROL_MUTE = "CONF_CONTROL_MUTE";
        public static final String CONF_CONTROL_UNMUTE = "CONF_CONTROL_UNMUTE";
        public static final String CONF_CONTROL_ALL_MUTE = "CONF_CONTROL_ALL_MUTE";
        public static final String CONF_CONTROL_CANCEL_ALL_MUTE = "CONF_CONTROL_CANCEL_ALL_MUTE";
        public static final String CONF_CONTROL_RELEASE_CHAIRMAN = "CONF_CONTROL_RELEASE_CHAIRMAN";
        public static final String CONF_CONTROL_HANG_UP = "CONF_CONTROL_HANG_UP";
        public static final String CONF_CONTROL_REMOVE_PARTICIPANT = "CONF_CONTROL_REMOVE_PARTICIPANT";
        public static final String CONF_CONTROL_CHANGE_NICK_NAME = "CONF_CONTROL_CHANGE_NICK_NAME";
        public static final String CONF_CONTROL_ATTENDEE_PROFILE = "CONF_CONTROL_ATTENDEE_PROFILE";
        public static final String CONF_CONTROL_CALL_OTHER_NUMBER = "CONF_CONTROL_CALL_OTHER_NUMBER";
        public static final String CONF_CONTROL_SET_ATTENDEE = "CONF_CONTROL_SET_ATTENDEE";
        public static final String CONF_CONTROL_RAISE_HANDS = "CONF_CONTROL_RAISE_HANDS";
        public static final String CONF_CONTROL_PUT_DOWN_HANDS = "CONF_CONTROL_PUT_DOWN_HANDS";
        public static final String CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE = "CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE";
        public static final String CONF_CONTROL_FORBID_ATTENDEE_UNMUTE = "CONF_CONTROL_FORBID_ATTENDEE_UNMUTE";
        public static final String CONF_CONTROL_MOVE_TO_WAITING_ROOM = "CONF_CONTROL_MOVE_TO_WAITING_ROOM";
        public static final String CONF_CONTROL_WATCH = "CONF_CONTROL_WATCH";
        public static final String CONF_CONTROL_CANCEL_WATCH = "CONF_CONTROL_CANCEL_WATCH";
        public static final String CONF_CONTROL_BROADCAST = "CONF_CONTROL_BROADCAST";
        public static final String CONF_CONTROL_CANCEL_BROADCAST = "CONF_CONTROL_CANCEL_BROADCAST";
        public static final String CONF_CONTROL_UNLOCK = "CONF_CONTROL_UNLOCK";
        public static final String CONF_CONTROL_LOCK = "CONF_CONTROL_LOCK";
        public static final String CONF_CONTROL_RECALL = "CONF_CONTROL_RECALL";
        public static final String CONF_FEEDBACK = "CONF_FEEDBACK";
        public static final String CONF_CONTROL_SET_PANELIST = "CONF_CONTROL_SET_PANELIST";
        public static final String CONF_CONTROL_SET_OR_CANCLE_COHOST = "CONF_CONTROL_SET_OR_CANCLE_COHOST";
    }

    /**
     * Two string flags whose values equal their names.
     */
    public static class ChatType {
        public static final String ALLOW_CHAT = "ALLOW_CHAT";
        public static final String NOT_ALLOW_CHAT = "NOT_ALLOW_CHAT";
    }

    /**
     * String codes whose values equal their names; the three SHARE_ entries are separate codes
     * from EDIT_CONF and CANCEL_CONF.
     */
    public static class ShareModeType{
        public static final String SHARE_CONF = "SHARE_CONF";
        public static final String SHARE_GUEST_CONF = "SHARE_GUEST_CONF";
        public static final String SHARE_AUDIENCE_CONF = "SHARE_AUDIENCE_CONF";
        public static final String EDIT_CONF = "EDIT_CONF";
        public static final String CANCEL_CONF = "CANCEL_CONF";
    }

    /**
     * Each constant stores an explicit index. It currently equals ordinal() (0 and 1), but callers
     * reading getIndex stay correct if constants are reordered or added.
     */
    public enum PageType {
        GUEST_PAGE(0),
        AUDIENCE_PAGE(1),
        ;
        private int index;
        PageType(int index){
            this.index = index;
        }

        public int getIndex(){
            return index;
        }
    }

    /**
     * View types for a list adapter row: 0 for a normal row, 1 for the footer.
     */
    public static class AudienceItemViewType {
        public static final int ITEM_VIEW_NORMAL = 0;
        public static final int ITEM_VIEW_FOOTER = 1;
    }

    /**
     * Cap of four for multi-video. The request codes after it run 115 to 119, apart from 11 and 12
     * above, so no two requests share a code.
     */
    public static final int MULTI_VIDEO_MAX_NUM = 4;
    /* 请求录屏权限 **/
    public static final int REQUEST_MEDIA_PROJECTION = 115;
    /* 请求选择welink联系人 **/
    public static final int REQUEST_WELINK_CONTACT = 116;
    /* 请求视频悬窗权限**/
    public static final int REQUEST_FLOAT_WINDOW_VIDEO = 117;
    /* 请求共享悬窗权限**/
    public static final int REQUEST_FLOAT_WINDOW_SHARE = 118;
    /* 请求会议消息悬窗权限**/
    public static final int REQUEST_FLOAT_WINDOW_MESSAGE = 119;

}

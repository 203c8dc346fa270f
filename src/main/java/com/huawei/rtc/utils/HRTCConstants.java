/*
 * Holds the int and String constants shared by the RTC utilities: numeric event codes for engine
 * notifications, numeric error codes, a log tag, and the lower-case network names that
 * HRTCLocSystem compares against and returns. The class has no state and no methods. Every value
 * is a compile-time constant, so Java copies it into each class compiled against it, and a changed
 * value reaches those classes only when they are recompiled.
 */
package com.huawei.rtc.utils;

public class HRTCConstants {
    /**
     * Event codes are written in hexadecimal and are not declared in value order: 0x10 follows
     * 0x08, and 0x0B, 0x0C and 0x0E come after 0x13. Before adding a code, check the whole list
     * for a collision; 0x09, 0x0A, 0x0D, 0x0F, 0x14, 0x15, 0x19, 0x1E and 0x2F are not taken by
     * any constant here.
     */
    public static final class HRTCNotifyMsgType {
        public static final int HRTC_EVT_BEGIN = 0;
        public static final int HRTC_EVT_ON_WARNING = 0x01;
        public static final int HRTC_EVT_ON_ERROR = 0x02;
        public static final int HRTC_EVT_ON_JOIN_ROOM_SUCCESS = 0x03;
        public static final int HRTC_EVT_ON_LEAVE_ROOM = 0x04;
        public static final int HRTC_EVT_ON_USER_JOINED = 0x05;
        public static final int HRTC_EVT_ON_USER_OFFLINE = 0x06;
        public static final int HRTC_EVT_ON_FIRST_REMOTE_VIDEO_DECODED = 0x07;
        public static final int HRTC_EVT_ON_CONNECTION_STATE_CHANGED = 0x08;
        /**
         * 0x10 is sixteen, not ten, so this code sits six above
         * HRTC_EVT_ON_CONNECTION_STATE_CHANGED, not two.
         */
        public static final int HRTC_EVT_ON_AUDIO_ROUTE_CHANGED = 0x10;
        public static final int HRTC_EVT_ON_VIDEO_STATS = 0x11;
        public static final int HRTC_EVT_ON_JOIN_ROOM_FAILURE = 0x12;
        public static final int HRTC_EVT_ON_AUDIO_STATS = 0x13;
        public static final int HRTC_EVT_ON_LOG_UPLOAD_RESULT = 0x0B;
        public static final int HRTC_EVT_ON_LOG_UPLOAD_PROGRESS = 0x0C;
        public static final int HRTC_EVT_ON_USER_ROLE_CHANGED = 0x0E;
        public static final int HRTC_EVT_ON_SUB_STREAM_AVAILABLE = 0x16;
        public static final int HRTC_EVT_ON_SUB_STREAM_STATS = 0x17;
        public static final int HRTC_EVT_ON_SIGNATURE_EXPIRED = 0x18;
        /**
         * Declared ahead of 0x1A and 0x1B, which shows that textual position says nothing about
         * numeric order.
         */
        public static final int HRTC_EVT_ON_USER_ROLE_CHANGED_WITH_ROOMID = 0x1C;
        public static final int HRTC_EVT_ON_CONNECT_OTHERROOM_RESULT = 0x1A;
        public static final int HRTC_EVT_ON_DISCONNECT_OTHERROOM_RESULT = 0x1B;
        public static final int HRTC_EVT_ON_REJOIN_ROOM_SUCCESS = 0x1D;
        public static final int HRTC_EVT_ON_REMOTE_AUDIO_STATE_CHANGED = 0x1F;
        public static final int HRTC_EVT_ON_REMOTE_VIDEO_STATE_CHANGED = 0x20;
        public static final int HRTC_EVT_ON_USER_VOLUME_NOTIFY = 0x21;
        public static final int HRTC_EVT_ON_START_AUDIO_FILE_NOTIFY = 0x22;
        public static final int HRTC_EVT_ON_STOP_AUDIO_FILE_NOTIFY = 0x23;
        public static final int HRTC_EVT_ON_PAUSE_AUDIO_FILE_NOTIFY = 0x24;
        public static final int HRTC_EVT_ON_RESUME_AUDIO_FILE_NOTIFY = 0x25;
        /**
         * The local video code 0x27 is one above the local audio code 0x26 on the next line, even
         * though it is declared first.
         */
        public static final int HRTC_EVT_ON_LOCAL_VIDEO_STATE_CHANGED = 0x27;
        public static final int HRTC_EVT_ON_LOCAL_AUDIO_STATE_CHANGED = 0x26;
        public static final int HRTC_EVT_ON_NETWORK_TEST_RESULT = 0x28;
        public static final int HRTC_EVT_ON_NETWORK_TEST_QUALITY = 0x29;
        public static final int HRTC_EVT_ON_HOWL_UP_FLAG = 0x2A;
        public static final int HRTC_EVT_ON_HOWL_DOWN_FLAG = 0x2B;
        public static final int HRTC_EVT_ON_NETWORK_QUALITY = 0x2C;
        public static final int HRTC_EVT_ON_RECV_MEDIA_STREAM_PACKET_COUNT = 0x2D;
        public static final int HRTC_EVT_ON_RENDER_SUCCESS = 0x2E;
        public static final int HRTC_EVT_ON_UPDATE_LOCAL_USER_NAME = 0x30;
        public static final int HRTC_EVT_ON_UPDATE_REMOTE_USER_NAME = 0x31;
        public static final int HRTC_EVT_ON_UPDATE_LOCAL_USER_NAME_FAILURE = 0x32;
    }

    /**
     * Unlike the event codes, error codes are decimal literals that run one by one from 90000001
     * to 90000045 with no gaps. So 90000010 directly follows 90000009, and the next free value in
     * the run is 90000046.
     */
    public static final class HRTCErrorCode {
        /**
         * Written in hex but equal to plain 0, the same value as HRTC_SUCCESS, so a zero result
         * matches either constant.
         */
        public static final int HRTC_ERR_CODE_SUCCESS = 0x00000000;
        public static final int HRTC_ERR_CODE_SDK_INTERNAL_ERROR = 90000001;
        public static final int HRTC_ERR_CODE_MSG_TOOLARGE = 90000002;
        public static final int HRTC_ERR_CODE_MEM_NOT_ENOUGH = 90000003;
        public static final int HRTC_ERR_CODE_SYNSEND_MSG_ERR = 90000004;
        public static final int HRTC_ERR_CODE_PARAM_ERROR = 90000005;
        public static final int HRTC_ERR_CODE_API_CALLED_IN_WRONG_ORDER = 90000006;
        public static final int HRTC_ERR_CODE_SETUP_LOCAL_VIEW_FAIL = 90000007;
        public static final int HRTC_ERR_CODE_START_REMOTE_STREAM_VIEW_FAIL = 90000008;
        public static final int HRTC_ERR_CODE_SET_DEVICE_FAIL = 90000009;
        public static final int HRTC_ERR_CODE_INITIALIZING = 90000010;
        public static final int HRTC_ERR_CODE_UN_INITIALIZING = 90000011;
        public static final int HRTC_ERR_CODE_LOG_UPLOADING = 90000012;
        public static final int HRTC_ERR_CODE_MEDIA_PORT_ERROR = 90000013;
        public static final int HRTC_ERR_CODE_WATCH_VIEW_TOO_MUCH = 90000014;
        public static final int HRTC_ERR_CODE_MEDIA_CMP_ERR = 90000015;
        public static final int HRTC_ERR_CODE_SERVER_NO_RESPONSE = 90000016;
        public static final int HRTC_ERR_CODE_USER_ROLE_CHANGE_FAIL = 90000017;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_FAIL = 90000018;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_STATUS_BUSY = 90000019;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_SERVER_ERROR = 90000020;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_SERVICE_UNREACHABLE = 90000021;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_AUTH_FAIL = 90000022;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_AUTH_RETRY = 90000023;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_AUTH_CLOCK_SYNC = 90000024;
        public static final int HRTC_ERR_CODE_JOIN_ROOM_URL_NOT_RIGHT = 90000025;
        public static final int HRTC_ERR_CODE_KICKED_OFF = 90000026;
        public static final int HRTC_ERR_CODE_SCREEN_CAPTURE_FAIL = 90000027;
        public static final int HRTC_ERR_CODE_EXT_MEDIA_OUTPUT = 90000028;
        public static final int HRTC_ERR_CODE_RECONNECT_FAILED = 90000029;
        public static final int HRTC_ERR_CODE_SERVER_BREAK_DOWN = 90000030;
        public static final int HRTC_ERR_CODE_SIGNATURE_EXPIRED = 90000031;
        public static final int HRTC_ERR_CODE_SET_REMOTE_RENDER_MODE_FAIL = 90000032;
        public static final int HRTC_ERR_CODE_SET_REMOTE_AUDIO_MUTE_FAIL = 90000033;
        public static final int HRTC_ERR_CODE_CONNECT_OTHER_ROOM_FAIL = 90000034;
        public static final int HRTC_ERR_CODE_DISCONNECT_OTHER_ROOM_FAIL = 90000035;
        public static final int HRTC_ERR_CODE_SET_USEROLE_NOT_ALLOWED = 90000036;
        public static final int HRTC_ERR_CODE_EXT_MEDIA_CAPTURE_INPUT = 90000037;
        public static final int HRTC_ERR_CODE_SET_EXTAUDIO_CAPTURE_FAIL = 90000038;
        public static final int HRTC_ERR_CODE_SET_EXTVIDEO_CAPTURE_FAIL = 90000039;
        public static final int HRTC_ERR_CODE_SET_SHARE_COMPUTER_SOUND_FAIL = 90000040;
        public static final int HRTC_ERR_CODE_SET_LOCAL_AUDIO_MUTE_FAIL = 90000041;
        public static final int HRTC_ERR_CODE_SET_LOCAL_VIDEO_MUTE_FAIL = 90000042;
        public static final int HRTC_ERR_CODE_USER_REMOVED = 90000043;
        public static final int HRTC_ERR_CODE_ROOM_DISMISSED = 90000044;
        public static final int HRTC_ERR_CODE_SETUP_REMOTE_VIEW_FAIL = 90000045;
    }

    /**
     * Tag that HRTCLocSystem passes to android.util.Log when it finds no network information.
     */
    public static final String HRTC_LOG_TAG = "HRTCEngine";

    /**
     * Together with HRTC_ACCESS_NET_NONE, the wifi, ethernet, 2g, 3g, 4g and 5g strings are the
     * only values getNetType and getAccessNet return, so callers can compare the results against
     * these constants with equals.
     */
    public static final String HRTC_ACCESS_NET_WIFI = "wifi";
    public static final String HRTC_ACCESS_NET_4G = "4g";
    public static final String HRTC_ACCESS_NET_3G = "3g";
    public static final String HRTC_ACCESS_NET_2G = "2g";
    public static final String HRTC_ACCESS_NET_5G = "5g";
    public static final String HRTC_ACCESS_NET_ETHERNET = "ethernet";
    /**
     * Used only as a startsWith prefix on the lower-cased type name, which maps to ethernet;
     * getNetType never returns it.
     */
    public static final String HRTC_ACCESS_NET_ETHERNET_SHORT = "eth";
    /**
     * Returned whenever nothing is recognised: no context, no active network, a network that is
     * not connected or not available, a type other than wifi, ethernet, mobile or cellular, or an
     * unmatched mobile subtype.
     */
    public static final String HRTC_ACCESS_NET_NONE = "none";
    public static final String HRTC_ACCESS_NET_OTHER = "other";

    /**
     * These are kept lower case because getNetType lowers NetworkInfo.getSubtypeName() with
     * Locale.US before comparing. gprs and edge give 2g. umts, 1xrtt, ehrpd, hsupa, hsdpa, hspa
     * and any name starting with cdma give 3g. lte, umb and hspa+ give 4g, and nr gives 5g.
     */
    public static final String HRTC_ACCESS_NET_GPRS = "gprs";
    public static final String HRTC_ACCESS_NET_EDGE = "edge";
    public static final String HRTC_ACCESS_NET_UMTS = "umts";
    /**
     * Matched with startsWith rather than equals, so every subtype name that begins with cdma
     * counts as 3g.
     */
    public static final String HRTC_ACCESS_NET_CDMA = "cdma";
    public static final String HRTC_ACCESS_NET_EHRPD = "ehrpd";
    public static final String HRTC_ACCESS_NET_LTE = "lte";
    public static final String HRTC_ACCESS_NET_UMB = "umb";
    public static final String HRTC_ACCESS_NET_HSPA = "hspa";
    /**
     * Compared with equals, so hspa+ passes the 3g group and reaches 4g, while plain hspa stops at
     * 3g. A prefix test on hspa would send hspa+ to 3g, because the 3g group is checked first.
     */
    public static final String HRTC_ACCESS_NET_HSPA_PLUS = "hspa+";
    public static final String HRTC_ACCESS_NET_HSUPA = "hsupa";
    public static final String HRTC_ACCESS_NET_HSDPA = "hsdpa";
    public static final String HRTC_ACCESS_NET_ONEXRTT = "1xrtt";
    public static final String HRTC_ACCESS_NET_GSM = "gsm";
    public static final String HRTC_ACCESS_NET_NR = "nr";

    /**
     * getCarrier returns this in place of a null or zero-length operator name, so its result is
     * never null.
     */
    public static final String HRTC_CARRIER_NONE = "";
    /**
     * getNetType treats these two type names as cellular. A type name that is none of these, wifi
     * or ethernet returns none before the subtype is read.
     */
    public static final String HRTC_MOBILE = "mobile";
    public static final String HRTC_CELLULAR = "cellular";

    public static final int HRTC_CONTEXT_NULL = 0x01;
    public static final int HRTC_SUCCESS = 0;

    /**
     * Negative, so it cannot equal any index counted from zero.
     */
    public static final int HRTC_INVALID_VIEW_INDEX = -1;
}

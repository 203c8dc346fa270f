/*
 * Groups integer and enum constants for data conferencing: pen colours and colour indexes, token
 * message and type codes, annotation control codes, state and join result codes, share-screen
 * events, sharing state and type, disconnect notification and port status. Each enum pairs an int
 * code with a text that only its constructor reads. Callers get the number through a getter, and
 * no getter exposes the text.
 */
package com.huawei.hwmconf.sdk.constant;

public class DataConfConstant {
    /**
     * PEN_COLOR_* values are kept apart from the COLOR_* indexes below. A hex literal above
     * 0x7fffffff, such as this one, is a negative int in Java.
     */
    public static final int PEN_COLOR_RED = 0xf34b4bff;
    public static final int PEN_COLOR_GREEN = 0x6ece7eff;
    public static final int PEN_COLOR_BLUE = 0x0d94ffff;
    public static final int PEN_COLOR_BLACK = 0x222222ff;

    /**
     * Plain indexes from 0 to 3; nothing in this class maps them to the PEN_COLOR_* values.
     */
    public static final int COLOR_BLACK = 0;
    public static final int COLOR_RED = 1;
    public static final int COLOR_GREEN = 2;
    public static final int COLOR_BLUE = 3;

    /**
     * 接收页面回调消息
     */
    public interface TokenOperMsg {
        /**
         * 令牌状态变化跳转msg
         */
        int TOKEN_OWNER_IND_MSG = 0x02;

        /**
         * 主动放弃令牌跳转msg
         */
        int TOKEN_RELEASE_IND_MSG = 0x03;
    }

    /**
     * 定义不同的令牌类型
     */
    public interface TokenType {
        /**
         * UNKNOWN_TOKEN uses -1, so it cannot clash with the 0-based codes of the real token
         * kinds.
         */
        int AUX_SHARE_TOKEN = 0;    // 辅流令牌
        int DATA_SHARE_TOKEN = 1;   // 数据令牌
        int WB_SHARE_TOKEN = 2;     // 白板令牌
        int UNKNOWN_TOKEN = -1;     // 未知令牌
    }

    /**
     * Control codes run from 0x00 to 0x04 with no gaps, and ANNOT_EXIT takes the value 0.
     */
    public interface ANNOT_CONTROL_MSG{
        int ANNOT_EXIT = 0x00;
        int ANNOT_PEN = 0x01;
        int ANNOT_COLOR = 0x02;
        int ANNOT_ERASE = 0x03;
        int ANNOT_EMPTY = 0x04;
    }

    /**
     * 定义数据层状态返回码
     */
    public static class DataConfStateResult {
        /**
         * SUCCESS is 0 and FAILED is 1, so comparing against 0 alone tells success from failure.
         */
        public static final int SUCCESS = 0;  //成功
        public static final int FAILED = 1;  //失败
    }

    /**
     * 定义数据层状态类型
     */
    public enum DataConfStateType {
        //加入数据会议
        HWM_JOIN_DATA_CONF(0, "加入数据会议"),
        //数据会议断开
        HWM_DATA_CONF_DISCONNECT(1, "数据会议断开"),
        //数据会议重连
        HWM_DATA_CONF_RECONNECT(2, "数据会议重连"),
        //接收共享
        HWM_RECEIVE_SCREEN_SHARE(3, "接收共享"),
        //发起共享
        HWM_START_SCREEN_SHARE(4, "发起共享");

        /**
         * Only typeCode has a getter; typeDesc is stored but never read in this class.
         */
        int typeCode;
        String typeDesc;

        private DataConfStateType(int typeCode, String typeDesc) {
            this.typeCode = typeCode;
            this.typeDesc = typeDesc;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * TYPE_NULL is -1, which keeps the default state apart from the 0-based stop, start and error
     * codes. getValue exposes only the number.
     */
    public enum ChangeShareScreenEvent {
        TYPE_NULL(-1, "默认态，即没有主动共享"),
        TYPE_STOP(0, "停止主动共享桌面，需要主动去释放令牌的使用"),
        TYPE_START(1, "开始主动共享桌面"),
        TYPE_NETWORK_ERROR(2, "网络连接问题导致停止共享"),
        TYPE_USER_EJECTED(3, "被主席移出会议");
        private String description;
        private int value;

        ChangeShareScreenEvent(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * AS_STATE_NULL is 0, so an int field that was never assigned reads as the null state.
     */
    public interface AsState {
        int AS_STATE_NULL = 0;
        int AS_STATE_VIEW = 1;
        int AS_STATE_START = 2;
        int AS_STATE_PAUSE = 3;
    }

    public interface AsSharingType {
        int AS_SHARINGTYPE_DESKTOP = 0;
        int AS_SHARINGTYPE_APP = 1;
    }

    /**
     * TYPE_NULL is 0, and the two cases that notify, desktop and whiteboard sharing, take 1 and 2.
     */
    public enum DisconnectNotifyType {
        TYPE_NULL(0, "端口断开时没有上抛消息"),
        TYPE_AS(1, "桌面共享时，端口断开，并且需要上抛消息"),
        TYPE_WB(2, "白板共享时，端口断开，并且需要上抛消息");
        private String description;
        private int value;

        DisconnectNotifyType(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Connected is 0 and disconnected is 1; getValue returns that number.
     */
    public enum PortConnectStatus {
        PORT_CONNECT(0, "会议组件端口目前处于连接状态"),
        PORT_DISCONNECT(1, "会议组件端口目前处于断开状态");
        private String description;
        private int value;

        PortConnectStatus(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * 与会议加入结果相关的常量
     */
    public static final class DataConfJoinResult {
        // 默认错误
        public static final int DEFAULT_ERR = 0x00;

        // 获取会议参数错误
        public static final int GET_CONF_PARAM_ERR = 0x01;

        // ping错误
        public static final int PING_ERR = 0x02;

        // 会议结束
        public static final int CONF_END = 4;

        // 会议离开
        public static final int CONF_LEAVE = 3;

        //网络异常
        public static final int NETWORK_ERR = 102;

        // 服务器错误
        public static final int CONNECT_SEVICE_ERR = 108;

        // 鉴权失败
        public static final int AUTH_ERR = 126;

        //鉴权过期
        public static final int AUTH_OUTTIME_ERR = 131;

        //   鉴权licence过期
        public static final int AUTH_LICENSE_OUTTIME_ERR = 136;

    }
}

/*
 * Groups the enum types that describe media kinds, stream quality, rendering, connection and leave
 * reasons, audio routes, frame formats, and local or remote stream states. No enum here holds
 * fields or behaviour: each constant carries only its name and its ordinal. Ordinals follow
 * declaration order from zero, so inserting or reordering a constant shifts the ordinal of every
 * constant after it and changes the order that values() returns.
 */
package com.huawei.rtc.utils;

public class HRTCEnums {

    public enum HRTCMediaType {
        HRTC_MEDIA_TYPE_AUDIO,
        HRTC_MEDIA_TYPE_VIDEO;

        /**
         * Enum constructors are private by language rule. This one takes no arguments and sets
         * nothing, as in every enum here except the last two, which declare no constructor.
         */
        private HRTCMediaType() {
        }
    }

    /**
     * Ordinals run from 0 to 3 in the order LD, SD, HD, FHD, and any comparison by ordinal follows
     * that order.
     */
    public enum HRTCStreamType {
        HRTC_STREAM_TYPE_LD, // LD
        HRTC_STREAM_TYPE_SD, // SD
        HRTC_STREAM_TYPE_HD, // HD
        HRTC_STREAM_TYPE_FHD; // FHD
        private HRTCStreamType() {
        }
    }

    public enum HRTCVideoStreamType {
        HRTC_VIDEO_STREAM_TYPE_BIG, // big stream
        HRTC_VIDEO_STREAM_TYPE_SMALL; // small stream
        private HRTCVideoStreamType() {
        }
    }

    public enum HRTCVideoDisplayMode {
        HRTC_VIDEO_DISPLAY_MODE_FIT, // Fit
        HRTC_VIDEO_DISPLAY_MODE_HIDDEN, // HIDDEN
        HRTC_VIDEO_DISPLAY_MODE_FILL, // FILL
        HRTC_VIDEO_DISPLAY_MODE_ADAPT; // ADAPT
        private HRTCVideoDisplayMode() {}
    }

    /**
     * Five connection states, with ordinals from 0 for DISCONNECTED to 4 for FAILED. These name a
     * state, while HRTCConnChangeReason names why a state changed, and the two are separate types.
     */
    public enum HRTCConnStateTypes // Room Conn State Type
    {
        HRTC_CONN_DISCONNECTED, //!< Disconnected
        HRTC_CONN_CONNECTING, //!< Connecting
        HRTC_CONN_CONNECTED, //!< Connected
        HRTC_CONN_RECONNETING, //!< Reconnecting
        HRTC_CONN_FAILED; //!< Failed

        private HRTCConnStateTypes() {
        }
    }

    /**
     * Twenty-one reasons with ordinals 0 to 20. Several names match HRTCErrorCode entries, such as
     * JOIN_ROOM_AUTH_CLOCK_SYNC and KICKED_OFF. However, one is an enum and the other is a set of
     * int constants, so the two can be related only by an explicit mapping.
     */
    public enum HRTCConnChangeReason {
        // 连接中
        HRTC_CONN_CHANGED_CONNECTING,
        // 连接成功
        HRTC_CONN_CHANGED_JOIN_SUCCESS,
        // 重连中
        HRTC_CONN_CHANGED_RECONNECTING,
        // 重连成功
        HRTC_CONN_CHANGED_RECONNECT_SUCCESS,
        // 连接失败
        HRTC_CONN_CHANGED_JOIN_FAILED,
        // 重连失败
        HRTC_CONN_CHANGED_RECONNCET_FAILED,
        // 连接中断
        HRTC_CONN_CHANGED_INTERRUPTED,
        // 网络连接超时
        HRTC_CONN_CHANGED_KEEP_ALIVE_TIMEOUT,
        // 主动离开房间成功
        HRTC_CONN_CHANGED_LEAVE_ROOM,
        // 后台异常
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVER_ERROR,
        // 信令系统故障
        HRTC_CONN_CHANGED_SFU_BREAKDOWN,
        // 鉴权失败
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_FAILED,
        // 需要重试鉴权的错误类型
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_RETRY,
        // 客户端与服务端时间不匹配
        HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_CLOCK_SYNC,
        // 接入地址格式不对
        HRTC_CONN_CHANGED_JOIN_ROOM_URL_NOT_RIGHT,
        // 服务不可达
        HRTC_CONN_CHANGED_JOIN_ROOM_SERVICE_UNREACHABLE,
        // SDK内部其他异常
        HRTC_CONN_CHANGED_INTERNAL_ERROR,
        // 踢出房间
        HRTC_CONN_CHANGED_KICKED_OFF,
        // Token过期
        HRTC_CONN_CHANGED_SIGNATURE_EXPIRED,
        // 用户移除
        HRTC_CONN_CHANGED_USER_REMOVED,
        // 房间销毁
        HRTC_CONN_CHANGED_ROOM_DISMISSED;

        private HRTCConnChangeReason() {
        }
    }

    /**
     * The two fixed orientations come before the two sensor-driven ones, with ordinals 0 to 3 in
     * that order.
     */
    public enum HRTCOrientationMode {
        HRTC_ORIENTATION_MODE_PORTRAIT, // 竖屏
        HRTC_ORIENTATION_MODE_LANDSCAPE, // 横屏
        HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE, // 重力感应横屏
        HRTC_ORIENTATION_MODE_SENSOR; // 重力感应

        private HRTCOrientationMode() {
        }
    }

    /**
     * BLUETOOTH sits at ordinal 1, between SPEAKER at 0 and RECEIVER at 2.
     */
    public enum HRTCAudioRoute {
        HRTC_AUDIO_ROUTE_SPEAKER, // The audio route is speaker.
        HRTC_AUDIO_ROUTE_BLUETOOTH,
        HRTC_AUDIO_ROUTE_RECEIVER, // The audio route is receiver.
        HRTC_AUDIO_ROUTE_HEADSET; // The audio route is headset.

        private HRTCAudioRoute() {
        }
    }

    /**
     * There is only one constant, so values() returns a one-element array and its ordinal is 0.
     */
    public enum HRTCAudioFrameType {
        HRTC_AUDIO_FRAME_TYPE_PCM16; //!< PCM 16bit.
        private HRTCAudioFrameType() {
        }
    }

    public enum HRTCVideoFrameFormat {
        HRTC_VIDEO_FRAME_FORMAT_YUV420P; //!< YUV420P format
        private HRTCVideoFrameFormat() {
        }
    }

    /**
     * The ordinal times 90 gives the angle in degrees. For example, HRTC_ROTATION_TYPE_180 has
     * ordinal 2, and 2 times 90 is 180.
     */
    public enum HRTCRotationType {
        HRTC_ROTATION_TYPE_0, //!< rotation 0
        HRTC_ROTATION_TYPE_90, //!< rotation 90
        HRTC_ROTATION_TYPE_180,//!< rotation 180
        HRTC_ROTATION_TYPE_270;//!< rotation 270

        private HRTCRotationType() {
        }
    }

    /**
     * Eleven leave reasons with ordinals 0 to 10. Some share names with HRTCConnChangeReason
     * constants, but the ordinals differ: USER_REMOVED is ordinal 9 here and ordinal 19 there.
     */
    public enum HRTCLeaveReason {
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM, // 主动离开房间
        HRTC_LEAVE_REASON_SERVER_ERROR, // 后台异常
        HRTC_LEAVE_REASON_BREAKDOWN, // 信令系统故障
        HRTC_LEAVE_REASON_SERVICE_UNREACHABLE,
        HRTC_LEAVE_REASON_INTERNAL_ERROR, // SDK内部异常
        HRTC_LEAVE_REASON_KICKED_OFF, // 被踢离线
        HRTC_LEAVE_REASON_SIGNATURE_EXPIRED, // 密钥过期
        HRTC_LEAVE_REASON_RECONNECT_FAILED, // 重连失败
        HRTC_LEAVE_REASON_NETWOKT_TEST, // 网络测试
        HRTC_LEAVE_REASON_USER_REMOVED, // 用户移除
        HRTC_LEAVE_REASON_ROOM_DISMISSED; // 房间销毁
        private HRTCLeaveReason() {
        }
    }

    /**
     * Same three-state shape as HRTCLocalVideoStreamState, with RECORDING in the place where that
     * enum has CAPTURING.
     */
    public enum HRTCLocalAudioStreamState {
        HRTC_LOCAL_AUDIO_STATE_STOPPED, //初始状态
        HRTC_LOCAL_AUDIO_STATE_RECORDING, // 正在采集
        HRTC_LOCAL_AUDIO_STATE_FAILED; // 失败
        private HRTCLocalAudioStreamState() {
        }
    }

    /**
     * Four reasons with ordinals 0 to 3. ERROR_OK at ordinal 0 is the only one whose name is not a
     * failure.
     */
    public enum HRTCLocalAudioStreamStateReason {
        HRTC_LOCAL_AUDIO_REASON_ERROR_OK,
        HRTC_LOCAL_AUDIO_REASON_ERROR_FAILURE, // 采集失败，发布失败
        HRTC_LOCAL_AUDIO_REASON_ERROR_RECORD_FAILURE, // 采集设备出错、拔出
        HRTC_LOCAL_AUDIO_REASON_ERROR_STOP_FAILURE;
        private HRTCLocalAudioStreamStateReason() {
        }
    }

    public enum HRTCLocalVideoStreamState {
        HRTC_LOCAL_VIDEO_STATE_STOPPED,
        HRTC_LOCAL_VIDEO_STATE_CAPTURING, // 正在采集
        HRTC_LOCAL_VIDEO_STATE_FAILED; // 失败
        private HRTCLocalVideoStreamState() {
        }
    }

    /**
     * Matches HRTCLocalAudioStreamStateReason constant for constant, with CAPTURE_FAILURE in place
     * of RECORD_FAILURE.
     */
    public enum HRTCLocalVideoStreamStateReason {
        HRTC_LOCAL_VIDEO_REASON_ERROR_OK,
        HRTC_LOCAL_VIDEO_REASON_ERROR_FAILURE, // 采集失败
        HRTC_LOCAL_VIDEO_REASON_ERROR_CAPTURE_FAILURE,
        HRTC_LOCAL_VIDEO_REASON_ERROR_STOP_FAILURE;
        private HRTCLocalVideoStreamStateReason() {
        }
    }

    public enum HRTCVideoMirrorType {
        HRTC_VIDEO_MIRROR_TYPE_AUTO,
        HRTC_VIDEO_MIRROR_TYPE_ENABLE,
        HRTC_VIDEO_MIRROR_TYPE_DISABLE;
        private HRTCVideoMirrorType() {
        }
    }

    /**
     * Only two states. The reason for a change is kept in the separate
     * HRTCRemoteAudioStreamStateReason enum.
     */
    public enum HRTCRemoteAudioStreamState {
        HRTC_REMOTE_AUDIO_STATE_STOPPED,
        HRTC_REMOTE_AUDIO_STATE_STARTING;
        private HRTCRemoteAudioStreamState() {
        }
    }

    public enum HRTCRemoteAudioStreamStateReason {
        HRTC_REMOTE_AUDIO_REASON_REMOTE_OFFLINE, // 远端离线
        HRTC_REMOTE_AUDIO_REASON_REMOTE_MUTED,
        HRTC_REMOTE_AUDIO_REASON_REMOTE_UNMUTED;
        private HRTCRemoteAudioStreamStateReason() {
        }
    }

    public enum HRTCRemoteVideoStreamState {
        HRTC_REMOTE_VIDEO_STATE_STOPPED,
        HRTC_REMOTE_VIDEO_STATE_STARTING;
        private HRTCRemoteVideoStreamState() {
        }
    }

    /**
     * Matches HRTCRemoteAudioStreamStateReason constant for constant and ordinal for ordinal.
     */
    public enum HRTCRemoteVideoStreamStateReason {
        HRTC_REMOTE_VIDEO_REASON_REMOTE_OFFLINE, // 远端离线
        HRTC_REMOTE_VIDEO_REASON_REMOTE_MUTED,
        HRTC_REMOTE_VIDEO_REASON_REMOTE_UNMUTED;
        private HRTCRemoteVideoStreamStateReason() {
        }
    }

    public enum HRTCSpeakerModel {
        HRTC_SPEAKER_MODE_EARPIECE, // 听筒
        HRTC_SPEAKER_MODE_SPEAKER; // 扬声器
        private HRTCSpeakerModel() {
        }
    }

    public enum HRTCVideoEncodeResolutionMode {
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_NONE,  // 不调整分辨率
        HRTC_VIDEO_ENCODE_RESOLUTION_MODE_CONST_RATIO; // 已配分辨率长宽比约束条件下调整
        private HRTCVideoEncodeResolutionMode() {
        }
    }

    /**
     * 网络状态测试结果
     */
    public enum HRTCNetworkTestState {
        /*
         * 网络连接正常
         */
        HRTC_NETWORK_TEST_OK,

        /*
         * 网络连接异常
         */
        HRTC_NETWORK_TEST_FAIL,
    }

    /**
     * 网络质量等级
     */
    public enum HRTCNetworkQualityLevel {
        /*
         * 最佳
         */
        HRTC_NETWORK_LEVEL_1,

        /*
         * 良好
         */
        HRTC_NETWORK_LEVEL_2,

        /*
         * 普通
         */
        HRTC_NETWORK_LEVEL_3,

        /*
         * 较差
         */
        HRTC_NETWORK_LEVEL_4,


    }
}

/*
 * Defines the string keys for permission groups and the integer codes that tag permission
 * requests. The helper's enum pairs each group key with a list of Android permissions and one of
 * these codes, and the request fragment compares codes to match results to requests.
 */
package com.huawei.clpermission;

public class CLPermConstant {
    /**
     * Keys are matched with equals against the helper's enum, so any other string maps to no
     * permission list, including one that differs only in case.
     */
    public static final class Type {
        public static final String STORAGE = "STORAGE_PERMISSION";//存储权限组(READ_EXTERNAL_STORAGE和WRITE_EXTERNAL_STORAGE)
        public static final String CAMERA = "CAMERA_PERMISSION";//摄像头权限组(CAMERA)
        public static final String AUDIO = "AUDIO_PERMISSION";//录音权限组(RECORD_AUDIO)
        public static final String PHONE_STATE = "PHONE_PERMISSION";//电话权限组(READ_PHONE_STATE)
        public static final String AUDIO_CAMERA = "AUDIO_AND_CAMERA_PERMISSION";//录音权限组\摄像头权限组
        public static final String AUDIO_PHONE_STATE = "AUDIO_PHONE_STATE_PERMISSION";//录音权限组\电话权限组
        public static final String AUDIO_CAMERA_PHONE_STATE = "AUDIO_CAMERA_PHONE_STATE_PERMISSION";//录音权限组\摄像头权限组\电话权限组
        public static final String TAKE_CAMERA = "TAKE_CAMERA_PERMISSION";//拍摄视频:录音权限组\摄像头权限组\存储权限组
        public static final String TAKE_PICTURE = "TAKE_PICTURE_PERMISSION";//拍摄图片权限(CAMERA、WRITE_EXTERNAL_STORAGE)
        public static final String LAUNCH = "LAUNCH_PERMISSION";//发起会议:电话权限组 & 存储权限组
        public static final String SDK_LAUNCH = "SDK_LAUNCH_PERMISSION";//OpenSdk发起会议时请求权限:电话权限组 & 存储权限组 & 录音权限组\摄像头权限组
        public static final String HICAR_ACCESS = "HICAR_ACCESS_PERMISSION";// 车机
    }

    public static final class RequestCode {
        public static final int DEFAULT_CAMERA = 101;
        public static final int DEFAULT_AUDIO = 102;
        public static final int DEFAULT_PHONE = 103;
        public static final int DEFAULT_STORAGE = 104;
        public static final int DEFAULT_AUDIO_CAMERA = 105;
        public static final int DEFAULT_AUDIO_PHONE_STATE = 112;
        public static final int DEFAULT_AUDIO_CAMERA_PHONE_STATE = 113;
        public static final int DEFAULT_TAKE_CAMERA = 106;
        public static final int DEFAULT_LAUNCH = 107;
        /**
         * Shares 107 with DEFAULT_LAUNCH, so a result carrying 107 cannot tell by its code alone
         * which of the two groups was requested.
         */
        public static final int DEFAULT_OPENSDK_LAUNCH = 107;
        /**
         * These four codes are not paired with any group in the helper's enum, so
         * getDefaultRequestCodeFromType never returns them.
         */
        public static final int STORAGE_VIDEO = 108;
        public static final int STORAGE_BFCP = 109;
        public static final int STORAGE = 110;
        public static final int QR_SCAN = 111;
        public static final int DEFAULT_TAKE_PICTURE = 114;
        public static final int DEFAULT_HICAR_ACCESS = 115;
    }
}

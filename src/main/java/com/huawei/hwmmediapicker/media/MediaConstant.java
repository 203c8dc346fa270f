/*
 * Shared constants for the media picker. They include string keys and file-extension names,
 * numeric codes grouped in ConstantPool, date and time patterns in DataType, and the SourceAct and
 * CameraMode enums.
 */
package com.huawei.hwmmediapicker.media;

public class MediaConstant {
    public static final int PROCESS_UM_MEDIA = 128;

    public static final String AMR = "amr";

    public static final String BTN_COMPLETE = "complete";

    public static final String BTN_SEND = "send";

    public static final String BTN_TYPE = "media_type";

    public static final String BUCKET_ID = "bucket_id";

    public static final String CHOOSE = "choose_media";

    public static final String DIRECTORY = "directory";

    public static final String FILE_MAX_SIZE = "fileMaxsize";

    public static final String FROM_ACTIVITY = "from_activity";

    public static final String IS_VIDEO = "is_video";

    public static final String JPG = "jpg";

    public static final String LOCAL_RESOURCE = "LOCAL_";

    public static final String MAX_COUNT = "max_count";

    public static final String MEDIA_FILE_TYPE = "mediaFileType";

    public static final String MP4 = "mp4";

    public static final String MSG_ID = "msg_id";

    public static final String NEW_PATH = "newPath";

    public static final String OPPOACCOUNT = "oppoAccount";

    public static final String PATH = "oldPath";

    public static final String PNG = "png";

    public static final String SCAN_TYPE = "scan_type";

    public static final String SELECT_FULL_IMG = "select_full_img";

    public static final String SELECT_PATHS = "selectpaths";

    public static final String SEND_MESSAGE = "send_message";

    public static final String STATUS = "status";

    public static final String TOPIC_PIC_SELECTED = "topic_pic_selected";

    /**
     * UM_START and UM_END form a matching pair: the opening brace that ends UM_START is closed by
     * the brace that begins UM_END.
     */
    public static final String UM_END = "}/:um_end";

    public static final String UM_SPLIT = "|";

    public static final String UM_START = "/:um_begin{";

    public static final String VIDEO_PATH = "videoPath";

    public static final String VIDEO_TIME = "videoTime";

    public static final String WAV = "wav";

    public static final String DOT = ".";

    /**
     * This field is not final, so any code can change the shared default of 9 at run time, and
     * every later reader sees the new value.
     */
    public static int maxNumber = 9;

    /**
     * Interface fields are implicitly public static final, so these act as constants without the
     * modifiers being written.
     */
    public interface ConstantPool {
        int PROCESS_UM_CAMERA = 192;
        int PROCESS_UM_CAMERA_AND_VIDEO = 252;
        int PROCESS_UM_CAMERA_SCAN = 240;
        int PROCESS_UM_CLIP_IMAGE = 254;
        int PROCESS_UM_MEDIA = 128;
        int PROCESS_UM_NFCP_PICTURE_SEND = 253;
        int PROCESS_UM_VIDEO = 254;
        int PROCESS_UM_VIDEO_SCAN = 255;
    }

    public static final class DataType {
        /**
         * Patterns use the common Java date-pattern letters: OBLIQUE separates the date with
         * slashes, STRIKE with hyphens.
         */
        public static final String FMT_YHMDHM_OBLIQUE = "yyyy/MM/dd HH:mm";
        public static final String FMT_YHMDHM_STRIKE = "yyyy-MM-dd HH:mm";
        public static final String FMT_HMS = "HH:mm:ss";
        /**
         * HH gives hours 00-23. The hh in FMT_HM_12 gives 01-12, and that pattern has no AM/PM
         * field, so 1 PM and 1 AM both format as 01:00.
         */
        public static final String FMT_HM_24 = "HH:mm";
        public static final String FMT_HM_12 = "hh:mm";
        public static final String FMT_MS = "mm:ss";
    }

    public enum SourceAct {
        IM_CHAT,TOPIC_LIST,PUBNO_CHAT
    }

    /**
     * Camera sends the chosen value as the cameraMode intent extra; a Builder that never calls
     * setMode sends null.
     */
    public enum CameraMode{
        ONLY_CAPTURE,ONLY_RECORDER,BOTH
    }
}

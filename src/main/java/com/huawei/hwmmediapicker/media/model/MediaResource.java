/*
 * Abstract serializable description of one media item that keeps either a local path or a remote
 * path, chosen by the resource type, plus size, duration and width, height and access code. Width,
 * height and access code travel together as one extra-param string: getExtraParam builds it and
 * parseExtraParam reads it back. The copy constructor uses that string, and so does the marker
 * text built by toUriString. Integer media types map to display strings through the private
 * MediaType enum, which has only two entries. Subclasses supply the thumbnail bitmap.
 */
package com.huawei.hwmmediapicker.media.model;

import android.graphics.Bitmap;

import com.huawei.hwmmediapicker.media.util.StringUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;

import java.io.Serializable;

public abstract class MediaResource implements Serializable {
    public static final int SOURCE_UM = 1;

    public static final int SOURCE_HTTP = 2;

    public static final int TYPE_NORMAL = 0;

    /**
     * RES_URL and RES_LOCAL decide which of localPath and remotePath initResource fills and which
     * the path getters return.
     */
    public static final int RES_URL = 0;

    public static final int RES_LOCAL = 1;

    public static final int MEDIA_AUDIO = 1;

    public static final int MEDIA_VIDEO = 2;

    public static final int MEDIA_PICTURE = 3;

    public static final int MEDIA_FILE = 4;

    public static final int MEDIA_JSON_MULTI = 5;

    public static final int MEDIA_SHARE_CARD = 7;

    public static final int MEDIA_MULTI_RESOURCE = 8;

    public static final int MEDIA_JSON_MAIL = 9;

    //卡片
    public static final int MEDIA_CARD_W3 = 10;
    //opr
    public static final int MEDIA_OPR_W3 = 11;
    //录音 音频类型录音
    public static final int MEDIA_RECORD = 12;

    public static final int MEDIA_FAX = 98;

    public static final int MEDIA_TXT = 99;

    private static final long serialVersionUID = 3897100052040304326L;

    /**
     * Defaults to MEDIA_FILE. Only the eight-argument constructor, the copy constructor and
     * setMediaType change it.
     */
    protected int mediaType = MEDIA_FILE;


    private int resourceType = RES_LOCAL;

    private int mediaId;

    private String localPath = null;

    private String remotePath = null;

    private String filePath = null;

    private int height = 0;

    private String accessCode;

    private int size;

    private int duration;

    protected int sourceType = SOURCE_UM;

    private int width = 0;

    private int thumbWidth = 0;

    private int thumbHeight = 0;

    private String originalContent;

    public abstract Bitmap getThumbnail();

    /**
     * Copies field by field, and resourceType comes first because the path getters depend on it.
     * The inactive path reads back as null, so only the active one is copied. Width, height and
     * access code are copied through the extra-param string. mediaId, filePath, originalContent
     * and the thumb sizes keep their defaults. A null source leaves every field at its default.
     */
    public MediaResource(MediaResource mr) {
        if (mr != null) {
            this.resourceType = mr.resourceType;
            this.setLocalPath(mr.getLocalPath());
            this.setRemotePath(mr.getRemotePath());
            this.sourceType = mr.sourceType;
            this.mediaType = mr.mediaType;
            this.setSize(mr.getSize());
            this.setDuration(mr.getDuration());
            // getExtraParam also normalizes the source object: it zeroes both dimensions if either
            // is non-positive and turns a null access code into an empty string.
            this.parseExtraParam(mr.getExtraParam());
        }
    }

    public MediaResource(String path, int resourceType) {
        this.initResource(resourceType, path);
    }

    protected MediaResource() {
    }

    /**
     * The accessCode argument is handed to parseExtraParam, so it is read as a whole extra-param
     * string: its leading fields set width and height, and the access code comes from its own
     * position.
     */
    public MediaResource(String path, int resourceType, int mediaType, int size, int duration, String name, String accessCode, boolean txFile) {
        this.initResource(resourceType, path, txFile);
        this.setMediaType(mediaType);
        this.setSize(size);
        this.setDuration(duration);
        this.parseExtraParam(accessCode);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginalContent() {
        return this.originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    /**
     * Stores the access code as given, without splitting, unlike parseExtraParam.
     */
    public void setSizeNameAccessCode(int size, String accessCode) {
        this.size = size;
        this.accessCode = accessCode;
    }

    public MediaResource(String path, int resourceType, int mediaType, int size, int duration, String name, String accessCode) {
        this(path, resourceType, mediaType, size, duration, name, accessCode, false);
    }

    protected void initResource(int resourceType, String path, boolean txFile) {
        this.initResource(resourceType, path);
    }

    /**
     * Mutates state before building the string. For example, width 640 and height 0 become 0 and
     * 0, and a null access code becomes empty, giving "0", divider, "0", divider, "".
     */
    public String getExtraParam() {
        if (this.width <= 0 || this.height <= 0) {
            this.height = 0;
            this.width = 0;
        }
        if (this.accessCode == null) {
            this.accessCode = "";
        }
        return this.width + UmUtil.PARAM_DIVIDER + this.height + UmUtil.PARAM_DIVIDER
                + this.accessCode;
    }

    /**
     * A null input changes nothing. Positions missing from the split keep their current values, so
     * a string with a single field updates only whatever sits at that index. Numeric fields are
     * parsed with 0 passed as the fallback.
     */
    public void parseExtraParam(String extraParam) {
        if (extraParam == null) {
            return;
        }
        // String.split treats the divider as a regular expression and drops trailing empty
        // strings, so an empty trailing access code leaves the old one in place.
        String[] arrs = extraParam.split(UmUtil.PARAM_DIVIDER);
        for (int i = 0; i < arrs.length; ++i) {
            if (i == UmUtil.EXTRAPARAM_POS_WIDTH) {
                this.width = StringUtil.stringToInt(arrs[i],0);
            }
            if (i == UmUtil.EXTRAPARAM_POS_HEIGHT) {
                this.height = StringUtil.stringToInt(arrs[i],0);
            }
            if (i == UmUtil.EXTRAPARAM_POS_ACCESSCODE) {
                this.accessCode = arrs[i];
            }
        }
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public int getHeight() {
        return this.height;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessCode() {
        return this.accessCode;
    }

    // 辅助方法
    // 将媒体类型转变为int数字
    public static int getMediaType(String str) {
        // Case-insensitive lookup in MediaType. For example, "img" gives 3 and "other" gives 0,
        // while null or any other string gives -1.
        if (str == null) {
            return -1;
        }
        for (MediaType type : MediaType.values()) {
            if ((type.getMediaStr()).equalsIgnoreCase(str)) {
                return type.getType();
            }
        }
        return -1;
    }

    /**
     * Unknown integers fall back to Other, so getMediaTypeStr and getMediaType(int) never return
     * null. Only 3 maps to "Img", and every other value gives "Other".
     */
    private static MediaType getMyMediaType(int type) {
        for (MediaType mediaType : MediaType.values()) {
            if (mediaType.getType() == type) {
                return mediaType;
            }
        }
        return MediaType.Other;
    }

    /**
     * Always yields "[]". getReplacedData uses it for every non-text media type.
     */
    public String getMediaTypeDetail()
    {
        return "[" + "" + "]";
    }

    public String getMediaTypeStr() {
        return getMyMediaType(mediaType).getMediaStr();
    }

    /**
     * 比较是否相同
     */
    public boolean isSameMediaType(int type) {
        return this.mediaType == type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int dur) {
        this.duration = dur;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isShareType() {
        int t = this.mediaType;
        return MEDIA_SHARE_CARD == t || MEDIA_CARD_W3 == t;
    }

    /**
     * Returns null unless the resource is RES_URL, even if a remote path was set through
     * setRemotePath. getRemoteUrl returns the field unconditionally.
     */
    public String getRemotePath() {
        if (resourceType == RES_URL) {
            return remotePath;
        }
        return null;
    }


    public int getResourceType() {
        return resourceType;
    }


    /**
     * Any value other than RES_LOCAL, not just RES_URL, stores the path as remote. The other path
     * field keeps its previous value.
     */
    public void initResource(int resourceType, String path) {
        this.resourceType = resourceType;
        if (RES_LOCAL == resourceType) {
            localPath = path;
        } else {
            remotePath = path;
        }
    }


    public String getLocalPath() {
        if (RES_LOCAL == resourceType) {
            return localPath;
        }
        return null;
    }

    public String getRemoteUrl() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Reads localPath directly, so it works from whatever local path was set even for a URL
     * resource, where getLocalPath would return null.
     */
    public String getThumbnailPath() {
        return UmUtil.getThumbnailPath(this.localPath);
    }


    public static String getMediaType(int type) {
        return getMyMediaType(type).getMediaStr();
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Text items return their original content. All other types return the detail string.
     */
    public String getReplacedData() {
        if (getMediaType() == MEDIA_TXT) {
            return getOriginalContent();
        }
        return getMediaTypeDetail();
    }

    public String toString(String mediaExt) {
        return toUriString(mediaExt, false);
    }

    /**
     * Builds "/:um_begin{" + optional "LOCAL_" + ext|typeStr|size||duration|extraParam +
     * "}/:um_end". The fifth field is always empty. For example, ext "jpg", type 3, size 100,
     * duration 0 gives "/:um_begin{jpg|Img|100||0|" followed by the extra param and "}/:um_end".
     * Building it normalizes the extra-param fields as a side effect.
     */
    private String toUriString(String mediaExt, boolean isLocalStr) {
        StringBuilder ret = new StringBuilder("/:um_begin{");
        if (isLocalStr) {
            ret.append("LOCAL_");
        }

        ret.append(mediaExt)
                .append("|").append(getMediaTypeStr())
                .append("|").append(getSize())
                .append("|").append("")
                .append("|").append(getDuration())
                .append("|").append(getExtraParam())
                .append("}/:um_end");

        return ret.toString();
    }

    public String toLocalString(String mediaExt) {
        return toUriString(mediaExt, true);
    }


    /**
     * Type 3 reuses the MEDIA_PICTURE value. Entries are matched by type for the string and by
     * string for the type.
     */
    private enum MediaType {
        ShareCard(3, "Img", 0),


        Other(0, "Other", 0);

        private final int type;

        private final String mediaStr;

        private final int mediaRes;

        private MediaType(int type, String s, int res) {
            this.type = type;
            this.mediaStr = s;
            this.mediaRes = res;
        }

        public int getType() {
            return this.type;
        }

        public String getMediaStr() {
            return this.mediaStr;
        }

        public int getMediaRes() {
            return this.mediaRes;
        }
    }

}

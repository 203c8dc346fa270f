/*
 * Holds one media file for the picker: its path, type, video duration and picker flags, with
 * chained setters that return the bean. Beans are equal by file path and sort by the dateModified
 * string.
 */
package com.huawei.hwmmediapicker.media.model;

import java.io.Serializable;

public class MediaBean implements Serializable, Comparable<MediaBean> {
    private static final long serialVersionUID = 38695421L;

    /**
     * The scan code never sets this, so it stays 0 unless a caller sets it.
     */
    private long buckedId;

    private String filePath;

    private long duration;

    /**
     * Nothing here sets dateModified, so compareTo orders beans without it before those that have
     * it.
     */
    private String dateModified;

    /**
     * Defaults to TYPE_IMAGE_AND_VIDEO, which MediaFolder.addMediaBean files only in the mixed
     * list.
     */
    private MediaFolder.MediaFileType mediaFileType = MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO;

    private String thumbnailPath;

    private boolean isDel;

    private int position;

    private boolean isFullImage;

    public String getFilePath() {
        return filePath;
    }

    public MediaBean setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public long getBuckedId() {
        return buckedId;
    }

    public MediaBean setBuckedId(long buckedId) {
        this.buckedId = buckedId;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public MediaBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MediaFolder.MediaFileType getMediaFileType() {
        return mediaFileType;
    }

    public MediaBean setMediaFileType(MediaFolder.MediaFileType mediaFileType) {
        this.mediaFileType = mediaFileType;
        return this;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public MediaBean setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public MediaBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean isDel() {
        return isDel;
    }

    public MediaBean setDel(boolean del) {
        isDel = del;
        return this;
    }

    public boolean isFullImage() {
        return isFullImage;
    }

    public MediaBean setIsFullImage(boolean fullImage) {
        isFullImage = fullImage;
        return this;
    }

    @Override
    public int compareTo(MediaBean another) {
        if (dateModified == null) {
            return another.dateModified == null ? 0 : -1;
        }
        if (another.dateModified == null) {
            return 1;
        }
        return dateModified.compareTo(another.dateModified);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on the file path alone, and a bean whose path is null is never equal to
        // any bean.
        if (obj instanceof MediaBean) {
            MediaBean bean = (MediaBean) obj;
            if (filePath != null && filePath.equals(bean.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // hashCode follows the file path, as equals does, so equal beans hash alike.
        return filePath != null ? filePath.hashCode() : 0;
    }
}

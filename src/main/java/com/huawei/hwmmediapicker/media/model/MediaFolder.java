/*
 * Models one album: a bucket id, a display name, a type tag and three bean lists kept side by
 * side. The mixed list holds every bean, while the image and video lists hold beans of those
 * types. addMediaBean keeps the lists in step, and the getters pick a list by MediaFileType, using
 * the mixed list for TYPE_IMAGE_AND_VIDEO or null. ImageRetriever fills bucket folders through
 * addMediaBean and the aggregate folders through transMediaBeanFromFolder.
 */
package com.huawei.hwmmediapicker.media.model;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements Serializable {
    private static final long serialVersionUID = 69321685L;

    private static final String TAG = "MediaFolder";

    private long bucketId;

    /**
     * Starts empty so folders created without a name row still return a non-null name.
     */
    private String bucketName = "";

    private final List<MediaBean> mediaBeanList = new ArrayList<>();

    private final List<MediaBean> imageBeanList = new ArrayList<>();

    private final List<MediaBean> videoBeanList = new ArrayList<>();

    /**
     * Records which view the folder belongs to; the bean lists do not depend on it.
     */
    private MediaFileType mediaFileType = MediaFileType.TYPE_IMAGE_AND_VIDEO;

    public MediaFolder(long bucketId) {
        this.bucketId = bucketId;
    }

    public long getBucketId() {
        return bucketId;
    }

    public MediaFolder setBucketId(long bucketId) {
        this.bucketId = bucketId;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public MediaFolder setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    /**
     * Returns the first bean's path for the requested type, falling back to the mixed list when
     * that type's list is empty, and null when the folder has no beans; with newest-first filling
     * this is the most recent file.
     */
    public String getThumbnailPath(MediaFileType type) {
        if (type == MediaFileType.TYPE_IMAGE) {
            if (imageBeanList.size() > 0) {
                return imageBeanList.get(0).getFilePath();
            }
        } else if (type == MediaFileType.TYPE_VIDEO) {
            if (videoBeanList.size() > 0) {
                return videoBeanList.get(0).getFilePath();
            }
        }
        if (mediaBeanList.size() > 0) {
            return mediaBeanList.get(0).getFilePath();
        }
        return null;
    }

    public MediaFileType getMediaFileType() {
        return mediaFileType;
    }

    public MediaFolder setMediaFileType(MediaFileType mediaFileType) {
        this.mediaFileType = mediaFileType;
        return this;
    }

    /**
     * Returns null rather than throwing when position is at or past the end of the chosen list; a
     * mixed or null type selects the mixed list.
     */
    public MediaBean getMediaBean(int position, MediaFileType type) {
        if (type == MediaFileType.TYPE_IMAGE) {
            if (imageBeanList.size() <= position) {
                MPLog.e(TAG, "position index out of imageBeanList bounds" + imageBeanList.size());
                return null;
            }
            return imageBeanList.get(position);
        } else if (type == MediaFileType.TYPE_VIDEO) {
            if (videoBeanList.size() <= position) {
                MPLog.e(TAG, "position index out of videoBeanList bounds");
                return null;
            }
            return videoBeanList.get(position);
        } else {
            if (mediaBeanList.size() <= position) {
                MPLog.e(TAG, "position index out of mediaBeanList bounds");
                return null;
            }
            return mediaBeanList.get(position);
        }
    }

    /**
     * Returns the live internal list, so changes made by the caller alter the folder.
     */
    public List<MediaBean> getMediaBeanList(MediaFileType type) {
        if (type == MediaFileType.TYPE_IMAGE) {
            return imageBeanList;
        } else if (type == MediaFileType.TYPE_VIDEO) {
            return videoBeanList;
        } else {
            return mediaBeanList;
        }
    }

    /**
     * A bean typed TYPE_IMAGE_AND_VIDEO goes only into the mixed list, and a null bean is ignored.
     */
    public void addMediaBean(MediaBean mediaBean) {
        if (mediaBean != null) {
            MediaFileType type = mediaBean.getMediaFileType();
            if (type == MediaFileType.TYPE_IMAGE) {
                imageBeanList.add(mediaBean);
            } else if (type == MediaFileType.TYPE_VIDEO) {
                videoBeanList.add(mediaBean);
            }
            mediaBeanList.add(mediaBean);
        }
    }

    public int getMediaCount(MediaFileType type) {
        if (type == MediaFileType.TYPE_IMAGE) {
            return imageBeanList.size();
        } else if (type == MediaFileType.TYPE_VIDEO) {
            return videoBeanList.size();
        } else {
            return mediaBeanList.size();
        }
    }

    public void clearMediaFolder() {
        mediaBeanList.clear();
        imageBeanList.clear();
        videoBeanList.clear();
    }

    /**
     * Replaces this folder's contents with the other folder's beans, sharing the bean objects; the
     * lists themselves are copied, so later adds to the source do not reach this folder.
     */
    public void transMediaBeanFromFolder(MediaFolder toTransFolder) {
        clearMediaFolder();
        mediaBeanList.addAll(toTransFolder.getMediaBeanList(MediaFileType.TYPE_IMAGE_AND_VIDEO));
        imageBeanList.addAll(toTransFolder.getMediaBeanList(MediaFileType.TYPE_IMAGE));
        videoBeanList.addAll(toTransFolder.getMediaBeanList(MediaFileType.TYPE_VIDEO));
    }

    /**
     * Each constant carries a numeric code and a readable description, exposed by getType and
     * getDescription.
     */
    public enum MediaFileType implements Serializable {
        TYPE_IMAGE(0, "image"),
        TYPE_VIDEO(1, "video"),
        TYPE_IMAGE_AND_VIDEO(3, "image and video");

        private int type;

        private String description;

        MediaFileType(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    };
}

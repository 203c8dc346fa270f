/*
 * Plain data holder for one media item returned through the picker callback. It keeps a path,
 * thumbnail path, video flag, duration, name and orientation.
 */
package com.huawei.hwmmediapicker.media;

public class MediaModel {
    /**
     * path, duration, name and ori are package-private. duration, name and ori have setters but no
     * getters, so code outside the package can write them but not read them.
     */
    String path;

    //视频用
    private String thumbnailPath;
    private boolean isVideo = false;

    //视频用
    long duration;

    String name;

    //照片
    int ori = 0;

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }


    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isVideo() {
        return isVideo;
    }
}

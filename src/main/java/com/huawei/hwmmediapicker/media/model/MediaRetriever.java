/*
 * Base for classes that read device media through a ContentResolver and group it into folders. It
 * keeps three parallel folder sets: mixed media, images only and videos only. Each set has a cache
 * copy and a live copy of both an ID-keyed map and a list. Each set also has a synthetic "all"
 * folder. These fields are package-private and final, so code in this package fills and swaps
 * their contents rather than replacing them.
 */
package com.huawei.hwmmediapicker.media.model;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaRetriever {
    protected ContentResolver mContentResolver;
    /**
     * Reserved IDs 0, 1 and 2 for the synthetic "all" folders. Real folder IDs stored in the maps
     * should avoid these values.
     */
    public static final long ALL_ID = 0;
    public static final long ALL_VIDEO_ID = 1;
    public static final long ALL_IMAGE_ID = 2;

    /**
     * Each map is paired with a list of the same folders: the map gives lookup by ID and the list
     * keeps an order.
     */
    final Map<Long, MediaFolder> mediaFolderMapCache = new HashMap<>();
    final Map<Long, MediaFolder> mediaFolderMap = new HashMap<>();
    final List<MediaFolder> mediaFolderListCache = new ArrayList<>();
    final List<MediaFolder> mediaFolderList = new ArrayList<>();

    final Map<Long, MediaFolder> imageFolderMapCache = new HashMap<>();
    final Map<Long, MediaFolder> imageFolderMap = new HashMap<>();
    final List<MediaFolder> imageFolderListCache = new ArrayList<>();
    final List<MediaFolder> imageFolderList = new ArrayList<>();

    final Map<Long, MediaFolder> videoFolderMapCache = new HashMap<>();
    final Map<Long, MediaFolder> videoFolderMap = new HashMap<>();
    final List<MediaFolder> videoFolderListCache = new ArrayList<>();
    final List<MediaFolder> videoFolderList = new ArrayList<>();

    /**
     * Each "all" folder exists twice, a cache copy and a live copy, with the same ID and file
     * type, matching the cache and live collections above.
     */
    final MediaFolder allMediaFolderCache= new MediaFolder(ALL_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO);
    final MediaFolder allMediaFolder=  new MediaFolder(ALL_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO);

    final MediaFolder allImageFolderCache= new MediaFolder(ALL_IMAGE_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_IMAGE);
    final MediaFolder allImageFolder=  new MediaFolder(ALL_IMAGE_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_IMAGE);

    final MediaFolder allVideoFolderCache = new MediaFolder(ALL_VIDEO_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_VIDEO);
    final MediaFolder allVideoFolder= new MediaFolder(ALL_VIDEO_ID).setMediaFileType(MediaFolder.MediaFileType.TYPE_VIDEO);


    public MediaRetriever(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
    }




}

/*
 * Builds the picker's folder model from the device MediaStore. prepare queries image buckets, then
 * video buckets, then every image and every video newest first, and files each bean into
 * per-bucket folders and three aggregate folders. All work goes into the *Cache maps and lists
 * inherited from MediaRetriever. getCurrent copies them into the published maps and lists only
 * after a full scan, so readers keep seeing the previous result until then. The getters read the
 * published collections but fall back to the caches while those are empty.
 */
package com.huawei.hwmmediapicker.media.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * a concrete media retriever for image scanning
 */
public class ImageRetriever extends MediaRetriever {
    private static final String TAG = "ImageRetriever";

    /**
     * Columns for the per-file image query: the bucket id picks the folder and the data column
     * gives the file path stored on each bean.
     */
    private static final String[] STORE_IMAGE = {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATA
    };

    /**
     * Same as STORE_IMAGE plus the video duration, which prepareAllVideo copies onto each bean.
     */
    private static final String[] STORE_VIDEO = {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Video.Media.DURATION
    };

    /**
     * Columns for the bucket-grouping queries, giving one row per bucket with its display name.
     */
    private static final String[] STORE_MEDIA_BUCKET = { MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME };

    /**
     * Held weakly so the retriever does not keep an Activity alive; getCurrent prefers it for
     * string lookup and falls back to mContext when it is unset or cleared.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Application context when an Activity was passed, else the given context; null when the
     * constructor got null, which makes every prepare step return early.
     */
    private Context mContext;

    /**
     * Set for the duration of prepare so a call made while a scan is running returns false instead
     * of clearing the caches mid-scan.
     */
    private boolean isPreparing = false;

    /**
     * On a null context only the base class is set up and mContext stays null, so prepare later
     * clears the caches, builds nothing and leaves the published folders untouched.
     */
    public ImageRetriever(Context context, ContentResolver contentResolver) {
        super(contentResolver);
        if (context == null) {
            MPLog.e(TAG, "ImageRetriever context is null");
            return;
        }

        if (context instanceof Activity) {
            activityWeakReference = new WeakReference<>((Activity) context);
            // Only the application context is kept strongly, so holding this retriever does not
            // pin the Activity.
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    /**
     * collect all image
     * collect all videos
     * prepare real data
     */
    public boolean prepare() {
        // Returns false without doing anything when a scan is already in progress, and true once a
        // scan has run, even if the context was null and nothing was found.
        MPLog.i(TAG, "enter prepare");
        if (isPreparing) {
            return false;
        }
        isPreparing = true;
        try {
        // Every working cache is cleared before scanning so folders and beans from an earlier run
        // are not counted twice; the published collections stay intact until getCurrent refills
        // them.
        mediaFolderMapCache.clear();
        mediaFolderListCache.clear();

        imageFolderMapCache.clear();
        imageFolderListCache.clear();

        videoFolderMapCache.clear();
        videoFolderListCache.clear();

        allMediaFolderCache.clearMediaFolder();
        allImageFolderCache.clearMediaFolder();
        allVideoFolderCache.clearMediaFolder();

        // Order matters: folder rows must exist before the per-file passes so saveInMediaBucket
        // files beans into the named folders instead of creating ones with an empty name, and
        // getCurrent must run last because it publishes the caches.
        prepareImageFolders();
        prepareVideoFolders();
        prepareAllImage();
        prepareAllVideo();
        getCurrent();
        } finally {
            // Reset even if a step above throws, so later calls can scan again.
            isPreparing = false;
        }
        MPLog.i(TAG, "leave prepare");
        return true;
    }

    /**
     * 获取图片文件夹，用于后续获取文件夹下的图片
     */
    private void prepareImageFolders() {
        if (mContext == null) {
            MPLog.e(TAG, "mContext is Null");
            return;
        }
        Cursor cursor = null;
        try {
            // the selection closes the WHERE clause early to append a GROUP BY on the bucket
            cursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), STORE_MEDIA_BUCKET,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?  and " + MediaStore.Files.FileColumns.SIZE
                            + " > ? ) GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID,
                    new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "0"
                    }, MediaStore.Images.Media.DATA);
            // A null cursor or an empty result leaves the caches untouched, and the finally block
            // still closes any cursor that was opened.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            // Column indexes are looked up once per cursor rather than once per row.
            int bucketIdColumn = getBucketIdColumn(cursor);
            int bucketNameColumn = getBucketNameColumn(cursor);
            do {
                long bucketId = cursor.getLong(bucketIdColumn);
                // Two separate folder objects are made per bucket, one for the mixed view and one
                // for the image-only view, so beans added to one do not appear in the other's
                // lists.
                MediaFolder mediaFolderTmp = new MediaFolder(bucketId);
                mediaFolderTmp.setBucketName(cursor.getString(bucketNameColumn));
                mediaFolderMapCache.put(bucketId, mediaFolderTmp);
                mediaFolderListCache.add(mediaFolderTmp);
                MediaFolder imageFolderTmp = new MediaFolder(bucketId);
                imageFolderTmp.setBucketName(cursor.getString(bucketNameColumn));
                imageFolderMapCache.put(bucketId, imageFolderTmp);
                imageFolderListCache.add(imageFolderTmp);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取视频文件夹，用于后续获取文件夹下的视频
     */
    private void prepareVideoFolders() {
        if (mContext == null) {
            MPLog.e(TAG, "mContext is Null");
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), STORE_MEDIA_BUCKET,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? and " + MediaStore.Files.FileColumns.SIZE
                            + " > ? ) GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID,
                    new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), "0"
                    }, MediaStore.Files.FileColumns.DATA);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            int bucketIdColumn = getBucketIdColumn(cursor);
            int bucketNameColumn = getBucketNameColumn(cursor);
            do {
                long bucketId = cursor.getLong(bucketIdColumn);
                // A bucket holding both images and videos was already added to the mixed map by
                // prepareImageFolders, so it is reused rather than listed twice; a bucket with
                // photos and clips yields one mixed entry but appears in both the image and video
                // maps.
                if (!mediaFolderMapCache.containsKey(bucketId)) {
                    MediaFolder mediaFolderTmp = new MediaFolder(bucketId);
                    mediaFolderTmp.setBucketName(cursor.getString(bucketNameColumn));
                    mediaFolderMapCache.put(bucketId, mediaFolderTmp);
                    mediaFolderListCache.add(mediaFolderTmp);
                }
                // Skips a bucket id that an earlier row already placed in the video map.
                if (!videoFolderMapCache.containsKey(bucketId)) {
                    MediaFolder videoFolderTmp = new MediaFolder(bucketId);
                    videoFolderTmp.setBucketName(cursor.getString(bucketNameColumn));
                    videoFolderMapCache.put(bucketId, videoFolderTmp);
                    videoFolderListCache.add(videoFolderTmp);
                }
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取所有图片存入Map
     */
    private void prepareAllImage() {
        MPLog.i(TAG, "load all device Image");
        if (mContext == null) {
            MPLog.e(TAG, "mContext is Null");
            return;
        }
        Cursor cursor = null;
        try {
            // Newest files come first, so index 0 of every folder list is its most recent file,
            // which MediaFolder.getThumbnailPath returns as the cover.
            cursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), STORE_IMAGE,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?  and " + MediaStore.Files.FileColumns.SIZE
                            + " > ? ",
                    new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "0"
                    }, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC ");
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            int bucketIdColumn = getBucketIdColumn(cursor);
            int dataColumn = getDataColumn(cursor);
            do {
                long bucketId = cursor.getLong(bucketIdColumn);
                // One bean instance is shared by the aggregate folders and both bucket folders, so
                // changes to it show up in all of them.
                MediaBean mediaBean = new MediaBean().setFilePath(cursor.getString(dataColumn)).setMediaFileType(
                        MediaFolder.MediaFileType.TYPE_IMAGE);
                allImageFolderCache.addMediaBean(mediaBean);
                allMediaFolderCache.addMediaBean(mediaBean);
                // The type argument is used only if saveInMediaBucket has to create the folder:
                // mixed for the media map, image-only for the image map.
                saveInMediaBucket(bucketId, mediaBean, mediaFolderMapCache,
                        MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO);
                saveInMediaBucket(bucketId, mediaBean, imageFolderMapCache, MediaFolder.MediaFileType.TYPE_IMAGE);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取所有视频存入Map
     */
    private void prepareAllVideo() {
        MPLog.i(TAG, "load all device video");
        if (mContext == null) {
            MPLog.e(TAG, "mContext is Null");
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Files.getContentUri("external"), STORE_VIDEO,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?  and " + MediaStore.Files.FileColumns.SIZE
                            + " > ? ",
                    new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), "0"
                    }, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC ");
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            int bucketIdColumn = getBucketIdColumn(cursor);
            int dataColumn = getDataColumn(cursor);
            int durationColumn = getDuration(cursor);
            do {
                long duration = cursor.getLong(durationColumn);
                long bucketId = cursor.getLong(bucketIdColumn);
                MediaBean mediaBean = new MediaBean().setFilePath(cursor.getString(dataColumn)).setDuration(duration)
                        .setMediaFileType(MediaFolder.MediaFileType.TYPE_VIDEO);
                allVideoFolderCache.addMediaBean(mediaBean);
                // allMediaFolderCache receives all images before any video, so the aggregate mixed
                // folder lists images newest first, then videos newest first, not one merged
                // timeline.
                allMediaFolderCache.addMediaBean(mediaBean);
                saveInMediaBucket(bucketId, mediaBean, mediaFolderMapCache,
                        MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO);
                saveInMediaBucket(bucketId, mediaBean, videoFolderMapCache, MediaFolder.MediaFileType.TYPE_VIDEO);
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the bean to the folder for bucketId in dest, creating one with the given type and an
     * empty name when no folder-row pass registered that bucket; such a folder goes into the map
     * only, so getMediaFolder can reach it but getMediaFolderList cannot.
     */
    private void saveInMediaBucket(long bucketId, MediaBean mediaBean, Map<Long, MediaFolder> dest,
        MediaFolder.MediaFileType mediaFileType) {
        MediaFolder folderTmp = dest.get(bucketId);
        if (folderTmp == null) {
            folderTmp = new MediaFolder(bucketId).setMediaFileType(mediaFileType);
            dest.put(bucketId, folderTmp);
        }
        folderTmp.addMediaBean(mediaBean);
    }

    /**
     * Relabels the two aggregate folders with the given Activity's strings; because it edits the
     * shared objects, the published maps and lists show the new names at once.
     */
    public void updateName(Activity activity) {
        allVideoFolder.setBucketName(activity.getString(R.string.mediapicker_all_sd_card_video));
        allImageFolder.setBucketName(activity.getString(R.string.mediapicker_all_sd_card_picture));
    }

    /**
     * Names the aggregate folders, puts them at the head of the caches, then replaces each
     * published map and list with the cache contents.
     */
    private void getCurrent() {
        if (mContext == null) {
            MPLog.e(TAG, "mContext is Null");
            return;
        }
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            allVideoFolder.setBucketName(activityWeakReference.get().getString(R.string.mediapicker_all_sd_card_video));
        } else {
            allVideoFolder.setBucketName(mContext.getResources().getString(R.string.mediapicker_all_sd_card_video));
        }

        allVideoFolder.transMediaBeanFromFolder(allVideoFolderCache);
        // The all-video folder is keyed 1 and the all-image folder is keyed 2 in the maps.
        mediaFolderMapCache.put(1L, allVideoFolder);
        mediaFolderListCache.add(0, allVideoFolder);

        videoFolderMapCache.put(1L, allVideoFolder);
        videoFolderListCache.add(0, allVideoFolder);

        if (activityWeakReference != null && activityWeakReference.get() != null) {
            allImageFolder.setBucketName(activityWeakReference.get().getString(R.string.mediapicker_all_sd_card_picture));
        } else {
            allImageFolder.setBucketName(mContext.getResources().getString(R.string.mediapicker_all_sd_card_picture));
        }
        allImageFolder.transMediaBeanFromFolder(allImageFolderCache);
        mediaFolderMapCache.put(2L, allImageFolder);
        // Inserting at index 0 after the all-video folder gives the mixed list the order
        // all-image, all-video, then the buckets.
        mediaFolderListCache.add(0, allImageFolder);
        imageFolderMapCache.put(2L, allImageFolder);
        imageFolderListCache.add(0, allImageFolder);

        // Published collections are cleared and refilled rather than reassigned, so references to
        // them handed out earlier see the new contents.
        mediaFolderMap.clear();
        mediaFolderMap.putAll(mediaFolderMapCache);
        mediaFolderList.clear();
        mediaFolderList.addAll(mediaFolderListCache);

        imageFolderMap.clear();
        imageFolderMap.putAll(imageFolderMapCache);
        imageFolderList.clear();
        imageFolderList.addAll(imageFolderListCache);

        videoFolderMap.clear();
        videoFolderMap.putAll(videoFolderMapCache);
        videoFolderList.clear();
        videoFolderList.addAll(videoFolderListCache);
    }

    /**
     * Like the other column helpers, this returns -1 from getColumnIndex when the cursor lacks the
     * column.
     */
    private int getDataColumn(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
    }

    private int getBucketNameColumn(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
    }

    private int getDuration(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
    }

    private int getBucketIdColumn(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
    }

    /**
     * Looks up folderId in the published map for the type, falling back to the working cache while
     * the published map is empty. It returns null for an unknown id, and a fresh empty folder with
     * id -1 when type is null, the only value the three enum branches do not match.
     */
    public MediaFolder getMediaFolder(long folderId, MediaFolder.MediaFileType type) {
        if (type == MediaFolder.MediaFileType.TYPE_IMAGE) {
            Map<Long, MediaFolder> map = (imageFolderMap.size() == 0) ? imageFolderMapCache : imageFolderMap;
            return map.get(folderId);
        } else if (type == MediaFolder.MediaFileType.TYPE_VIDEO) {
            Map<Long, MediaFolder> map = (videoFolderMap.size() == 0) ? videoFolderMapCache : videoFolderMap;
            return map.get(folderId);
        } else if (type == MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO) {
            Map<Long, MediaFolder> map = (mediaFolderMap.size() == 0) ? mediaFolderMapCache : mediaFolderMap;
            return map.get(folderId);
        } else {
            MPLog.w(TAG, "unsupport MediaFileType");
            return new MediaFolder(-1L);
        }
    }

    /**
     * Chooses lists the same way getMediaFolder chooses maps; the returned list is the live
     * collection, so callers see later refreshes, and a null type yields a new empty list.
     */
    public List<MediaFolder> getMediaFolderList(MediaFolder.MediaFileType type) {
        if (type == MediaFolder.MediaFileType.TYPE_IMAGE) {
            return (imageFolderList.size() == 0) ? imageFolderListCache : imageFolderList;
        } else if (type == MediaFolder.MediaFileType.TYPE_VIDEO) {
            return (videoFolderList.size() == 0) ? videoFolderListCache : videoFolderList;
        } else if (type == MediaFolder.MediaFileType.TYPE_IMAGE_AND_VIDEO) {
            return (mediaFolderList.size() == 0) ? mediaFolderListCache : mediaFolderList;
        } else {
            MPLog.w(TAG, "unsupport MediaFileType");
            return new ArrayList<>();
        }
    }
}

/*
 * Builds storage paths for media files under a root directory taken from FileUtil, and classifies
 * file names by their suffix. A path is made of the root, a folder for the media type, and then
 * either a given name or a millisecond timestamp plus suffix. Thumbnail paths insert _s before the
 * extension. The path constants are computed once when the class loads, and the creating methods
 * ask FileUtil to create the directory before they return the path.
 */
package com.huawei.hwmmediapicker.media.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.hwmmediapicker.media.model.MediaResource;

import java.io.File;
import java.util.Locale;

public class UmUtil {
    public static final int EXTRAPARAM_POS_ACCESSCODE = 2;
    public static final int EXTRAPARAM_POS_HEIGHT = 1;
    public static final int EXTRAPARAM_POS_WIDTH = 0;
    public static final String PARAM_DIVIDER = ";";
    public static final String ROOT_PATH = FileUtil.getFileStorage();
    /**
     * TEMP and public are appended straight onto ROOT_PATH, with no separator added.
     */
    public static final String TEMP_PATH = (ROOT_PATH + "TEMP");
    public static final String PUBLIC_PATH = (ROOT_PATH + "public");

    public static boolean mustEncrypt(MediaResource mediaResource) {
        if (mediaResource == null) {
            return false;
        }
        mediaResource.getMediaType();
        return false;
    }

    public static boolean isGif(String url) {
        // Both checks lowercase with the default locale, so .GIF and .gif both match.
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).endsWith(FileUtil.SUFFIX_GIF);
    }

    public static boolean isPng(String filePath) {
        return filePath != null && filePath.toLowerCase(Locale.getDefault())
                .endsWith(FileUtil.SUFFIX_PNG);
    }

    public static String getThumbnailPath(String picpath) {
        if (TextUtils.isEmpty(picpath)) {
            return "";
        }
        // Inserts _s before the last dot, so a/b.jpg becomes a/b_s.jpg; a path with no dot gets _s
        // on the end.
        int pos = picpath.lastIndexOf(".");
        if (pos == -1) {
            return picpath + "_s";
        }
        return picpath.substring(0, pos) + "_s" + picpath.substring(pos);
    }

    /**
     * Returns null when there is no sdcard path; otherwise returns the folder for the media type
     * after asking FileUtil to create it.
     */
    public static String createDir(int mediaType) {
        if (TextUtils.isEmpty(FileUtil.getSdcardPath())) {
            return null;
        }
        String filePath = ROOT_PATH + MediaResource.getMediaType(mediaType);
        FileUtil.createPath(filePath, false);
        return filePath;
    }

    public static String createTempResPath(String suffix) {
        String path = TEMP_PATH;
        FileUtil.createPath(path, false);
        // The name is the current time in milliseconds, so two calls in the same millisecond give
        // the same path.
        return path + File.separator + String.valueOf(System.currentTimeMillis())
                + FileUtil.DOT + suffix;
    }

    public static String createResPath(int mediaType, String filename, String suffix) {
        String filePath = createDir(mediaType);
        if (filePath == null) {
            return null;
        }
        // An empty name is replaced by timestamp.suffix; a name that is given is used as it is,
        // and suffix is ignored.
        if (TextUtils.isEmpty(filename)) {
            filename = String.valueOf(System.currentTimeMillis()) + "." + suffix;
        }
        return filePath + File.separator + filename;
    }

    public static String createResPath(MediaResource mediaResource, boolean isThumbnail) {
        if (mediaResource == null) {
            return "";
        }
        // The extension is taken from the remote URL by MimeTypeMap and is empty when the URL has
        // none.
        String suffix = MimeTypeMap.getFileExtensionFromUrl(mediaResource.getRemoteUrl());
        // The empty name makes createResPath use a timestamp file name.
        String filePath = createResPath(mediaResource.getMediaType(), "", suffix);
        if (isThumbnail) {
            return getThumbnailPath(filePath);
        }
        return filePath;
    }

    /**
     * Unlike the suffix argument of createResPath, the result includes the dot, for example .png.
     */
    public static String getSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String suffix = "";
        int pos = filePath.lastIndexOf(".");
        if (-1 != pos) {
            return filePath.substring(pos);
        }
        return suffix;
    }

    public static String createPublicPath(String folder, String fileName) {
        // An empty folder returns the public root itself, ignores fileName and creates nothing.
        if (TextUtils.isEmpty(folder)) {
            return PUBLIC_PATH;
        }
        String path = PUBLIC_PATH + File.separator + folder;
        FileUtil.createPath(path, false);
        return path + File.separator + fileName;
    }

    public static String createPublicPath(String folder, String fileName, boolean galleryThumbnail) {
        String filePath = createPublicPath(folder, fileName);
        if (galleryThumbnail) {
            return getThumbnailPath(filePath);
        }
        return filePath;
    }

    public static boolean isSavePng(String imagePath) {
        // True only for a .png path that starts with ROOT_PATH.
        return isPng(imagePath) && imagePath.startsWith(ROOT_PATH);
    }
}

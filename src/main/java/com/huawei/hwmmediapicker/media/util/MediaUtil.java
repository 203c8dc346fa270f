/*
 * Provides two media helpers: one turns an EXIF orientation tag into a rotation in degrees, and
 * one turns a Uri into a filesystem path. Uris with no scheme or a file scheme use their path
 * directly, while content Uris are looked up in the data column through the content resolver.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.IOException;

public class MediaUtil {
    private static final String TAG = MediaUtil.class.getSimpleName();

    /**
     * Only the three pure-rotation EXIF values map to angles: 3 to 180, 6 to 90 and 8 to 270. A
     * missing tag defaults to 1, and it and every other value give 0. Creating the ExifInterface
     * throws IOException if the file cannot be read.
     */
    public static int readPictureDegree(String filePath) throws IOException {
        int degree = 0;
        switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            case 3:
                degree = 180;
                break;
            case 6:
                degree = 90;
                break;
            case 8:
                degree = 270;
                break;
        }
        return degree;
    }

    public static String getRealFilePathFromUri(Context context, Uri imgUri) {
        Cursor cursor = null;
        if (imgUri == null) {
            return null;
        }
        String path = null;
        String scheme = imgUri.getScheme();
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null) {
            path = imgUri.getPath();
        } else if ("file".equals(scheme)) {
            path = imgUri.getPath();
        } else if ("content".equals(scheme)) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                cursor = contentResolver.query(imgUri, new String[]{MediaColumns.DATA}, null, null, null);
                // Reads only the first row; an empty cursor or a missing column (index -1) leaves
                // the path null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaColumns.DATA);
                    path = index > -1 ? cursor.getString(index) : null;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                MPLog.e(TAG, "trans uri to file, cursor error");
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // Any scheme other than none, file or content returns null.
        return path;
    }
}

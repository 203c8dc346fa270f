/*
 * Shrinks an image file. It first reads only the image size, then picks a power-of-two sample
 * size, decodes at that reduced size and writes an 80-quality JPEG into the app cache directory.
 */
package com.taldedor.intelligentparty3.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldedor.intelligentparty3.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片，返回压缩后的文件路径；无法解码时返回原路径
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until the longer side divided by sample is at most 1280. For a 4000x3000 image:
        // 4000/1 and 4000/2 are too large, 4000/4 = 1000 fits, so sample is 4. An unreadable file
        // leaves the size at -1 and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The timestamp in the name keeps each call from overwriting an earlier output. Nothing
        // here deletes these files.
        File file = new File(MyApplication.getmContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}

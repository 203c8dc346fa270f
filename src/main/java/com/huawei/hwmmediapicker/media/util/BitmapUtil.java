/*
 * Decodes image files into bitmaps, optionally downsampled, and rescales bitmaps.
 * decodeBitmapFromFile reads the bounds first, passes them to calculateInSampleSize, then decodes
 * again with the chosen power-of-two sample size. zoomBitmap scales an existing bitmap to an exact
 * size.
 */
package com.huawei.hwmmediapicker.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapUtil {
    private final static String TAG = BitmapUtil.class.getSimpleName();
    /**
     * Halving stops once half a source side, divided by the matching target side times the sample
     * size, falls below this ratio.
     */
    private static final float MIN_RATIO = 1.1f;

    /**
     * Returns null when the file cannot be opened or read, after logging it. It also returns null
     * when the options ask for bounds only; then only the options' out fields are filled.
     */
    public static Bitmap decodeFile(String filePath, BitmapFactory.Options options) {
        Bitmap bmp = null;
        try (FileInputStream fis = FileUtil.newFileInputStream(filePath);
             BufferedInputStream bfs = new BufferedInputStream(fis)) {
            bmp = BitmapFactory.decodeStream(bfs, null, options);
        } catch (FileNotFoundException e) {
            MPLog.e(TAG, "FileNotFoundException");
        } catch (IOException e) {
            MPLog.e(TAG, "IOException");
        }
        return bmp;
    }

    /**
     * 按比例获取文件中的bitmap
     * @param filename 文件名
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return 文件对应的bitmap
     */
    public static Bitmap decodeBitmapFromFile(String filename, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // The bitmap result is discarded; this call only fills outWidth and outHeight for the
        // sample-size calculation.
        decodeFile(filename, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return decodeFile(filename, options);
    }

    /**
     * 计算优图片大小，必须为2的指数，根据所需压缩大小计算出接近当前压缩的倍数
     * 如果宽度的接近倍数 大于 所需压缩倍数，优先根据宽度压缩至接近值
     * 如果高度的接近倍数 大于 所需压缩倍数，优先根据高度压缩至接近值
     * @param options   原始参数
     * @param reqWidth  所需压缩的宽度
     * @param reqHeight 所需压缩的高度
     * @return 优化后图片大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Stays 1 when either requested side is not positive or when the image already fits on
        // both sides.
        int sampleSize = 1;
        if (reqHeight > 0 && reqWidth > 0) {
            // Longer sides are compared with longer sides and shorter with shorter, so a 1000x800
            // request and an 800x1000 request give the same result.
            int maxOldSize = getHeight(options.outHeight, options.outWidth);
            int minOldSize = getWidth(options.outHeight, options.outWidth);
            int maxNewSize = getHeight(reqHeight, reqWidth);
            int minNewSize = getWidth(reqHeight, reqWidth);
            if (maxOldSize > maxNewSize || minOldSize > minNewSize) {
                int minSize = maxOldSize / 2;
                int maxSize = minOldSize / 2;
                // Example: a 4000x3000 source with a 1000x800 request gives halves 2000 and 1500.
                // At sample 1 the ratios are 2.0 and 1.875, so the size doubles. At sample 2,
                // 2000/2000 = 1.0 < 1.1, so 2 is returned.
                while (true) {
                    if ((float) minSize / (maxNewSize * sampleSize) < MIN_RATIO) {
                        break;
                    } else if ((float) maxSize / (minNewSize * sampleSize) < MIN_RATIO) {
                        break;
                    }
                    sampleSize *= 2;
                }
            }
        }
        return sampleSize;
    }

    /**
     * 获取高度，优先返回较大的值
     *
     * @param height 高度值
     * @param width  宽度值
     * @return 较大的值
     */
    private static int getHeight(int height, int width) {
        return Math.max(width, height);
    }

    /**
     * 获取宽度，优先返回较小的值
     *
     * @param height 高度值
     * @param width  宽度值
     * @return 较小的值
     */
    private static int getWidth(int height, int width) {
        return Math.min(height, width);
    }

    /**
     * 把图片压缩到指定W/H
     */
    public static Bitmap zoomBitmap(Bitmap bmp, int w, int h) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Matrix matrix = new Matrix();
        // Each axis scales on its own, so the aspect ratio is not kept: 400x200 to 200x200 gives
        // factors 0.5 and 1.0.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
    }
}

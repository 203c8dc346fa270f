/*
 * Works out the pixel size at which to decode an image so that the bitmap fits in the remaining
 * heap and stays within the GPU's maximum texture size. getLoadBitmapSafeSize first finds the
 * source dimensions, taking PhotoUtil's preview size for a File and falling back to a bounds-only
 * decode. It then hands those dimensions and one third of the heap headroom from getMemUnused to
 * calculateSafeSize. calculateSafeSize clamps the size in two stages and falls back to
 * DEFAULT_SIZE when a size cannot be found.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.util.BitmapUtil;
import com.huawei.hwmmediapicker.media.util.PhotoUtil;

import java.io.File;
import java.io.IOException;

public class SafeLoad {
    private final static String TAG = "SafeLoad";

    /**
     * Side length used when the source size is unknown or the clamping drives it to zero or below.
     */
    public  static final  int DEFAULT_SIZE = 1000;

    /**
     * 获取加载图片的安全尺寸
     *
     * @param context context
     * @param object  图片文件
     * @return 安全尺寸size
     */
    public static BitmapSize getLoadBitmapSafeSize(Context context, Object object) {
        int[] previewMaxSize = null;
        if (object instanceof File) {
            try {
                // An IOException from the canonical path leaves previewMaxSize null, so the
                // bounds-only decode below is used instead.
                previewMaxSize = com.huawei.hwmmediapicker.media.util.PhotoUtil.getPhotoMaxPreviewSize(
                        ((File)object).getCanonicalPath(), context);
            }catch (IOException e) {
                MPLog.e(TAG, "getLoadBitmapSafeSize file exception");
            }
        }

        if (previewMaxSize == null) {
            BitmapFactory.Options options = getOption(object);
            previewMaxSize = new int[]{options.outWidth, options.outHeight};
            MPLog.i(TAG, "getLoadBitmapSafeSize options size width = " + previewMaxSize[0] + " height = " + previewMaxSize[1]);
        }
        long unusedMem = getMemUnused();
        // Only a third of the headroom is budgeted, leaving room for other allocations while the
        // image decodes.
        long tmpMem = unusedMem / 3;
        return calculateSafeSize(context, previewMaxSize[0], previewMaxSize[1], tmpMem);
    }

    /**
     * 根据显存和内存大小计算图片的加载的时候的尺寸
     *
     * @param context    上下文
     * @param width      图片宽度
     * @param height     图片高度
     * @param memUnUsed  内存可用量
     * @return 安全尺寸size
     */
    private static BitmapSize calculateSafeSize(Context context, long width, long height, long memUnUsed) {
        // 尺寸未知时按默认尺寸计算
        if (width <= 0 || height <= 0) {
            width = DEFAULT_SIZE;
            height = DEFAULT_SIZE;
        }

        // 按每像素4字节计算内存允许的最大尺寸
        long maxHeight = memUnUsed / width / 4;
        long maxWidth = memUnUsed / height / 4;

        if (width > maxWidth || height > maxHeight) {
            width = maxWidth;
            height = maxHeight;
        }

        // 不能超过显存,防止崩溃
        long maxTextureSize = PhotoUtil.getMaxTextureSize(context);
        // Scales the longer side down to the texture limit and keeps the aspect ratio. For
        // example, 8000x2000 with a limit of 4096 becomes 4096x1024.
        if (width > maxTextureSize || height > maxTextureSize) {
            if (height > width) {
                width = width * maxTextureSize / height;
                height = maxTextureSize;
            } else {
                height = height * maxTextureSize / width;
                width = maxTextureSize;
            }
        }
        // A very small budget can make maxWidth or maxHeight 0, so this resets the size to the
        // default rather than returning an empty size.
        if (width <= 0 || height <= 0) {
            width = DEFAULT_SIZE;
            height = DEFAULT_SIZE;
        }
        return new BitmapSize((int)width, (int)height);
    }

    /**
     * Holds the width and height returned by calculateSafeSize; getWith returns the width.
     */
    public static class BitmapSize {
        private int with;
        private int height;

        public BitmapSize(int with, int height) {
            this.with = with;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWith() {
            return with;
        }
    }

    private static BitmapFactory.Options getOption(Object object) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixel memory is allocated; for a non-File object nothing
        // is decoded and the bounds stay unfilled.
        options.inJustDecodeBounds = true;

        if (object instanceof File) {
            BitmapUtil.decodeFile(((File)object).getPath(), options);
        }

        return options;
    }

    public static long getMemUnused() {
        // Heap the VM can still claim: the maximum heap minus the heap already reserved.
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }
}

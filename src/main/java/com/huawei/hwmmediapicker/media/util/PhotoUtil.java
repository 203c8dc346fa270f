/*
 * Decodes, downscales and re-encodes photos, and reports their display sizes. In zoomPicture,
 * getOptions reads the image bounds and picks a power-of-two sample size plus a density ratio for
 * extra scaling. BitmapUtil then decodes with those options, and saveMyBitmap writes the result
 * with a quality based on the source file size. Finally the EXIF orientation is copied to the new
 * file. getPhotoSize swaps the sides for rotated EXIF orientations, getPhotoMaxPreviewSize fits
 * the photo to the screen, and getMaxTextureSize asks the GPU for its limit through a temporary
 * EGL context.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {
    private static final int DEFAULT_MAX_TEXTURE_SIZE = 4096;

    public static final int COMPRESS_RATE_70 = 70;
    private static final int COMPRESS_RATE_75 = 75;
    private static final int COMPRESS_RATE_90 = 90;
    private static final int KB_1 = 1024;
    /**
     * 300 KB in bytes; getOptions divides the file size by this to cap the extra scaling.
     */
    private static final int KB_300 = 307200;
    /**
     * A side shorter than a fifth of the other side counts as an extreme ratio.
     */
    private static final float MAX_RATIO = 0.2f;
    public static final int NORMAL_LENGTH = 1280;
    private static final String TAG = PhotoUtil.class.getSimpleName();

    /**
     * Writes bmp to f as PNG or JPEG; the platform ignores compressRate for PNG. When isRecycleBmp
     * is true the bitmap is recycled after compressing and must not be used again. Returns false
     * only on IOException, and try-with-resources closes the stream.
     */
    public static boolean saveMyBitmap(File f, Bitmap bmp, boolean isPng, int compressRate,
            boolean isRecycleBmp) {
        try (FileOutputStream fileOutputStream = FileUtil.newFileOutputStream(f.getCanonicalPath())) {
            Bitmap.CompressFormat compressFormat = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bmp.compress(compressFormat, compressRate, fileOutputStream);
            if (isRecycleBmp) {
                bmp.recycle();
            }
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            MPLog.e("", "IOException: " + e.toString());
            return false;
        }
    }

    public static boolean zoomPicture(String oldPath, String newPath, boolean isPng, int length) {
        return zoomPicture(oldPath, newPath, isPng, length, false);
    }

    public static boolean zoomPicture(String oldPath, String newPath, boolean isPng, int length,
            boolean checkRatio) {
        if (oldPath == null || newPath == null) {
            MPLog.e("", "path null, please check.");
            return false;
        }
        File file = FileUtil.newFile(oldPath);
        if (file.exists()) {
            long fileSize = file.length();
            BitmapFactory.Options opts = getOptions(oldPath, fileSize, length);
            // With checkRatio on, an image with one side under a fifth of the other is copied
            // unchanged instead of being decoded; for example, 400 by 2400 has a ratio of 0.167
            // and is copied.
            if (checkRatio && (isExceedRatio1to5(opts.outHeight, opts.outWidth)
                    || isExceedRatio1to5(opts.outWidth, opts.outHeight))) {
                MPLog.d("", "ratio exceed 5 / 1, don't compress.");
                FileUtil.copyFile(oldPath, newPath);
                return true;
            }
            Bitmap newbp = null;
            try {
                // A decode that runs out of memory is logged and handled like a null decode, so
                // the method returns false.
                newbp = BitmapUtil.decodeFile(oldPath, opts);
            } catch (OutOfMemoryError e) {
                MPLog.e("", "error = " + e.toString());
            }
            if (newbp == null) {
                MPLog.e("", "dest bitmap null.");
                return false;
            }
            // The quality comes from the original file's size, not from the decoded bitmap, and
            // the bitmap is recycled after it is written.
            boolean bSave = saveMyBitmap(FileUtil.newFile(newPath), newbp, isPng,
                    getCompressRate(fileSize), true);
            if (bSave) {
                int exifOri = ExifOriUtil.doGetExifOri(oldPath);
                // The orientation is copied only after a successful save and only when a positive
                // value was read, so the new file displays the same way as the original.
                if (exifOri > 0) {
                    ExifOriUtil.setExifOrientation(newPath, exifOri);
                }
            }
            return bSave;
        }
        MPLog.e("", "file not exist. path = " + oldPath);
        return false;
    }

    /**
     * Files under 1 MB get 90. From 1 MB up, 75 drops by 2 for each whole megabyte, with a floor
     * of 70: 1 MB gives 73, 2 MB gives 71, and 3 MB or more gives 70.
     */
    public static int getCompressRate(long filesize) {
        int rate = COMPRESS_RATE_90;
        long filesizeMB = filesize / 1048576;
        if (filesizeMB > 0) {
            rate = COMPRESS_RATE_75 - ((int) filesizeMB) * 2;
            if (rate < COMPRESS_RATE_70) {
                rate = COMPRESS_RATE_70;
            }
        }
        return rate;
    }

    public static BitmapFactory.Options getOptions(String oldPath, long filesize, int length) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass decodes bounds only, to fill outWidth and outHeight; the flag is then turned
        // off so the same options can be used for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapUtil.decodeFile(oldPath, opts);
        MPLog.d("", opts.outMimeType);
        MPLog.d("", "widthoptions width =" + opts.outWidth + "/height=" + opts.outHeight + "/insampleSize=" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        opts.inJustDecodeBounds = false;
        // The sample size always aims at 1280 on both sides; length only affects the density
        // scaling below.
        opts.inSampleSize = calculateInSampleSize(opts, NORMAL_LENGTH, NORMAL_LENGTH);
        opts.inPreferQualityOverSpeed = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inScaled = true;
        int ratio = Math.max(opts.outHeight, opts.outWidth);
        // Truncated to an int, so a density of 2.75 becomes 2.
        int density = (int) Resources.getSystem().getDisplayMetrics().density;
        // The decoder scales by inTargetDensity / inDensity, and inDensity is density times
        // min(max(longSide / (length * sample), 1), cap). When length is 1280, cap is max(fileSize
        // / 300 KB, 1); for any other length there is no cap. Example: 4000 by 3000, 3 MB, density
        // 3, sample 2: 4000 / 2560 = 1.5625, cap 10.24, and round(4.6875) = 5, so the 2000 by 1500
        // sample is scaled by 3/5 to 1200 by 900. A 200 KB file has a cap of 1 and gets no extra
        // scaling.
        opts.inDensity = Math.round(((float) density) * Math.min(Math.max(((float) ratio) / (((float) length) * opts.inSampleSize), 1.0f), (float) (length == NORMAL_LENGTH ? Math.max(((float) filesize) / KB_300, 1.0f) : Integer.MAX_VALUE)));
        opts.inTargetDensity = density;
        return opts;
    }

    /**
     * Returns width then height as displayed: EXIF orientations 6 and 8 (90 and 270 degrees) swap
     * the decoded sides. Only the bounds are decoded.
     */
    public static int[] getPhotoSize(String filepath) {
        int[] photoSize = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapUtil.decodeFile(filepath, opts);
        MPLog.d("", opts.outMimeType);
        MPLog.d("", "widthoptions width =" + opts.outWidth + "/height=" + opts.outHeight + "/insampleSize=" + opts.inSampleSize);
        int exifOri = ExifOriUtil.getExifOri(filepath);
        if (exifOri == 6 || exifOri == 8) {
            photoSize[0] = opts.outHeight;
            photoSize[1] = opts.outWidth;
        } else {
            photoSize[0] = opts.outWidth;
            photoSize[1] = opts.outHeight;
        }
        return photoSize;
    }

    public static int[] getPhotoMaxPreviewSize(String filepath, Context context) {
        int[] screenSize = OSUtils.getScreenWidthAndHeight(context);
        int[] photoSize = getPhotoSize(filepath);
        MPLog.i(TAG, "getPhotoMaxPreviewSize windowSize " + screenSize[0] + "*" + screenSize[1] + " photoSize " + photoSize[0] + "*" + photoSize[1]);
        // Resizes only when the photo's longer side is larger than the screen's longer side;
        // otherwise it returns the photo size. The screen's shorter side is kept and the other
        // side comes from the photo's aspect ratio. For example, a 1080 by 2340 screen with a 3000
        // by 4000 photo has a scale of 0.75 and gives 1080 by 1440.
        if (Math.max(screenSize[0], screenSize[1]) < Math.max(photoSize[0], photoSize[1])) {
            double photoScale = (((double) photoSize[0]) * 1.0d) / ((double) photoSize[1]);
            if (screenSize[0] > screenSize[1]) {
                screenSize[0] = (int) (((double) screenSize[1]) * photoScale);
            } else {
                screenSize[1] = (int) (((double) screenSize[0]) / photoScale);
            }
            MPLog.i(TAG, "getPhotoMaxPreviewSize result : " + screenSize[0] + "*" + screenSize[1]);
            return screenSize;
        }
        MPLog.i(TAG, "getPhotoMaxPreviewSize result : " + photoSize[0] + "*" + photoSize[1]);
        return photoSize;
    }

    /**
     * Doubles the sample size while both half-sides, divided by it, are still above the targets.
     * For 4000 by 3000 against 1280, the halves 2000 and 1500 are both larger at size 1, so it
     * becomes 2; then 1500 / 2 = 750 stops the loop. Because both sides must pass, an image with
     * only one long side keeps a size of 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * True when x is less than a fifth of y, for example 400 / 2400 = 0.167 is below 0.2; a y of
     * zero returns false.
     */
    private static boolean isExceedRatio1to5(int x, int y) {
        if (y == 0) {
            return false;
        }
        return MAX_RATIO - (((float) x) / ((float) y)) > 0.0f;
    }

    /**
     * The largest texture side the GPU accepts, read from a throwaway EGL context; 4096 when no
     * context can be made.
     */
    public static int getMaxTextureSize(Context context) {
        int[] maxSize = new int[] {DEFAULT_MAX_TEXTURE_SIZE};
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Without an initialized display no context can be made, so the default is returned before
        // eglTerminate is reached.
        if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return DEFAULT_MAX_TEXTURE_SIZE;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Any config that can render OpenGL ES 2 is enough, since only a query is run.
        int[] configAttribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        if (EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1 by 1 pbuffer gives the context a surface to be made current on, because the GL
            // query needs a current context.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[] {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (eglContext != null && surface != null && EGL14.eglMakeCurrent(display, surface, surface, eglContext)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
                // Unbinds before the surface and context are destroyed, so neither stays current
                // on this thread.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            if (surface != null) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (eglContext != null) {
                EGL14.eglDestroyContext(display, eglContext);
            }
        }
        EGL14.eglTerminate(display);
        // A reading of zero or less falls back to 4096.
        return maxSize[0] > 0 ? maxSize[0] : DEFAULT_MAX_TEXTURE_SIZE;
    }
}

/*
 * Bitmap helpers for PNG encoding, sampled decoding, scaling, drawable conversion, RenderScript
 * blur, rounded and circular cropping, and raw pixel extraction. Sampled decoding runs a
 * bounds-only pass, picks inSampleSize, then decodes for real. getBmpBytes, getPixelsBytes and
 * bmp2ARGB8888 reuse static buffers sized for the last bitmap, under the class lock. Callers get
 * the shared arrays themselves, which the next call overwrites and clearData drops.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;

import com.huawei.hwmfoundation.R;
import com.huawei.hwmlogger.HCLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Bitmap相关的工具类
 * <p>
 */
public final class BitmapUtil {
    // 这里需要缩放时，不要缩放太小，目前比例设置是1.1
    private static final float MIN_RATIO = 1.1f;

    /**
     * lastWidth and lastHeight hold the size bmpPixels was allocated for; a different size forces
     * a new array.
     */
    private static int lastWidth = 0;

    private static int lastHeight = 0;

    /**
     * Shared ARGB pixel buffer, handed to callers as it is.
     */
    private static int[] bmpPixels = null;

    /**
     * Shared 3-bytes-per-pixel output of bmp2ARGB8888, handed to callers as it is.
     */
    private static byte[] bmpBuffer = null;

    private static final String TAG = BitmapUtil.class.getSimpleName();

    /**
     * calc bitmap bytes
     *
     * @param bitmap     bitmap
     * @param isRecycled boolean
     * @return byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean isRecycled) {
        if (bitmap == null) {
            return null;
        }
        byte[] result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling waits until compress has read the pixels.
        if (isRecycled) {
            bitmap.recycle();
        }
        result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            HCLog.e("", e.toString());
        }
        return result;
    }

    /**
     * calculate an inSampleSize for use in a {@link BitmapFactory.Options}
     *
     * @param options   an options object with out* params filled in
     * @param reqWidth  the requested width of the resulting bitmap
     * @param reqHeight the requested height of the resulting bitmap
     * @return the sample for the image.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Resample only when a valid size is requested and the image exceeds it
        if (reqHeight > 0 && reqWidth > 0) {
            // getHeight and getWidth return the longer and the shorter side, so a portrait image
            // matched against a landscape request is compared side for side.
            int height = getHeight(options.outHeight, options.outWidth);
            int width = getWidth(options.outHeight, options.outWidth);
            int reqHei = getHeight(reqHeight, reqWidth);
            int reqWid = getWidth(reqHeight, reqWidth);
            if (height > reqHei || width > reqWid) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Doubling stops before the decoded size would fall under MIN_RATIO times the
                // request. Example: a 4000x3000 image with request 800x600 gives halves of 2000
                // and 1500. Sample 1 gives 2.5 and 2.5, so it becomes 2; then 1.25 and 1.25, so it
                // becomes 4; then 0.625, so it stops at 4 and decodes to 1000x750.
                while ((float) halfHeight / (inSampleSize * reqHei) >= MIN_RATIO
                        && (float) halfWidth / (inSampleSize * reqWid) >= MIN_RATIO) {
                    inSampleSize *= 2;
                }
            }
        }
        return inSampleSize;
    }

    private static int getHeight(int height, int width) {
        return Math.max(width, height);
    }

    private static int getWidth(int height, int width) {
        return Math.min(height, width);
    }

    /**
     * 按路径加载图片为BItmap
     *
     * @param filePath  filePath
     * @param reqWidth  reqWidth
     * @param reqHeight reqHeight
     * @return Bitmap
     */
    public static Bitmap decodeBitmapFromFile(String filePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills options.outWidth and outHeight without allocating pixels.
        decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return decodeFile(filePath, options);
    }

    /**
     * 加载图片为Bitmap
     *
     * @param filePath filePath
     * @param options  options
     * @return Bitmap
     */
    public static Bitmap decodeFile(String filePath, BitmapFactory.Options options) {
        Bitmap bmp = null;
        try (FileInputStream inputStream = FileUtil.newFileInputStream(filePath); BufferedInputStream bufferedInputStream = new BufferedInputStream(
                inputStream)) {
            bmp = BitmapFactory.decodeStream(bufferedInputStream, null, options);
        } catch (FileNotFoundException e) {
            HCLog.e("", "FileNotFoundException " + e.toString());
        } catch (IOException e) {
            HCLog.e("", "IOException " + e.toString());
        }
        // Null when the file cannot be opened or decoded, and always null in a bounds-only pass,
        // where only the options carry the result.
        return bmp;
    }

    /**
     * scale Bitmap
     *
     * @param origin origin
     * @param W      W
     * @param H      H
     * @return scaled Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, float W, float H) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix martix = new Matrix();
        // Each axis is scaled separately, so the aspect ratio is not kept. Example: 200x100 scaled
        // to 50x50 uses factors 0.25 and 0.5.
        martix.postScale(W / width, H / height);
        Bitmap newBitMap = Bitmap.createBitmap(origin, 0, 0, width, height, martix, true);
        return newBitMap;
    }

    /**
     * Drawable to Bitmap
     *
     * @param drawable drawable
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own backing bitmap, so changes to it show in the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size into a new ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Bitmap blurred filter
     *
     * @param context     context
     * @param bitmap      bitmap to filter
     * @param blurredSize blurred size
     * @return filtered Bitmap
     */
    public static Bitmap doBlur(Context context, Bitmap bitmap, int blurredSize) {
        if ((context == null) || (bitmap == null)) {
            return null;
        }
        Bitmap blurredBitmap = null;
        try {
            RenderScript rsScript = RenderScript.create(context);
            if (rsScript == null) {
                HCLog.e(TAG, "create rsScript failed , context is " + context);
                return null;
            }
            rsScript.setMessageHandler(new RenderScript.RSMessageHandler());
            Allocation inAllocation = Allocation.createFromBitmap(rsScript, bitmap);
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsScript, inAllocation.getElement());
            // ScriptIntrinsicBlur accepts radii only above 0 and up to 25; any other value throws,
            // and the catch below turns that into null.
            scriptIntrinsicBlur.setRadius(blurredSize);
            scriptIntrinsicBlur.setInput(inAllocation);

            blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAllocation = Allocation.createFromBitmap(rsScript, blurredBitmap);

            scriptIntrinsicBlur.forEach(outAllocation);
            // The blur writes into outAllocation, and copyTo moves the result into blurredBitmap.
            outAllocation.copyTo(blurredBitmap);

            rsScript.destroy();
        } catch (RuntimeException e) {
            HCLog.e("", "Exception: " + e.toString());
            // Any runtime failure yields null rather than a partly filled bitmap.
            blurredBitmap = null;
        }
        return blurredBitmap;
    }

    /**
     * circle Bitmap
     *
     * @param bitmap bitmap to round
     * @param bmp    bmp
     * @return circle Bitmap
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, Bitmap bmp) {
        // The non-external variant ignores bmp's size, but bmp must still be non-null.
        return getRoundCornerBitmap(bitmap, bmp, false);
    }

    /**
     * 头像圆角
     *
     * @param context      context
     * @param bitmap       bitmap
     * @param outerRadiues outerRadiues
     * @return Bitmap
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap, int outerRadiues) {
        if (context == null || bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = context.getResources().getColor(R.color.hwmconf_424242);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = outerRadiues;

        paint.setAntiAlias(true);
        // The output is cleared to transparent, then an opaque rounded rectangle is drawn as a
        // mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so the corners stay
        // transparent and the mask color never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 获取圆形头像
     *
     * @param src          src
     * @param outerRadiues outerRadiues
     * @param isExternal   isExternal
     * @return Bitmap
     */
    public static Bitmap getCircleBitmap(Bitmap src, int outerRadiues, boolean isExternal) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        float px = width / 2.0f;
        float py = height / 2.0f;
        float radius = Math.min(width, height) / 2.0f;
        // The source square is centered, with a side equal to the shorter dimension. Example:
        // 300x200 gives px 150, py 100 and radius 100, so the rect is (50,0,250,200).
        Rect srcRect = new Rect((int) (px - radius), (int) (py - radius), (int) (px + radius), (int) (py + radius));
        // With isExternal the output diameter becomes outerRadiues, and the source square is
        // scaled to fit. For example, 120 gives a 120x120 output.
        radius = isExternal ? outerRadiues / 2.0f : radius;
        int widthOut = (int) (2 * radius);
        int heightOut = (int) (2 * radius);
        Bitmap diameter = Bitmap.createBitmap(widthOut, heightOut, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(diameter);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN leaves only the part of the image inside the circle drawn just before it.
        canvas.drawBitmap(src, srcRect, new Rect(0, 0, widthOut, heightOut), paint);
        return diameter;
    }

    /**
     * circle Bitmap
     *
     * @param bitmap     bitmap to round
     * @param bmp        bmp
     * @param isExternal isExternal
     * @return circle Bitmap
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, Bitmap bmp, boolean isExternal) {
        if (bitmap == null || bmp == null) {
            return null;
        }

        // bmp's shorter side becomes the output diameter when isExternal is true.
        return getCircleBitmap(bitmap, Math.min(bmp.getWidth(), bmp.getHeight()), isExternal);
    }

    /**
     * 通过二进制数组Bitmap加载图片为Bitmap
     *
     * @param data   需要解析的二进制数组
     * @param reqRes 目标大小
     * @return Bitmap
     */
    public static Bitmap decodeByteArray(byte[] data, int reqRes) {
        if (data == null) {
            return null;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqRes, reqRes);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 获取原始像素数据
     *
     * @param bitmap bitmap
     * @return byte[]
     */
    public static synchronized byte[] getBmpBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int widthpixels = bitmap.getWidth();
        int heightPixels = bitmap.getHeight();

        // The pixel array is reused while the size matches and reallocated on the first call or
        // any size change.
        if (bmpPixels == null || widthpixels != lastWidth || heightPixels != lastHeight) {
            bmpPixels = new int[widthpixels * heightPixels];
            lastWidth = widthpixels;
            lastHeight = heightPixels;
        }
        // Pixels are written row by row, with a stride equal to the width.
        bitmap.getPixels(bmpPixels, 0, widthpixels, 0, 0, widthpixels, heightPixels);
        return bmp2ARGB8888(bmpPixels, widthpixels, heightPixels);
    }

    /**
     * 获取bitmap原始的位图数据
     *
     * @param bitmap bitmap
     * @return int[]
     */
    public synchronized static int[] getPixelsBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int widthpixels = bitmap.getWidth();
        int heightPixels = bitmap.getHeight();

        if (bmpPixels == null || widthpixels != lastWidth || heightPixels != lastHeight) {
            bmpPixels = new int[widthpixels * heightPixels];
            lastWidth = widthpixels;
            lastHeight = heightPixels;
        }
        bitmap.getPixels(bmpPixels, 0, widthpixels, 0, 0, widthpixels, heightPixels);
        // Returns the shared array, which the next call to this method or getBmpBytes overwrites.
        return bmpPixels;
    }


    /**
     * 位图像素转为每像素3字节（BGR顺序）的字节流
     *
     * @param bmpPixels       bmpPixels
     * @param widthPixels     widthPixels
     * @param widthheightPixels widthheightPixels
     * @return byte[]
     */
    public static synchronized byte[] bmp2ARGB8888(int[] bmpPixels, int widthPixels, int widthheightPixels) {
        // 将Bitmap图像转化为一像素为3个字节的数据
        int bytePos = 0;
        // Three bytes per pixel with alpha dropped; for example, a 4x2 bitmap needs 24 bytes.
        int bufLen = widthPixels * widthheightPixels * 3;
        // The buffer is reallocated whenever its length differs from the needed length.
        if (bmpBuffer == null || bmpBuffer.length != bufLen) {
            bmpBuffer = new byte[bufLen];
        }

        int linPos;
        // i walks the end of each row (width, 2*width, ...) up to the array length.
        for (int i = widthPixels; i <= bmpPixels.length; i += widthPixels) {
            // linPos starts one before the row's first index, so the pre-increment below visits
            // i-width through i-1.
            linPos = i - widthPixels - 1;
            while (++linPos < i) {
                // 按B、G、R的顺序写入
                if (bytePos + 2 >= bmpBuffer.length) {
                    continue;
                }
                // The shifts take the low three bytes of each ARGB int. Example: 0xFF112233 writes
                // 0x33, 0x22, 0x11, so blue comes first.
                bmpBuffer[bytePos] = (byte) (bmpPixels[linPos] >> 0);
                bmpBuffer[bytePos + 1] = (byte) (bmpPixels[linPos] >> 8);
                bmpBuffer[bytePos + 2] = (byte) (bmpPixels[linPos] >> 16);
                bytePos += 3;
            }
        }
        return bmpBuffer;
    }

    /**
     * 清除数据
     */
    public static synchronized void clearData() {
        // Dropping the buffers makes the next pixel call allocate fresh ones.
        bmpPixels = null;

        bmpBuffer = null;

        lastWidth = 0;

        lastHeight = 0;
    }

    /**
     * 将"前缀,Base64数据"格式的字符串解码为Bitmap
     *
     * @param content content
     * @return Bitmap
     */
    public static Bitmap stringToBitmap(String content) {
        // Keeps the text after the first comma. For example, "data:image/png;base64,AAAA" yields
        // "AAAA". A string with no comma makes the [1] index throw.
        String split = content.split(",")[1];
        byte[] imgBytes = Base64.decode(split, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }

    /**
     * 创建缩放后的截图Bitmap
     *
     * @param bitmapSource 资源bitmap
     * @param scale        缩放比例
     * @return 缩放后的bitmap对象
     */
    public static Bitmap createBlockBitmap(Bitmap bitmapSource, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scales both axes by the same factor with filtering; for example, 0.5 turns 1080x1920
        // into 540x960.
        return Bitmap.createBitmap(bitmapSource, 0, 0, bitmapSource.getWidth(), bitmapSource.getHeight(), matrix, true);
    }
}

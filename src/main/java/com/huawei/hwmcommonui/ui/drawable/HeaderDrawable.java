/*
 * Draws a header background. It fills the canvas with themeColor and scales the bitmap to the
 * canvas height, aligned to the right edge. It crops the bitmap's left side when the scaled bitmap
 * would be wider than the canvas. A horizontal gradient from themeColor to transparent then covers
 * the scaled bitmap, so its left edge blends into the fill. The gradient is built on the first
 * draw from that canvas and bitmap size and is reused after that.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class HeaderDrawable extends Drawable {
    /**
     * Used both as the full-canvas fill and as the opaque end of the gradient.
     */
    int themeColor;

    Bitmap bitmap;

    Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    LinearGradient mLinearGradient = null;

    public HeaderDrawable(int themeColor, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.themeColor = themeColor;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(themeColor);
        // screenScale, bitmap height over canvas height, is the factor that scales the bitmap to
        // the canvas height in both branches.
        float bitmapScale = bitmap.getWidth() / 1f / canvas.getWidth();
        float screenScale = bitmap.getHeight() / 1f / canvas.getHeight();
        // Here the scaled bitmap is no wider than the canvas. For example, a 100x200 bitmap on a
        // 200x200 canvas has screenScale 1 and is drawn at x 100 to 200.
        if (bitmapScale <= screenScale) {
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect desRect = new Rect(canvas.getWidth() - (int)(bitmap.getWidth() / screenScale), 0,
                    canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, srcRect, desRect, mBitmapPaint);
        } else {
            // The scaled bitmap is wider than the canvas; the source is cropped from the left.
            // Example: bitmap 400x100, canvas 200x200: screenScale 0.5, scaled width 800, source
            // left 300.
            Rect srcRect = new Rect(bitmap.getWidth() - (int)(canvas.getWidth() * screenScale), 0,
                    bitmap.getWidth(), bitmap.getHeight());
            Rect desRect = new Rect(0, 0,
                    canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, srcRect, desRect, mBitmapPaint);
        }
        if (mLinearGradient == null) {
            // The gradient starts at the left edge of the scaled bitmap, which is negative when
            // cropped: -600 in the 400x100 example. In that case only the later part of the fade
            // is visible.
            mLinearGradient = new LinearGradient(canvas.getWidth() - (int)(bitmap.getWidth() / screenScale),
                    0, canvas.getWidth(), 0, new int[] {themeColor, 0}, null, Shader.TileMode.CLAMP);
            mGradientPaint.setShader(mLinearGradient);
        }
        mGradientPaint.setAlpha(255);
        mGradientPaint.setStrokeWidth(canvas.getHeight());
        mGradientPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_OVER));
        canvas.drawLine(canvas.getWidth() - (int)(bitmap.getWidth() / screenScale), canvas.getHeight() / 2,
                canvas.getWidth(), canvas.getHeight() / 2, mGradientPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}

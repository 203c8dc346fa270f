/*
 * Draws the bitmap turned by a stored angle about the view's center, scaled to fit the view and,
 * for angles not a multiple of 180, fitted to the view with width and height swapped. rotateAction
 * stores the angle, resets the zoom through the parent's zoomAction and redraws. onDraw rebuilds
 * the matrix on every frame and writes the fitted size into drawableWidth and drawableHeight,
 * which the parent's zoom and pan limits read. Until setImageBitmap supplies a bitmap, drawing is
 * left to the parent.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

public class RotateImageView extends ZoomImageView {
    private static final int SEMICIRCLE_DEGREE = 180;

    private static final int CIRCLE_DEGREE = 360;

    private Bitmap bitmap;

    private Matrix matrix = null;

    private float degree = 0f;

    public RotateImageView(Context context) {
        super(context);
        matrix = new Matrix();
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        invalidate();
    }

    @Override
    public void rotateAction(float degree) {
        // The remainder keeps the sign, so 450 becomes 90 and -450 becomes -90.
        this.degree = degree % CIRCLE_DEGREE;
        scale = 1.0f;
        zoomAction();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        matrix.reset();
        float dx = (outWidth - drawableWidthOrigin) / 2;
        float dy = (outHeight - drawableHeightOrigin) / 2;
        matrix.postTranslate(dx, dy);
        float px = outWidth / 2.0f;
        float py = outHeight / 2.0f;
        // At 0 or 180 the image fits the view as it is; otherwise it fits a swapped box, so a
        // 1000x500 view gives a box 500 wide and 1000 high.
        boolean realWidth = (0 == (degree % SEMICIRCLE_DEGREE));
        float widthScreen = realWidth ? outWidth : outHeight;
        float heightScreen = realWidth ? outHeight : outWidth;
        float scaleWidth = widthScreen / drawableWidthOrigin;
        float scaleHeight = heightScreen / this.drawableHeightOrigin;
        float newScale = Math.min(scaleWidth, scaleHeight);
        matrix.postScale(newScale, newScale, px, py);
        matrix.postRotate(degree, px, py);
        drawableWidth = realWidth ? drawableWidthOrigin * newScale : drawableHeightOrigin * newScale;
        drawableHeight = realWidth ? drawableHeightOrigin * newScale : drawableWidthOrigin * newScale;
        canvas.drawBitmap(bitmap, matrix, null);
    }
}

package com.huawei.hwmmediapicker.mediapicker.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.hwmmediapicker.logger.MPLog;

/**
 * BitmapDrawable that draws rotated by degree and recycles its bitmap once it is neither displayed
 * nor cached, but only after it has been displayed at least once.
 */
public class RecyclingRotateBitmapDrawable extends BitmapDrawable {
    private boolean supportRecycling = true;
    private int degree = 0;

    /**
     * Counts how often this is currently being used in an ImageView or with a cache. This is needed
     * so the memory can be recycled appropriately.
     */
    private int mCacheRefCount = 0;
    /**
     * Number of views currently showing this drawable. Every true call to setIsDisplayed must be
     * matched by a false call, or the bitmap is never recycled.
     */
    private int mDisplayRefCount = 0;

    private boolean mHasBeenDisplayed;

    /**
     * Constructor of RecyclingRotateBitmapDrawable
     *
     * @param res resource manager
     * @param bitmap the bitmap to be drawn and recycled
     */
    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public RecyclingRotateBitmapDrawable(Resources res, Bitmap bitmap, int degree) {
        super(res, bitmap);
        this.degree = degree;
    }

    public RecyclingRotateBitmapDrawable(Resources res, String filepath, int degree) {
        super(res, filepath);
        this.degree = degree;
    }

    /**
     * True for 0, 180, 360 and so on, including negative multiples. These angles skip rotation in
     * draw.
     */
    public boolean canDivide180() {
        return degree % 180 == 0;
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        if (!canDivide180()) {
            Rect bounds = getBounds();
            float w = bounds.width();
            float h = bounds.height();
            // The rotation pivots on the bounds centre, and the bitmap is scaled so that, once
            // rotated, it fills the bounds whose width and height are swapped.
            canvas.rotate(degree, bounds.exactCenterX(), bounds.exactCenterY());
            canvas.scale(h / w, w / h, bounds.exactCenterX(), bounds.exactCenterY());
        }
        super.draw(canvas);
        // Restores the canvas state saved above, so the rotation does not affect later drawing.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        return canDivide180() ? super.getIntrinsicWidth() : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicHeight() {
        return canDivide180() ? super.getIntrinsicHeight() : super.getIntrinsicWidth();
    }

    public synchronized void setSupportRecycling(boolean supportRecycling) {
        this.supportRecycling = supportRecycling;
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     *
     * @param isDisplayed
     *            Whether or not the drawable is currently displayed.
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }

    public int getDegree() {
        return degree;
    }

    /**
     * Notifies the drawable whether it is used in the cache, so it should not recycle its
     * memory while cached.
     *
     * @param isCached whether the drawable is part of the cache
     */
    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                mCacheRefCount++;
            } else {
                mCacheRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }

    /**
     * Check the state of the drawable to determine if it is ready to be
     * recycled.
     */
    private synchronized void checkState() {
        // When recycling is turned off, counts still change, but the bitmap is never recycled.
        if (!supportRecycling) {
            return;
        }
        // If the drawable cache and display ref counts = 0, and this drawable
        // has been displayed, then recycle
        if (mCacheRefCount <= 0 && mDisplayRefCount <= 0 && mHasBeenDisplayed && hasValidBitmap()) {
            MPLog.d("", "No longer being used or cached so recycling. " + toString());

            getBitmap().recycle();
        }
    }

    /**
     * Check to see if the Bitmap is valid for use.
     *
     * @return true if the Bitmap can be used, false otherwise.
     */
    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}

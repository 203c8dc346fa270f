package com.huawei.hwmmediapicker.mediapicker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that reports display state to RecyclingRotateBitmapDrawable, so the bitmap can be
 * recycled once no view or cache uses it.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @see ImageView#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);

        // The drawable is cleared first, so its display count drops while the view is detached.
        super.onDetachedFromWindow();
    }

    /**
     * @see ImageView#setImageDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();

        // Call super to set new Drawable
        super.setImageDrawable(drawable);

        // Notify new Drawable that it is being displayed
        notifyDrawable(drawable, true);

        // Notify old Drawable so it is no longer being displayed
        notifyDrawable(previousDrawable, false);
    }

    /**
     * Notifies the drawable that it's displayed state has changed.
     *
     * @param drawable the drawable to notify
     * @param isDisplayed whether the drawable is being displayed or not
     */
    private static void notifyDrawable(Drawable drawable, boolean isDisplayed) {
        // The new drawable is counted before the old one is released. If the same drawable is set
        // again, its count never passes through zero, so it is not recycled in between.
        if (drawable instanceof RecyclingRotateBitmapDrawable) {
            ((RecyclingRotateBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            // Notify every layer of a LayerDrawable
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            // Layers are walked recursively, so recycling drawables nested inside LayerDrawables
            // are counted too.
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }
}

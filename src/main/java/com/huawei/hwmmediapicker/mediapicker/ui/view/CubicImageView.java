/*
 * Makes an image view square by setting its measured height to its measured width, unless the
 * parent fixed the height exactly.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CubicImageView extends ImageView {
    public CubicImageView(Context context) {
        super(context);
    }

    public CubicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CubicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Convert this view to be a cubic.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super must measure first so getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This reads the height spec's mode, not a size.
        int height = MeasureSpec.getMode(heightMeasureSpec);
        if (height == MeasureSpec.EXACTLY) {
            return;
        }
        int width = getMeasuredWidth();
        // A measured width of 120 gives a 120 by 120 view, whatever the drawable's aspect ratio.
        setMeasuredDimension(width, width);
    }
}

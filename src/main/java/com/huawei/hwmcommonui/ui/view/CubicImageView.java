/*
 * Makes the image view square: its measured height is set to its measured width unless the parent
 * fixes the height exactly. For example, a 120px width with wrap_content height measures as
 * 120x120.
 */
package com.huawei.hwmcommonui.ui.view;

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

    public CubicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent wins, and the size from super.onMeasure is kept as it
        // is.
        if (modeHeight == MeasureSpec.EXACTLY) {
            return;
        }
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}

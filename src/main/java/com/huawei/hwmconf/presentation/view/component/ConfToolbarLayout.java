/*
 * Lays out the visible children in a single row of equal cells, skipping gone children throughout.
 * Each child gets the available width divided by the number of visible children, and then all of
 * them are measured again at the widest and tallest size found. Children are placed from left to
 * right. The last visible child is stretched to the right padding edge, so pixels lost to integer
 * division are not left empty.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmlogger.HCLog;

public class ConfToolbarLayout extends ViewGroup {
    private static final String TAG = "ConfToolbarLayout";

    public ConfToolbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ConfToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfToolbarLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both sizes are taken inside the padding; the padding is added back in
        // setMeasuredDimension.
        int wSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom;

        int maxWidth = 0;
        int maxHeight = 0;

        final int count = getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            visibleCount++;
        }

        // For example, 1080 pixels of content width with 7 visible children gives cells 154 pixels
        // wide; with no visible children the full width is used, which avoids dividing by zero.
        int cellWidth = (visibleCount == 0) ? wSize : (wSize / visibleCount);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            try {
                // Each child is measured with the parent's modes; if measuring throws, the error
                // is logged and the child keeps its previous measured size.
                measureChild(child, MeasureSpec.makeMeasureSpec(cellWidth, wMode),
                        MeasureSpec.makeMeasureSpec(hSize, hMode));
            } catch (Exception e) {
                HCLog.e(TAG, "[onMeasureChild]: " + e.toString());
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (maxWidth <= childWidth) {
                maxWidth = childWidth;
            }
            if (maxHeight <= childHeight) {
                maxHeight = childHeight;
            }
        }

        // With an exact width every cell is exactly cellWidth wide; otherwise the widest child
        // sets the cell width.
        if (wMode == MeasureSpec.EXACTLY) {
            maxWidth = cellWidth;
        }

        if (hMode == MeasureSpec.EXACTLY) {
            maxHeight = hSize;
        }
        // This second pass forces every visible child to exactly maxWidth by maxHeight, so all
        // cells come out the same size.
        handleChildMeasure(count, maxWidth, maxHeight);
        // When the width is not exact, the measured width is maxWidth times getChildCount, which
        // counts gone children too.
        setMeasuredDimension(((wMode == MeasureSpec.EXACTLY) ? wSize : maxWidth * count) + paddingLeft + paddingRight,
                ((hMode == MeasureSpec.EXACTLY) ? hSize : maxHeight) + paddingTop + paddingBottom);
    }

    private void handleChildMeasure(int count, int maxWidth, int maxHeight) {
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            try {
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            } catch (Exception e) {
                HCLog.e(TAG, "[onMeasure]: " + e.toString());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getWidth() - getPaddingRight();
        int childLeft = paddingLeft;
        int childTop = paddingTop;

        // Scans backwards for the last visible child; if every child is gone, the value is never
        // used because the loop below skips them all.
        int lastVisibleViewIndex = childCount - 1;
        for (int i = lastVisibleViewIndex; i >= 0; i--) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            lastVisibleViewIndex = i;
            break;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();

            int childRight = childLeft + cWidth;
            // The last visible child reaches the right padding edge; for example, with 7 cells of
            // 154 pixels in 1080, it ends at 1080 instead of 1078.
            if (lastVisibleViewIndex == i) {
                childRight = paddingRight;
            }

            child.layout(childLeft, childTop, childRight, childTop + cHeight);
            // The left edge moves on by the measured width, not by the stretched width.
            childLeft += cWidth;
        }
    }
}

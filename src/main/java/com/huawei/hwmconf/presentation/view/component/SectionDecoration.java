/*
 * getItemOffsets reserves headerHeight of space above each row that starts a group, and onDraw
 * paints the header into that space for the visible rows. Both rely on isFirstInGroup and the
 * callback, so the callback must give the same group name for a row on every call during a layout.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header above the first row of each group of a sorted list; the group of a row comes
 * from the callback.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    public interface GroupListener {
        String groupName(int position);
    }

    /**
     * The same callback under another name: the group is the row's group id.
     */
    public interface DecorationCallback extends GroupListener {
        /**
         * Implementers supply only getGroupId; the default groupName returns it.
         */
        String getGroupId(int position);

        @Override
        default String groupName(int position) {
            return getGroupId(position);
        }
    }

    /**
     * Must not be null, because every offset and draw pass calls it.
     */
    private final GroupListener listener;
    private final int headerHeight;
    private final int textOffset;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionDecoration(Context context, int headerHeight, int textSize, int textOffset, GroupListener listener) {
        this.headerHeight = headerHeight;
        this.textOffset = textOffset;
        this.listener = listener;
        backgroundPaint.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(textSize);
    }

    /**
     * Row 0 always starts a group. Any other row starts one when its group is non-empty and
     * differs from the row above, so groups A, A, B give headers on rows 0 and 2.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String group = listener.groupName(position);
        return !TextUtils.isEmpty(group) && !group.equals(listener.groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with NO_POSITION, such as rows being removed, get no space.
        if (position != RecyclerView.NO_POSITION && !TextUtils.isEmpty(listener.groupName(position))
                && isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || TextUtils.isEmpty(listener.groupName(position))
                    || !isFirstInGroup(position)) {
                continue;
            }
            // The header fills the gap above the row, from its top minus headerHeight down to its
            // top.
            int bottom = child.getTop();
            canvas.drawRect(parent.getPaddingLeft(), bottom - headerHeight,
                    parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            // Puts the baseline (headerHeight - textSize)/2 above the row's top: headerHeight 60
            // and textSize 30 place it 15 px above.
            float baseline = bottom - (headerHeight - textPaint.getTextSize()) / 2;
            canvas.drawText(listener.groupName(position), parent.getPaddingLeft() + textOffset, baseline, textPaint);
        }
    }
}

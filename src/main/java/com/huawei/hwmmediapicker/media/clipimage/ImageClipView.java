/*
 * Overlay view whose clip square is derived from the current view size on every call, so
 * getClipRect and onDraw always agree and follow layout changes.
 */
package com.huawei.hwmmediapicker.media.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frame laid over the picture: the square in its middle is the part that is cut out, the rest is
 * dimmed.
 */
public class ImageClipView extends View {
    private final Paint dimPaint = new Paint();

    private final Paint framePaint = new Paint();

    public ImageClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    /**
     * The clip square, as wide as the view allows, centred, in this view's coordinates.
     */
    public Rect getClipRect() {
        // Example: a 1080 by 1920 view gives side 1080, left 0 and top 420, so the square spans
        // 0,420 to 1080,1500.
        int side = Math.min(getWidth(), getHeight());
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getClipRect();
        // The bands above and below the square are dimmed, then the white frame is stroked along
        // the square's edge.
        canvas.drawRect(0, 0, getWidth(), rect.top, dimPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(rect, framePaint);
    }
}

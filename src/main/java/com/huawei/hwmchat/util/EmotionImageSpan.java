/*
 * Image span for emotions that sizes itself to the paint's font spacing instead of the drawable's
 * own bounds. getSize reports a square advance and adjusts line metrics, and draw paints the
 * drawable at that same size, centered on the text line. Both fall back to ImageSpan when there is
 * no drawable. draw also suppresses spans inside a trailing ellipsis run, drawing one ellipsis
 * where that run starts.
 */
package com.huawei.hwmchat.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionImageSpan extends ImageSpan {
    public EmotionImageSpan(Drawable drawable) {
        super(drawable);
    }

    public EmotionImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Text ending in an ellipsis followed by zero-width no-break spaces is truncated
        Pattern pattern = Pattern.compile("(\\u2026|\\056\\056\\056)(\\uFEFF)+");
        Matcher matcher = pattern.matcher(text);
        int matchStart = -1;
        int matchEnd = -1;
        // Only the last match matters, because it alone can reach the end of the text.
        while (matcher.find()) {
            matchStart = matcher.start();
            matchEnd = matcher.end();
        }

        // Spans after the ellipsis start draw nothing, and the span exactly at it draws "…" in its
        // place.
        if (matchStart >= 0 && matchEnd == text.length()) {
            if (start > matchStart) {
                return;
            } else if (start == matchStart) {
                canvas.drawText("…", x, y, paint);
                return;
            }
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        // Rounds to the nearest pixel: a font spacing of 23.6 gives 24.
        final int size = (int) (paint.getFontSpacing() + 0.5);
        drawable.setBounds(0, 0, size, size);

        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int halfHeight = (fm.descent - fm.ascent) / 2;
        int drawHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        // With ascent -22, descent 6 and size 24, y moves by 6-14-12-2 = -22, so the image top
        // sits 22 pixels above the baseline.
        y += fm.descent - halfHeight - drawHeight / 2 - 2;

        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();


    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (getDrawable() == null) {
            return super.getSize(paint, text, start, end, fm);
        }
        final int size = (int) (paint.getFontSpacing() + 0.5);
        Rect rect = new Rect(0, 0, size, size);
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int drawHeight = rect.bottom - rect.top;
            // With size 24 and ascent -22, the center is -10, giving ascent -22 and bottom 2. The
            // returned width equals the size that draw uses.
            int drawCenter = size / 2 + fmPaint.ascent;
            fm.ascent = drawCenter - drawHeight / 2;
            fm.top = fmPaint.ascent;
            fm.bottom = drawCenter + drawHeight / 2;
            fm.descent = fmPaint.bottom;
        }

        return rect.right;
    }
}

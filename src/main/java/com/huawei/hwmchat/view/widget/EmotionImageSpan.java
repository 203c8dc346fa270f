/*
 * An ImageSpan that draws emoji drawables sized to the paint's font spacing and centred on the
 * text line. getSize reports the square's width and reshapes the line metrics around it, and draw
 * places the image at the same size. When the text ends in an ellipsis padded with zero-width
 * characters, draw shows a single "…" where that ellipsis starts and draws nothing for spans after
 * it.
 */
package com.huawei.hwmchat.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionImageSpan extends ImageSpan {

    /**
     * An EmotionImageSpan which shows a Drawable.
     *
     * @param d The Drawable to be used for the span
     */
    public EmotionImageSpan(Drawable d) {
        super(d);
    }

    /**
     * An EmotionImageSpan which shows a Drawable.
     *
     * @param d         The Drawable to be used for the span
     * @param verticalAlignment one of {@link android.text.style.DynamicDrawableSpan#ALIGN_BOTTOM} or
     *                          {@link android.text.style.DynamicDrawableSpan#ALIGN_BASELINE}.
     */
    public EmotionImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Matches an ellipsis, as one character or three dots, followed by one or more U+FEFF
        // characters.
        Pattern pattern = Pattern.compile("(\\u2026|\\056\\056\\056)(\\uFEFF)+"); //text省略号
        Matcher matcher = pattern.matcher(charSequence);
        int textStart = -1;
        int textEnd = -1;
        // Only the last match survives the loop, because each find overwrites the positions.
        while (matcher.find()) {
            textStart = matcher.start();
            textEnd = matcher.end();
        }
        // Applies only when that last match reaches the end of the text, as a truncation suffix
        // does.
        if (textStart >= 0 && textEnd == charSequence.length()) {
            if (start > textStart) {
                return;
            } else if (start == textStart) {
                canvas.drawText("…", x, y, paint);
                return;
            }
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.draw(canvas, charSequence, start, end, x, top, y, bottom, paint);
        } else {
            // Adding 0.5 before the int cast rounds to the nearest pixel, so a font spacing of
            // 37.6 gives 38.
            int size = (int) (paint.getFontSpacing() + 0.5); //设置表情大小
            drawable.setBounds(0, 0, size, size);
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int lineHeight = fm.descent - fm.ascent;
            // Text is aligned in Paint with the Y origin be the bottom
            // of the line by adding descent.
            int centerYValue = y + fm.descent - lineHeight / 2;
            int imgHeight = drawable.getBounds().bottom - drawable.getBounds().top;
            // Continuing that example, a 38 px image gives transY = 89 - 19 - 2 = 68, which puts
            // the image 2 px above true centre.
            int transY = centerYValue - imgHeight / 2 - 2;
            canvas.translate(x, transY); //设置表情距离底部位置
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return super.getSize(paint, text, start, end, fm);
        } else {
            int size = (int) (paint.getFontSpacing() + 0.5); //设置表情大小
            Rect rect = new Rect(0, 0, size, size);
            // fm is null when only the width is wanted, so the metrics are changed only when the
            // layout asks for them.
            if (fm != null) {
                Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
                int drawableHeight = rect.bottom - rect.top;
                int centerYValue = paintFm.ascent + size / 2;
                fm.ascent = centerYValue - drawableHeight / 2;
                fm.top = paintFm.ascent;
                fm.bottom = centerYValue + drawableHeight / 2;
                fm.descent = paintFm.bottom;
            }
            // The span's width equals the rounded font spacing, matching the bounds that draw
            // uses.
            return rect.right;
        }
    }
}

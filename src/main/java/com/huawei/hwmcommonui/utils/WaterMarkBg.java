/*
 * Drawable that tiles a text watermark across its bounds in faint, staggered rows tilted by
 * rotateDegree. Each draw reads the current settings, so the chained setters take effect on the
 * next draw; none of them invalidates the drawable. draw needs waterMarkTxt set first, because it
 * measures that text.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class WaterMarkBg extends Drawable {
    private String waterMarkTxt;
    private Paint paint = new Paint();
    private Context context;
    private int rotateDegree = -8;
    private int fontSize = 14;
    private int textColor = 0xFFCCCCCC;
    private int textAlpha = 26;
    private int offset = 100;

    public WaterMarkBg(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        if (context == null) {
            return;
        }
        // The right and bottom edges are used as the extent, so the tiling treats the bounds as
        // starting at 0, 0.
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        paint.setAntiAlias(true);
        int textSize = DensityUtil.sp2px(context, fontSize);
        paint.setTextSize(textSize);
        int index = 0;
        canvas.save();
        // The tilt is about the canvas origin, and each row starts at -width, well left of the
        // bounds.
        canvas.rotate(rotateDegree);
        float mWidth = paint.measureText(waterMarkTxt);//获取文字的宽度
        // Rows start a tenth of the way down and step by offset (in dp) plus the text size in px.
        // With height 1000, a 200 px offset and 28 px text, rows fall at 100, 328, 556 and 784.
        // Odd rows shift right by one text width to stagger the tiles.
        for (int positionY = height / 10; positionY <= height; positionY += DensityUtil.dp2px(offset) + textSize) {
            float fromX = -width;
            for (float positionX = fromX + (index % 2) * mWidth; positionX < width; positionX += mWidth + DensityUtil.dp2px(offset)) {
                canvas.drawText(waterMarkTxt, positionX, positionY, paint);
            }
            index++;
        }
        canvas.restore();
    }

    /**
     * Alpha and colour filter requests are ignored; textAlpha and textColor decide the look.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public String getWaterMarkTxt() {
        return waterMarkTxt;
    }

    public WaterMarkBg setWaterMarkTxt(String waterMarkTxt) {
        this.waterMarkTxt = waterMarkTxt;
        return this;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public WaterMarkBg setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public WaterMarkBg setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public WaterMarkBg setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public WaterMarkBg setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public WaterMarkBg setOffset(int offset) {
        this.offset = offset;
        return this;
    }
}

/*
 * Paints a diagonal linear gradient over a rectangle the size of the default display, from the
 * start color at the top-left to the end color at the display's far corner. The display size is
 * read at construction, in setGradient and whenever layout bounds change; the gradient is cached
 * and rebuilt in onDraw whenever it has been cleared.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hwmlogger.HCLog;

public class ConfBottomBackgroundView extends View {
    private static final String TAG = ConfBottomBackgroundView.class.getSimpleName();

    /**
     * Default colors, used until setGradient replaces them.
     */
    private int start = 0xffff8080;
    private int end = 0xff8080ff;
    private LinearGradient linearGradient;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public ConfBottomBackgroundView(Context context) {
        super(context);
        getDisplay(context);
    }

    public ConfBottomBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getDisplay(context);
    }

    /**
     * Reads the whole display's size, not this view's, so the drawn rectangle can extend past the
     * view and is cut off by the canvas clip.
     */
    private void getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mWidth = point.x;
        mHeight = point.y;
        HCLog.i(TAG, "mWidth: " + mWidth + " mHeight: " + mHeight);
    }

    public void setGradient(int startColor, int endColor, Context context) {
        getDisplay(context);
        this.start = startColor;
        this.end = endColor;
        // Builds the gradient right away and invalidates, so the next draw uses the new colors.
        linearGradient = new LinearGradient(0, 0, mWidth, mHeight, start, end, Shader.TileMode.CLAMP);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout with new bounds, as after a rotation, re-reads the display size; onDraw then
        // builds the gradient again for it.
        if (changed) {
            getDisplay(getContext());
            linearGradient = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null){
            mPaint = new Paint();
        }
        if (linearGradient == null){
            // For a 1080 by 2340 display the gradient runs from (0,0) to (1080,2340); CLAMP holds
            // the end colors past those points.
            linearGradient = new LinearGradient(0, 0, mWidth, mHeight, start, end, Shader.TileMode.CLAMP);
        }
        mPaint.setShader(linearGradient);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }
}

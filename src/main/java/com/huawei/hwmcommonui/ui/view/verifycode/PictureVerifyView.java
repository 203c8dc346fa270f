/*
 * Draws a puzzle-block bitmap over the image at a horizontal offset and converts between that
 * offset and a 0–100 progress value, so a slider and direct drags can move the same block.
 * setSliderBitmap must come first, since the hit test, range checks and progress maths read the
 * block's width and height. down starts a timing window that loose closes. getPointX and
 * getSlideTime then report the position in unscaled units and the drag duration.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PictureVerifyView extends AppCompatImageView {

    private Bitmap verifyBlock;

    private int pointX = 0;
    private int pointY = 0;
    private float mScale = 2;

    private long startTouchTime; // 滑动开始的时间
    private long looseTime; // 抬手的时间

    public PictureVerifyView(Context context) {
        this(context, null);
    }

    public PictureVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verifyBlock != null) {
            // Only the y offset is scaled; pointX is already in view pixels.
            canvas.drawBitmap(verifyBlock, pointX, pointY * mScale, null);
        }
    }

    public boolean isTouchInVerify(int x, int y){
        return pointX + verifyBlock.getWidth() > x &&
                x >= pointX &&
                y >= pointY * mScale &&
                y < pointY * mScale + verifyBlock.getHeight();
    }

    public void setSliderBitmap(Bitmap verifyBlock, float scale) {
        // Stored before scaling because createBlockBitmap reads mScale.
        this.mScale = scale;
        this.verifyBlock = createBlockBitmap(verifyBlock);
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public void setPointX(int pointX){
        // Valid x runs from 0 up to, but not including, view width minus block width; out-of-range
        // values are dropped silently, so the block stops at the edge.
        if (pointX < 0 || pointX >= (getWidth() - verifyBlock.getWidth())) {
            return;
        }

        this.pointX = pointX;
        invalidate();
    }

    public int getProgress() {
        // E.g. view width 600 and block width 100: pointX 250 gives 250*100/500 = 50.
        return (int) (pointX * 100f / (getWidth() - verifyBlock.getWidth()));
    }

    public void down(int progress){
        startTouchTime = System.currentTimeMillis(); //记录滑动开始时间
        pointX = (int) (progress / 100f * (getWidth() - verifyBlock.getWidth()));
        invalidate();
    }

    public void move(int progress){
        pointX = (int) (progress / 100f * (getWidth() - verifyBlock.getWidth()));
        invalidate();
    }

    public void loose(){
        looseTime = System.currentTimeMillis(); //记录滑动结束时间
        invalidate();
    }

    int getPointX(){
        // Divides out the scale applied to the block: pointX 250 at scale 2 reports 125.
        return (int) (pointX / mScale);
    }

    int getSlideTime(){
        return (int) (looseTime - startTouchTime);
    }

    private Bitmap createBlockBitmap(Bitmap bitmap) {
        float scale = mScale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

}

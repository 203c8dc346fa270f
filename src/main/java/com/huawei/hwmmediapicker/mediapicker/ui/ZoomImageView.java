/*
 * Turns touches on an image view into pinch zoom, drag and tap gestures by setting the view's own
 * scale and translation properties. onTouch sends each action to a handler. One finger drags, a
 * second finger switches to zoom, where the scale follows the change in finger spread, and lifting
 * a finger restores at least the default scale. The state object in mTapState and two delayed
 * runnables tell apart a single tap, a double tap and a long press, and report them through
 * SingleClick. Each layout records the intrinsic size and the size fitted to the parent, which all
 * scale and pan limits start from.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.mediapicker.ui.view.RecyclingImageView;

public class ZoomImageView extends RecyclingImageView implements View.OnTouchListener, SwitchPager {

    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final float MIN_SCALE_MULTIPLE = 1.0f;
    public static final float MAX_SCALE_MULTIPLE = 4.0f;
    public static final float WEIGHT = 2.0f;
    /**
     * Twice the system tap timeout. It is both the longest down-to-up gap that still counts as a
     * click and the delay before the click is reported, which leaves time for a second down to
     * cancel it.
     */
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout() * 2;
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private static final int DEFAULT_LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    protected int mode = NONE;

    protected long lastClickDownTime = 0;

    protected SingleClick singleClick = null;

    protected PointF startPoint = new PointF();
    protected float outWidth = 0f;
    protected float outHeight = 0f;
    protected float moveDistanceX = 0f;
    protected float moveDistanceY = 0f;
    /**
     * Multiple of the fitted size. defaultScale is the resting value that notZoom compares against
     * and that lifting a finger restores when scale is below it.
     */
    protected float scale = 1.0f;
    protected float defaultScale = 1.0f;
    protected float spaceBetweenPointsOld = 0.0f;
    protected float spaceBetweenPointsNew = 0.0f;
    /**
     * Intrinsic drawable size, -1 when there is no drawable. drawableWidth and drawableHeight hold
     * it fitted into the parent, and currentWidth and currentHeight hold the fitted size times
     * scale, from which pan limits are taken.
     */
    protected float drawableWidthOrigin = 0f;
    protected float drawableHeightOrigin = 0f;
    protected float drawableWidth = 0f;
    protected float drawableHeight = 0f;
    protected float currentWidth = 0f;
    protected float currentHeight = 0f;
    protected float minScaleMultiple = MIN_SCALE_MULTIPLE;
    protected float maxScaleMultiple = MAX_SCALE_MULTIPLE;
    /**
     * Each state object is reused; only TapUpDouble is created anew on each double tap.
     */
    private final TapState mTapDownState = new TapDownState();
    private final TapState mTapUpClick = new TapUpClick();
    private final TapState mTapUpLong = new TapUpLong();
    private final TapState mTapUpMove = new TapUpMove();
    private TapState mTapState = mTapDownState;
    private Runnable mPendingCheckForClick = new PendingCheckForClick();
    private Runnable mPendingCheckForLongPress = new PendingCheckForLongPress();
    private float mTouchSlop;

    public ZoomImageView(Context context) {
        super(context);
        setOnTouchListener(this);
        mTouchSlop = context.getResources().getDimension(R.dimen.mediapicker_viewTouchSlop);

    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        mTouchSlop = context.getResources().getDimension(R.dimen.mediapicker_viewTouchSlop);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // initParams replaces these with the parent's size on each layout.
        outHeight = h;
        outWidth = w;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Must come first, because initParams reads the sizes stored here.
        saveDrawableSize();
        initParams();
    }

    public void saveDrawableSize() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawableHeightOrigin = drawableWidthOrigin = -1;
            return;
        }
        drawableHeightOrigin = drawable.getIntrinsicHeight();
        drawableWidthOrigin = drawable.getIntrinsicWidth();
    }

    protected void initParams() {
        // The parent must be a View. Example: a 1080x1920 parent and a 2000x1000 image give width
        // 0.54 and height 1.92, so the fit is 0.54 and the fitted size is 1080x540. A zero
        // intrinsic side gives a scale of 0 and a zero fitted size.
        View parent = (View) getParent();
        outHeight = parent.getHeight();
        outWidth = parent.getWidth();
        float heightScale = drawableHeightOrigin == 0 ? 0 : outHeight / drawableHeightOrigin;
        float widthScale = drawableWidthOrigin == 0 ? 0 : outWidth / drawableWidthOrigin;
        float scaleMini = Math.min(widthScale, heightScale);
        drawableHeight = drawableHeightOrigin * scaleMini;
        drawableWidth = drawableWidthOrigin * scaleMini;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends the pinch but does not resume dragging until
                // the next down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleActionCancel();
                break;
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                // Stored so that the first zoom move is compared against the spread at the moment
                // the second finger went down.
                spaceBetweenPointsOld = spaceBetweenPoints(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Resets the tap states and drops both pending checks, so a cancelled gesture reports nothing.
     */
    private void handleActionCancel() {
        mTapState = mTapDownState;
        removePendingCheck();
    }

    /**
     * Any state other than waiting-for-down is replaced first, so every down passes through
     * TapDownState, which decides between a new tap and the second tap of a double tap.
     */
    private void handleActionDown(MotionEvent event) {
        mode = DRAG;
        startPoint.x = event.getX();
        startPoint.y = event.getY();
        removePendingCheck();
        if (mTapState instanceof TapDownState) {
            mTapState.postTapTask(event);
        } else {
            mTapState = mTapDownState;
            mTapState.postTapTask(event);
        }
    }

    /**
     * The long-press check is removed before the state handles the up. If it had already fired,
     * the state is TapUpLong and no click is posted. The scale then snaps back if a pinch left it
     * below default.
     */
    private void handleActionUp(MotionEvent event) {
        mode = NONE;
        removePendingCheck();
        mTapState.postTapTask(event);
        zoomActionAuto();
    }

    /**
     * A double tap toggles. At the default scale it zooms in toward the tapped point; otherwise it
     * returns to the default. A currentWidth of 0 means no zoom has been applied yet, so the sizes
     * are set up first.
     */
    private void doSecondClick(MotionEvent event) {
        if (currentWidth == 0) {
            clear();
            zoomAction();
        }
        if (notZoom()) {
            scale = maxScaleMultiple;
            // An image covering less than half the view on either axis is scaled by the larger
            // fill ratio. Fitted 540x300 in a 1080x1920 view gives ratios 2 and 6.4, so scale is
            // 6.4 times default. Otherwise scale is the intrinsic-to-fitted ratio or 3, whichever
            // is larger.
            if (currentWidth < outWidth * 0.5 || currentHeight < outHeight * 0.5) {
                float scaleWidth = outWidth / currentWidth;
                float scaleHeight = outHeight / currentHeight;
                float scaleMax = scaleHeight < scaleWidth ? scaleWidth : scaleHeight;
                scale = defaultScale * scaleMax;
                if (currentWidth == 0 || currentHeight == 0) {
                    scale = 3f;
                }
            } else {
                float w = drawableWidthOrigin / drawableWidth;
                scale = (w > 3) ? w : 3f;
                if (drawableWidth == 0) {
                    scale = 3f;
                }
            }
            zoomAction();
            float nTranslationX = makeTransX(event.getX());
            float nTranslationY = makeTransY(event.getY());
            // Shifts toward the tap only along an axis where the zoomed image is at least 1.2
            // times the view; along the other axis the centering from zoomAction stays.
            if (!(currentWidth < outWidth * 1.2)) {
                setTranslationX(nTranslationX);
            }
            if (!(currentHeight < outHeight * 1.2)) {
                setTranslationY(nTranslationY);
            }
        } else {
            clear();
            zoomAction();
        }
    }

    private void handleActionMove(MotionEvent event) {
        if (DRAG == mode) {
            // The offset is measured from the down point, not from the previous move. Moving
            // beyond the touch slop cancels both pending checks, so the lift is not taken as a
            // click or a long press.
            moveDistanceX = event.getX() - startPoint.x;
            moveDistanceY = event.getY() - startPoint.y;
            if (isMoveOutSlop(mTouchSlop)) {
                removePendingCheck();
                mTapState = mTapUpMove;
            }
            dragAction();
        } else if (ZOOM == mode) {
            // Each pinch move rescales against the previous move's spread and then stores the new
            // spread. Any pinch move also ends tap detection.
            spaceBetweenPointsNew = spaceBetweenPoints(event);
            scale = makeSureScaleMultiple();
            spaceBetweenPointsOld = spaceBetweenPointsNew;
            removePendingCheck();
            mTapState = mTapUpMove;
            zoomAction();
        }
    }

    /**
     * Shift that pulls the tapped point back by its offset from the fitted center times (scale -
     * 1), capped at the pan limit with its sign kept. Fitted width 1000, tap at 200 and scale 3
     * give 600; a 3000-wide image in a 1080 view allows 960, so 600 is used.
     */
    private float makeTransX(float eventX) {
        float pivotX = (drawableWidth / 2 - eventX) * (scale - 1f);
        float totalTransX = (currentWidth - outWidth) / 2;
        if (Math.abs(pivotX) < totalTransX) {
            return pivotX;
        }
        return pivotX * totalTransX / Math.abs(pivotX);
    }

    /**
     * Same as makeTransX for the vertical axis.
     */
    private float makeTransY(float eventY) {
        float pivotY = (drawableHeight / 2 - eventY) * (scale - 1f);
        float totalTransY = (currentHeight - outHeight) / 2;
        if (Math.abs(pivotY) < totalTransY) {
            return pivotY;
        }
        return pivotY * totalTransY / Math.abs(pivotY);
    }

    private boolean isMoveOutSlop(float touchSlop) {
        return Math.abs(moveDistanceX) > touchSlop || Math.abs(moveDistanceY) > touchSlop;
    }

    /**
     * Pans only along an axis where the scaled image is larger than the view, then clamps to the
     * limit.
     */
    protected void dragAction() {
        if (currentWidth > outWidth) {
            setTranslationX(getTranslationX() + moveDistanceX);
            layoutHorizontal();
        }
        if (currentHeight > outHeight) {
            setTranslationY(getTranslationY() + moveDistanceY);
            layoutVertical();
        }
    }

    /**
     * Along an axis where the scaled image fits, translation resets to 0 so the image stays
     * centered. Along an axis where it overflows, the existing translation is clamped to the new
     * limit.
     */
    public void zoomAction() {
        setScaleX(scale);
        setScaleY(scale);
        currentWidth = drawableWidth * scale;
        currentHeight = drawableHeight * scale;
        if (currentWidth > outWidth) {
            layoutHorizontal();
        } else {
            setTranslationX(0f);
        }
        if (currentHeight > outHeight) {
            layoutVertical();
        } else {
            setTranslationY(0f);
        }
    }

    /**
     * Only ever raises the scale, back to default.
     */
    public void zoomActionAuto() {
        if (defaultScale > scale) {
            scale = defaultScale;
            zoomAction();
        }
    }

    /**
     * Distance between the first two pointers; it is called only after a second finger is down.
     */
    protected float spaceBetweenPoints(MotionEvent event) {
        float eventX = event.getX(0) - event.getX(1);
        float eventY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(eventX * eventX + eventY * eventY);
    }

    protected float makeSureScaleMultiple() {
        return makeSureScaleMultiple(scale);
    }

    /**
     * Values at or below the minimum return the minimum.
     */
    protected float makeSureScaleMultiple(float scale) {
        // Scales relative to the finger spread at the previous event: spread 200 to 300 at scale 1.5
        // gives 2.25, then clamped to [min, max].
        float newScale = scale * spaceBetweenPointsNew / spaceBetweenPointsOld;
        if (newScale <= minScaleMultiple) {
            return minScaleMultiple;
        } else if (newScale > maxScaleMultiple) {
            return maxScaleMultiple;
        }
        return newScale;
    }

    /**
     * The allowed shift is half the overflow: a 2000-wide image in a 1080 view allows plus or
     * minus 460, so the image edge never comes inside the view edge.
     */
    protected void layoutHorizontal() {
        float translate = getTranslationX();
        float mostTrans = (currentWidth - outWidth) / 2;
        if (translate > mostTrans) {
            setTranslationX(mostTrans);
        }
        if (translate < -mostTrans) {
            setTranslationX(-mostTrans);
        }
    }

    protected void layoutVertical() {
        float translate = getTranslationY();
        float mostTrans = (currentHeight - outHeight) / 2;
        if (translate > mostTrans) {
            setTranslationY(mostTrans);
        }
        if (translate < -mostTrans) {
            setTranslationY(-mostTrans);
        }
    }

    /**
     * Makes 1.0 the resting scale and applies it.
     */
    public void fullScreenShow() {
        defaultScale = MIN_SCALE_MULTIPLE;
        scale = MIN_SCALE_MULTIPLE;
        zoomAction();
        postInvalidate();
    }

    public void setMinScaleMultiple(float minScaleMultiple) {
        this.minScaleMultiple = minScaleMultiple;
    }

    public void setMaxScaleMultiple(float maxScaleMultiple) {
        this.maxScaleMultiple = maxScaleMultiple;
    }

    public void setSingleClick(SingleClick singleClick) {
        this.singleClick = singleClick;
    }

    public void rotateAction(float degree) {
        // Rotation is supported by subclasses only.
    }

    /**
     * Restores the default scale but takes the current size from the view's unscaled width and
     * height; translation is left for a following zoomAction.
     */
    public void clear() {
        scale = defaultScale;
        currentWidth = getWidth();
        currentHeight = getHeight();
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean notZoom() {
        // Uses a tolerance because scale comes from float ratios.
        if (Math.abs(scale - defaultScale) < 0.001) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean leftEdge() {
        // Also true when the image is no wider than the view, since the limit is then not positive
        // and zoomAction has set translation to 0.
        if (getTranslationX() >= (currentWidth - outWidth) / 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean rightEdge() {
        // Mirror of leftEdge: the image is pushed fully left, or it fits the width.
        if (getTranslationX() <= -((currentWidth - outWidth) / 2)) {
            return true;
        }
        return false;
    }

    public int getMode() {
        return mode;
    }

    private void removePendingCheck() {
        removeCallbacks(mPendingCheckForClick);
        removeCallbacks(mPendingCheckForLongPress);
    }

    private interface TapState {
        void postTapTask(final MotionEvent event);
    }

    private class TapUpLong implements TapState {
        @Override
        public void postTapTask(MotionEvent event) {
            mTapState = mTapDownState;
        }
    }

    private class TapUpDouble implements TapState {
        @Override
        public void postTapTask(MotionEvent event) {
            mTapState = mTapDownState;
        }
    }

    private class TapUpClick implements TapState {
        @Override
        public void postTapTask(MotionEvent event) {
            // The click counts only if the up comes within TAP_TIMEOUT of the down. It is reported
            // after a further TAP_TIMEOUT unless a new down removes it first.
            if (TAP_TIMEOUT >= SystemClock.uptimeMillis() - lastClickDownTime) {
                postDelayed(mPendingCheckForClick, TAP_TIMEOUT);
            }
            mTapState = mTapDownState;
        }
    }

    private class TapUpMove implements TapState {
        @Override
        public void postTapTask(MotionEvent event) {
            mTapState = mTapDownState;
        }
    }

    /**
     * A down arriving later than the double-tap timeout after the previous down starts a new tap
     * and schedules a long-press check. A sooner down is handled at once as a second tap. The down
     * time is stored in both cases, so a third quick down counts as another second tap.
     */
    private class TapDownState implements TapState {

        @Override
        public void postTapTask(final MotionEvent event) {
            long currentTime = SystemClock.uptimeMillis();
            if (DOUBLE_TAP_TIMEOUT < (currentTime - lastClickDownTime)) {
                postDelayed(mPendingCheckForLongPress, DEFAULT_LONG_PRESS_TIMEOUT);
                mTapState = mTapUpClick;
            } else {
                doSecondClick(event);
                mTapState = new TapUpDouble();
            }
            lastClickDownTime = currentTime;
        }
    }

    /**
     * Runs unless an up, cancel, slop move, pinch or new down removes it first. When the listener
     * consumes it, mode becomes NONE so the rest of the touch does not drag. TapUpLong makes the
     * coming up post no click.
     */
    private class PendingCheckForLongPress implements Runnable {

        @Override
        public void run() {
            if (singleClick != null && singleClick.onLongClick(ZoomImageView.this)) {
                mode = NONE;
            }
            mTapState = mTapUpLong;
        }
    }

    private class PendingCheckForClick implements Runnable {

        @Override
        public void run() {
            // Runs only when no second down arrived in time to remove it.
            mTapState = mTapDownState;
            if (singleClick != null) {
                singleClick.onSingleClick(ZoomImageView.this);
            }
        }
    }

    public interface SingleClick {
        void onSingleClick(View view);

        boolean onLongClick(View view);
    }
}

/*
 * Makes a RelativeLayout that the user can drag with a finger inside its parent, and on release
 * decides what happened. Each release is a click, a drop near the bottom of the screen reported as
 * "out", or a drag that animates to the left or right margin. ACTION_DOWN stores the finger
 * position, the offset from finger to view and the parent size, and the later MOVE and UP events
 * rely on those values. The callback is told to show when the view leaves the parent or a drag
 * runs longer than touchDelayTime. It is told to dismiss on release and on any other action. An
 * optional global layout listener re-snaps a dragged view when the parent is resized, and
 * resetPosition stores a point that other actions restore.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DragRelativeLayout extends RelativeLayout {

    private static final String TAG = "DragRelativeLayout";

    /**
     * Checked separately against the X and Y raw displacement in pixels, so a 9px right and 9px
     * down move is still a click, while 10px on either axis is a drag.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10; // Often, there will be a slight, unintentional drag when trying
    // to click. Movements below this margin still count as a click.

    private ClickListener mClickListener;

    /**
     * Raw screen position of the finger at ACTION_DOWN, compared with the ACTION_UP position to
     * tell a click from a drag.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Offset from the finger's raw position to the view's X/Y at ACTION_DOWN; e.g. view X 100 and
     * finger raw X 150 give dX -50, so a finger at 200 puts the view at 150, keeping the same
     * point under the finger.
     */
    private float dX;
    private float dY;

    /**
     * Parent size captured at ACTION_DOWN and in keepSide; it bounds the move checks and the
     * release snap, and the layout listener compares new sizes against it.
     */
    private float parentWidth;
    private float parentHeight;

    /**
     * Timestamps in milliseconds; their difference is compared with touchDelayTime while moving.
     */
    private long actionDownTime;
    private long actionMoveTime;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Set when a gesture ends as a drag and cleared by resetPosition; the layout listener re-snaps
     * only while it is true.
     */
    private boolean dragged = false;

    private int mStatusBarHeight;
    private int safeDistanceToEdge;
    /**
     * Milliseconds after ACTION_DOWN beyond which a move signals show even inside the parent.
     */
    private int touchDelayTime = 500;

    /**
     * Last position accepted by resetPosition; while both are zero, doActionCancelLogic restores
     * nothing.
     */
    private float resetPosX;
    private float resetPosY;

    private DragRelativeLayoutCallback dragRelativeLayoutCallback;

    public interface ClickListener {
        void onClickView();
    }

    public interface DragRelativeLayoutCallback {
        void onShowOrDismissAnimationCallback(boolean isShow);
        void onOutCallback();
    }

    public DragRelativeLayout(Context context) {
        super(context);
        init();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Reads the status bar height, used as the top limit in portrait, and the margin kept from
     * every edge after snapping.
     */
    private void init() {
        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        safeDistanceToEdge = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read per event; it is used only on release, to decide whether the status bar limits the
        // top.
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                actionDownTime = System.currentTimeMillis();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dX = getX() - downRawX;
                dY = getY() - downRawY;
                View parentView = (View) getParent();
                parentWidth = parentView.getWidth();
                parentHeight = parentView.getHeight();

                // Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true; // Consumed

            case MotionEvent.ACTION_MOVE:
                actionMoveTime = System.currentTimeMillis();
                float newX = event.getRawX() + dX;
                float newY = event.getRawY() + dY;
                // Position is not clamped while moving, so the view can pass the parent's edges;
                // checkMoveOutRange reports that.
                setX(newX);
                setY(newY);

                checkMoveOutRange(newX, newY);
                bringToFront();

                return true; // Consumed

            case MotionEvent.ACTION_UP:
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float upDX = upRawX - downRawX;
                float upDY = upRawY - downRawY;
                // Dismiss is signalled on every release, before the click or drag branch.
                onDismissAnimationCallback();
                if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    if (mClickListener != null) {
                        mClickListener.onClickView();
                    }
                    return false;
                } else { // A drag
                    // Drag is consumed
                    dragged = true;

                    // Quadrant of the release point in raw screen coordinates against half the
                    // parent size, used only for the tracking event.
                    int position = viewLocation(parentWidth, parentHeight, upRawX, upRawY);
                    windowDragTrack(position);

                    float positionX;
                    float horizontalCentre = parentWidth / 2;
                    int top = isPortrait ? mStatusBarHeight : 0;
                    // Clamps the current Y between top+margin and parentHeight-height-margin; e.g.
                    // parent 1000, height 200, margin 24, status bar 60: Y 900 becomes 776 and Y
                    // 10 becomes 84.
                    float maxTranslationY = Math.min(parentHeight  - getHeight() - safeDistanceToEdge, getY());
                    float positionY = Math.max(maxTranslationY, top + safeDistanceToEdge);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    // getHeight() / 3 is integer division; with screen height 2000 and view height
                    // 300, a release below raw Y 1900 fires onOutCallback and skips the snap,
                    // leaving the view where it was dropped.
                    if (upRawY > LayoutUtil.getScreenHeight(getContext()) - getHeight() / 3) {
                        if (dragRelativeLayoutCallback != null) {
                            dragRelativeLayoutCallback.onOutCallback();
                        }
                        return true;
                    } else if (upRawX <= horizontalCentre) {
                        positionX = safeDistanceToEdge;
                        animate().setInterpolator(interpolator).setDuration(100).x(positionX).y(positionY).start();
                    } else { // On right side
                        positionX = parentWidth - getWidth() - safeDistanceToEdge;
                        animate().setInterpolator(interpolator).setDuration(100).x(positionX).y(positionY).start();
                    }

                    bringToFront();
                }
                return true;

            // Any other action, such as ACTION_CANCEL, dismisses and moves the view back to the
            // last reset position.
            default:
                doActionCancelLogic();
                HCLog.d(TAG, " onTouchEvent do nothing " + event.getAction());
                return false;
        }
    }

    private void doActionCancelLogic() {
        onDismissAnimationCallback();
        if (resetPosX != 0 || resetPosY != 0) {
            resetPosition(resetPosX, resetPosY);
        }
    }

    /**
     * Runs on every move, so show can be signalled repeatedly during one drag.
     */
    private void checkMoveOutRange(float translationX, float translationY) {
        if (translationX > parentWidth - getWidth() || translationX < 0 ||
                translationY > parentHeight - getHeight() || translationY < 0 ||
                (actionMoveTime - actionDownTime) > touchDelayTime) {
            onShowAnimationCallback();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent and its ancestors not to intercept any event, so a scrolling container
        // cannot take over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * dragged is cleared even on the early return; a view with no size yet keeps its position and
     * stored reset point.
     */
    public void resetPosition(float x, float y) {
        dragged = false;
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        this.resetPosX = x;
        this.resetPosY = y;
        setX(x);
        setY(y);
        bringToFront();
    }

    /**
     * Registers at most one listener, kept in a field so removeParentLayoutChangeListener can
     * unregister the same instance.
     */
    public void addParentLayoutChangeListener() {
        if (onGlobalLayoutListener == null) {
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isDragged()) {
                        View parent = (View) getParent();
                        int newParentWidth = parent.getWidth();
                        float newParentHeight = parent.getHeight();
                        if (newParentHeight != parentHeight || newParentWidth != parentWidth) {
                            keepSide();

                            parentHeight = newParentHeight;
                            parentWidth = newParentWidth;
                        }
                    }
                }
            };

            getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Does nothing if addParentLayoutChangeListener never registered a listener.
     */
    public void removeParentLayoutChangeListener() {
        if (onGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Snaps at once, without animation, to the left or right margin, using the view's centre X and
     * the same Y clamp as a drag release, after re-reading the parent size.
     */
    public void keepSide() {
        // Integer half width plus X gives the view's centre; a centre exactly on the parent's
        // midline goes left.
        float horizontalCentre = getWidth() / 2 + getX();

        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
        View parentView = (View) getParent();
        parentWidth = parentView.getWidth();
        parentHeight = parentView.getHeight();

        float halfWidthParent = parentWidth / 2;
        int top = isPortrait ? mStatusBarHeight : 0;
        float maxTranslationY = Math.min(parentHeight  - getHeight() - safeDistanceToEdge, getY());
        float positionY = Math.max(maxTranslationY, top + safeDistanceToEdge);

        if (horizontalCentre <= halfWidthParent) {
            setX(safeDistanceToEdge);
            setY(positionY);
        } else { // On right side
            setX(parentWidth - getWidth() - safeDistanceToEdge);
            setY(positionY);
        }
    }

    public boolean isDragged() {
        return dragged;
    }

    /**
     * Sends the quadrant as the "status" field of a UI click event; only a JSONException from put
     * is caught and logged.
     */
    private void windowDragTrack(int position) {
        HCLog.i(TAG, "windowDragTrack location :" + position);
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "window_drag", new JSONObject().put("status", position));
        }catch (JSONException e){
            HCLog.e(TAG, "[windowDragTrack]: " + e.toString());
        }
    }

    public void setTouchDelayTime(int touchDelayTime) {
        this.touchDelayTime = touchDelayTime;
    }

    public void setDragCallback(DragRelativeLayoutCallback dragRelativeLayoutCallback) {
        this.dragRelativeLayoutCallback = dragRelativeLayoutCallback;
    }

    private void onShowAnimationCallback() {
        if (dragRelativeLayoutCallback != null) {
            dragRelativeLayoutCallback.onShowOrDismissAnimationCallback(true);
        }
    }

    private void onDismissAnimationCallback() {
        if (dragRelativeLayoutCallback != null) {
            dragRelativeLayoutCallback.onShowOrDismissAnimationCallback(false);
        }
    }

    // Quadrant codes: 4 upper left, 1 upper right, 3 lower left, 2 lower right
    private int viewLocation(float parentWidth, float parentHeight, float upRawX, float upRawY) {
        // Points on a centre line count as left or upper; e.g. parent 1080x1920 and release at
        // (600, 900) gives 1, upper right.
        float horizontalCentre = parentWidth / 2;
        float verticalCentre = parentHeight / 2;
        if (upRawX <= horizontalCentre && upRawY <= verticalCentre) {
            return 4;
        } else if (upRawX > horizontalCentre && upRawY <= verticalCentre) {
            return 1;
        } else if (upRawX <= horizontalCentre && upRawY > verticalCentre) {
            return 3;
        } else {
            return 2;
        }
    }
}

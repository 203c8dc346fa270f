/*
 * A FrameLayout container for a popup that can be dragged down to dismiss it in portrait
 * orientation. onInterceptTouchEvent takes a gesture away from the children once the finger has
 * moved vertically at least the touch slop. onTouchEvent then moves the content by scrolling it.
 * On release, the content snaps back in the upper half or the listener is notified in the lower
 * half. In landscape, dragging has no effect.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PopupDialogContainerView extends FrameLayout {

    /**
     * touchDownY holds the press position for the slop check. startY moves with each drag event so
     * every move scrolls only by its own step.
     */
    private float touchDownY;
    private boolean mScrolling;
    private float startY;
    private SetOnSlideListener mSetOnSlideListener;

    public PopupDialogContainerView(@NonNull Context context) {
        this(context, null);
    }

    public PopupDialogContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupDialogContainerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                startY = event.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float absDiff = Math.abs(touchDownY - event.getY());
                // For example, a press at y=100 followed by a move to y=95 gives a 5px distance.
                // If that is below the slop, the children keep the events.
                mScrolling = absDiff >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            default:
                break;
        }
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Orientation comes from the current resource configuration, so it follows the device
        // rotation.
        switch (getContext().getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Claiming the press ensures the later move and release events come back
                        // to this view when no child took them.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // 松手位置在上半部分时回到初始位置，否则自动隐藏
                        if (event.getY() < getHeight() / 2.0) {
                            scrollTo(0, 0);
                        } else if (mSetOnSlideListener != null) {
                            mSetOnSlideListener.popupDialogDismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) (event.getY() - startY);
                        // A 20px downward finger move gives y=20. scrollBy(0, -20) makes scrollY
                        // negative, which moves the content down 20px.
                        scrollBy(0, -y);
                        startY = event.getY();
                        // never scroll above the initial position
                        if (getScrollY() > 0) {
                            scrollTo(0, 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            default:
                break;
        }

        // The base class still sees every event, and its result decides the return value for all
        // cases except the press in portrait.
        return super.onTouchEvent(event);
    }

    /**
     * The listener is optional.
     */
    public void setmSetOnSlideListener(SetOnSlideListener mSetOnSlideListener) {
        this.mSetOnSlideListener = mSetOnSlideListener;
    }

    public interface SetOnSlideListener {
        /**
         * popupWindow下滑隐藏
         */
        void popupDialogDismiss();
    }
}

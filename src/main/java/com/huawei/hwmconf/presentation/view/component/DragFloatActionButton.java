/*
 * On ACTION_DOWN it keeps the finger's raw screen point and the view's translation. Once the
 * finger passes the touch slop, it sets the translation to that start plus the total finger
 * movement. The isDragging flag, reset on each down, decides on ACTION_UP whether the gesture was
 * a tap, and taps go through performClick to the Listener.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button that can be dragged around its parent; a tap that does not drag it calls the
 * listener.
 */
public class DragFloatActionButton extends AppCompatImageView {
    /**
     * Called for taps only, never for drags.
     */
    public interface Listener {
        void onClick();
    }

    private Listener listener;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean isDragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // Puts the button back where the layout placed it.
    public void resetAnnotBtnPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so the reference point does not shift while
                // the view itself is being translated.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                isDragging = false;
                // Returning true claims the gesture, so MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // isDragging latches, so once past the slop, later small moves still follow the
                // finger. With a slop of 8, a 5 px move changes nothing and a 12 px move shifts
                // the button 12 px.
                if (isDragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    // Offsets are measured from the down point, not the last event, so no drift
                    // builds up.
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick keeps the normal click handling and accessibility events.
        super.performClick();
        if (listener != null) {
            listener.onClick();
        }
        return true;
    }
}

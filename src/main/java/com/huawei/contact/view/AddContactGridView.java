/*
 * Grid of added contacts that reports vertical swipes and item taps through callbacks. Touch
 * handling records where a gesture starts, consumes move events while scrolling is disabled, and
 * flags any drag; the click wrapper then drops taps that ended a drag. Both callbacks are called
 * without null checks, so they must be set before touches or clicks reach them.
 */
package com.huawei.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.contact.adapter.AddContactItemAdapter;
import com.huawei.hwmfoundation.callback.HwmCallback;

public class AddContactGridView extends GridView {

    /**
     * Defaults to true, so move events are kept from GridView's own handling until
     * setDisableScroll(false) is called.
     */
    private boolean disableScroll = true;
    private boolean isOnMeasure;
    private float positionXDown;
    private float positionYDown;
    private float positionXMove;
    private float positionYMove;
    private float positionYUp;
    private boolean isMoving;
    private AddContactItemAdapter addContactItemAdapter;
    private HwmCallback itemClickCallback;
    private HwmCallback viewScrollCallback;
    private int firstVisiblePosition = 0;

    public AddContactGridView(Context context) {
        super(context);
    }

    public AddContactGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddContactGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddContactGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // isOnMeasure holds true from a measure pass until the next layout, and callers can query
        // it through isOnMeasure().
        isOnMeasure = false;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Taken at touch-down, so the downward-swipe check uses the scroll position from the
            // start of the gesture.
            firstVisiblePosition = getFirstVisiblePosition();
            positionXDown = ev.getX();
            positionYDown = ev.getY();
        } else if (MotionEvent.ACTION_UP == action) {
            // a vertical swipe of more than 50px reports its direction
            positionYUp = ev.getY();
            if (positionYDown - positionYUp > 50) {
                viewScrollCallback.onSuccess(true);
            } else if (positionYUp - positionYDown > 50 && firstVisiblePosition < 5) {
                viewScrollCallback.onSuccess(false);
            }
        }
        if (disableScroll && MotionEvent.ACTION_MOVE == action) {
            positionXMove = ev.getX();
            positionYMove = ev.getY();
            // A move of more than 10 px on either axis marks the gesture as a drag. The move is
            // consumed either way; isMoving is only set while scrolling is disabled.
            if (Math.abs(positionXDown - positionXMove) > 10 ||
                    Math.abs(positionYDown - positionYMove) > 10) {
                isMoving = true;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof AddContactItemAdapter) {
            addContactItemAdapter = (AddContactItemAdapter) adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener passed in is not used. The wrapper maps the tapped row through the
        // adapter's getItemPosition and reports it via itemClickCallback, skipping taps after a
        // drag or before an AddContactItemAdapter is set. It resets isMoving on each click.
        super.setOnItemClickListener((parent, view, position, id) -> {
                    if (!isMoving && addContactItemAdapter != null) {
                        itemClickCallback.onSuccess(addContactItemAdapter.
                                getItemPosition(addContactItemAdapter.getItem(position)));
                    }
                    isMoving = false;
                }
        );
    }

    public void setOnItemClickCallBack(HwmCallback callback) {
        this.itemClickCallback = callback;
    }

    public void setViewScrollCallback(HwmCallback callback) {
        this.viewScrollCallback = callback;
    }

    public boolean isOnMeasure() {
        return isOnMeasure;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }
}

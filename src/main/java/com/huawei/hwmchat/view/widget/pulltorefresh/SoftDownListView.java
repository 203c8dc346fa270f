/*
 * ListView that registers itself as its own scroll listener and relays scroll state and position
 * to one OnXScrollListener. It relays height changes to one OnSizeChangeListener. It also stores a
 * pull-load flag that it only saves and returns.
 */
package com.huawei.hwmchat.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The chat's message list: reports its size changes (the keyboard opening or closing) and its
 * scrolling to the chat screen.
 */
public class SoftDownListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Size changes of the list.
     */
    public interface OnSizeChangeListener {
        void onSizeChange();
    }

    /**
     * Scroll state and position of the list.
     */
    public interface OnXScrollListener {
        void onXScrollStateChanged(AbsListView absListView, int scrollState);

        void onXScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnSizeChangeListener onSizeChangeListener;

    private OnXScrollListener onXScrollListener;

    private boolean pullLoadEnable;

    public SoftDownListView(Context context) {
        // Chains to the two-argument constructor so both creation paths install the scroll relay.
        this(context, null);
    }

    public SoftDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list makes itself the platform scroll listener through super. Consumers hook in
        // through setOnXScrollListener instead.
        super.setOnScrollListener(this);
    }

    public void savePullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnable;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        onSizeChangeListener = listener;
    }

    public void setOnXScrollListener(OnXScrollListener listener) {
        onXScrollListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires only on a real height change after the first layout. oldh of 0 marks the initial
        // measure, so 0 to 1200 is skipped, while 1200 to 700 fires. A change of width alone never
        // fires.
        if (onSizeChangeListener != null && oldh != 0 && h != oldh) {
            onSizeChangeListener.onSizeChange();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both relays drop the event silently while no listener is set.
        if (onXScrollListener != null) {
            onXScrollListener.onXScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onXScrollListener != null) {
            onXScrollListener.onXScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

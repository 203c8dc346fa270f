/*
 * Passes every scroll position change on to one optional listener, after the ScrollView's own
 * handling has run.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {
    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private OnScrollListener listener;

    public interface OnScrollListener {
        /**
         * The new horizontal and vertical scroll offsets, then the previous ones, all in pixels.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the view's scroll state is already updated when the
        // listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

}

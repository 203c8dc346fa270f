/*
 * A plain RelativeLayout whose constructors only delegate to the superclass; its dispatch-listener
 * setter stores nothing and nothing here calls onBeforeDispatch.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DispatchLayout extends RelativeLayout {
    public DispatchLayout(Context context) {
        super(context);
    }

    public DispatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchListener(OnDispatchListener listener) {
        // do nothing
    }

    public interface OnDispatchListener {
        void onBeforeDispatch();
    }
}

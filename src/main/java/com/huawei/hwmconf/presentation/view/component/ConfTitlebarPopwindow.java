/*
 * Lets menu code find children of this LinearLayout through IMenuAction, looking up built-in menu
 * entries by their view id and reporting their child index.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.dependency.inmeeting.BuildInMenuType;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IMenuAction;

public class ConfTitlebarPopwindow extends LinearLayout implements IMenuAction {

    public ConfTitlebarPopwindow(Context context) {
        super(context);
    }

    public ConfTitlebarPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfTitlebarPopwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View findView(BuildInMenuType type) {
        return findViewById(type.getId());
    }

    @Override
    public int findViewIndex(BuildInMenuType type) {
        return findViewIndex(type.getId());
    }

    @Override
    public int findViewIndex(int id) {
        // findViewById searches all descendants, but indexOfChild only looks at direct children,
        // so a match nested deeper gives -1, the same as no match.
        View v = findViewById(id);
        if (v != null) {
           return indexOfChild(v);
        }
        return -1;
    }

    @Override
    public int findViewIndex(View view) {
        return indexOfChild(view);
    }
}

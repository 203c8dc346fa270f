/*
 * Views are found by built-in type, and indexes by type, view id or view; addView either appends
 * or inserts at an index.
 */
package com.huawei.hwmconf.presentation.dependency.inmeeting;

import android.view.View;

// Finds the built-in entries of the conference detail popup and adds custom ones to it.
public interface IMenuAction {
    View findView(BuildInMenuType type);

    int findViewIndex(BuildInMenuType type);

    int findViewIndex(int id);

    int findViewIndex(View view);

    void addView(View view);

    void addView(View view, int index);
}

/*
 * The fragment calls onCreate, then onCreateView, and onDestroy last; showOrHideToolbar toggles
 * the toolbar visibility.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;

// A presenter that follows its fragment's life cycle.
public interface FragmentPresenter {
    void onCreate(Bundle savedInstanceState);

    void onCreateView();

    void showOrHideToolbar();

    void onDestroy();
}

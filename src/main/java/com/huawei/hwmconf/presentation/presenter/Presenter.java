/*
 * The activity calls onResume and onPause in pairs, then onStop, and onDestroy last.
 */
package com.huawei.hwmconf.presentation.presenter;

// A presenter that follows its activity's life cycle.
public interface Presenter {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

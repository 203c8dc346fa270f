/*
 * initViewAndEventListeners receives the root view to wire and initData the saved state, while
 * resumeData and onRefresh take no input.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.os.Bundle;
import android.view.View;

/**
 * The steps a base screen calls on its subclass: its layout, its views, its data and its log tag.
 */
public interface HCCommonLogic {

    String getTAG();

    int getLayoutResId();

    void initViewAndEventListeners(View view);

    void initData(Bundle savedInstanceState);

    void resumeData();

    void onRefresh();
}

/*
 * Shared base for in-meeting activities; finishUi just finishes the current activity.
 */
package com.huawei.hwmconf.presentation.view.activity;

import com.huawei.hwmconf.presentation.view.InMeetingBaseView;

public class InMeetingBaseActivity extends ConfBaseActivity implements InMeetingBaseView {

    @Override
    public void finishUi() {
        finish();
    }
}

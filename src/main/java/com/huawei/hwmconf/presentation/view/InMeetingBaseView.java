/*
 * Adds finishUi to ConfBaseView, so presenters can close in-meeting screens.
 */
package com.huawei.hwmconf.presentation.view;

// What every in-meeting screen offers its presenter.
public interface InMeetingBaseView extends ConfBaseView {

    void finishUi();
}

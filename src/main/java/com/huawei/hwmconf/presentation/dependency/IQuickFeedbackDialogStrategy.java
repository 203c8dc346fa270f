/*
 * A single no-argument yes-or-no query.
 */
package com.huawei.hwmconf.presentation.dependency;

// Whether the quick feedback dialog is shown after a meeting.
public interface IQuickFeedbackDialogStrategy {
    boolean isShowQuickFeedbackDialog();
}

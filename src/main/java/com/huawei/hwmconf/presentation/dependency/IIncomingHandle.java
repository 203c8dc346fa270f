/*
 * Conferences and calls are asked separately, and each returns an HWMIncomingAnswerType.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;

// How incoming conferences and calls are answered.
public interface IIncomingHandle {
    HWMIncomingAnswerType answerTypeOnConfIncoming();

    HWMIncomingAnswerType answerTypeOnCallIncoming();
}

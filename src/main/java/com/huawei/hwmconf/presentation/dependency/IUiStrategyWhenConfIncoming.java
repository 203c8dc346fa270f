/*
 * Returns an AnswerBtnShowType that applies to video conference invitations only.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmchat.model.AnswerBtnShowType;

// Which answer buttons the incoming conference screen shows.
public interface IUiStrategyWhenConfIncoming {
    AnswerBtnShowType getVideoConfIncomingAnswerBtnShowType();
}

/*
 * One call returns all extra views at once, each built with the given context.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.view.View;

import java.util.List;

// The host's own views for the meeting title bar.
public interface IInMeetingTitleBarMenu {
    List<View> getOtherExtMenu(Context context);
}

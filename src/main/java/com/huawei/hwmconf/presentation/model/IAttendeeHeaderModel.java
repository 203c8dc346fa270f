/*
 * Each header gives its title as a string resource id and three flags for which controls to show.
 */
package com.huawei.hwmconf.presentation.model;

// A section header of the attendee list.
public interface IAttendeeHeaderModel {
    int getTitleStringResourceId();

    boolean isShowAdmitButton();

    boolean isShowArrowImage();

    boolean isShowMoreButton();
}

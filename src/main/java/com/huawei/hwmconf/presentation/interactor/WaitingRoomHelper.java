/*
 * Declares the waiting-room callbacks: refreshing the waiting count view and handling a changed
 * waiting attendee list.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmsdk.model.result.AttendeeList;

public interface WaitingRoomHelper {
    void updateWaitingCountView();
    void handleWaitingListChanged(AttendeeList attendeeList);
}

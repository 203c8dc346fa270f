/*
 * doAddAttendees starts the flow with the current attendees, the conference id and whether it is
 * scheduled; the picked attendees come back through the callback.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.List;

// Picks attendees to add to a conference (the contact screens by default).
public interface IAddAttendeesHandle {
    void doAddAttendees(Activity activity, List<AttendeeModel> attendees, String confId, boolean isScheduled,
            HwmCallback<List<AttendeeModel>> callback);

    void dealContactSelect(Intent data);

    /**
     * Takes the same arguments as Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Lets the SDK open the demo's own contact picker when attendees are added, and returns the picked
 * attendees. doAddAttendees stores the callback and launches a picker activity with request code
 * 5000. The attendee lists are passed through static fields on DemoUtil. onActivityResult then
 * hands DemoUtil.selectModels to the stored callback.
 */
package com.huawei.hwmdemo.dependency;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.sdkconfig.AddPeopleActivity;
import com.huawei.hwmdemo.view.sdkconfig.AddPeopleByAppidAuthActivity;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;

import java.util.List;

public class CustomAddAttendeesHandle implements IAddAttendeesHandle {
    /**
     * Holds only the latest request's callback; a second doAddAttendees call before the result
     * arrives replaces it.
     */
    private HwmCallback<List<AttendeeModel>> callback;
    public CustomAddAttendeesHandle(){

    }

    @Override
    public void doAddAttendees(Activity activity, List<AttendeeModel> attendeeModels, String recallConfId, boolean isNineGrid, HwmCallback<List<AttendeeModel>> callback) {
        this.callback = callback;
        // Clears the previous selection so that models picked earlier are not reported again.
        DemoUtil.clearSelectModels();

            // Accounts logged in through app ID authentication get a separate picker activity;
            // both pickers receive the current attendees the same way.
            if (LoginStatusCache.getsLoginAccountInfo() instanceof AppIdAuthInfo) {
                Intent intent = new Intent(Utils.getApp(), AddPeopleByAppidAuthActivity.class);
                DemoUtil.attendeeModels = attendeeModels;
                activity.startActivityForResult(intent, 5000);
            } else {
                Intent intent = new Intent(Utils.getApp(), AddPeopleActivity.class);
                DemoUtil.attendeeModels = attendeeModels;
                activity.startActivityForResult(intent, 5000);
            }
    }
    @Override
    public void dealContactSelect(Intent data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code for request 5000, cancel included, leads to onSuccess with whatever
        // selectModels holds at that moment.
        if (requestCode == 5000) {
            if (callback != null) {
                callback.onSuccess(DemoUtil.selectModels);
            }
        }
    }
}

/*
 * Hooks around the call and conference lifecycle. The prepare methods get the activity, or the
 * saved state and intent; the before methods get the incoming caller or the attendees;
 * afterCallEnded gets the ended call's info.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.List;

import io.reactivex.Observable;

// The host's part in calls and conferences: what it does before and after them.
public interface IInMeetingDifferenceHandle {
    void prepareForCall(Activity baseActivity);

    void prepareForConf(Bundle savedInstanceState, Intent intent);

    void beforeIncomingCall(String fromAcountId, Boolean incomingStatus);

    /**
     * The result of this step comes back through the callback as a string.
     */
    void beforeTransToConf(List<HwmAttendeeInfo> attendeeInfos, HwmCallback<String> transToConfLoginCallback);

    void setCurrentCallState(Boolean isCalling);

    void afterCallEnded(CallInfo currentCallInfo);

    void dealAnonymouseErrorInfo(boolean isRoutePreJoinView);

    void doLeaveFromAnonymouse();

    /**
     * Delivers the contact found for the number as an RxJava Observable, so the caller must
     * subscribe to get it.
     */
    Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number);

    boolean defaultFirstUse();
}

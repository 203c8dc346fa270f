/*
 * Subclasses the native attendee info so that each instance built by either constructor is handed,
 * once filled, to an optional process-wide hook. The no-argument form takes its app id from
 * Foundation, while the full form takes every value from its arguments.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.conflogic.HwmConfRole;
import com.huawei.hwmfoundation.Foundation;

public class HwmAttendeeInfoExt extends HwmAttendeeInfo {

    /**
     * Shared by all instances; a newly set hook applies only to objects built afterwards.
     */
    private static HwmAttendeeInfoCreatorHook creatorHook;

    public interface HwmAttendeeInfoCreatorHook {
        public void afterCreate(HwmAttendeeInfo attendeeInfoExt);
    }

    public static void setCreatorHook(HwmAttendeeInfoCreatorHook hook) {
        creatorHook = hook;
    }

    public HwmAttendeeInfoExt() {
        setAppId(Foundation.getAppid());
        // Read into a local first, so a hook cleared between the null check and the call cannot
        // cause a null dereference.
        HwmAttendeeInfoCreatorHook hook = creatorHook;
        if (hook != null) {
            hook.afterCreate(this);
        }
    }

    public HwmAttendeeInfoExt(int appId, int ucId, String statusTip, String account,
                              String phoneNumber, String emailAddr, HwmConfRole role,
                              HwmAttendeeType attendtype, String netAddr, String serialNumber,
                              String termType, String deptCode) {
        super(appId, ucId, statusTip, account, phoneNumber, emailAddr, role, attendtype,
                netAddr, serialNumber, termType, deptCode);
        HwmAttendeeInfoCreatorHook hook = creatorHook;
        if (hook != null) {
            hook.afterCreate(this);
        }
    }
}

/*
 * Decides whether an attendee list is allowed under the company's PSTN setting by checking
 * attendee numbers against a pattern.
 */
package com.huawei.hwmbiz.util;

import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

public class ConfInfoUtil {
    public static boolean checkPstnAccess(List<AttendeeBaseInfo> attendeeBaseInfos) {
        boolean enablePstn = false;
        CorpConfigParam corpConfigParam = SDK.getLoginApi().getCorpConfigInfo();
        if (corpConfigParam != null) {
            enablePstn = corpConfigParam.getEnablePstn();
        }
        // True when no attendee counts as PSTN or the corporate config enables PSTN. A null config
        // counts as disabled.
        return !containPstnNumber(attendeeBaseInfos) || enablePstn;
    }

    public static boolean containPstnNumber(List<AttendeeBaseInfo> attendeeBaseInfos) {
        if (attendeeBaseInfos == null) {
            return false;
        }

        for (AttendeeBaseInfo attendeeBaseInfo : attendeeBaseInfos) {
            // Numbers that start with 99, with or without a leading plus sign, are not PSTN:
            // "+9912" passes and "5551234" counts. Null numbers are skipped.
            if (attendeeBaseInfo.getNumber() != null && !attendeeBaseInfo.getNumber().matches("^\\+?99.*$")) {
                return true;
            }
        }

        return false;
    }
}

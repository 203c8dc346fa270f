/*
 * Converts attendee records between layers: a list of base infos into view models, and one
 * logic-layer record into a base info. Null input gives an empty list or null rather than an
 * exception.
 */
package com.huawei.hwmconf.presentation.mapper;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttendeeModelMapper {

    /**
     * Elements that AttendeeModel.transform maps to null are skipped, so the result can be shorter
     * than the input. A null list yields the immutable empty list, which callers must not add to.
     */
    public List<AttendeeModel> transformTo(List<AttendeeBaseInfo> data){
        if (data == null) {
            return Collections.emptyList();
        }

        List<AttendeeModel> returnList = new ArrayList<>();
        AttendeeModel model;
        for (AttendeeBaseInfo info : data) {
            model = AttendeeModel.transform(info);
            if (model != null) {
                returnList.add(model);
            }
        }
        return returnList;
    }

    public AttendeeBaseInfo transform(HwmAttendeeInfo hwmAttendeeInfo) {
        if (hwmAttendeeInfo == null) {
            return null;
        }

        AttendeeBaseInfo ret = new AttendeeBaseInfo();
        ret.setNumber(hwmAttendeeInfo.getNumber());
        ret.setName(hwmAttendeeInfo.getName());
        ret.setEmail(hwmAttendeeInfo.getEmail());
        ret.setSms(hwmAttendeeInfo.getSms());
        ret.setAcountId(hwmAttendeeInfo.getAcountId());
        ret.setUserUuid(hwmAttendeeInfo.getUserUuid());
        // Integer flags become booleans only when equal to 1, so 0, 2 or -1 all give false; the
        // auto-invite flag below follows the same rule.
        ret.setIsMute(hwmAttendeeInfo.getIsMute() == 1);
        ConfRole confRole = ConfRole.enumOf(hwmAttendeeInfo.getRole());
        // An unknown role code falls back to ROLE_ATTENDEE. The type is passed on exactly as
        // enumOf returns it, with no fallback.
        ret.setRole(confRole != null ? confRole : ConfRole.ROLE_ATTENDEE);
        AttendeeType attendeeType = AttendeeType.enumOf(hwmAttendeeInfo.getType());
        ret.setType(attendeeType);
        // The app id and the third-party account are both filled from the number field.
        ret.setAppId(hwmAttendeeInfo.getNumber());
        ret.setThirdAccount(hwmAttendeeInfo.getNumber());
        // The info carries no self flag, so none is marked self; CreateConfAction adds the local
        // user, flagged as self, when the list lacks them.
        ret.setIsSelf(false);
        ret.setIsAutoInvite(hwmAttendeeInfo.getIsAutoInvite() == 1);
        return ret;
    }
}

/*
 * Orders attendees for the participant list. Nulls go last, and then a lower state value comes
 * first. Within the same state, a chain of yes/no tests puts the local user, host, co-host,
 * sharer, roll-called, broadcast, hand-raised and unmuted attendees first, in that priority, and
 * the first test that differs decides. Any remaining tie falls to compareName.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.Comparator;

public class ParticipantListComparator implements Comparator<AttendeeInfo> {

    @Override
    public int compare(AttendeeInfo aStruct, AttendeeInfo bStruct) {
        if (aStruct == null && bStruct == null) {
            return 0;
        }
        if (aStruct == null) {
            return 1;
        }
        if (bStruct == null) {
            return -1;
        }

        final ConfAttendeeState aStatus = aStruct.getState();
        final ConfAttendeeState bStatus = bStruct.getState();
        // State is compared by its getValue number, so changing those numbers changes the list
        // order.
        if (aStatus.getValue() < bStatus.getValue()) {
            return -1;
        }

        if (aStatus.getValue() > bStatus.getValue()) {
            return 1;
        }

        Integer lResult;

        // 本人往前
        lResult = getCompareCodeByBoolean(aStruct.getIsSelf(), bStruct.getIsSelf());
        if (lResult != null) {
            return lResult;
        }

        // 主持人往前
        boolean aboolean = aStruct.getRole() == ConfRole.ROLE_HOST;
        boolean bboolean = bStruct.getRole() == ConfRole.ROLE_HOST;
        lResult = getCompareCodeByBoolean(aboolean, bboolean);
        if (lResult != null) {
            return lResult;
        }

        // 联席主持人往前
        aboolean = aStruct.getRole() == ConfRole.ROLE_COHOST;
        bboolean = bStruct.getRole() == ConfRole.ROLE_COHOST;
        lResult = getCompareCodeByBoolean(aboolean, bboolean);
        if (lResult != null) {
            return lResult;
        }

        // 共享屏幕往前
        lResult = getCompareCodeByBoolean(aStruct.getIsSharing(), bStruct.getIsSharing());
        if (lResult != null) {
            return lResult;
        }

        // 点名往前
        lResult = getCompareCodeByBoolean(aStruct.getIsRollCall(), bStruct.getIsRollCall());
        if (lResult != null) {
            return lResult;
        }

        // 广播中往前
        lResult = getCompareCodeByBoolean(aStruct.getIsBroadcasted(), bStruct.getIsBroadcasted());
        if (lResult != null) {
            return lResult;
        }

        // 举手往前
        lResult = getCompareCodeByBoolean(aStruct.getIsHandup(), bStruct.getIsHandup());
        if (lResult != null) {
            return lResult;
        }

        // 未静音往前
        lResult = getCompareCodeByBoolean(bStruct.getIsMute(), aStruct.getIsMute());
        if (lResult != null) {
            return lResult;
        }

        return compareName(aStruct.getName(), bStruct.getName());
    }

    /**
     * Empty names sort after non-empty ones. A name whose first character is Chinese is turned
     * into pinyin with no separators, and any other name is upper-cased. The two strings are then
     * compared lexicographically, and only the first character decides which conversion applies.
     */
    public static int compareName(String aName, String bName) {
        if (TextUtils.isEmpty(aName) && TextUtils.isEmpty(bName)) {
            return 0;
        } else if (TextUtils.isEmpty(aName)) {
            return 1;
        } else if (TextUtils.isEmpty(bName)) {
            return -1;
        }

        aName = Pinyin.isChinese(aName.charAt(0)) ? Pinyin.toPinyin(aName, "") : aName.toUpperCase();
        bName = Pinyin.isChinese(bName.charAt(0)) ? Pinyin.toPinyin(bName, "") : bName.toUpperCase();

        return aName.compareTo(bName);
    }

    /**
     * Returns -1 when only a is true, 1 when only b is true, and null on a tie so that the caller
     * moves on to the next test.
     */
    public static Integer getCompareCodeByBoolean(boolean aboolean, boolean bboolean) {
        if (aboolean && !bboolean) {
            return -1;
        }

        if (bboolean && !aboolean) {
            return 1;
        }

        return null;
    }
}

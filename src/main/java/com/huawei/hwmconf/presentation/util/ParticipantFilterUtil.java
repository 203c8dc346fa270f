/*
 * Helps with the participant and audience lists: keyword search, dropping attendees who have left,
 * and shortening long names. Search matches the keyword, ignoring case, against the name, against
 * a pinyin spelling of the name built by getRealPinyin, or against the number. An empty keyword
 * returns a copy of the whole list, and a null list returns an empty one. filterLeftAttendees
 * changes the given list in place, while the search methods return new lists.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.model.IAttendeeHeaderModel;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ParticipantFilterUtil {
    private static final String TAG = ParticipantFilterUtil.class.getSimpleName();

    /**
     * 参会人搜索
     *
     * @param participantList 原始列表
     * @param keyword   搜索字符
     * @return 搜索结果的列表
     */
    public static List<AttendeeInfo> filterAttendeeList(List participantList, CharSequence keyword) {
        if (null == participantList) {
            return Collections.emptyList();
        }
        // An empty keyword yields a new list, so callers can change the result without touching
        // the input.
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<>(participantList);
        } else {
            String key = keyword.toString().toUpperCase();
            // 分组头部项原样保留，因此列表不限定元素类型
            List filterList = new ArrayList<>();
            for (Object participant : participantList) {
                // Group headers are kept whatever the keyword, so a header can remain with no
                // matching rows under it. Elements of any other type are dropped.
                if (participant instanceof IAttendeeHeaderModel) {
                    filterList.add(participant);
                } else if (participant instanceof AttendeeInfo) {
                    AttendeeInfo item = (AttendeeInfo) participant;
                    if (item == null) {
                        continue;
                    }
                    String pinyinWithoutAcne = getRealPinyin(item.getName());
                    // Example: the keyword "zh" becomes "ZH" and matches a name whose pinyin
                    // spelling contains ZH. The number is compared against the upper-cased key
                    // without changing its case.
                    if ((item.getName() != null && item.getName().toUpperCase().contains(key))
                            || (pinyinWithoutAcne != null && pinyinWithoutAcne.toUpperCase().contains(key))
                            || (item.getNumber() != null && item.getNumber().contains(key))) {
                        filterList.add(item);
                    }
                }
            }

            return filterList;
        }
    }

    /**
     * 观众搜索
     *
     * @param audienceList 原始列表
     * @param keyword   搜索字符
     * @return 搜索结果的列表
     */
    public static List<AttendeeInfo> filterAudienceList(List<AttendeeInfo> audienceList, CharSequence keyword) {
        if (null == audienceList) {
            return Collections.emptyList();
        }
        if (TextUtils.isEmpty(keyword)) {
            return new ArrayList<>(audienceList);
        } else {
            String key = keyword.toString().toUpperCase();
            List<AttendeeInfo> filterList = new ArrayList<>();
            for (AttendeeInfo item : audienceList) {
                if (item == null) {
                    continue;
                }
                String pinyinWithoutAcne = getRealPinyin(item.getName());
                if ((item.getName() != null && item.getName().toUpperCase().contains(key))
                        || (pinyinWithoutAcne != null && pinyinWithoutAcne.toUpperCase().contains(key))
                        || (item.getNumber() != null && item.getNumber().contains(key))) {
                    filterList.add(item);
                }
            }

            return filterList;
        }
    }

    /**
     * 开启屏蔽离会参会人时，从列表中移除已离会的参会人
     *
     * @param list  原始列表
     */
    public static void filterLeftAttendees(List<AttendeeInfo> list) {
        // Does nothing unless ConfUI hides attendees who have left. Removal goes through the
        // iterator so the list can shrink while it is being walked.
        if (ConfUI.isHideAttendeeHasLeftConf() && list != null) {
            Iterator<AttendeeInfo> attendeesIterator = list.iterator();
            while (attendeesIterator.hasNext()) {
                AttendeeInfo attendeeInfo = attendeesIterator.next();
                if (attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
                    HCLog.i(TAG, " filterParticipantInfos remove  " + attendeeInfo.getAcountId());
                    attendeesIterator.remove();
                }
            }
        }
    }

    /**
     * 截取参会人名称
     *
     * @param confName 原字符串
     */
    public static String processAttendeeName(String confName) {
        if (StringUtil.isEmpty(confName)) {
            return "";
        }
        // Names under 14 characters are kept as they are. Example: the 14-character name
        // "ABCDEFGHIJKLMN" becomes "ABCDE...JKLMN", keeping the first five and the last five
        // characters.
        if (confName.length() < 14) {
            return confName;
        }
        String result = confName.substring(0, 5) + "..." + confName.substring(confName.length() - 5);
        String processText = "processText start. processedText = ";
        HCLog.i(TAG, processText + result);
        return result;
    }

    /**
     * 获取中文的拼音
     *
     * @param str 原始名称
     * @return 中文发音
     */
    private static String getRealPinyin(String str) {

        // Null or empty names come back unchanged, so a null name yields null and fails the pinyin
        // test in the search.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        String pinyin = "";
        String separator = ",";
        // Each Chinese character is replaced by the first reading Pinyin returns after splitting
        // on the separator. Every other character is copied, so mixed text keeps its Latin letters
        // and digits.
        for (int i = 0; i < str.length(); ++i) {
            Character ch = str.charAt(i);
            if (Pinyin.isChinese(ch)) {
                pinyin += (Pinyin.toPinyin(ch.toString(), separator).split(separator))[0];
            } else {
                pinyin += ch;
            }
        }

        return pinyin;
    }
}

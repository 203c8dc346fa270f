/*
 * Trims text-selection action menus by reflection. resolveActionMode reaches into the Menu's
 * private "mItems" list, cuts it to a fixed count and then drops a share entry located by
 * findShareIndex. The two public wrappers fix that count at 4 for input fields and 3 for web
 * views. Both reflective methods are synchronized on the class and catch any exception, log it and
 * return.
 */
package com.huawei.hwmchat.util;

import android.view.ActionMode;
import android.view.Menu;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomViewUtils {
    private static final String TAG = CustomViewUtils.class.getSimpleName();

    public CustomViewUtils() {
        HCLog.i(TAG, " CustomViewUtils ");
    }

    /**
     * 找到share对应的item的下标
     * @param list 参数列表
     * @return 返回对应的Menu Index
     */
    public synchronized static int findShareIndex(List list) {
        // -1 means no share item. The loop keeps going after a match, so the last matching index
        // wins.
        int shareIndex = -1;
        try {
            for (int i = 0; i < list.size(); i++) {
                Object obj =  list.get(i);
                // Reads each item's private "mTitle" field; an item class without it throws, which
                // ends the scan and returns any index found so far.
                Field declaredField = list.get(i).getClass().getDeclaredField("mTitle");
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object objTemp = declaredField.get(obj);
                if (objTemp instanceof String) {
                    String tempString = (String) objTemp;
                    // Matches either share title, ignoring case; titles that are not Strings are
                    // skipped.
                    if ("分享".equalsIgnoreCase(tempString) || "share".equalsIgnoreCase(tempString)) {
                        shareIndex = i;
                    }
                }
            }
        } catch (Exception e) {
            HCLog.e(TAG, " findShareIndex error " + e.toString());
        }
        return shareIndex;
    }

    /**
     * 裁剪输入框的 ActionMode 菜单，最多保留前 4 项并移除分享项
     * @param inputActionMode actionMode
     * @return 处理后的 ActionMode
     */
    public static ActionMode resolveEditTextActionMode(ActionMode inputActionMode) {
        return resolveActionMode(inputActionMode, 4);
    }

    public static ActionMode resolveWebViewActionMode(ActionMode inputActionMode) {
        return resolveActionMode(inputActionMode, 3);
    }


    private synchronized static ActionMode resolveActionMode(ActionMode inputActionMode, int number) {
        try {
            if (inputActionMode != null) {
                Menu menu = inputActionMode.getMenu();
                Field mItems = menu.getClass().getDeclaredField("mItems");
                if (!mItems.isAccessible()) {
                    mItems.setAccessible(true);
                }
                ArrayList list = (ArrayList) mItems.get(menu);
                // Removing at index number over and over drops the tail: 6 items with number 4
                // lose the item at index 4 twice, leaving 4.
                if (list.size() > number) {
                    while (list.size() != number) {
                        list.remove(number);
                    }
                }
                // The search runs after truncation, so only a share item among the kept entries is
                // removed, leaving one item fewer.
                int shareIndex = findShareIndex(list);
                if (shareIndex >= 0) {
                    list.remove(shareIndex);
                }
                // Writes the same list object back into the menu.
                mItems.set(menu, list);
            }
        } catch (Exception e) {
            HCLog.e(TAG, "resolveActionMode error " + e.toString());
        }
        // The same ActionMode is returned: null stays null, and a menu may be left partly trimmed
        // if reflection failed midway.
        return inputActionMode;
    }
}

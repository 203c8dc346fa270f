/*
 * Keeps the meeting nickname and a short history of past nicknames. checkNickName decides whether
 * the user must confirm a name; when they must, it opens an edit dialog whose suggestion list
 * comes from the saved history, and the chosen name is passed back through the callback. The
 * history is a JSON list in a preference file whose name is "mjet_preferences" plus the login
 * uuid. The anonymous history uses the bare "mjet_preferences" file, which also holds the one-shot
 * NICKNAME_CHANGED flag. The save and delete methods read that list, change it in memory and write
 * the whole list back.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.List;

public class CheckNickNameUtil {

    public static final String SAVED_NICK_NAMES = "saved nick names";

    public static final String NICKNAME_CHANGED = "nickname changed";

    private static final String TAG = CheckNickNameUtil.class.getSimpleName();

    /**
     * 昵称规则检测和提示框弹出
     *
     * @param activity 激活器件
     * @param nickName 用户昵称
     * @param callback  回调函数
     * @return 昵称规则检测结果；正确：true；错误：false
     */
    public static boolean checkNickName(Activity activity, String nickName, HwmCallback callback) {
        // An empty name always opens the dialog, prefilled with the Bluetooth device name. The
        // method returns false at once; the name the user confirms arrives later through
        // callback.onSuccess.
        if (TextUtils.isEmpty(nickName)) {
            String nickName_ = getDefaultNickName();
            showNickNameDialog(activity,
                    Utils.getResContext().getString(R.string.hwmconf_joinconf_your_nickname),
                    Utils.getResContext().getString(R.string.hwmconf_joinconf_input_your_nickname),
                    "", nickName_, false, (dialog, button, dlgId) -> {
                        String input = ((EditDialog)dialog).getInput();
                        // The counter records "0" when the user kept the suggested name unchanged
                        // and "1" when they edited it.
                        Foundation.getUTHandle().addUTActionCounter("ut_event_name_alert_rename", "",
                                            input.equals(nickName_) ? "0" : "1");
                        callback.onSuccess(input);
                        dialog.dismiss();
                    });
            return false;
        }

        // 判断nickname_changed的值是否为true，如果是，则默认显示“原昵称已改变”的提示
        if (PreferenceUtils.read("mjet_preferences", NICKNAME_CHANGED, false, Utils.getApp())) {
            showNickNameDialog(activity,
                    Utils.getResContext().getString(R.string.hwmconf_joinconf_your_nickname),
                    Utils.getResContext().getString(R.string.hwmconf_joinconf_input_your_nickname),
                    Utils.getResContext().getString(R.string.hwmconf_joinconf_nickname_changed),
                    nickName, false, (dialog, button, dlgId) -> {
                        String input = ((EditDialog)dialog).getInput();
                        Foundation.getUTHandle().addUTActionCounter("ut_event_confirm_name_alert_rename", "",
                                            input.equals(nickName) ? "0" : "1");
                        callback.onSuccess(input);
                        dialog.dismiss();
                    });
            // The flag is cleared right after the dialog is shown, not when it is confirmed, so
            // the "nickname changed" notice appears once even if the dialog is dismissed another
            // way.
            PreferenceUtils.save("mjet_preferences",
                    NICKNAME_CHANGED, false, Utils.getApp());
            return false;
        }

        // true means the given name can be used as is and no dialog was shown.
        return true;
    }

    /**
     * The Bluetooth adapter's device name, or "" with no adapter or no permission to read it.
     */
    public static String getDefaultNickName() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? "" : adapter.getName();
        } catch (SecurityException e) {
            HCLog.e(TAG, "getDefaultNickName no permission");
            return "";
        }
    }

    private static void showNickNameDialog(Activity activity, String title,
                                           String hint, String headMessage, String defaultName, boolean showCheckBox,
                                           ButtonParams.OnDialogButtonClick onDialogButtonClick) {
        // Suggestions always come from the login-scoped history. Deleting an entry in the dialog
        // removes it from that same list, because false is passed to doDeleteNickNameRecord.
        List<String> historyNickList = getNickNameListInPreference();
        EditDialogBuilder editDialogBuilder = new EditDialogBuilder(activity)
                .setTitle(title)
                .setTitlePosition(Gravity.CENTER)
                .setHint(hint)
                .setDefaultValue(defaultName)
                .setHeadMessage(headMessage)
                .setHeadMessagePosition(Gravity.CENTER)
                .setShowInput(false)
                .setEditHistory(historyNickList, historyNickName -> doDeleteNickNameRecord(historyNickName, false))
                .setMaxLength(64)
                .setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray)
                .setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_20)
                .setTitleMargin(0, 0, 0, 0)
                .addAction(Utils.getResContext().getString(
                        R.string.hwmconf_dialog_confirm_btn_str), onDialogButtonClick);
        if (showCheckBox) {
            //  添加复选框
            editDialogBuilder.addCheckboxBelow(Utils.getResContext().
                    getString(R.string.hwmconf_change_nick_name_save), false);
        }

        editDialogBuilder.show();
    }

    /**
     * 删除历史昵称记录
     *
     * @param nickName      昵称
     * @param isHideLoading 为true时从匿名状态的昵称列表中删除
     */
    public static void doDeleteNickNameRecord(String nickName, boolean isHideLoading) {
        // Empty names are ignored, so a blank entry can never be removed this way.
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doDeleteNickNameRecord nickname is empty");
            return;
        }
        List<String> nickNameList;
        // The true flag selects the anonymous list. The result is written back to the list it
        // came from.
        if (isHideLoading) {
            nickNameList = getNickNameListInPreferenceAnonymous();
        } else {
            nickNameList = getNickNameListInPreference();
        }
        // A null list covers a preference that was never written.
        if (nickNameList == null || nickNameList.isEmpty()) {
            HCLog.e(TAG, "doDeleteNickNameRecord nickNameList is empty");
            return;
        }
        if (nickNameList.contains(nickName)) {
            nickNameList.remove(nickName);
        }
        String nickNames = GsonUtil.toJson(nickNameList);
        //  保存昵称页面直接存在preference
        String uuid = isHideLoading ? "" : SDK.getLoginApi().getLoginStateInfo().getUuid();
        PreferenceUtils.save("mjet_preferences" + (uuid == null ? "" : uuid),
                SAVED_NICK_NAMES, nickNames, Utils.getApp());
    }

    /**
     * 保存昵称到historyRecord
     *
     * @param nickName 昵称
     */
    public static void doSaveNickNameRecord(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doSaveNickNameRecord nickname is empty");
            return;
        }
        List<String> nickNameList = getNickNameListInPreference();
        doSaveNickNameRecordLogic(nickNameList, nickName, SDK.getLoginApi().getLoginStateInfo().getUuid());
    }

    /**
     * A null list is treated as empty. The result is stored under "mjet_preferences" plus the
     * given uuid.
     */
    private static void doSaveNickNameRecordLogic(List<String> nickNameList, String nickName, String uuid) {
        if (nickNameList == null) {
            nickNameList = new ArrayList<>();
        }
        // The size is taken before the duplicate is removed. With five entries that include
        // nickName, the list drops to four after removal, subList(0, 4) keeps all four, and
        // nickName is put first, so there are still five. With five entries that do not include
        // it, the last one is dropped.
        int currentSize = nickNameList.size();
        if (nickNameList.contains(nickName)) {
            nickNameList.remove(nickName);
        }
        // 最多保存5个昵称，新昵称放在最前面
        if (currentSize < 5) {
            nickNameList.add(0, nickName);
        } else {
            nickNameList = nickNameList.subList(0, 4);
            nickNameList.add(0, nickName);
        }
        String nickNames = GsonUtil.toJson(nickNameList);
        //  保存昵称页面直接存在preference
        PreferenceUtils.save("mjet_preferences" + uuid,
                SAVED_NICK_NAMES, nickNames, Utils.getApp());
    }

    /**
     * 匿名状态保存昵称到historyRecord
     *
     * @param nickName 昵称
     */
    public static void doSaveNickNameRecordAnonymous(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "doSaveNickNameRecordAnonymous nickname is empty");
            return;
        }
        List<String> nickNameList = getNickNameListInPreferenceAnonymous();
        doSaveNickNameRecordLogic(nickNameList, nickName, "");
    }

    /**
     * 保存昵称到数据库
     *
     * @param nickName 昵称
     */
    public static void saveNickNameToDB(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            HCLog.e(TAG, "saveNicnKaneToDB return nickName empty");
            return;
        }

        // Fire-and-forget: the write runs through the returned stream, and its result or error is
        // only logged.
        ConfSysDaoImpl.getInstance(Utils.getApp()).saveNickName(nickName).subscribe(
                result -> HCLog.d(TAG, "saveNickName result:" + result),
                throwable -> HCLog.e(TAG, "doSaveNickNameRecord saveNickName " + throwable.toString()));
    }

    /**
     * 从preference中读取昵称列表
     *
     * @return 昵称列表
     */
    public static List<String> getNickNameListInPreference() {
        // A null uuid maps to "", so a missing login reads the bare "mjet_preferences" file.
        String uuid = SDK.getLoginApi().getLoginStateInfo().getUuid();
        uuid = (uuid == null) ? "" : uuid;
        String strNickNames = PreferenceUtils.read("mjet_preferences" + uuid,
                SAVED_NICK_NAMES, "", Utils.getApp());
        // The list is parsed from the stored JSON string, and the default is "" when nothing has
        // been saved. Callers in this class treat a null result as an empty list.
        return GsonUtil.fromJson(strNickNames, List.class);
    }

    /**
     * 从preference中读取匿名状态下昵称列表
     */
    public static List<String> getNickNameListInPreferenceAnonymous() {
        String strNickNames = PreferenceUtils.read("mjet_preferences",
                SAVED_NICK_NAMES, "", Utils.getApp());
        return GsonUtil.fromJson(strNickNames, List.class);
    }
}

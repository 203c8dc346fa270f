/*
 * Forwards conference chat login and logout to the IM manager, but when TupConfig reports that
 * conference chat is not needed each call only logs and returns, so callers can invoke both
 * without checking the setting themselves.
 */
package com.huawei.hwmsdk.common;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.model.im.IMManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

public class ConfChatHelper {

    private static final String TAG = ConfChatHelper.class.getSimpleName();

    public static void login(LoginStateInfo loginStateInfo) {
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat not login ");
            return;
        }
        IMManager.getInstance().login(loginStateInfo);
    }

    public static void logout() {
        if (!TupConfig.isNeedConfChat()) {
            HCLog.i(TAG, " no need conf chat not logout");
            return;
        }
        IMManager.getInstance().logout();
    }
}

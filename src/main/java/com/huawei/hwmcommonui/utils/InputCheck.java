/*
 * Validates settings-form inputs: server address and port, proxy address and port, account and
 * password. Each check returns an InputCheckType whose tip resource describes the problem found.
 * check runs a list of such checks in order and stops at the first non-Valid result, so the list
 * order decides which message wins.
 */
package com.huawei.hwmcommonui.utils;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public class InputCheck {
    private static final String TAG = InputCheck.class.getSimpleName();

    /**
     * Each constant pairs a numeric code with a string resource id for its error tip; Valid
     * carries 0 for both, so it has no message to show.
     */
    public enum InputCheckType {
        Valid(0, 0),
        EmptyAddress(1, R.string.hwmconf_server_address_empty),
        EmptyPort(2, R.string.hwmconf_server_port_empty),
        InvalidAddress(3, R.string.hwmconf_server_address_invalid),

        EmptyProxyAddress(4, R.string.hwmconf_proxy_server_address_empty),
        EmptyProxyPort(5, R.string.hwmconf_proxy_server_port_empty),
        InvalidProxyAddress(6, R.string.hwmconf_proxy_server_address_invalid),

        EmptyAccount(7, R.string.hwmconf_account_empty),
        EmptyPassword(8, R.string.hwmconf_password_empty),
        AccountHasSpace(9, R.string.hwmconf_account_has_space);

        private int mType;
        private int tipMsg;

        InputCheckType(int type, int msg) {
            this.mType = type;
            this.tipMsg = msg;
        }

        public int getType() {
            return mType;
        }

        public int getTipMsg() {
            return tipMsg;
        }
    }

    /**
     * Only emptiness and forbidden characters are checked: "host.example", with its dot, passes,
     * while "a:b" fails on the colon.
     */
    public static InputCheckType isValidServerAddress(String serverAddress) {
        if (TextUtils.isEmpty(serverAddress)) {
            return InputCheckType.EmptyAddress;
        }

        // Rejects an address that contains any of these special characters, or any character
        // outside the ASCII and Latin-1 range.
        if (Pattern.compile("[`~!@#$^&*%()+=|\\[\\]\\{}:;'\"<>/?]").matcher(serverAddress).find()
                || Pattern.compile("[\\u4E00-\\u9FA5]|[\\uFE30-\\uFFA0]|[^\\x00-\\xff]").matcher(serverAddress).find()) {
            return InputCheckType.InvalidAddress;
        }

        return InputCheckType.Valid;
    }

    /**
     * Only emptiness is checked, so "abc" returns Valid.
     */
    public static InputCheckType isValidServerPort(String serverPort) {
        if (TextUtils.isEmpty(serverPort)) {
            return InputCheckType.EmptyPort;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidProxyServerAddress(String proxyServerAddress) {
        if (TextUtils.isEmpty(proxyServerAddress)) {
            return InputCheckType.EmptyProxyAddress;
        }

        if (!proxyServerAddress.matches("^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$") &&
                !proxyServerAddress.matches("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?$")) {
            return InputCheckType.InvalidProxyAddress;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidProxyServerPort(String proxyServerPort) {
        if (TextUtils.isEmpty(proxyServerPort)) {
            return InputCheckType.EmptyProxyPort;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return InputCheckType.EmptyAccount;
        }

        // Only the ASCII space is checked; tabs and other whitespace pass.
        if (account.indexOf(" ") != -1) {
            return InputCheckType.AccountHasSpace;
        }

        return InputCheckType.Valid;
    }

    public static InputCheckType isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return InputCheckType.EmptyPassword;
        }

        return InputCheckType.Valid;
    }

    /**
     * A null or empty list returns Valid.
     */
    public static InputCheckType check(List<Callable<InputCheckType>> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    InputCheckType res = list.get(i).call();
                    if (res != InputCheckType.Valid) {
                        return res;
                    }
                } catch (Exception e) {
                    HCLog.e(TAG, "[check]: " + e.toString());
                }
            }
        }

        return InputCheckType.Valid;
    }
}

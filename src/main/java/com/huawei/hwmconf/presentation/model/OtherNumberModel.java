/*
 * Pairs a phone number with an int type code and turns the pair into a localized label by
 * formatting the number into the string resource chosen by the type.
 */
package com.huawei.hwmconf.presentation.model;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;

public class OtherNumberModel {
    private String number;
    /**
     * Type code read by getDesc; only 0 to 6 produce a label.
     */
    private int type;

    public OtherNumberModel(String number, int type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null or empty number yields "" before the type is checked. Codes 0 to 6 pick the mobile,
     * home, office, other, second other, short and IP phone strings, and any other code leaves
     * desc as "". For example, type 2 with number 1234 formats 1234 into the office string.
     */
    public String getDesc() {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        String desc = "";

        if (type == 1) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_home_number), number);
        } else if (type == 0) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_phone_mobile), number);
        } else if (type == 2) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_phone_office), number);
        } else if (type == 3) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_other_phone_number), number);
        } else if (type == 4) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_other_phone_number_two), number);
        } else if (type == 5) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_short_number), number);
        } else if (type == 6) {
            desc = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_ip_phone_number), number);
        }
        return desc;
    }
}

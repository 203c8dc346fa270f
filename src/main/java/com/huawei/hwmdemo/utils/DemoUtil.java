package com.huawei.hwmdemo.utils;

import android.content.Context;
import android.widget.Toast;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo's helpers: toasts from any thread, error texts, and the attendees shared between the
 * add-attendee handle and the pickers.
 */
public class DemoUtil {
    /**
     * The attendees already in the conference when a picker opens.
     */
    public static List<AttendeeModel> attendeeModels;

    /**
     * The attendees picked in the last picker.
     */
    public static List<AttendeeModel> selectModels = new ArrayList<>();

    private DemoUtil() {
    }

    public static void showToast(String msg) {
        HwmContext.getInstance().runOnMainThread(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    public static String getErrMsg(Context context, int errorCode) {
        return errorCode + ": " + SDKERR.enumOf(errorCode).getDescription();
    }

    public static void clearSelectModels() {
        selectModels = new ArrayList<>();
    }
}

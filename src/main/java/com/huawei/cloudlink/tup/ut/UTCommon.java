/*
 * Reports user interface events to the SDK user tracking API. Only the overload taking a
 * JSONObject sends anything: it fills a UtilSpecialParam with the UI event id, a fixed click
 * label, the page and control names and the serialized arguments.
 */
package com.huawei.cloudlink.tup.ut;

import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.util.Map;

import org.json.JSONObject;

public class UTCommon {

    public static void commitCtrlEvent(String pageName, String ctrlName, JSONObject args) {
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.UI.getEventId());
        utilSpecialParam.setArg1("ut_event_common_user_click");
        utilSpecialParam.setArg2(pageName);
        utilSpecialParam.setArg3(ctrlName);
        // args must not be null, since toString is called on it.
        utilSpecialParam.setArgs(args.toString());
        SDK.getUtilsApi().addUserTrack(utilSpecialParam);
    }

    public static void commitCtrlEvent(String ctrlName, Map<String, String> utParams) {
    }

    public static void commitCtrlEvent(String ctrlName) {
    }

    public static void commitPageAppear(String pageName) {
    }

    public static void commitPageDisappear(String pageName) {
    }
}

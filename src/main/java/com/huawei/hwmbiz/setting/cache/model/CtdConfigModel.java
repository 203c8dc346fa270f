/*
 * Holds three call settings (call type, callback number and callback country), keyed by
 * DBConfigItem constants. It converts them to and from the {id, strkey, strvalue} object list that
 * PrivateConfigModel also uses. Parsing starts from the field defaults and overwrites only the
 * keys it finds.
 */
package com.huawei.hwmbiz.setting.cache.model;

import android.app.Application;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CtdConfigModel {
    static final String TAG = CtdConfigModel.class.getSimpleName();

    /**
     * The field defaults (0, an empty number, chinaPR) stay in place for any key a parse does not
     * supply.
     */
    private int callType = 0;

    private String callbackNumber = "";

    private String country = "chinaPR";

    public CtdConfigModel() {
    }

    /**
     * Null or empty strings keep the defaults: new CtdConfigModel(1, "", null) has an empty
     * callback number and country chinaPR.
     */
    public CtdConfigModel(int callType, String callbackNumber, String country) {
        this.callType = callType;

        if (!StringUtil.isEmptyOrNullStr(callbackNumber)) {
            this.callbackNumber = callbackNumber;
        }

        if (!StringUtil.isEmptyOrNullStr(country)) {
            this.country = country;
        }
    }

    /**
     * Unknown keys are ignored. A non-numeric call type throws NumberFormatException, which is
     * caught outside the loop, so no later entry is read. For [callType "x", callbackNumber "123"]
     * the result keeps callType 0 and an empty number. JSONException from a non-object element
     * goes to the caller.
     */
    public static CtdConfigModel newInstance(JSONArray configArray, Application app) throws JSONException {
        CtdConfigModel config = new CtdConfigModel();
        try {
            if (null != configArray && configArray.length() > 0) {
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject param = configArray.getJSONObject(i);
                    if (null != param
                        && param.has("strkey")
                        && !param.isNull("strkey")
                        && param.has("strvalue")
                        && !param.isNull("strvalue")) {
                        String key = param.getString("strkey");
                        String value = param.getString("strvalue");
                        if (key.equals(DBConfigItem.CALLBACK_NUMBER.getKey())) {
                            config.callbackNumber = value;
                        } else if (key.equals(DBConfigItem.CALL_TYPE.getKey())) {
                            config.callType = Integer.parseInt(value);
                        } else if (key.equals(DBConfigItem.CALLBACK_COUNTRY.getKey())) {
                            config.country = value;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "NumberFormatException " + e.toString());
        }
        return config;
    }

    /**
     * Never returns null. A null result, a missing param, a missing or empty _userconfiglist, or a
     * JSON error each yield a default model.
     */
    public static CtdConfigModel newInstance(TupResult tr, Application app) {
        CtdConfigModel config = null;
        try {
            if (null != tr && null != tr.getParam() &&
                null != tr.getParam().getJSONArray("_userconfiglist") &&
                tr.getParam().getJSONArray("_userconfiglist").length() > 0) {
                config = newInstance(tr.getParam().getJSONArray("_userconfiglist"), app);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "CtdConfigModel newInstance " + e.toString());
        }

        if (null == config) {
            config = new CtdConfigModel();
        }

        return config;
    }

    /**
     * Writes all three keys in a fixed order, each with id 0, and callType as a decimal string (2
     * becomes "2"). newInstance(JSONArray) reads this shape back.
     */
    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        try {
            JSONObject item = null;
            item = new JSONObject().put("id", 0).put("strkey", DBConfigItem.CALLBACK_NUMBER.getKey())
                .put("strvalue", callbackNumber);
            array.put(item);
            item = new JSONObject().put("id", 0).put("strkey", DBConfigItem.CALL_TYPE.getKey())
                .put("strvalue", String.valueOf(callType));
            array.put(item);
            item = new JSONObject().put("id", 0).put("strkey", DBConfigItem.CALLBACK_COUNTRY.getKey())
                .put("strvalue", country);
            array.put(item);
        } catch (JSONException e) {
            HCLog.e(TAG, "[toJSONArray]: " + e.toString());
        }
        return array;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Setters store values as given, without the empty-string check the constructor applies.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallbackNumber() {
        return callbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        this.callbackNumber = callbackNumber;
    }
}

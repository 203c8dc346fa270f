/*
 * Stores configuration as a list of string key/value pairs and reads them back as boolean, int or
 * string. Missing keys fall back to per-key defaults from DBConfigItem. Typed setters turn values
 * into strings and go through setConfigItem, which admits only keys that DBConfigItem or
 * UsgConfigItem define. The newInstance factories build a model from the {strkey, strvalue} array
 * under _userconfiglist, and toJSONArray writes the same shape back.
 */
package com.huawei.hwmbiz.setting.cache.model;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateConfigModel {
    static final String TAG = PrivateConfigModel.class.getSimpleName();

    /**
     * Copy-on-write list: iteration uses a snapshot, so a reader looping while another thread adds
     * an entry gets no ConcurrentModificationException. Readers take the first entry whose key
     * matches.
     */
    List<PrivateConfigDataModel> list = new CopyOnWriteArrayList<>();

    public PrivateConfigModel() {
    }

    public static PrivateConfigModel newInstance(JSONArray configArray, Application app) throws JSONException {
        PrivateConfigModel config = new PrivateConfigModel();

        // Null or empty input gives an empty model. A non-object element throws JSONException to
        // the caller.
        if (null != configArray && configArray.length() > 0) {
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject param = configArray.getJSONObject(i);
                if (null != param
                    && param.has("strkey")
                    && !param.isNull("strkey")
                    && param.has("strvalue")
                    && !param.isNull("strvalue")) {
                    config.setConfigItem(param.getString("strkey"), param.getString("strvalue"));
                }
            }
        }
        return config;
    }

    /**
     * Never returns null. getJSONArray throws when _userconfiglist is absent; that case, like an
     * empty list, falls back to an empty model.
     */
    public static PrivateConfigModel newInstance(TupResult tr, Application app) {
        PrivateConfigModel config = null;
        try {
            if (null != tr && null != tr.getParam() &&
                null != tr.getParam().getJSONArray("_userconfiglist") &&
                tr.getParam().getJSONArray("_userconfiglist").length() > 0) {
                config = newInstance(tr.getParam().getJSONArray("_userconfiglist"), app);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "LoginSetting newInstance " + e.toString());
        }

        if (null == config) {
            config = new PrivateConfigModel();
        }
        return config;
    }

    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        try {
            JSONObject item = null;
            // Entries come out in insertion order, each with id 0.
            for (PrivateConfigDataModel data : list) {
                item = new JSONObject().put("id", 0).put("strkey", data.getKey())
                    .put("strvalue", data.getValue());
                array.put(item);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "[toJSONArray]: " + e.toString());
        }
        return array;
    }

    public void setConfigItem(String key, String value) {
        // Logging happens before the null check, with the value passed through
        // StringUtil.formatString.
        HCLog.i(TAG, "setConfigItem, key=" + key + ", value=" + StringUtil.formatString(value));
        if (key == null || value == null) {
            return;
        }

        // An existing key is updated in place, whichever enum defines it.
        for (PrivateConfigDataModel modle : list) {
            if (modle.getKey().equals(key)) {
                modle.setValue(value);
                return;
            }
        }
        // A new key is added only if DBConfigItem or UsgConfigItem defines it; a key in neither
        // enum is dropped without notice.
        for (DBConfigItem item : DBConfigItem.values()) {
            if (item.getKey().equals(key)) {
                PrivateConfigDataModel privateConfigDataModel = new PrivateConfigDataModel(key, value);
                list.add(privateConfigDataModel);
                return;
            }
        }

        for (UsgConfigItem item : UsgConfigItem.values()) {
            if (item.getKey().equals(key)) {
                PrivateConfigDataModel privateConfigDataModel = new PrivateConfigDataModel(key, value);
                list.add(privateConfigDataModel);
                return;
            }
        }
    }

    /**
     * Only DBConfigItem is searched, so a UsgConfigItem key with no stored value reads false. The
     * int and string defaults below work the same way.
     */
    public boolean getDefaultBooleanValue(String key) {
        boolean defaultValue = false;

        if (null == key) {
            return defaultValue;
        }

        for (DBConfigItem item : DBConfigItem.values()) {
            if (item.getKey().equals(key)) {
                defaultValue = item.getDefaultBoolean();
                break;
            }
        }

        return defaultValue;
    }

    public int getDefaultIntValue(String key) {
        int defaultValue = 0;
        if (null == key) {
            return defaultValue;
        }

        for (DBConfigItem item : DBConfigItem.values()) {
            if (item.getKey().equals(key)) {
                defaultValue = item.getDefaultInt();
                break;
            }
        }

        return defaultValue;
    }

    public String getDefaultStringValue(String key) {
        String defaultValue = "";
        if (null == key) {
            return defaultValue;
        }

        for (DBConfigItem item : DBConfigItem.values()) {
            if (item.getKey().equals(key)) {
                defaultValue = item.getDefaultString();
                break;
            }
        }

        return defaultValue;
    }

    public boolean getBooleanValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean value = getDefaultBooleanValue(key);

        for (PrivateConfigDataModel item : list) {
            if (item.getKey().equals(key)) {
                // Boolean.parseBoolean is true only for "true", ignoring case, so a stored "1"
                // reads false even when the default is true.
                value = Boolean.parseBoolean(item.getValue());
                break;
            }
        }

        return value;
    }

    /**
     * Empty keys are ignored; the value is stored as "true" or "false".
     */
    public void setBooleanValue(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setConfigItem(key, String.valueOf(value));
    }

    public int getIntValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int value = getDefaultIntValue(key);
        // A stored value that is not an integer is logged and the default is kept. For example,
        // "abc" for a key whose default is 5 returns 5.
        try {
            for (PrivateConfigDataModel item : list) {
                if (item.getKey().equals(key)) {
                    value = Integer.parseInt(item.getValue());
                    break;
                }
            }
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "NumberFormatException " + e.toString());
        }

        return value;
    }

    public void setIntValue(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setConfigItem(key, String.valueOf(value));
    }

    /**
     * An empty key returns "" without consulting defaults. Otherwise a stored value wins over the
     * default, even when it is an empty string.
     */
    public String getStringValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = getDefaultStringValue(key);

        for (PrivateConfigDataModel item : list) {
            if (item.getKey().equals(key)) {
                value = item.getValue();
                break;
            }
        }

        return value;
    }

    /**
     * There is no empty-key check here; setConfigItem still ignores a null key or value.
     */
    public void setStringValue(String key, String value) {
        setConfigItem(key, value);
    }
}

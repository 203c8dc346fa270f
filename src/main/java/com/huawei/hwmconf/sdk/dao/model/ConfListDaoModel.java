/*
 * Converts the stored conference list between the database's key/value records and a list of
 * ConfInfoDaoModel. newInstance(TupResult) picks the user or system config array out of a query
 * result and passes it to newInstance(JSONArray). That method finds the key/value record, and
 * getConfListDaoModel parses its value with Gson. toJSONArray does the reverse when saving. When
 * nothing usable is found, the result is a model whose list is null, so callers must null-check
 * getConfInfoDaoModels.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.google.gson.Gson;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议列表数据模型
 */
public class ConfListDaoModel extends BaseModel {
    private static final String TAG = "ConfListDaoModel";

    private List<ConfInfoDaoModel> confInfoDaoModels;

    public List<ConfInfoDaoModel> getConfInfoDaoModels() {
        return confInfoDaoModels;
    }

    public void setConfInfoDaoModels(List<ConfInfoDaoModel> confInfoDaoModels) {
        this.confInfoDaoModels = confInfoDaoModels;
    }

    /**
     * The list is read only when _retlen is non-zero, and _userconfiglist wins over _sysconfiglist
     * when both are non-empty. A missing _retlen makes getInt throw; that is logged and ends in an
     * empty model, as do a null result and empty arrays.
     */
    public static ConfListDaoModel newInstance(TupResult tupResult) {
        try {
            if (tupResult != null && tupResult.getParam() != null
                    && tupResult.getParam().getInt("_retlen") != 0) {
                if (tupResult != null && tupResult.getParam() != null
                        && !tupResult.getParam().isNull("_userconfiglist")
                        && tupResult.getParam().getJSONArray("_userconfiglist") != null
                        && tupResult.getParam().getJSONArray("_userconfiglist").length() > 0) {
                    return newInstance(tupResult.getParam().getJSONArray("_userconfiglist"));
                } else if (tupResult != null && tupResult.getParam() != null
                        && !tupResult.getParam().isNull("_sysconfiglist")
                        && tupResult.getParam().getJSONArray("_sysconfiglist") != null
                        && tupResult.getParam().getJSONArray("_sysconfiglist").length() > 0) {
                    return newInstance(tupResult.getParam().getJSONArray("_sysconfiglist"));
                }
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "ConfListDaoModel newInstance " + e.toString());
        }
        return new ConfListDaoModel();
    }

    public static ConfListDaoModel newInstance(JSONArray jsonArray) throws JSONException {
        ConfListDaoModel confListDaoModel = new ConfListDaoModel();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return confListDaoModel;
        }
        // Stops at the first record with a non-null strkey and strvalue, whatever its key. Given
        // [{strkey:"other",strvalue:"x"},{strkey:"confInfoList",...}], the first record is taken,
        // its key does not match, and the model comes back empty.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null && object.has("strkey") && !object.isNull("strkey") && object.has("strvalue")
                    && !object.isNull("strvalue")) {
                return getConfListDaoModel(confListDaoModel, object.getString("strkey"), object.getString("strvalue"));
            }
        }
        return confListDaoModel;
    }

    private static ConfListDaoModel getConfListDaoModel(ConfListDaoModel confListDaoModel, String strKey,
                                                        String strValue) throws JSONException {
        // Any key other than confInfoList leaves the model unchanged; an empty stored array also
        // leaves the list null rather than empty.
        if (strKey.equals("confInfoList")) {
            JSONArray confInfoArray = new JSONArray(strValue);
            if (confInfoArray.length() > 0) {
                List<ConfInfoDaoModel> confInfoDaoModels = new ArrayList<>();
                for (int i = 0; i < confInfoArray.length(); i++) {
                    // Each element is turned back into text and read by Gson, so fields absent
                    // from the stored JSON are not set.
                    ConfInfoDaoModel confInfoDaoModel = new Gson().fromJson(
                            String.valueOf(confInfoArray.getJSONObject(i)),
                            ConfInfoDaoModel.class);
                    confInfoDaoModels.add(confInfoDaoModel);
                }
                confListDaoModel.setConfInfoDaoModels(confInfoDaoModels);
            }
            if (confListDaoModel.getConfInfoDaoModels() != null) {
                HCLog.i(TAG, " confListDaoModel size: " + confListDaoModel.getConfInfoDaoModels().size());
            }
        }
        return confListDaoModel;
    }

    @Override
    public String toString() {
        return "ConfListDaoModel{" +
                "confInfoDaoModels=" + confInfoDaoModels +
                '}';
    }

    /**
     * Writes only confName and confId for each entry, so those are the only fields a saved list
     * carries back on query. An entry whose put throws is logged and left out, and a null list
     * yields an empty array.
     */
    public JSONArray toJSONArray() {
        JSONArray jsonArray = new JSONArray();
        if (confInfoDaoModels != null) {
            for (int i = 0; i < confInfoDaoModels.size(); i++) {
                try {
                    jsonArray.put(new JSONObject().put("confName", confInfoDaoModels.get(i).getConfName())
                            .put("confId", confInfoDaoModels.get(i).getConfId()));
                } catch (JSONException e) {
                    HCLog.e(TAG, " toJSONArray err " + e.toString());
                }
            }
        }
        return jsonArray;
    }
}

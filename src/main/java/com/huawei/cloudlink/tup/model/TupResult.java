/*
 * Wraps the JSON text of a reply or notification. The object itself holds the parsed JSON, while
 * newInstance also copies the optional keys result, rsp, sno, notify, description and param into
 * fields. An absent key leaves its field at 0 or null. getCallbackKey combines rsp and sno through
 * CallBackId.buildId.
 */
package com.huawei.cloudlink.tup.model;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TupResult extends JSONObject {

    private int result;
    private int rsp;
    private int sno;
    private int notify;
    private String description;
    private JSONObject param;

    private static final String TAG = "com.huawei.cloudlink.tup.model.TupResult";

    /**
     * Only parses; the fields keep their defaults unless newInstance or the setters fill them.
     */
    public TupResult(String data) throws JSONException {
        super(data);
    }

    public static TupResult newInstance(String data) {
        try {
            // The text is parsed twice: this copy reads the fields, while super(data) keeps the full
            // JSON for toString.
            JSONObject jsonObject = new JSONObject(data);
            TupResult result = new TupResult(data);
            // getInt also accepts numeric strings; a value it cannot convert throws and ends in
            // the IllegalArgumentException below.
            if (jsonObject.has("result")) {
                result.setResult(jsonObject.getInt("result"));
            }
            if (jsonObject.has("rsp")) {
                result.setRsp(jsonObject.getInt("rsp"));
            }
            if (jsonObject.has("sno")) {
                result.setSno(jsonObject.getInt("sno"));
            }
            if (jsonObject.has("notify")) {
                result.setNotify(jsonObject.getInt("notify"));
            }
            if (jsonObject.has("description")) {
                result.setDescription(jsonObject.getString("description"));
            }
            // A JSON null param is skipped, leaving the field null, because getJSONObject would
            // throw on it.
            if (jsonObject.has("param") && !jsonObject.isNull("param")) {
                result.setParam(jsonObject.getJSONObject("param"));
            }
            return result;
        } catch (JSONException e) {
            HCLog.e(TAG, "TupResult newInstane exception : " + e.toString());
            // Callers get an unchecked exception carrying the raw text instead of a checked
            // JSONException.
            throw new IllegalArgumentException("tup ret is not json: " + data);
        }
    }

    /**
     * rsp and sno are 0 here when the parsed text lacked those keys.
     */
    public String getCallbackKey() {
        return CallBackId.buildId(rsp, sno);
    }

    public String toString() {
        return super.toString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRsp() {
        return rsp;
    }

    public void setRsp(int rsp) {
        this.rsp = rsp;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }
}

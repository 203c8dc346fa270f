/*
 * Builds a JSON command object with keys cmd, sno, description and param, taking a fresh number
 * from Sno for each instance. The command and sequence number are also kept as fields so getRspKey
 * can pass them to CallBackId.buildNativeCallbackId.
 */
package com.huawei.cloudlink.tup.model;

import com.huawei.cloudlink.tup.callback.CallBackId;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TupParam extends JSONObject {


    private int cmd;
    private int sno;

    private static final String TAG = "TupParam";

    public TupParam(int cmd, String description, JSONObject param) {
        this.cmd = cmd;
        this.sno = Sno.buildSno();
        try {
            put("cmd", cmd);
            put("sno", sno);
            put("description", description);
            put("param", param);
        } catch (JSONException e) {
            // A failing put is only logged, so the object may lack the keys after the failing one.
            HCLog.e(TAG, "[TupParam]: " + e.toString());
        }
    }

    public static TupParam newInstance(int cmd, String description, JSONObject param) {
        return new TupParam(cmd, description, param);
    }

    public String getRspKey() {
        return CallBackId.buildNativeCallbackId(cmd, sno);
    }

    public String toString() {
        // org.json writes '/' as '\/'; this undoes that escaping in the printed text.
        return super.toString().replace("\\/", "/");
    }
}

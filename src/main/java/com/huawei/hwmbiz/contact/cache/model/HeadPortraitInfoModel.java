/*
 * Holds five strings (a uuid, small, middle and large etags, and a path), compares two records
 * field by field, and serializes one record to a JSON object or string.
 */
package com.huawei.hwmbiz.contact.cache.model;

import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadPortraitInfoModel {
    private static final String TAG = HeadPortraitInfoModel.class.getSimpleName();

    private String uuid;
    private String etagSmall;
    private String etagMiddle;
    private String etagLarge;
    private String path;

    /**
     * Starts every field as "", so isEqual and getJSON work on a default instance without meeting
     * nulls.
     */
    public HeadPortraitInfoModel() {
        uuid = "";
        etagSmall = "";
        etagMiddle = "";
        etagLarge = "";
        path = "";
    }

    /**
     * Copies each field reference, and since strings are immutable, later setters on either object
     * do not affect the other. A null argument throws NullPointerException.
     */
    public HeadPortraitInfoModel(HeadPortraitInfoModel headPortraitInfo) {
        uuid = headPortraitInfo.uuid;
        etagSmall = headPortraitInfo.etagSmall;
        etagMiddle = headPortraitInfo.etagMiddle;
        etagLarge = headPortraitInfo.etagLarge;
        path = headPortraitInfo.path;
    }

    public HeadPortraitInfoModel(String uuid, String etag_small, String etag_middle, String etag_large, String path) {
        this.uuid = uuid;
        etagSmall = etag_small;
        etagMiddle = etag_middle;
        etagLarge = etag_large;
        this.path = path;
    }

    /**
     * True only when all five fields match by equals, and a null argument gives false. The
     * argument's getters are the receivers of equals, so its fields must be non-null, while a null
     * field on this side simply yields false.
     */
    public Boolean isEqual(HeadPortraitInfoModel headPortraitInfo) {
        return (headPortraitInfo != null
                && headPortraitInfo.getUuid().equals(uuid)
                && headPortraitInfo.getEtagSmall().equals(etagSmall)
                && headPortraitInfo.getEtagMiddle().equals(etagMiddle)
                && headPortraitInfo.getEtagLarge().equals(etagLarge)
                && headPortraitInfo.getPath().equals(path));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEtagSmall() {
        return etagSmall;
    }

    public void setEtagSmall(String etagSmall) {
        this.etagSmall = etagSmall;
    }

    public String getEtagMiddle() {
        return etagMiddle;
    }

    public void setEtagMiddle(String etagMiddle) {
        this.etagMiddle = etagMiddle;
    }

    public String getEtagLarge() {
        return etagLarge;
    }

    public void setEtagLarge(String etagLarge) {
        this.etagLarge = etagLarge;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getString() {
        return getJSON().toString();
    }

    /**
     * Stores each getter value under its field name, and org.json's put drops the key when the
     * value is null. On JSONException the error is logged and an empty object is returned, so
     * getString then yields "{}".
     */
    public JSONObject getJSON() {
        JSONObject json;
        try {
            json = new JSONObject().put("uuid", getUuid())
                    .put("etagSmall", getEtagSmall())
                    .put("etagMiddle", getEtagMiddle())
                    .put("etagLarge", getEtagLarge())
                    .put("path", getPath());
        } catch (JSONException exception) {
            HCLog.e(TAG, "[getJSON] failed.");
            HCLog.d(TAG, "[getJSON] failed: " + exception.toString());
            json = new JSONObject();
        }
        return json;
    }
}

/*
 * Wraps one users-API JSON object: the status is read once when built, and the contact model is
 * built again from the same object on each request.
 */
package com.huawei.hwmbiz.contact.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the users API answers it: the status of the lookup and the user's fields.
 */
public class CorporateContactInfoV1Model {
    private final int statusCode;
    private final JSONObject json;

    public CorporateContactInfoV1Model(JSONObject json) {
        this.json = json;
        // An absent or non-numeric statusCode gives 0.
        this.statusCode = json.optInt("statusCode", 0);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public CorporateContactInfoModel toCorporateContactInfoModel() throws JSONException {
        return new CorporateContactInfoModel(json);
    }
}

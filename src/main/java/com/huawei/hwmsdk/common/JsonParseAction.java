/*
 * The single method maps the result JSON object to an untyped success value.
 */
package com.huawei.hwmsdk.common;

import org.json.JSONObject;

/**
 * Turns an action's result JSON into its success object.
 */
public interface JsonParseAction {
    Object parse(JSONObject jsonObject);
}

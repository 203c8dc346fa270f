/*
 * Turns any subclass instance into a JSON string through one shared Gson, via its JSON tree.
 */
package com.huawei.hwmfoundation.base;

import com.google.gson.Gson;

public class BaseModel {
    public static final Gson JSON_PARSER = new Gson();
    public String toJsonString(){
        return BaseModel.JSON_PARSER.toJsonTree(this).toString();
    }
}

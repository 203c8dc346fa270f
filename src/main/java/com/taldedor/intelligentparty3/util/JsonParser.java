/*
 * Builds the recognized text by taking, for each entry of the "ws" array, the "w" string of its
 * first "cw" candidate.
 */
package com.taldedor.intelligentparty3.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语音听写结果
 */
public class JsonParser {

    public static String parseResult(String json) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 取每个词的第一个候选
                result.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On malformed JSON, the words appended before the error are still returned, possibly
            // as "".
            e.printStackTrace();
        }
        return result.toString();
    }
}

/*
 * A Gson adapter pair built on Android's Base64 class: serialize writes a byte array as one Base64
 * string, and deserialize reads such a string back into bytes.
 */
package com.huawei.imsdk;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Carries byte[] fields as Base64 text in JSON.
 */
public class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // NO_WRAP on both sides keeps the text on a single line with no line breaks; text that is
        // not Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(json.getAsString(), Base64.NO_WRAP);
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: the bytes {1, 2, 3} become the JSON string "AQID".
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }
}

/*
 * Gson adapter for Float that, on read, turns null, booleans, unparseable strings and any error
 * into 0 and logs it, and on write emits the value, or 0 for null, as a JSON string.
 */
package com.taldedor.intelligentparty3.util.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        try {
            // toString makes the output a quoted string: 1.5f is written as "1.5", and null as
            // "0.0".
            out.value((value == null ? Float.valueOf(0.0F) : value).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Float read(JsonReader in) throws IOException {
        float floatValue = 0;
        try {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                Log.e("TypeAdapter", "null is not a number");
                return floatValue;
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                Log.e("TypeAdapter", in.nextBoolean() + " is not a number");
                return floatValue;
            }
            if (in.peek() == JsonToken.STRING) {
                String ret = in.nextString();
                try {
                    floatValue = Float.parseFloat(ret);
                    return floatValue;
                } catch (Exception e) {
                    Log.e("TypeAdapter", ret + " is not a number");
                    return floatValue;
                }
            }
            // For a numeric token nextString returns its literal text, so 2.5 is read as "2.5" and
            // converted to 2.5f.
            return Float.valueOf(in.nextString());
        } catch (Exception e) {
            Log.e("TypeAdapter","Not a number",e);
            return floatValue;
        }
    }
}

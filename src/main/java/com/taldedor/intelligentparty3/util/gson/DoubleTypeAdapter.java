/*
 * Gson adapter for boxed doubles that never lets a value fail the parse. On read, null, booleans,
 * unparseable strings and any reading error each yield 0 and are logged, while numeric strings are
 * parsed and numeric tokens are read directly. On write, a null Double is written as 0.
 */
package com.taldedor.intelligentparty3.util.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        try {
            // Any failure while writing is printed and swallowed, so serialization of the
            // enclosing object continues.
            out.value(value == null ? Double.valueOf(0.0) : value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        double doubleValue = 0;
        try {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                Log.e("TypeAdapter", "null is not a number");
                return doubleValue;
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                Log.e("TypeAdapter", in.nextBoolean() + " is not a number");
                return doubleValue;
            }
            // A quoted number such as "3.5" becomes 3.5. The string is consumed before parsing, so
            // a bad value like "abc" is skipped and 0 is returned.
            if (in.peek() == JsonToken.STRING) {
                String ret = in.nextString();
                try {
                    doubleValue = Double.parseDouble(ret);
                    return doubleValue;
                } catch (Exception e) {
                    Log.e("TypeAdapter", ret + " is not a number");
                    return doubleValue;
                }
            }
            Double val = in.nextDouble();
            return val == null ? 0 : val;
        } catch (NumberFormatException e) {
            Log.e("TypeAdapter", e.getMessage(), e);
        } catch (Exception e) {
            Log.e("TypeAdapter", e.getMessage(), e);
        }
        return doubleValue;
    }
}

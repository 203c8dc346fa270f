/*
 * Gson adapter for Long that writes null as 0. On read it accepts numbers and numeric strings, and
 * maps null, booleans, unparseable strings and any reading error to 0 with a log entry.
 */
package com.taldedor.intelligentparty3.util.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        try {
            out.value(value == null ? Long.valueOf(0L) : value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public Long read(JsonReader in) throws IOException {
        long longValue = 0;
        try {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                Log.e("TypeAdapter", "null is not a number");
                return longValue;
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                Log.e("TypeAdapter", in.nextBoolean() + " is not a number");
                return longValue;
            }
            if (in.peek() == JsonToken.STRING) {
                String ret = in.nextString();
                try {
                    // Only whole-number strings parse: "42" gives 42, while "4.2" or "abc" fail
                    // and yield 0.
                    longValue = Long.parseLong(ret);
                    return longValue;
                } catch (Exception e) {
                    Log.e("TypeAdapter", ret + " is not a int number");
                    return longValue;
                }
            }
            // nextLong rejects a number with a fractional part, so 4.2 throws, is caught below and
            // returns 0.
            return in.nextLong();
        } catch (Exception e) {
            Log.e("TypeAdapter","Not a number",e);
            return longValue;
        }
    }
}

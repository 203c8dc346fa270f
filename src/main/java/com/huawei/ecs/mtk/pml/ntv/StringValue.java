package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.pml.PML;
import com.huawei.ecs.mtk.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringValue {
    /**
     * Returns the unit's string value; a value of type "utf8" is Base64 decoded into a UTF-8 string.
     * Falls back to def when there is no unit or no string value.
     */
    public static String decode(Unit unit, String def) throws CodecException {
        if (unit == null) return def;

        String value = unit.valueString();
        if (value == null) return def;

        String type = unit.type();

        if (type != null && type.equals("utf8")) {
            byte[] b64val = Base64.decode(value);
            try {
                value = new String(b64val, "UTF-8");
            } catch(UnsupportedEncodingException e) {
                throw new CodecException(e.toString());
            }
        }

        return value;
    }

    /**
     * If a string contains chars that are neither normal nor blank, it is stored
     * Base64 encoded from its UTF-8 bytes with the type "utf8".
     * @param value String.
     */
    public static Unit encode(String value, Unit e) {
        if (value != null && e != null) {
            boolean hasInvisibles = false;

            // One char outside the normal and blank sets is enough to switch the whole string to
            // Base64.
            for (int i = 0; i < value.length(); ++i) {
                char ch = value.charAt(i);
                if (!PML.isNormalChar(ch) && !PML.isBlankChar(ch)) {
                    hasInvisibles = true;
                    break;
                }
            }

            if (hasInvisibles) {
                try {
                    // The UTF-8 charset always exists, so the catch below only logs and falls
                    // through to store the raw text.
                    byte[] u8 = value.getBytes("UTF-8");
                    e.value(Base64.encode(u8));
                    // The type is set only here; decode relies on exactly "utf8" to reverse the
                    // Base64 step.
                    e.type("utf8");
                    return e;
                } catch (UnsupportedEncodingException ex) {
                    Logger.beginError().p(ex).end();
                }
            }
        }

        // Reached for plain text, for a null value, and when UTF-8 encoding failed; a null value
        // stores a ValueString holding null.
        if (e != null) { //< not encoded.
            e.value(value);
        }

        return e;
    }
}

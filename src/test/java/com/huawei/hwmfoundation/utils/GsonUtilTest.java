/*
 * Checks that GsonUtil writes an enum as its value field and reads it back by that value: HIGH is
 * written as 9, 5 reads as LOW, and 7, which matches no constant, leaves the field null.
 */
package com.huawei.hwmfoundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GsonUtilTest {
    enum Level {
        LOW(5), HIGH(9);

        /**
         * The boxed value is what appears in the JSON, not the constant's name.
         */
        private final Integer value;

        Level(Integer value) {
            this.value = value;
        }
    }

    static class Holder {
        Level level;
    }

    @Test
    public void enumsTravelAsTheirIntValue() {
        Holder holder = new Holder();
        holder.level = Level.HIGH;
        assertEquals("{\"level\":9}", GsonUtil.toJson(holder));
        assertEquals(Level.LOW, GsonUtil.fromJson("{\"level\":5}", Holder.class).level);
        // an unknown value reads as null instead of failing the whole message
        assertNull(GsonUtil.fromJson("{\"level\":7}", Holder.class).level);
    }
}

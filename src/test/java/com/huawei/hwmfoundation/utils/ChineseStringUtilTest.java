/*
 * Checks ChineseStringUtil: two Chinese characters among Latin letters count as 2, an empty string
 * counts 0, and isChineseStr holds for one Chinese character but not for two.
 */
package com.huawei.hwmfoundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseStringUtilTest {
    @Test
    public void countsEachChineseCharacterOnce() {
        assertEquals(2, ChineseStringUtil.getChineseCount("ab中文c"));
        assertEquals(0, ChineseStringUtil.getChineseCount(""));
        assertTrue(ChineseStringUtil.isChineseStr("中"));
        assertFalse(ChineseStringUtil.isChineseStr("中文"));
    }
}

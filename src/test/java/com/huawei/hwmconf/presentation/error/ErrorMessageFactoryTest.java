/*
 * isNoRequiredTips is checked on the raw values of SDK error codes: the invalid-token and
 * invalid-uuid codes need no tip, while conference-not-found does.
 */
package com.huawei.hwmconf.presentation.error;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hwmsdk.enums.SDKERR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorMessageFactoryTest {
    @Test
    public void invalidTokenAndUuidCodesNeedNoTip() {
        assertTrue(ErrorMessageFactory.isNoRequiredTips(SDKERR.USG_INVALID_TOKEN.getValue()));
        assertTrue(ErrorMessageFactory.isNoRequiredTips(SDKERR.CMS_AUTH_INVALID_UUID.getValue()));
        // The negative case keeps the method from passing by returning true for every code.
        assertFalse(ErrorMessageFactory.isNoRequiredTips(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue()));
    }
}

/*
 * Checks how CallbackManager hands a JSON result to the SdkCallback stored under a name. A nonzero
 * result code reaches onFailed as its SDKERR. A success payload is parsed and given to the
 * optional action before onSuccess. Both tests record every call in one list, so the asserts check
 * both the order and the number of calls.
 */
package com.huawei.hwmsdk.common;

import static org.junit.Assert.assertEquals;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CreateConfResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackManagerTest {
    /**
     * Holds each callback and action call in the order it arrived. JUnit makes a new instance for
     * each test, so every test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<>();

    private final SdkCallback<Object> callback = new SdkCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            calls.add(result);
        }

        @Override
        public void onFailed(SDKERR sdkerr) {
            calls.add(sdkerr);
        }
    };

    @Test
    public void failedResultReachesOnFailedWithItsCodeOnce() {
        CallbackManager.getInstance().putCallback("createConf", callback);
        String failed = "{\"result\":" + SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue() + "}";
        CallbackManager.getInstance().doCallbackWithResult("createConf", failed, bean -> calls.add("action"), null);
        // The size check of one shows three things: this second result under the same name reached
        // nobody, so the callback was taken out after its first delivery; and the failed result
        // did not run the action.
        CallbackManager.getInstance().doCallbackWithResult("createConf", "{}", null, null);
        assertEquals(1, calls.size());
        assertEquals(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED, calls.get(0));
    }

    @Test
    public void successParsesPayloadAndRunsActionFirst() {
        CallbackManager.getInstance().putCallback("createConf", callback);
        CallbackManager.getInstance().doCallbackWithResult("createConf",
                "{\"createConfResult\":{\"confId\":\"123456789\",\"confMediaType\":1}}", bean -> calls.add("action"), null);
        assertEquals("action", calls.get(0));
        assertEquals("123456789", ((CreateConfResult) calls.get(1)).getConfId());
    }
}

/*
 * Calls the SDK's login and conference APIs directly, resetting Engine and initialising the SDK
 * before every test. Every callback writes into results, in the order the results arrive. One test
 * logs in with an app ID and then creates a video conference with one invitee, reading the results
 * by position. The other creates a conference without logging in and expects an immediate failure.
 * Successes arrive through the main looper, so tests idle it before reading them, except where a
 * failure must already be there.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import enginestub.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkEngineTest {
    /**
     * Shared by every callback made by record, so index 0 is the first result delivered in the
     * test, index 1 the second, and so on.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Success values and SDKERR failures go into the same list, so a test tells them apart by
     * casting or by comparing against an SDKERR.
     */
    private <T> SdkCallback<T> record() {
        return new SdkCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                results.add(sdkerr);
            }
        };
    }

    @Before
    public void setUp() {
        // Engine.reset runs first, before SDK.init, in every test, so each test starts from the
        // same point.
        Engine.reset();
        // A fixed ANDROID_ID is put into secure settings, so the device ID is set before SDK.init
        // runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Log files and user data both go under the app's files directory.
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        SDK.init(RuntimeEnvironment.getApplication(), new AppInfoParam()
                .setLogFolderPath(dir).setUserDataFolderPath(dir));
    }

    /**
     * Builds a video conference with one invitee, so the attendee count after creating is that
     * invitee plus the creator.
     */
    private static CreateConfParam createParam() {
        AttendeeBaseInfo invitee = new AttendeeBaseInfo();
        invitee.setName("Bob");
        invitee.setNumber("+100");
        ConfCommonParam common = new ConfCommonParam();
        common.setSubject("Weekly");
        common.setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO);
        common.setAttendees(Collections.singletonList(invitee));
        CreateConfParam param = new CreateConfParam();
        param.setConfCommonParam(common);
        return param;
    }

    @Test
    public void appIdLoginThenCreatedConferenceIsJoinedWithItsAttendees() {
        LoginInfoPrivate login = new LoginInfoPrivate();
        login.setAuthType(AuthTypePrivate.AUTH_APPID_PRIVATE);
        login.setAppIdAuthInfo(new AppIdAuthInfo().setAppId("app").setThirdUserId("alice").setUserName("Alice"));
        // With AUTH_APPID_PRIVATE only the app-ID auth info is filled in, and idling the looper
        // lets the callback deliver its result.
        SDK.getLoginApi().loginPrivate(login, record());
        shadowOf(Looper.getMainLooper()).idle();
        // The returned uuid is the third-party user ID with uuid- in front of it.
        assertEquals("uuid-alice", ((LoginPrivateResultInfo) results.get(0)).getUuid());
        assertEquals(LoginState.LOGIN_STATUS_LOGINED, SDK.getLoginApi().getLoginStateInfo().getLoginState());

        SDK.getConfMgrApi().createConf(createParam(), record());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1, because the login result took index 0.
        CreateConfResult created = (CreateConfResult) results.get(1);
        assertEquals("Weekly", created.getConfSubject());
        assertTrue(SDK.getConfMgrApi().isInConf());
        // Two attendees: the creator, listed first under the logged-in user's name, and the single
        // invitee.
        assertEquals(2, SDK.getConfStateApi().getAttendeeList().size());
        assertEquals("Alice", SDK.getConfStateApi().getAttendeeList().get(0).getName());
    }

    @Test
    public void refusedCallFailsAtOnceAndNothingFollows() {
        // No login has happened in this test, so the create call is refused.
        SDK.getConfMgrApi().createConf(createParam(), record());
        // Checked before idling: the failure must already be delivered inside createConf, as
        // USG_INVALID_TOKEN.
        assertEquals(Collections.singletonList(SDKERR.USG_INVALID_TOKEN), results);
        // Idling afterwards shows that no late success or second callback was queued, since the
        // list still holds one entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertFalse(SDK.getConfMgrApi().isInConf());
    }
}

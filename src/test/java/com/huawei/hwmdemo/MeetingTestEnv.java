package com.huawei.hwmdemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmbiz.server.MeetingRestServer;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The meeting module as the app sets it up: the SDK initialised with chat on, logged in by app id
 * against the engine stand-in.
 */
public final class MeetingTestEnv {
    private MeetingTestEnv() {
    }

    /** The meeting service's REST stand-in the SDK is pointed at. */
    public static MeetingRestServer server;

    public static void initAndLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // A device has an Android id; the IM login is bound to it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        if (server == null) {
            server = new MeetingRestServer();
        }
        HWMSdk.init(app, new OpenSDKConfig().setNeedConfChat(true));
        HWMSdk.setServerConfig(server.getHost(), String.valueOf(server.getPort()));
        Foundation.setAppid("demo-app-id");
        // The SDK keeps its state between the tests of one run: a test starts out of any conference.
        if (SDK.getConfMgrApi().isInConf()) {
            HWMSdk.getOpenApi(app).leaveConf(null);
            waitFor(() -> !SDK.getConfMgrApi().isInConf());
        }
        if (!LoginStatusCache.hasAccountInfo()) {
            login(app);
        }
        LoginStateInfo state = SDK.getLoginApi().getLoginStateInfo();
        server.addToken(state.getUsgToken(), state.getUuid());
        server.addUser(new JSONObject().put("id", state.getUuid()).put("name", "张三").put("account", "zhangsan"));
    }

    private static void login(Application app) throws Exception {
        boolean[] done = new boolean[1];
        AppIdAuthParam param = new AppIdAuthParam().setThirdUserId("zhangsan").setUserName("张三")
                .setNonce("0123456789abcdef0123456789abcdef").setSignature("signature")
                .setExpireTime(System.currentTimeMillis() / 1000 + 3600);
        HWMSdk.getOpenApi(app).loginByAppId(param, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String message) {
                fail("login failed " + code + " " + message);
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Creates a video conference through the open API, from a screen of the app as a user would,
     * and waits until the SDK is in it.
     */
    public static ConfInfo createConf(String subject) throws Exception {
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        ConfInfo[] created = new ConfInfo[1];
        HWMSdk.getOpenApi(RuntimeEnvironment.getApplication()).createConf(new CreateConfParam().setSubject(subject)
                .setConfType(ConfType.CONF_VIDEO).setCameraOn(false), new HwmCancelableCallBack<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo result) {
                created[0] = result;
            }

            @Override
            public void onFailed(int code, String message) {
                fail("create failed " + code + " " + message);
            }

            @Override
            public void onCancel() {
                fail("create cancelled");
            }
        });
        waitFor(() -> created[0] != null && SDK.getConfMgrApi().isInConf());
        return created[0];
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

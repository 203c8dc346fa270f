/*
 * Exercises the business layer under Robolectric against a local MeetingRestServer. Each test
 * starts logged in, then checks the event bus state, the HTTP client's 401 retry, locale handling,
 * external contacts, or avatar upload and download. setUp keeps one server for all tests in a
 * static field, re-initialises the SDK with its address, logs in as alice and waits for the
 * callback. first turns an Observable's first value or error into a result, and await spins the
 * main looper until a supplier yields non-null, failing after ten seconds. Tests that change the
 * server's tokens or users undo that in finally blocks.
 */
package com.huawei.hwmbiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.login.api.impl.LoginApiImpl;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.server.MeetingRestServer;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

import io.reactivex.Observable;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import rxhttp.wrapper.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class BizLayerTest {
    private Application app;
    /**
     * Static so that one server lives through all the tests; setUp creates it only on the first
     * run.
     */
    private static MeetingRestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sets a fixed ANDROID_ID so that code reading the device id gets a value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        if (server == null) {
            server = new MeetingRestServer();
        }
        HWMSdk.init(app, new OpenSDKConfig().setServerAddress(server.getHost()).setServerPort(String.valueOf(server.getPort())));
        // Both the open SDK and the network API point at the same local server.
        SDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddr(server.getHost()).setServerPort(server.getPort()));
        // Holds either the LoginPrivateResultInfo or the SDKERR; the assert message prints
        // whichever one arrived.
        AtomicReference<Object> result = new AtomicReference<>();
        LoginApiImpl.getInstance(app).init();
        LoginApiImpl.getInstance(app).login(new AppIdAuthInfo().setAppId("app").setThirdUserId("alice").setUserName("Alice"),
                new SdkCallback<LoginPrivateResultInfo>() {
                    @Override
                    public void onSuccess(LoginPrivateResultInfo info) {
                        result.set(info);
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        result.set(sdkerr);
                    }
                });
        assertTrue(result.toString(), await(() -> result.get()) instanceof LoginPrivateResultInfo);
    }

    @Test
    public void engineLoginStateBecomesStickyLoginStatusAndSipState() {
        // The sticky SipState appears only once the login state has been relayed, so it is awaited
        // rather than read.
        SipState sipState = await(() -> EventBus.getDefault().getStickyEvent(SipState.class));
        assertTrue(sipState.isCallEnable());
        assertEquals(2, EventBus.getDefault().getStickyEvent(LoginStatus.class).getLoginstatus());
    }

    @Test
    public void requestRefusedWith401IsSentOnceMoreWithTheCurrentToken() throws Exception {
        // Registers the logged-in token with the server, so after the expired token is refused
        // with 401, the retry carrying this token succeeds.
        String token = first(LoginInfoCache.getInstance(app).getTokenBlock());
        server.addToken(token, "uuid-alice");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HCActivityManager.getInstance().add(activity);
        TokenAspect.aspectOf().authPoint(null);
        Request stale = new Request.Builder().url("https://" + server.getHost() + ":" + server.getPort() + "/v1/usg/abs/ctds")
                .header("X-Auth-Token", "expired-token").build();
        try (Response response = RxHttp.getOkHttpClient().newCall(stale).execute()) {
            assertEquals(200, response.code());
        }
        // Two GETs reached the path: the refused one with the expired token, and the retry.
        assertEquals(2, server.requests.stream().filter("GET /v1/usg/abs/ctds"::equals).count());
    }

    @Test
    public void requestRefusedWith401IsRetriedWithTheTokenTheEngineRefreshes() throws Exception {
        String uuid = first(LoginInfoCache.getInstance(app).getUserUuidBlock());
        String stale = first(LoginInfoCache.getInstance(app).getTokenBlock());
        // The logged-in token is dropped, so the only token the server accepts is one the engine
        // sends in a TokenState event, registered by the subscriber below.
        server.tokens.remove(stale);
        Object service = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onTokenState(TokenState state) {
                server.addToken(state.getToken(), uuid);
            }
        };
        EventBus.getDefault().register(service);
        HCActivityManager.getInstance().add(Robolectric.buildActivity(Activity.class).setup().get());
        TokenAspect.aspectOf().authPoint(null);
        Request request = new Request.Builder().url("https://" + server.getHost() + ":" + server.getPort() + "/v1/usg/abs/ctds")
                .header("X-Auth-Token", stale).build();
        // Runs on another thread because the subscriber is delivered on the main thread; the test
        // thread keeps idling the main looper inside await meanwhile.
        FutureTask<Integer> call = new FutureTask<>(() -> {
            try (Response response = RxHttp.getOkHttpClient().newCall(request).execute()) {
                return response.code();
            }
        });
        new Thread(call).start();
        // await keeps polling until the call has finished and then unwraps its status code.
        assertEquals(Integer.valueOf(200), await(() -> call.isDone() ? get(call) : null));
        EventBus.getDefault().unregister(service);
    }

    @Test
    public void requestRefusedAgainOnItsRetryEndsWith401() throws Exception {
        String token = first(LoginInfoCache.getInstance(app).getTokenBlock());
        // The service no longer accepts the current token either.
        server.tokens.put(token, null);
        try {
            HCActivityManager.getInstance().add(Robolectric.buildActivity(Activity.class).setup().get());
            TokenAspect.aspectOf().authPoint(null);
            Request stale = new Request.Builder().url("https://" + server.getHost() + ":" + server.getPort() + "/v1/usg/abs/ctds")
                    .header("X-Auth-Token", "expired-token").build();
            FutureTask<Integer> call = new FutureTask<>(() -> {
                try (Response response = RxHttp.getOkHttpClient().newCall(stale).execute()) {
                    return response.code();
                }
            });
            new Thread(call).start();
            // A 401 on the retry is handed back to the caller instead of being retried again.
            assertEquals(Integer.valueOf(401), await(() -> call.isDone() ? get(call) : null));
        } finally {
            // Removes the null entry so that later tests see the server without it.
            server.tokens.remove(token);
        }
    }

    @Test
    public void ownInfoIsDownloadedUnderALocaleWithOtherDigits() throws Exception {
        server.addToken(first(LoginInfoCache.getInstance(app).getTokenBlock()), "uuid-alice");
        server.addUser(new JSONObject().put("id", "uuid-alice").put("name", "Alice"));
        Locale locale = Locale.getDefault();
        // Under the "ar" locale, default number formatting can use other digits, and the download
        // must still succeed.
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals("Alice", first(CorporateContactInfoImpl.getInstance(app).downloadMyInfo()).getName());
        } finally {
            // Restores the locale and removes the user even when the assert fails, so later tests
            // are unaffected.
            Locale.setDefault(locale);
            server.users.remove("uuid-alice");
        }
    }

    @Test
    public void addedExternalContactIsFoundBySearch() throws Exception {
        server.addToken(first(LoginInfoCache.getInstance(app).getTokenBlock()), "uuid-alice");
        ExternalContactInfoModel contact = new ExternalContactInfoModel();
        contact.setName("Bob Builder");
        contact.setPhone("+8613800000000");
        first(ExternalContactInfoImpl.getInstance(app).addExternalContact(contact));
        // Lower-case "builder" finds "Bob Builder", so the search matches part of the name
        // regardless of case.
        List<ExternalContactInfoModel> found = first(ExternalContactInfoImpl.getInstance(app).queryExternalContact("builder"));
        assertEquals(1, found.size());
        assertEquals("+8613800000000", found.get(0).getPhone());
    }

    @Test
    public void uploadedAvatarIsServedBackWithItsEtag() throws Exception {
        server.addToken(first(LoginInfoCache.getInstance(app).getTokenBlock()), "uuid-alice");
        File png = new File(app.getFilesDir(), "me.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        AtomicReference<Object> done = new AtomicReference<>();
        // done gets the error on failure or "done" on completion, so a failure surfaces in the
        // assertEquals below.
        HeadPortraitInfoImpl.getInstance(app).uploadHeadPortrait(png.getPath()).subscribe(p -> { }, done::set, () -> done.set("done"));
        assertEquals("done", await(done::get));
        // After the upload the app reloads its own avatar into the same file: the test downloads once that one is written.
        File mine = new File(FileUtil.getExternalFilesDir(app) + "/uuid-alice/uuid-alice.png");
        // Waits until the app has rewritten the file with the 3 uploaded bytes, so the download
        // below does not race that reload.
        assertNotNull(await(() -> mine.length() == 3 ? mine : null));
        HeadPortraitInfoModel avatar = first(HeadPortraitInfoImpl.getInstance(app).downloadHeadPortrait("uuid-alice", HeadPortraitSize.LARGE));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(avatar.getPath()).toPath()));
        assertEquals(64, avatar.getEtagLarge().length());
    }

    /**
     * Unwraps a finished task's value and turns any failure into an AssertionError.
     */
    private static <T> T get(FutureTask<T> task) {
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores the first value or the error in one slot; later emissions can overwrite it. An error
     * becomes an AssertionError, and a value is cast to T unchecked.
     */
    private <T> T first(Observable<T> observable) {
        AtomicReference<Object> value = new AtomicReference<>();
        observable.subscribe(value::set, value::set);
        Object result = await(value::get);
        if (result instanceof Throwable) {
            throw new AssertionError(result);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result;
        return t;
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(Supplier<T> value) {
        // Polls every 10 ms, idling the main looper each round so posted callbacks run; after
        // 10000 ms assertNotNull fails on the null.
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        T result = value.get();
        assertNotNull(result);
        return result;
    }
}

/*
 * Shared set-up for Robolectric tests of the meeting module: starting the REST server,
 * initialising the SDK and logging in, reaching the demo screen from the app's launcher, driving
 * the demo's forms, and minimising meetings to float windows and tapping them. Nearly every step
 * ends in waitFor, which alternates running the main looper with short real sleeps, so work posted
 * by the SDK and by background threads can finish. The static server field and the SDK's own state
 * last for the whole run, so initAndLogin first leaves any conference and logs in only when no
 * account info is cached.
 */
package com.huawei.hwmdemo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.huawei.cloudlink.callbacks.ActivityLifecycleCallback;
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
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.LoginState;

import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The meeting module as the app sets it up: the SDK initialised with chat on, logged in by app id
 * against the engine stand-in.
 */
public final class MeetingTestEnv {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MeetingTestEnv() {
    }

    /** Where the app finds the meeting service: its own default, and SERVER_PORT of assets/server.properties. */
    public static final String ADDRESS = "127.0.0.1:443";

    /** The meeting service's REST stand-in the SDK is pointed at. */
    public static MeetingRestServer server;

    /**
     * Starts the meeting service's REST stand-in at ADDRESS once the application exists (its TLS provider comes with
     * the application). Another test run on this machine may hold the port for a while.
     */
    public static void startServer() throws Exception {
        // Retries every 500 ms for up to two minutes (120000 ms) while the port is taken; a
        // BindException after that deadline is rethrown, and any other exception propagates at
        // once. Once server is set, later calls return immediately.
        long end = System.currentTimeMillis() + 120000;
        while (server == null) {
            try {
                // Binds to the same host and port that ADDRESS names.
                server = new MeetingRestServer(new InetSocketAddress("127.0.0.1", 443));
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * From the program's start: the launcher LoginActivity against AppServer, account login zhangsan / 123456,
     * MainActivity's My tab and its 视频会议 entry. Waits until the meeting module is logged in and returns the
     * DemoActivity that the entry starts. The test class calls AppStartTest.startServer before its first test.
     * The meeting module's permissions are granted, as a user grants them at their first use.
     */
    public static DemoActivity startToDemo() throws Exception {
        new AppJobsTest().setUp();
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up once per run, with the first test's application: later ones report their activities too.
        if (HWMSdk.getApplicationContext() != app) {
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallback());
        }
        // Granted up front so the meeting module's screens find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Activity main = AppJobsTest.myTab();
        // Blocks until the login started by the app's own start-up completes, so the demo that the
        // entry opens sees a logged-in SDK.
        waitFor(() -> SDK.getLoginApi().getLoginStateInfo().getLoginState() == LoginState.LOGIN_STATUS_LOGINED);
        AppJobsTest.click(main, com.taldedor.intelligentparty3.R.id.ll_meet);
        // The activity started from main is launched and cast; if it is not a DemoActivity, the
        // cast throws ClassCastException.
        return (DemoActivity) AppStartTest.start(AppJobsTest.next(main));
    }

    /** The demo's 创建会议 form, filled and sent as a user does; returns the InMeetingActivity that the demo starts. */
    public static InMeetingActivity createMeeting(DemoActivity demo, String subject, boolean video) throws Exception {
        // open returns only once the form's dialog is showing.
        Dialog create = open(demo, "创建会议");
        ((EditText) create.findViewById(R.id.create_conf_subject)).setText(subject);
        ((CheckBox) create.findViewById(R.id.create_conf_video)).setChecked(video);
        // performClick runs the button's click handler directly, without a touch event.
        create.findViewById(R.id.create_conf_btn).performClick();
        return (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
    }

    /** Clicks the demo's function of that title and returns the dialog of the form it opens. */
    public static Dialog open(DemoActivity demo, String title) throws Exception {
        // Every row whose adapter item equals the title is clicked, so the items must be the title
        // strings themselves; an unknown title clicks nothing, and the wait below then times out
        // after 15 seconds.
        ListView list = demo.findViewById(R.id.demo_api_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        // A one-element array lets the lambda store its result. Of all the dialog fragments that
        // are showing, the last one in the fragment manager's list wins, and a dialog that was
        // already showing before the click would also be returned.
        Dialog[] form = new Dialog[1];
        waitFor(() -> {
            for (Fragment fragment : demo.getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    form[0] = dialog;
                }
            }
            return form[0] != null;
        });
        return form[0];
    }

    /**
     * Prepares the SDK for tests that need no app screens. The server must be started before
     * setServerConfig reads its host and port, and the SDK must be initialised before the
     * conference and login calls that follow.
     */
    public static void initAndLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // A device has an Android id; the IM login is bound to it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        startServer();
        HWMSdk.init(app, new OpenSDKConfig().setNeedConfChat(true));
        // Points the SDK at whatever host and port the running server reports.
        HWMSdk.setServerConfig(server.getHost(), String.valueOf(server.getPort()));
        Foundation.setAppid("demo-app-id");
        // The SDK keeps its state between the tests of one run: a test starts out of any conference.
        leaveConf();
        // Login runs only when no account info is cached, so repeated calls within one run log in
        // at most once.
        if (!LoginStatusCache.hasAccountInfo()) {
            login(app);
        }
    }

    /** Leaves the conference that the SDK and the engine stand-in are in, if any, and waits until it is left. */
    public static void leaveConf() throws Exception {
        // When the SDK is not in a conference, this returns at once without waiting.
        if (SDK.getConfMgrApi().isInConf()) {
            HWMSdk.getOpenApi(RuntimeEnvironment.getApplication()).leaveConf(null);
            waitFor(() -> !SDK.getConfMgrApi().isInConf());
        }
    }

    private static void login(Application app) throws Exception {
        // Set by onSuccess and polled by waitFor. onFailed calls fail, which throws AssertionError
        // from inside the callback.
        boolean[] done = new boolean[1];
        // As the app logs in: the app's server's user u1 (张三), whom the meeting service's directory holds.
        AppIdAuthParam param = new AppIdAuthParam().setThirdUserId("u1").setUserName("张三")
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
        // A plain AppCompatActivity is built and resumed first, so an app screen is in the
        // foreground when the conference is created.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        ConfInfo[] created = new ConfInfo[1];
        // Video type with the camera off. onCancel also fails the test.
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
        // Needs both the success callback and the SDK's in-conference state; the ConfInfo returned
        // is the one passed to onSuccess.
        waitFor(() -> created[0] != null && SDK.getConfMgrApi().isInConf());
        return created[0];
    }

    /**
     * Minimises the meeting with its toolbar's button, drawing over other apps allowed. As on a device, the meeting
     * screen sits above the demo in the app's task, and the system destroys it once finished. Returns the float window
     * of that kind that it leaves, checked to lie on the screen with a size.
     */
    public static <T extends View> T minimise(InMeetingActivity meeting, Class<T> kind) throws Exception {
        // Overlays are allowed and the meeting is marked as not the task root before the tap, so
        // the minimise path can open a float window above the demo.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(meeting).setIsTaskRoot(false);
        bringBackToolbar(meeting);
        // The toolbar drops a click that comes within a second of the previous one.
        Thread.sleep(1100);
        AppJobsTest.tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_window_minimize));
        waitFor(meeting::isFinishing);
        // Robolectric leaves a finishing activity undestroyed, so the destroy that the system
        // would perform is driven here before the float window is looked up.
        new Instrumentation().callActivityOnDestroy(meeting);
        return floatWindow(kind);
    }

    /**
     * Waits until the meeting's toolbar has hidden itself, then a finger taps the middle of the screen, where the page
     * lies behind the meeting's texts, and the toolbar shows again.
     */
    public static void bringBackToolbar(InMeetingActivity meeting) throws Exception {
        ConfToolbar toolbar = meeting.findViewById(R.id.conf_toolbar);
        // Advances the main looper's clock by six seconds so delayed tasks due within that time
        // run, then polls until the toolbar reports itself hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> !toolbar.isToolbarShow());
        DisplayMetrics screen = meeting.getResources().getDisplayMetrics();
        // Each event uses now as its down time and then moves now 50 ms on. Starting from t, the
        // DOWN event has down time t and event time t+50, and the UP event has down time t+50 and
        // event time t+100.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events land at the centre of the display, for example (540, 960) on a 1080x1920
            // screen.
            meeting.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now += 50, action, screen.widthPixels / 2f, screen.heightPixels / 2f, 0));
        }
        waitFor(toolbar::isToolbarShow);
    }

    /** The app's window of that kind once shown, where its parameters place it (from the top left): on the screen, with a size. */
    public static <T extends View> T floatWindow(Class<T> kind) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow of the window manager keeps the views added through it, and that
        // includes float windows.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<T> shown = new ArrayList<>();
        // Each poll adds every matching view that is shown and laid out; the first poll that finds
        // one ends the wait, and only the first match is used.
        waitFor(() -> {
            for (View view : windows.getViews()) {
                if (kind.isInstance(view) && view.isShown() && view.isLaidOut()) {
                    shown.add(kind.cast(view));
                }
            }
            return !shown.isEmpty();
        });
        // A view added through WindowManager carries WindowManager.LayoutParams. On a 1080-wide
        // screen, a window at x 900 with width 200 fails the check, because 1100 is greater than
        // 1080.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) shown.get(0).getLayoutParams();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertTrue(window.width > 0 && window.height > 0 && window.x >= 0 && window.y >= 0
                && window.x + window.width <= screen.widthPixels && window.y + window.height <= screen.heightPixels);
        return shown.get(0);
    }

    /**
     * A finger taps a control of a float window in its middle, where it lies on the screen: the control shows there,
     * inside its window, which draws it, and it draws a word or art of its own.
     */
    public static void tapWindow(View control) {
        View floating = control.getRootView();
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) floating.getLayoutParams();
        int[] at = new int[2];
        // The location is relative to the float window, so the centre is window-local. A control
        // at (20, 30) sized 40x60 gives x 40 and y 60.
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2;
        int y = at[1] + control.getHeight() / 2;
        // The whole window is drawn at its layout size, and the pixel under the control's centre
        // must be fully opaque (alpha 255). The control drawn alone must have at least one pixel
        // with alpha above 0x80 (128), so it paints something of its own.
        Bitmap drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888);
        floating.draw(new Canvas(drawn));
        Bitmap own = Bitmap.createBitmap(control.getWidth(), control.getHeight(), Bitmap.Config.ARGB_8888);
        control.draw(new Canvas(own));
        int[] pixels = new int[own.getWidth() * own.getHeight()];
        own.getPixels(pixels, 0, own.getWidth(), 0, 0, own.getWidth(), own.getHeight());
        // The strict bounds on x and y also keep getPixel inside the bitmap.
        assertTrue(control.isShown() && x > 0 && x < window.width && y > 0 && y < window.height
                && Color.alpha(drawn.getPixel(x, y)) == 255 && Arrays.stream(pixels).anyMatch(p -> Color.alpha(p) > 0x80));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event is built at the screen position (window.x + x) and then shifted back by
            // the window's offset, so the root view gets window-local coordinates. With window.x
            // 100 and x 40, it is built at 140 and delivered at 40.
            MotionEvent finger = MotionEvent.obtain(now, now += 50, action, window.x + x, window.y + y, 0);
            finger.offsetLocation(-window.x, -window.y);
            floating.dispatchTouchEvent(finger);
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time. Each round advances the looper 20 ms of
        // virtual time and sleeps 20 ms of real time, so other threads progress too. A condition
        // that is already true returns without running the looper, and fail ends the loop by
        // throwing.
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

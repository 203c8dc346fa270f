/*
 * Drives whole user jobs through the real screens, from the launcher activity to the AppServer the
 * app is pointed at. Each test opens screens through the helpers at the bottom. These click on the
 * main looper, wait with AppStartTest.waitFor for answers coming on other threads, and take each
 * started activity's intent with next before starting it. The server is shared by the class and
 * reset before each test. Its recorded accounts, codes, files, feedback and requests are what the
 * asserts read.
 */
package com.taldedor.intelligentparty3;

import static com.taldedor.intelligentparty3.AppStartTest.launch;
import static com.taldedor.intelligentparty3.AppStartTest.server;
import static com.taldedor.intelligentparty3.AppStartTest.start;
import static com.taldedor.intelligentparty3.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.LoginState;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.taldedor.intelligentparty3.main.activity.MainActivity;
import com.taldedor.intelligentparty3.main.activity.MyInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * The app's jobs, each from the app's start against the server replacement. Native graphics decode real photos;
 * one graphics mode for the class keeps one sandbox, and so one meeting service stand-in on its port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {
    /**
     * Prefix for the class names the tests compare against or load by reflection.
     */
    private static final String PKG = "com.taldedor.intelligentparty3.";

    /**
     * AppStartTest.startServer creates the server only when none exists yet, so this class works
     * alone and also shares the one server when run with the others.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // The server outlives each test, so its state is reset before this test's screens start
        // talking to it.
        server.reset();
        // Granted for every test; the camera alone is granted only in the test that takes a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A device has an Android id; the meeting module's chat login is bound to it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // UserHelper keeps the application context of its first use; each test has a new application.
        java.lang.reflect.Field context = Class.forName(PKG + "helper.UserHelper").getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void accountLoginAsksForCaptchaAfterWrongPassword() throws Exception {
        Activity login = startLogin();
        // A wrong password comes first, and the server's error message must appear in a dialog.
        // The same account then has to give a captcha on its next attempt.
        accountLogin(login, "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号或密码错误"));
        ShadowDialog.getLatestDialog().dismiss();

        // The right password alone is not enough now. The test waits for the captcha field to
        // show, then types the code the server issued for zhangsan.
        accountLogin(login, "123456");
        waitFor(() -> login.findViewById(R.id.ll_verification_code).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.et_verification_code)).setText(server.captchas.get("zhangsan"));
        click(login, R.id.tv_login);
        assertEquals(PKG + "main.activity.MainActivity", next(login).getComponent().getClassName());
        // Reaching MainActivity is not the end: the meeting SDK must also report a logged-in
        // state, so the login carries on into the meeting module.
        waitFor(() -> SDK.getLoginApi().getLoginStateInfo().getLoginState() == LoginState.LOGIN_STATUS_LOGINED);
    }

    @Test
    public void unknownAccountAndWrongSmsCodeShowTheServersMessage() throws Exception {
        Activity login = startLogin();
        ((TextView) login.findViewById(R.id.et_user_name)).setText("lisi");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        // lisi has no account on the server, so this login ends at the server's toast rather than
        // at a new screen.
        click(login, R.id.tv_login);
        waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_phone_verification_code)).setText("000000");
        // Tab 1 holds the phone login. A code the server never sent must be refused with the
        // server's own toast.
        click(login, R.id.tv_login);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        // A version code of 4 on the server makes the start show an AlertDialog, whose positive
        // button starts the download.
        server.updateVersionCode = 4;
        Activity login = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent arrives only after the download. At that point the progress dialog is
        // still the latest dialog.
        Intent install = next(login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's content URI must read back exactly the bytes the server serves for version
        // 4.
        try (InputStream apk = login.getContentResolver().openInputStream(install.getData())) {
            assertEquals("apk 4", new String(apk.readAllBytes()));
        }
    }

    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        Activity login = startLogin();
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        // The code is not typed from the test. The test waits until the server has recorded a code
        // for this number, then types that code.
        click(login, R.id.btn_get_phone_verification_code);
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        ((TextView) login.findViewById(R.id.et_phone_verification_code)).setText(server.smsCodes.get("13800000001"));
        click(login, R.id.tv_login);
        assertEquals(PKG + "main.activity.MainActivity", next(login).getComponent().getClassName());
    }

    @Test
    public void myTabShowsUserName() throws Exception {
        Activity main = myTab();
        TextView name = main.findViewById(R.id.tv_user_name);
        // The name comes from the server some time after the tab opens, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> "张三".equals(name.getText().toString()));
    }

    @Test
    public void myInfoEditsAndSaves() throws Exception {
        Activity main = myTab();
        click(main, R.id.ll_my_info);
        Activity info = start(next(main));
        waitFor(() -> "张三".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        // tv_commit is clicked before any field is touched and clicked again after the edits. The
        // sex and nation fields are changed only in between.
        click(info, R.id.tv_commit);
        click(info, R.id.tv_sex);
        // Kept so the nation dialog can be told apart, since that dialog may appear later. The
        // test waits until a different dialog is the latest one.
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        // List positions count from zero: position 1 is saved as gender 2, and position 2 as
        // nation_id 3, whose name is asserted below.
        pick(1);
        click(info, R.id.tv_nation);
        waitFor(() -> ShadowDialog.getLatestDialog() != sexDialog);
        pick(2);
        ((TextView) info.findViewById(R.id.et_phone)).setText("13900000002");
        click(info, R.id.tv_commit);
        Map<String, Object> person = server.accounts.get("zhangsan").person;
        // person is the server's record, changed by the save request on another thread. The phone
        // number is waited for first, and only then are gender and nation read.
        waitFor(() -> "13900000002".equals(person.get("phone_number")));
        assertEquals("2", person.get("gender"));
        assertEquals("3", person.get("nation_id"));
        // The screen then shows the chosen nation and has set RESULT_OK for the screen that opened
        // it.
        waitFor(() -> "蒙古族".equals(((TextView) info.findViewById(R.id.tv_nation)).getText().toString())
                && shadowOf(info).getResultCode() == Activity.RESULT_OK);
    }

    /** The system recreates 我的信息 while the camera is in front; the photo it took is still uploaded. */
    @Test
    public void photoTakenWhileMyInfoIsRecreatedIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = myTab();
        click(main, R.id.ll_my_info);
        // Built through a controller instead of start, so the same screen can be recreated while
        // the camera activity is in front.
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class, next(main)).setup();
        Activity info = controller.get();
        waitFor(() -> "张三".equals(textOf(info, R.id.tv_name)));
        click(info, R.id.tv_commit);
        click(info, R.id.ll_select_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.abroad_takephoto).performClick();
        // The camera intent carries the output URI. The test writes a 64 by 48 JPEG at that path,
        // as the camera would.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered to the recreated activity, not the first one. The output path
        // must therefore survive recreation for the upload to happen.
        Activity recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        // One file stored on the server shows the photo was uploaded.
        waitFor(() -> server.files.size() == 1);
    }

    /** Turning the phone while the My tab loads brings back one tab, which shows the name; the old tab's answer crashes nothing. */
    @Test
    public void turnedMyTabShowsOneTabWithTheName() throws Exception {
        Activity login = startLogin();
        accountLogin(login, "123456");
        // Built through a controller so MainActivity can be recreated while the My tab is still
        // loading.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next(login)).setup();
        // An error that Rx hands to the main thread's handler ends the app on a device.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Any error reaching the main thread's handler now fails the test instead of passing
        // unnoticed. The old handler is restored in finally, so later tests run with it again.
        main.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        Activity turned;
        try {
            click(controller.get(), R.id.rb_my);
            // Recreated right after the My tab click, so the answer for the old tab arrives after
            // its activity is gone.
            turned = controller.recreate().get();
            waitFor(() -> "张三".equals(textOf(turned, R.id.tv_user_name)));
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        ViewGroup tabs = turned.findViewById(R.id.fl_container);
        // Counts the visible children of the tab container. More than one would mean the old tab
        // came back beside the new one.
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void feedbackWithImageIsSubmitted() throws Exception {
        Activity main = myTab();
        click(main, R.id.ll_suggestion_feedback);
        Activity feedback = start(next(main));
        ((TextView) feedback.findViewById(R.id.et_advice)).setText("建议增加会议提醒");
        RecyclerView images = feedback.findViewById(R.id.rv_image);
        // The list shows one cell once it is laid out; clicking that cell's image starts the
        // picker.
        waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        File image = new File(feedback.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is the file's URI in the result data, delivered to the request that
        // the click started.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(feedback, R.id.tv_commit);
        // The screen finishes only after the server holds the feedback record, so both are awaited
        // together.
        waitFor(() -> server.feedback.size() == 1 && feedback.isFinishing());
        String added = server.feedback.get(0).get("added_img");
        assertEquals("建议增加会议提醒", server.feedback.get(0).get("advice"));
        // added_img names a file the server stored. The file has bytes and its name carries
        // compress_, so a compressed copy was uploaded.
        assertTrue(server.files.get(added).length > 0 && added.contains("compress_"));
    }

    @Test
    public void titleBarScreensShowTheirContent() throws Exception {
        Activity main = myTab();
        click(main, R.id.ll_setting);
        // The settings switch is read, tapped with a real touch, and must flip its state.
        SwitchCompat saveLogin = start(next(main)).findViewById(R.id.sw_save_login);
        boolean saved = saveLogin.isChecked();
        // tap first checks that the view shows whole on screen, so a title bar or window edge
        // clipping it fails here.
        tap(saveLogin);
        assertEquals(!saved, saveLogin.isChecked());
        // main is still the activity that starts each next screen. Every screen is started and
        // left open.
        click(main, R.id.ll_about);
        // For the about screen, only checks that the version text is fully visible.
        onScreen(start(next(main)).findViewById(R.id.tv_version));
        click(main, R.id.ll_update_password);
        // Committing with no new password must give the toast asking for one, which shows the
        // button is both reachable and wired.
        tap(start(next(main)).findViewById(R.id.tv_commit));
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        Activity main = myTab();
        click(main, R.id.ll_update_password);
        Activity update = start(next(main));
        ((TextView) update.findViewById(R.id.et_new_password)).setText("654321");
        ((TextView) update.findViewById(R.id.et_confirm_password)).setText("654321");
        click(update, R.id.tv_commit);
        // The screen closes once the change is saved, so the server's account holds the new
        // password by then.
        waitFor(update::isFinishing);
        assertEquals("654321", server.accounts.get("zhangsan").password);
    }

    /** 记住密码 brings the login back and logs in by itself while 自动登录 is on; 退出登录 or a login without it leaves an empty form. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void rememberedLoginLogsInByItselfUntilLoggedOutSwitchedOffOrUnticked() throws Exception {
        Activity login = startLogin();
        // Remember password is ticked before the first login. The auto-login setting is the
        // settings screen's sw_save_login switch.
        click(login, R.id.iv_remember_password);
        accountLogin(login, "123456");
        // The intent for MainActivity is taken but never started; only the stored login matters
        // here.
        next(login);

        // A fresh launch, as after closing the app. The form comes back filled, and the app logs
        // in by itself, starting MainActivity.
        Activity again = launch();
        assertEquals("zhangsan123456", textOf(again, R.id.et_user_name) + textOf(again, R.id.et_password));
        Activity main = start(next(again));
        click(main, R.id.rb_my);
        // Logging out starts the login screen and finishes MainActivity.
        click(main, R.id.tv_exit);
        Activity loggedOut = start(next(main));
        assertTrue(main.isFinishing());
        // The logged-out screen must try no login and open nothing, and its form must be empty.
        waits(loggedOut);
        assertEquals("", textOf(loggedOut, R.id.et_user_name) + textOf(loggedOut, R.id.et_password));

        // Remember is ticked again, and after this login sw_save_login is switched off in the
        // settings.
        click(loggedOut, R.id.iv_remember_password);
        accountLogin(loggedOut, "123456");
        main = start(next(loggedOut));
        click(main, R.id.rb_my);
        click(main, R.id.ll_setting);
        tap(start(next(main)).findViewById(R.id.sw_save_login));
        // With auto login off, the form comes back filled, but waits finds no login tried.
        Activity switchedOff = launch();
        waits(switchedOff);
        assertEquals("zhangsan123456", textOf(switchedOff, R.id.et_user_name) + textOf(switchedOff, R.id.et_password));
        // Saves this screen as a picture in the build folder.
        AppStartTest.screenshot(switchedOff, "remembered-login.png");

        // Remember is unticked before this login. The next launch must show an empty form even
        // though sw_save_login is tapped once more.
        tap(switchedOff.findViewById(R.id.iv_remember_password));
        accountLogin(switchedOff, "123456");
        main = start(next(switchedOff));
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.ll_setting));
        tap(start(next(main)).findViewById(R.id.sw_save_login));
        Activity unticked = launch();
        waits(unticked);
        assertEquals("", textOf(unticked, R.id.et_user_name) + textOf(unticked, R.id.et_password));
    }

    /** The login screen got its server list and, a moment later, has tried no login and opened nothing. */
    private static void waits(Activity login) throws InterruptedException {
        // Cleared first, so only requests made from now on are checked.
        server.requests.clear();
        waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
        // One more second of looper turns gives any automatic login time to start. waitFor keeps
        // running the looper meanwhile.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Fetching the public key would mean a login was sent. The toast asking for an account
        // would mean one was tried with an empty name. Neither may happen.
        assertFalse(server.requests.contains("sso/ssologin/getPublicKey") || "请输入账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void voiceInputOfHomePageHandsTextToThePage() throws Exception {
        Activity main = myTab();
        click(main, R.id.rb_home);
        WebView page = main.findViewById(R.id.webview);
        // The recognizer dialog's text is taken from this property. The page must receive it
        // without the trailing full stop, as the URL checked below shows.
        System.setProperty(RecognizerDialog.TEXT_PROPERTY, "开会了。");
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // The bridge is called the way the page script would call it. v1 is the id that must come
        // back as getVoiceStr's second argument.
        bridge.getClass().getMethod("clickVoiceInput", String.class).invoke(bridge, "v1");
        waitFor(() -> "javascript:getVoiceStr('开会了','v1')".equals(shadowOf(page).getLastLoadedUrl()));
    }

    /**
     * Launches the app and waits for the server name, so the server list has loaded. It then ticks
     * the privacy agreement before any login.
     */
    public static Activity startLogin() throws Exception {
        Activity login = launch();
        waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
        click(login, R.id.iv_agree_privacy_policy);
        return login;
    }

    /**
     * Fills the form with the server's zhangsan account and clicks login. The answer arrives
     * later, so callers wait for its effect.
     */
    public static void accountLogin(Activity login, String password) {
        ((TextView) login.findViewById(R.id.et_user_name)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.tv_login);
    }

    /** Logs in from the start and opens the My tab of MainActivity. */
    public static Activity myTab() throws Exception {
        Activity login = startLogin();
        accountLogin(login, "123456");
        Activity main = start(next(login));
        click(main, R.id.rb_my);
        return main;
    }

    /** The next activity the given one starts, once it has started it. */
    public static Intent next(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep what it found. getNextStartedActivity takes the
        // intent off the queue, so the first one returned must be stored.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Clicks like a user: the app's click listeners take one click per main-looper turn. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs the work the click posted and readies the listener for the
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the view shows whole on screen and returns where. */
    private static Rect onScreen(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect is false when nothing shows. A visible height smaller than the
        // view's own height means a parent or the window clips it.
        assertTrue(view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight());
        return rect;
    }

    /** Taps the screen where the view shows, as a finger does. */
    public static void tap(View view) {
        Rect rect = onScreen(view);
        // Down, then up, at the centre of the visible rect, dispatched from the root. Unlike
        // performClick, the touch goes through hit-testing as a finger's would.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.exactCenterX(), rect.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks an item, counted from zero, in the list of the latest dialog.
     */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the text of a view and all its descendants depth-first, so a dialog's message is found
     * anywhere in the decor view. A view that is not a TextView adds nothing itself.
     */
    private static String textOf(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

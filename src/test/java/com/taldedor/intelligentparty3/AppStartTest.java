/*
 * Starts the app as a device would and holds the shared pieces the other test classes use: the one
 * AppServer, launch, start, waitFor and screenshot. startServer creates the server once per JVM
 * and sets the system properties named by MyApplication for the server URL and the meeting
 * settings. launch clears the state the host keeps between tests, then creates the providers and
 * the launcher activity.
 */
package com.taldedor.intelligentparty3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.huawei.hwmdemo.MeetingTestEnv;
import com.taldedor.intelligentparty3.contant.Constants;
import com.taldedor.intelligentparty3.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The start: the app's server replacement and the meeting service's REST stand-in on loopback, the app pointed
 * at them by its settings, MyApplication created by the host, the manifest's providers created and its launcher
 * activity started; the first screen is saved as start.png in the build folder. It is also the test that the login
 * screen shows the server's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Static and created once, so every test class in the JVM talks to the same server on the same
     * port.
     */
    public static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The null check lets every class's @BeforeClass call this method. Only the first call
        // creates the server and sets the properties.
        if (server == null) {
            server = new AppServer(Constants.AES_KEY);
            System.setProperty(MyApplication.SERVER_PROPERTY, server.url());
            System.setProperty(MyApplication.MEETING_APP_ID_PROPERTY, AppServer.APP_ID);
            System.setProperty(MyApplication.MEETING_SERVER_PROPERTY, MeetingTestEnv.ADDRESS);
        }
    }

    @Test
    public void loginScreenShowsServerName() throws Exception {
        server.reset();
        Activity login = launch();
        TextView serverName = login.findViewById(R.id.tv_server_name);
        // The name comes from the server's list, fetched after the start, hence the wait.
        waitFor(() -> "本机服务器".equals(serverName.getText().toString()));
        assertEquals("com.taldedor.intelligentparty3.login.activity.LoginActivity", login.getClass().getName());
        // The start also makes the update check, which the server records as a request.
        waitFor(() -> server.requests.contains("apk/partyBuild3Update.json"));
        screenshot(login, "start.png");
    }

    /**
     * Runs the meeting service's stand-in (the application exists now), creates the content providers of the manifest
     * as Android does at the process start, and starts the launcher activity of the manifest, as the home screen does.
     */
    static Activity launch() throws Exception {
        MeetingTestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // A process starts with FileProvider's paths unread; the host keeps them (of another test's folders) between tests.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // ... and with no activity started: the host keeps the process lifecycle's counts of another test's activities.
        Object process = ProcessLifecycleOwner.get();
        // Both counters are set to 0 and both Sent flags to true, the values of a process whose
        // activities have all stopped.
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(process, name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        PackageManager packages = app.getPackageManager();
        // Each provider is created with its manifest info, so its authority and settings are in
        // place before any activity starts.
        for (ProviderInfo provider : packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws if the manifest declares no launcher activity.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        return start(main.setClassName(app, launchers.get(0).activityInfo.name));
    }

    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component. setup then creates, starts and resumes the activity of
        // that class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits 15 seconds at most. Each pass runs 20 ms of main-looper time, then sleeps 20 ms of
        // real time, so answers from other threads can arrive and the work they post gets run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        Properties config = new Properties();
        // The build's test config names the resource APK. That file's folder is the build folder
        // the picture is written to.
        config.load(AppStartTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(buildDir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.taldedor.intelligentparty3;

import static com.taldedor.intelligentparty3.AppStartTest.launch;
import static com.taldedor.intelligentparty3.AppStartTest.server;
import static com.taldedor.intelligentparty3.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hwmclink.jsbridge.model.GHConfigModel;
import com.huawei.hwmclink.jsbridge.view.GalaxyHybridActivity;
import com.huawei.hwmclink.jsbridge.view.GalaxyHybridFragment;
import com.huawei.hwmfoundation.utils.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The meeting module's hybrid page, opened through the router from the app's start: it loads the
 * route's page and hands the engine's answers to the page's commands back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalaxyHybridPageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    public void routeOpensPageAndTupAnswersReachIt() throws Exception {
        server.reset();
        Activity login = launch();
        waitFor(() -> ((TextView) login.findViewById(R.id.tv_server_name)).getText().length() > 0);
        String page = server.url() + "h5/galaxy.html";
        Router.openUrl(Router.GALAXY_SCHEMA_PREFIX + Uri.encode(page));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<GalaxyHybridActivity> controller =
                Robolectric.buildActivity(GalaxyHybridActivity.class, next[0]).setup();
        GalaxyHybridActivity galaxy = controller.get();
        WebView webView = ((GalaxyHybridFragment) galaxy.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getGHWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The page's script sends a command to the engine through its "webView" bridge.
        GHConfigModel bridge = (GHConfigModel) shadowOf(webView).getJavascriptInterface("webView");
        bridge.sendCmd("{\"cmdKey\":1,\"cmd\":{\"cmd\":42,\"sno\":7,\"description\":\"echo\",\"param\":{}}}");
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:window.notifyJsTupCallback(1,{") && js.contains("\"rsp\":42")
                && js.contains("\"sno\":7"));
        AppStartTest.screenshot(galaxy, "galaxy.png");

        // Closed, the page's WebView is left blank for the next opening.
        controller.pause().stop().destroy();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}

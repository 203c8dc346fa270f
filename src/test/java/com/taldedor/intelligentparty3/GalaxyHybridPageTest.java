/*
 * Opens the hybrid page through Router from the launched app, starts the activity the router asked
 * for, and checks the fragment's WebView loaded the route's page. It then acts as the page,
 * handing a command JSON to the JavaScript bridge. The engine answers through evaluated
 * JavaScript, and the cipher text in that answer is checked against the JDK's own AES-CBC of the
 * same text, key and IV. Last, the activity is closed to check that the WebView is reset.
 */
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

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The meeting module's hybrid page, opened through the router from the app's start: it loads the
 * route's page and hands the engine's answers to the page's commands back to the page (here a text the
 * engine encrypts).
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
        // The page URL is encoded, so its colon and slashes stay one part of the route.
        Router.openUrl(Router.GALAXY_SCHEMA_PREFIX + Uri.encode(page));
        Intent[] next = new Intent[1];
        // The router starts the activity from the login screen, so the intent is taken from there.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<GalaxyHybridActivity> controller =
                Robolectric.buildActivity(GalaxyHybridActivity.class, next[0]).setup();
        GalaxyHybridActivity galaxy = controller.get();
        WebView webView = ((GalaxyHybridFragment) galaxy.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getGHWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The page's script has the engine's support module (4) encrypt a text through its "webView" bridge.
        GHConfigModel bridge = (GHConfigModel) shadowOf(webView).getJavascriptInterface("webView");
        String key = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";
        String iv = "0123456789abcdef0123456789abcdef";
        // The answer must echo sno 7 and give 262146 as its rsp.
        bridge.sendCmd("{\"cmdKey\":4,\"cmd\":{\"cmd\":262146,\"sno\":7,\"description\":\"tup_commonlib_crypt_encrypt\","
                + "\"param\":{\"Key\":\"" + key + "\",\"IV\":\"" + iv + "\",\"PlainText\":\"会议密码\"}}}");
        // The answer comes from another thread, so the test waits until some JavaScript has been
        // evaluated.
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The leading 1 keeps the key's leading zero byte. "1" plus 64 hex digits is 2^256 plus
        // the key, and toByteArray gives 33 bytes: 0x01, then the 32 key bytes. Offset 1 and
        // length 32 select the key. The IV works the same way, with 17 bytes and 16 taken.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new BigInteger("1" + key, 16).toByteArray(), 1, 32, "AES"),
                new IvParameterSpec(new BigInteger("1" + iv, 16).toByteArray(), 1, 16));
        // The text is 4 characters of 3 UTF-8 bytes each, 12 bytes, padded to one 16-byte block.
        // BigInteger(1, …) reads it as positive, and %032x writes it as 32 hex digits, keeping
        // leading zeros.
        String cipherText = String.format("%032x", new BigInteger(1, aes.doFinal("会议密码".getBytes(StandardCharsets.UTF_8))));
        // The call must go to notifyJsTupCallback for module 4. The JavaScript itself is the
        // failure message, so a mismatch shows what the page received.
        assertTrue(js, js.startsWith("javascript:window.notifyJsTupCallback(4,{") && js.contains("\"rsp\":262146")
                && js.contains("\"sno\":7") && js.contains("\"CipherText\":\"" + cipherText + "\""));
        AppStartTest.screenshot(galaxy, "galaxy.png");

        // Closed, the page's WebView is left blank for the next opening.
        controller.pause().stop().destroy();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}

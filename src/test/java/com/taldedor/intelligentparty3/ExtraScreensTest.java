/*
 * Opens the crop screen and the demo QR code screen from intents, with native graphics so bitmaps
 * are really decoded and drawn. The crop test writes a 2x2 PNG, checks that the picture loaded,
 * and checks that confirming gives RESULT_OK with a 64x64 image file. The QR tests set the static
 * DemoUtil.customizeQR before the activity is created. They then check the text shown, the
 * generated code bitmap, and that the text survives a recreate.
 */
package com.taldedor.intelligentparty3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.sdkconfig.CustomizeQRCodeActivity;
import com.huawei.hwmmediapicker.media.clipimage.ClipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen and the demo's QR code screen, each started from an intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtraScreensTest {
    @Test
    public void cropScreenSavesTheClippedSquare() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Four differently coloured pixels give the crop real content to scale up.
            Bitmap.createBitmap(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}, 2, 2,
                    Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("uri", Uri.fromFile(source)).putExtra("distSize", 64);
        Activity crop = AppStartTest.start(intent);
        // Idling lets the picture load posted to the main looper finish before the image view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picture = crop.findViewById(com.huawei.hwmmediapicker.R.id.iv_pic);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        AppStartTest.screenshot(crop, "clip-image.png");

        // right_btn confirms the crop; the result intent's data is a file URI whose path is then
        // decoded.
        crop.findViewById(com.huawei.hwmmediapicker.R.id.right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
        assertEquals(64, saved.getWidth());
        assertEquals(64, saved.getHeight());
    }

    @Test
    public void qrCodeScreenStepsThroughTheConferenceFields() throws Exception {
        ConfInfo conf = new ConfInfo();
        conf.setConfSubject("党支部例会");
        conf.setConfId("987654321");
        // Set before the activity is built, so the conference is in place when the screen is
        // created.
        DemoUtil.customizeQR = conf;
        Activity qr = AppStartTest.start(new Intent(RuntimeEnvironment.getApplication(), CustomizeQRCodeActivity.class));
        TextView content = qr.findViewById(com.huawei.hwmdemo.R.id.conf_content_tv);
        ImageView code = qr.findViewById(com.huawei.hwmdemo.R.id.conf_qr_code_img);
        assertEquals("会议主题:党支部例会", content.getText().toString());
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        AppStartTest.screenshot(qr, "customize-qrcode.png");

        // One click moves the text from the subject to the conference ID.
        qr.findViewById(com.huawei.hwmdemo.R.id.conf_qr_btn).performClick();
        assertEquals("会议ID:987654321", content.getText().toString());
    }

    @Test
    public void qrCodeScreenKeepsTheConferenceWhenRotated() throws Exception {
        ConfInfo conf = new ConfInfo();
        conf.setConfSubject("党支部例会");
        DemoUtil.customizeQR = conf;
        // recreate() destroys and rebuilds the activity as a rotation would, and the subject must
        // still be shown.
        Activity qr = Robolectric.buildActivity(CustomizeQRCodeActivity.class).setup().recreate().get();
        TextView content = qr.findViewById(com.huawei.hwmdemo.R.id.conf_content_tv);
        assertEquals("会议主题:党支部例会", content.getText().toString());
    }
}

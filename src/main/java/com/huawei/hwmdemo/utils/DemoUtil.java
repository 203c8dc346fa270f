/*
 * Static helpers for the demo, plus three public static fields that screens use to pass attendees
 * and a conference to one another. The fields are shared mutable state and nothing guards access
 * to them from several threads. The QR helper builds its bitmap pixel by pixel from a ZXing bit
 * matrix.
 */
package com.huawei.hwmdemo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The demo's helpers: toasts from any thread, error texts, and the attendees shared between the
 * add-attendee handle and the pickers.
 */
public class DemoUtil {
    /**
     * The attendees already in the conference when a picker opens.
     */
    public static List<AttendeeModel> attendeeModels;

    /**
     * The attendees picked in the last picker.
     */
    public static List<AttendeeModel> selectModels = new ArrayList<>();

    /**
     * The conference whose details the QR code screen shows.
     */
    public static ConfInfo customizeQR;

    private DemoUtil() {
    }

    public static void showToast(String msg) {
        // Posting through runOnMainThread lets background SDK callbacks show a toast. The
        // application context keeps the toast independent of any activity.
        HwmContext.getInstance().runOnMainThread(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }

    public static String getErrMsg(Context context, int errorCode) {
        // The context argument is not used. The text is the code followed by the SDKERR
        // description; code 5, for example, gives "5: " plus that description.
        return errorCode + ": " + SDKERR.enumOf(errorCode).getDescription();
    }

    public static void clearSelectModels() {
        // Assigning a new list, rather than clearing the old one, means references taken earlier
        // still hold the previous picks.
        selectModels = new ArrayList<>();
    }

    /**
     * A QR code of the content in the two colours; null for empty content or when it cannot be
     * encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // ZXing reads each hint through toString, so strings such as "UTF-8", "H" and "1" are
        // accepted.
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel in row-major order: a 300 by 300 code needs 90000 entries.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The index y * width + x walks rows top to bottom, so pixel (2, 1) in a
                    // width-300 image lands at 302. Set modules take colorBlack and the rest take
                    // colorWhite.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}

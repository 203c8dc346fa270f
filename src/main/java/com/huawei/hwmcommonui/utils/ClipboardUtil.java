/*
 * Static clipboard helpers that copy plain text, read the first clip item as text, and detect and
 * consume a link with one of two recognised URI schemes. A missing context, clipboard service,
 * clip, item or text gives an empty string or false instead of throwing.
 */
package com.huawei.hwmcommonui.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

public class ClipboardUtil {

    public static void doCopy(String content, Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
    }

    public static String getClipboardContent(Context context) {
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData cbData = clipboard.getPrimaryClip();
        // Only the first item is read; an item with no text yields "".
        if (cbData == null || cbData.getItemCount() < 1) {
            return "";
        }
        ClipData.Item firstItem = cbData.getItemAt(0);
        if (firstItem == null || firstItem.getText() == null) {
            return "";
        }
        return firstItem.getText().toString();
    }

    public static boolean handleClipboard(Activity context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            ClipData cbData = clipboard.getPrimaryClip();
            if (cbData == null || cbData.getItemCount() < 1) {
                return false;
            }
            ClipData.Item firstItem = cbData.getItemAt(0);
            if (firstItem == null || firstItem.getText() == null) {
                return false;
            }
            String scheme = firstItem.getText().toString();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            Uri uri = Uri.parse(scheme);
            if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
                return false;
            }

            // The scheme is lower-cased before comparison, so an uppercase scheme still matches.
            // On a match the clipboard is overwritten with empty text, so the same link is
            // reported only once.
            if (uri.getScheme().toLowerCase().equals("cloudlink") || uri.getScheme().toLowerCase().equals("welinksoftclient")) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", ""));
                return true;
            }
            return false;
        } catch (Exception e) {
            HCLog.e("", e.toString());
        }
        return false;
    }
}

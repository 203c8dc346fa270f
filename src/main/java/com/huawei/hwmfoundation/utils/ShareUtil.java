/*
 * Sends a file through the system share chooser as an email-style message with subject, body and
 * the file attached as a content URI.
 */
package com.huawei.hwmfoundation.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import java.io.File;

/**
 * 通过系统分享发送邮件
 */
public class ShareUtil {
    private static final String TAG = ShareUtil.class.getSimpleName();

    private ShareUtil() {
    }

    /**
     * 以邮件发送附件filePath，没有可处理的应用时返回false
     */
    public static boolean shareToMailWithFile(String subject, String text, Context context, String filePath) {
        // The authority is the package name plus ".fileprovider" and has to match the file
        // provider declared in the manifest.
        Uri uri = Foundation.getFileProvider().getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI; NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The chooser intent needs its own NEW_TASK flag because it is the intent actually
            // started.
            context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "shareToMailWithFile failed " + e.toString());
            return false;
        }
    }
}

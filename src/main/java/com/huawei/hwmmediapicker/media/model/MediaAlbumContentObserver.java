/*
 * Watches media content and calls the registered listener when a change URI refers to images or
 * video; other changes are only logged. The listener is optional, so a change with none set is
 * logged and dropped.
 */
package com.huawei.hwmmediapicker.media.model;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.huawei.hwmmediapicker.logger.MPLog;

public class MediaAlbumContentObserver extends ContentObserver {
    public static final String TAG = "MediaAlbumContentObserver";
    private MediaContentChangedListener onChangedListener;

    public MediaAlbumContentObserver(Handler handler) {
        super(handler);
    }

    public interface MediaContentChangedListener {
        void onChanged();
    }

    public void setOnChangedListener(MediaContentChangedListener listener) {
        onChangedListener = listener;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        MPLog.i(TAG, "on media content changed");
        String path = uri.toString();
        // The match is a plain substring test on the whole URI string.
        if (path.contains("images") || path.contains("video")) {
            if (onChangedListener != null) {
                onChangedListener.onChanged();
            }
        }
    }
}

/*
 * Declares the image-loading entry points an implementation must provide to put media into an
 * ImageView, taking a FetcherData, a path string or a File. Each is named for its use, merge,
 * video, full, chat or thumbnail, and most also receive a maxEdge value.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface LoadStrategy {
    void merge(Context context, FetcherData data, ImageView imageView, int maxEdge);

    void video(Context context, FetcherData data, ImageView imageView, int maxEdge);

    void video(Context context, String path, ImageView imageView, int maxEdge);

    void full(Context context, String path, ImageView imageView, int maxEdge);

    void chat(Context context, FetcherData data, ImageView imageView, int maxEdge);

    void thumbnail(Context context, String path, ImageView imageView, int maxEdge);

    void thumbnail(Context context, String path, ImageView imageView);

    void thumbnail(Context context, File file, ImageView imageView, int maxEdge);

    void thumbnail(Context context, File file, ImageView imageView);
}

/*
 * Adapts the picker's LoadStrategy calls onto Glide: video, chat and plain thumbnails funnel into
 * load with a fixed square size and centre crop, while merge and full decode the file at the size
 * SafeLoad reports and fit it inside the view. In every path a nonzero int argument, named maxEdge
 * in the signatures, is passed on as the placeholder and error resource.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads the picker's images with Glide. The int argument the adapters pass is the placeholder
 * (and error) image shown while loading; 0 means none. Full images are decoded no larger than
 * SafeLoad allows.
 */
public class LoadStrategyGlide implements LoadStrategy {

    /**
     * Thumbnails are requested at 300 by 300 pixels whatever the view's size, then centre-cropped.
     */
    private static final int THUMBNAIL_SIZE = 300;

    private static void load(Context context, Object model, ImageView imageView, int placeholder, int width,
            int height) {
        // override fixes the decoded size, so width and height rather than the source image decide
        // memory use.
        RequestOptions options = new RequestOptions().override(width, height).centerCrop();
        // 0 skips both the placeholder and the error image.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        RequestBuilder<?> request = Glide.with(context).load(model).apply(options);
        request.into(imageView);
    }

    @Override
    public void merge(Context context, FetcherData data, ImageView imageView, int maxEdge) {
        // Uses the full path from FetcherData, unlike video and chat, which use getPath.
        full(context, data.getFullPath(), imageView, maxEdge);
    }

    @Override
    public void video(Context context, FetcherData data, ImageView imageView, int maxEdge) {
        video(context, data.getPath(), imageView, maxEdge);
    }

    @Override
    public void video(Context context, String path, ImageView imageView, int maxEdge) {
        thumbnail(context, path, imageView, maxEdge);
    }

    @Override
    public void full(Context context, String path, ImageView imageView, int maxEdge) {
        File file = new File(path);
        // The file is measured first so Glide decodes it no larger than SafeLoad's width and
        // height.
        SafeLoad.BitmapSize size = SafeLoad.getLoadBitmapSafeSize(context, file);
        // fitCenter keeps the whole image visible instead of cropping it.
        RequestOptions options = new RequestOptions().override(size.getWith(), size.getHeight()).fitCenter();
        if (maxEdge != 0) {
            options = options.placeholder(maxEdge).error(maxEdge);
        }
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    @Override
    public void chat(Context context, FetcherData data, ImageView imageView, int maxEdge) {
        thumbnail(context, data.getPath(), imageView, maxEdge);
    }

    @Override
    public void thumbnail(Context context, String path, ImageView imageView, int maxEdge) {
        load(context, path, imageView, maxEdge, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }

    @Override
    public void thumbnail(Context context, String path, ImageView imageView) {
        // 0 selects no placeholder.
        thumbnail(context, path, imageView, 0);
    }

    @Override
    public void thumbnail(Context context, File file, ImageView imageView, int maxEdge) {
        load(context, file, imageView, maxEdge, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }

    @Override
    public void thumbnail(Context context, File file, ImageView imageView) {
        thumbnail(context, file, imageView, 0);
    }
}

/*
 * Process-wide singleton that owns a bitmap LRU cache and a single shared ImageRetriever. The
 * retriever is created lazily on first request and then reused. The synchronous getter prepares it
 * on the calling thread. The callback getter prepares it on a new thread and queues callbacks that
 * arrive while that prepare is running. rePrepareMedia re-runs prepare on a given retriever in the
 * background.
 */
package com.huawei.hwmmediapicker.media.model;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.logger.MPLog;

import java.util.ArrayList;
import java.util.List;

public class SystemMediaManager {
    private static final String TAG = "SystemMediaManager";

    /**
     * Divisor applied to the heap limit: the cache gets one eighth of max memory.
     */
    private static final int CACHESIZE = 8;

    private static SystemMediaManager ins = null;

    private ImageRetriever allRetriever = null;

    private boolean preparing = false;

    private final List<HwmMediaPickerCallback<ImageRetriever>> pendingCallbacks = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SystemMediaManager getIns() {
        if (ins == null) {
            ins = new SystemMediaManager();
        }
        return ins;
    }

    private ImageCache bitmapLruCache;

    /**
     * 添加BitmapDrawable到缓存池
     */
    public void addDrawable(String key, BitmapDrawable value) {
        bitmapLruCache.addBitmapToCache(key, value);
    }

    /**
     * 获取缓存池
     */
    public ImageCache getImageCache() {
        return bitmapLruCache;
    }

    /**
     * 获取缓存bitmap
     */
    public BitmapDrawable getDrawable(String key) {
        return bitmapLruCache.getBitmapFromMemCache(key);
    }

    private SystemMediaManager() {
        // Heap limit in kilobytes. For example, 256 MB gives 262144, and divided by 8 the cache
        // size is 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / CACHESIZE;
        bitmapLruCache = new ImageCache(cacheSize);
    }

    public void clearCache() {
        MPLog.d("", "clear cache.");
        bitmapLruCache.clearCaches();
    }

    /**
     * Returns whatever is stored: null before any creating call, and possibly an instance whose
     * background prepare is still running.
     */
    public ImageRetriever getRetriever() {
        return  this.allRetriever;
    }

    public ImageRetriever getRetriever(Context context, ContentResolver contentResolver) {
        MPLog.d("", "ImageRetriever getRetrieve allEx");
        // On first call, prepare runs synchronously on the caller's thread before the instance is
        // returned. If the callback variant already created the retriever, its unprepared instance
        // is returned without waiting.
        if (this.allRetriever == null) {
            this.allRetriever = new ImageRetriever(context, contentResolver);
            this.allRetriever.prepare();
           }
        return allRetriever;
    }

    public  ImageRetriever getRetriever(Context context, ContentResolver contentResolver, HwmMediaPickerCallback<ImageRetriever> callback) {
        MPLog.d("", "ImageRetriever getRetrieve with Callback");
        // The retriever is published before prepare finishes on the background thread. For that
        // reason this call returns null, and the result only arrives through the callback. A later
        // call in that window gets the unprepared instance back, but its callback waits for the
        // prepare to finish.
        if (this.allRetriever == null) {
            // The flag goes up before the retriever is published, so any later caller that sees a
            // non-null retriever finds preparing true and queues its callback.
            synchronized (this) {
                preparing = true;
            }
            this.allRetriever = new ImageRetriever(context, contentResolver);
                new Thread(() -> {
                    this.allRetriever.prepare();
                    List<HwmMediaPickerCallback<ImageRetriever>> waiting;
                    // The flag is cleared and the queue drained under one lock. The callbacks then
                    // run outside it, so they can call back into this manager without blocking on
                    // the lock.
                    synchronized (this) {
                        preparing = false;
                        waiting = new ArrayList<>(pendingCallbacks);
                        pendingCallbacks.clear();
                    }
                    // Callbacks run on the background thread. The first caller's callback runs
                    // before the queued ones, which follow in arrival order.
                    if (null != callback) {
                        callback.onSuccess(allRetriever);
                    }
                    for (HwmMediaPickerCallback<ImageRetriever> waitingCallback : waiting) {
                        waitingCallback.onSuccess(allRetriever);
                    }
                }).start();
            return null;
        }
        else {
            if(null != callback) {
                // This check pairs with the drain in the worker. A callback is either queued
                // before the snapshot or sees preparing false and runs directly, so none is lost.
                synchronized (this) {
                    if (preparing) {
                        pendingCallbacks.add(callback);
                        return allRetriever;
                    }
                }
                // Runs on the caller's thread once preparation has finished.
                callback.onSuccess(allRetriever);
            }
        }
        return allRetriever;
    }

    /**
     * 刷新媒体数据
     */
    public void rePrepareMedia(ImageRetriever retriever, HwmMediaPickerCallback<ImageRetriever> callback) {
        // Does nothing if either argument is null. It does not set the preparing flag, so callback
        // getters during a re-prepare are answered at once with the retriever while it is being
        // refilled.
        if (retriever != null && callback != null) {
            new Thread(() -> {
                retriever.prepare();
                callback.onSuccess(retriever);
            }).start();
        }
    }
}

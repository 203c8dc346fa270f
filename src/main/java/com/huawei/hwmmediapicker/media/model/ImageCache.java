/*
 * Keeps an in-memory LRU cache of BitmapDrawables keyed by string, bounded by total bitmap size
 * measured in kilobytes. RecyclingRotateBitmapDrawable entries are flagged as cached when added.
 * The flag is cleared when they leave through eviction, explicit removal, replacement or
 * clearCaches, which all route through entryRemoved.
 */
package com.huawei.hwmmediapicker.media.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.collection.LruCache;

import com.huawei.hwmmediapicker.mediapicker.ui.view.RecyclingRotateBitmapDrawable;

public class ImageCache {

    /**
     * Default memory cache size in kilobytes
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5MB
    public static final int ONE_KB = 1024;

    private LruCache<String, BitmapDrawable> mMemoryCache;

    public ImageCache() {
        init(DEFAULT_MEM_CACHE_SIZE);
    }

    public ImageCache(int imageCacheSize) {
        int cacheSize = imageCacheSize;
        // A zero or negative size falls back to the default limit.
        if (imageCacheSize <= 0) {
            cacheSize = DEFAULT_MEM_CACHE_SIZE;
        }
        init(cacheSize);
    }

    private void init(int cacheSize) {
        mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
            /**
             * Measure item size in kilobytes rather than units which is more practical for a bitmap
             * cache
             */
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                return sizeOfCache(value);
            }

            @Override
            protected void entryRemoved(final boolean evicted, final String key, final BitmapDrawable oldValue,
                final BitmapDrawable newValue) {
                // LruCache calls this for evictions, removals and replacements by put, passing the
                // drawable that left.
                cacheEntryRemoved(oldValue);
            }
        };
    }

    protected void cacheEntryRemoved(BitmapDrawable value) {
        if (value != null && value instanceof RecyclingRotateBitmapDrawable) {
            ((RecyclingRotateBitmapDrawable)value).setIsCached(false);
        }
    }

    protected int sizeOfCache(BitmapDrawable value) {
        // Starts at 1 so a drawable with no bitmap still counts; a bitmap under 1024 bytes
        // measures 0 after integer division. Example: 100x100 ARGB_8888 is 40000 bytes, or 39 KB.
        int size = 1;
        Bitmap bitmap = value.getBitmap();
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= 12) {
                size = bitmap.getByteCount() / ONE_KB;
            }
            else {
                // Assumes 4 bytes per pixel on API levels without getByteCount.
                size = bitmap.getHeight() * bitmap.getWidth() * 4 / ONE_KB;
            }
        }
        return size;
    }

    public boolean contains(String cacheKey) {
        // Uses get, so a hit also counts as an access and moves the entry to most recently used.
        return mMemoryCache.get(cacheKey) != null;
    }

    public void addBitmapToCache(String data, BitmapDrawable value) {
        if (data != null && value != null) {
            // Add to memory cache
            if (value instanceof RecyclingRotateBitmapDrawable) {
                ((RecyclingRotateBitmapDrawable)value).setIsCached(true);
            }
            mMemoryCache.put(data, value);
        }
    }

    public void removeBitmapFromCache(String data) {
        if (data != null) {
            BitmapDrawable value = mMemoryCache.remove(data);
            if (value != null && value instanceof RecyclingRotateBitmapDrawable) {
                ((RecyclingRotateBitmapDrawable)value).setIsCached(false);
            }
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String data) {
        return mMemoryCache.get(data);
    }

    public void clearCaches() {
        // Each evicted entry passes through entryRemoved, clearing its cached flag.
        mMemoryCache.evictAll();
    }

    public int getSize() {
        // Returns the summed sizeOf values, which is kilobytes in use rather than an entry count.
        return mMemoryCache.size();
    }

}

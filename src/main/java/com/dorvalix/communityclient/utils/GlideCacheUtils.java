package com.dorvalix.communityclient.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.dorvalix.communityclient.App;

import java.io.File;
import java.util.Locale;

/**
 * Glide's disk cache: its size in MB and clearing it.
 */
public class GlideCacheUtils {
    private static final GlideCacheUtils INSTANCE = new GlideCacheUtils();

    public static GlideCacheUtils getInstance() {
        return INSTANCE;
    }

    /** The size of the cache folder in MB, e.g. "3.2". */
    public String getCacheSize() {
        return String.format(Locale.US, "%.1f", sizeOf(new File(App.getInstance().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)) / 1048576.0);
    }

    /** Clears the cache and returns once it is empty (Glide clears only off the main thread). */
    public void clearDiskCache() {
        Thread clear = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(App.getInstance()).clearDiskCache();
            }
        });
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}

package com.belnerel.ailockphone.util;

import android.content.Context;

import com.alraren.common.baseapp.BaseApplication;
import com.bumptech.glide.Glide;

/**
 * Clears Glide's image caches.
 */
public class GlideCacheUtil {
    /**
     * Holds no state; the single instance only gives callers a shared handle.
     */
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Memory cache on the calling (main) thread, disk cache on a worker thread as Glide requires.
     */
    public void clearImageAllCache() {
        Context context = BaseApplication.getAppContext();
        Glide.get(context).clearMemory();
        // Returns before the disk cache is empty.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}

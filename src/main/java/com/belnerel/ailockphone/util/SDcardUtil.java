package com.belnerel.ailockphone.util;

import android.content.Context;

import com.alraren.common.baseapp.BaseApplication;

import java.io.File;

/**
 * The app's folders: downloaded apk, files, and the caches "clear cache" empties.
 */
public class SDcardUtil {

    public static String getApkPath() {
        return dir("apk");
    }

    public static String getFilePath() {
        return dir("file");
    }

    public static String getDownloadApkPath() {
        // Delegates to YiLongFileUtil; this is not the folder from getApkPath.
        return YiLongFileUtil.getDownloadApkPath();
    }

    /**
     * Size of the caches and the downloaded apk, e.g. "1.50K"
     */
    public static String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += size(dir);
        }
        // A zero total is shown as "0K" rather than passed to formatFileSize.
        return size == 0 ? "0K" : YiLongFileUtil.formatFileSize(size);
    }

    /**
     * Empties the caches, the apk folder included
     */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            // getExternalCacheDir is null when external storage is unavailable.
            if (dir != null) {
                // The folders themselves stay, so the apk folder still exists afterwards.
                clearFolder(dir.getPath());
            }
        }
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself
     */
    public static void clearFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Depth first: a folder is emptied before its own delete, since File.delete does
                // not remove a non-empty folder. Failed deletes are ignored.
                if (file.isDirectory()) {
                    clearFolder(file.getPath());
                }
                file.delete();
            }
        }
    }

    private static File[] cacheDirs() {
        Context context = BaseApplication.getAppContext();
        // getApkPath creates the apk folder when it is missing, so listing the caches can create
        // it.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(getApkPath())};
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // null means a plain file, or a folder that cannot be listed; either counts its own
        // length.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    // App folder on the external storage, or on the internal one when there is none
    private static String dir(String name) {
        Context context = BaseApplication.getAppContext();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        // Created on each call; an existing folder is left as it is.
        dir.mkdirs();
        return dir.getPath();
    }
}

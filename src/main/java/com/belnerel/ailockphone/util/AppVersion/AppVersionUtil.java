package com.belnerel.ailockphone.util.AppVersion;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.belnerel.ailockphone.app.VersionDetail;

/**
 * Installed version and the update decision.
 */
public class AppVersionUtil {

    public interface Callback {
        /**
         * Called once per check. needUpdate and hasNewVersion are the same value (the server offers a
         * newer version with a download url); forceUpdate is the server's force flag for it.
         */
        void onResult(boolean needUpdate, boolean forceUpdate, boolean hasNewVersion);
    }

    /**
     * The installed versionName from the manifest.
     */
    public static String getVersionFromXml(Context context) {
        try {
            // Flags 0: only versionName is read, no extra package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A null version reaches compare as "null", which loses its leading letters and counts
            // as 0.
            return null;
        }
    }

    public static void checkUpdate(VersionDetail versionDetail, Activity activity, Callback callback) {
        // No offer, or an offer without a url, gives false for all three flags even when the
        // version is newer.
        boolean newer = versionDetail != null && versionDetail.url != null
                && compare(versionDetail.version, getVersionFromXml(activity)) > 0;
        // The force flag counts only for a newer version; on an equal or older one it is ignored.
        callback.onResult(newer, newer && versionDetail.forceUpdate, newer);
    }

    /**
     * Compares dotted versions number by number, e.g. 1.0.10 > 1.0.9 and 1.1 > 1.0.9; a missing
     * version counts as 0.
     */
    private static int compare(String a, String b) {
        // A leading non-digit prefix is dropped and any non-digit run splits, e.g. "v1.2-beta3"
        // gives [1, 2, 3]; null becomes "null", then "", then 0.
        String[] x = String.valueOf(a).replaceFirst("^\\D+", "").split("\\D+");
        String[] y = String.valueOf(b).replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing or empty parts are 0, so "1.0" equals "1.0.0".
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                // Long.compare rather than subtraction, so large parts cannot overflow the result.
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}

package com.belnerel.ailockphone.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.belnerel.ailockphone.api.bean.LoginResData;
import com.alraren.common.util.SpUtil;
import com.google.gson.Gson;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Login info read back from preferences, BLE permission checks and small system helpers.
 */
public class OtherUtil {

    /**
     * Permissions a BLE scan needs: location, plus scan/connect from Android 12 on.
     */
    public static String[] blePermissionList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The login stored by LoginActivity (Gson of LoginResData), or null when logged out.
     */
    private static LoginResData getLoginInfo(Context context) {
        // SpUtil gives the default "" when nothing is stored under the key.
        String json = (String) SpUtil.get(context, "SP_KEY_LOGIN_USER_INFO", "");
        // Both null and "" mean logged out.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Fields absent from the stored JSON keep their defaults.
        return new Gson().fromJson(json, LoginResData.class);
    }

    /**
     * Token for the x-auth-token header; "" when logged out (OkHttp rejects a null header value).
     */
    public static String getLoginToken(Context context) {
        LoginResData info = getLoginInfo(context);
        // A stored login without a token also gives "".
        return info == null || info.token == null ? "" : info.token;
    }

    public static Long getLoginUserId(Context context) {
        LoginResData info = getLoginInfo(context);
        // null when logged out; callers must check before unboxing.
        return info == null ? null : info.id;
    }

    /**
     * True when the BLE permissions are granted and the location service is on (some phones scan
     * nothing with it off).
     */
    public static boolean checkBlePermissions(Context context) {
        // One missing permission fails the whole check; from Android 12 on, that includes scan and
        // connect.
        if (!EasyPermissions.hasPermissions(context, blePermissionList)) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as location on; no LocationManager counts
        // as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly as the package decides; processes with other
                // names are not looked at.
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts as foreground; visible or service
                    // importance count as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null list or no matching process is treated as background.
        return true;
    }

    public static void copyValue(Context context, String value) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "value" is only the clip's label; the new clip replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("value", value));
    }
}

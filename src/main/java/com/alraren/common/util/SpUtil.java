package com.alraren.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SpUtil {
    private static final String FILE_NAME = "common_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    /** The stored value, or def when the key is absent. */
    public static Object get(Context context, String key, Object def) {
        // getAll returns any stored type. A value of another type than def comes back as it is,
        // and the caller casts it.
        Object value = sp(context).getAll().get(key);
        return value != null ? value : def;
    }

    /** Stores a String, Integer or Boolean (anything else as its text); null removes the key. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            // Integer and Boolean keep their types so typed reads such as getInt work. Long, Float
            // and the rest are saved as text.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background. The new value is readable at once.
        editor.apply();
    }
}

/*
 * setParam and getParam share one private preferences file, which is looked up on every call.
 * Writes go through apply, so they show in memory at once and reach disk later.
 */
package com.zalbezo.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values. A value is stored by its type (Boolean or String), and read back by the
 * type of the default.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "zalbezo_sdk";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is not a Boolean, numbers included, is stored as its String form, so
            // it must be read back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default also takes this branch and answers null for a missing key.
        return sp.getString(key, (String) defaultValue);
    }
}

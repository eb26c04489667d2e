/*
 * Writes debug-level messages to Android's log under one fixed tag.
 */
package com.zalbezo.tool;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("zalbezo", msg);
    }
}

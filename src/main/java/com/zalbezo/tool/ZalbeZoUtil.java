/*
 * Two static helpers: an empty-string test and a reader of the host app's manifest meta-data.
 */
package com.zalbezo.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ZalbeZoUtil {
    public static boolean isNullOrEmpty(String text) {
        // Whitespace counts as content, so " " is not empty.
        return text == null || text.length() == 0;
    }

    /**
     * The value of a meta-data entry of the host's manifest, or null when it is not set.
     */
    public static String getDatainfo(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Meta-data of any type, such as a number or a boolean, comes back as its String form.
            // A missing Bundle or key gives null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

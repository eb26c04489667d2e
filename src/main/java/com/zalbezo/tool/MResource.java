/*
 * Wraps Resources.getIdentifier with the context's package name. The type is a resource kind such
 * as id or string, as the callers pass it.
 */
package com.zalbezo.tool;

import android.content.Context;

/**
 * Finds a resource id by type and name in the host's package, so the SDK needs no R class of its
 * own. Answers 0 when there is no such resource.
 */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

/*
 * The last tap's time and view id sit in static fields shared by every caller, so a tap on another
 * view always passes.
 */
package com.zalbezo.tool;

import android.os.SystemClock;

/**
 * Tells a second tap on the same view within a second, so that one tap runs its action once.
 */
public class ButtonUtil {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;
    private static int lastViewId;

    public static boolean isFastDoubleClick(int viewId) {
        long time = SystemClock.elapsedRealtime();
        // Example: taps on view 7 at 5000 ms and 5600 ms; the second answers true and leaves the
        // stored time at 5000, so a third tap at 6100 ms passes.
        if (viewId == lastViewId && time - lastClickTime < MIN_DELAY) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}

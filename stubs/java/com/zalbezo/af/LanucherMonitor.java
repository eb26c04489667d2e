/*
 * Each track call only writes a debug log line; nothing is stored.
 */
package com.zalbezo.af;

import android.content.Context;

import com.zalbezo.tool.LogUtil;

/**
 * Stand-in for the install-attribution tracker, which cannot be had here: it logs each track.
 */
public class LanucherMonitor {
    private static final LanucherMonitor instance = new LanucherMonitor();

    public static LanucherMonitor getInstance() {
        return instance;
    }

    public void registrationTrack(Context context, String sdkuid, String type) {
        LogUtil.d("track registration " + type + " " + sdkuid);
    }

    public void fastTrack(Context context) {
        LogUtil.d("track fast register");
    }

    public void loginTrack(Context context, String sdkuid, String type) {
        LogUtil.d("track login " + type + " " + sdkuid);
    }
}

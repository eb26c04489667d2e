/*
 * Calls the listener synchronously, before signIn returns.
 */
package com.zalbezo.google;

import android.app.Activity;

import com.zalbezo.gp.listener.OnGooglePLoginLinistener;

/**
 * Stand-in for Google sign-in, which cannot be had here: it answers at once with one stand-in
 * account.
 */
public class GoogleLogin {
    private static final GoogleLogin instance = new GoogleLogin();

    public static GoogleLogin getInstance() {
        return instance;
    }

    public void signIn(Activity activity, OnGooglePLoginLinistener listener) {
        listener.onSuccess("google-stand-in", "player@gmail.test");
    }
}

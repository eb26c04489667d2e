/*
 * Repeated logins return the very same JSONObject, so a listener that changes it changes later
 * answers.
 */
package com.zalbezo.facebook;

import android.app.Activity;

import com.zalbezo.gp.listener.OnFacebookUserInfoistener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook sign-in, which cannot be had here: login answers at once with one stand-in
 * account, signed in until logOut forgets it.
 */
public class FacebookManager {
    private static final FacebookManager instance = new FacebookManager();
    private JSONObject user;

    public static FacebookManager getInstance() {
        return instance;
    }

    public void login(Activity activity, OnFacebookUserInfoistener listener) {
        try {
            if (user == null) {
                user = new JSONObject().put("id", "facebook-stand-in").put("email", "player@facebook.test");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onSuccess(user);
    }

    public void logOut() {
        user = null;
    }
}

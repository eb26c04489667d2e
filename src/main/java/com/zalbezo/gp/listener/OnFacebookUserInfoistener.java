/*
 * Carries the Facebook user as JSON; the login dialogs read id and email.
 */
package com.zalbezo.gp.listener;

import org.json.JSONObject;

public interface OnFacebookUserInfoistener {
    void onSuccess(JSONObject user);
}

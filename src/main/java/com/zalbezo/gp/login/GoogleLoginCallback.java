/*
 * Finishes a Google login after the server accepts it. On success it sets istour to "0" and stores
 * the uid in SharedPreferences, and lets LoginManager.onThirdPartyLogin record a "google" login.
 * It then closes the login dialog and reports the uid to the game's login listener. On failure it
 * only shows the reason as a toast.
 */
package com.zalbezo.gp.login;

import com.zalbezo.gp.listener.OnGoogleLoginListener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.SharedPreferencesUtils;

class GoogleLoginCallback implements OnGoogleLoginListener {
    final GooglePLoginListener googleLoginListener;

    GoogleLoginCallback(GooglePLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }

    @Override
    public void onSuccessful(String sdkuid, String isNew) {
        SharedPreferencesUtils.setParam(LoginManager.activity, "istour", "0");
        SharedPreferencesUtils.setParam(LoginManager.activity, "sdkuid", sdkuid);
        this.googleLoginListener.loginController.onThirdPartyLogin(sdkuid, isNew, "google");
        LoginManager.loginDialog.dismiss();
        LoginManager.loginListener.onLoginSuccessful(sdkuid);
    }

    @Override
    public void onFailed(String reason) {
        EyouToast.showToast(LoginManager.activity, "" + reason);
    }
}

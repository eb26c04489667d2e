/*
 * Handles the server reply for a login made with a typed username and password. On success it
 * records the login state, tracks the event, stores the credentials, hides the progress wheel,
 * closes the login dialog and reports the uid. On failure it hides the progress wheel, toasts the
 * reason and reports it to the game's login listener.
 */
package com.zalbezo.gp.login;

import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;

class LoginCallback implements OnCallBackListener {
    /**
     * Kept from the request so the credentials are written to SharedPreferences only after the
     * server accepts the login.
     */
    final String username, password;
    final LoginManager loginController;

    LoginCallback(LoginManager loginController, String username, String password) {
        this.loginController = loginController;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(String sdkuid) {
        SharedPreferencesUtils.setParam(LoginManager.activity, "eyou_is_bound", "1");
        SharedPreferencesUtils.setParam(LoginManager.activity, "istour", "1");
        SharedPreferencesUtils.setParam(LoginManager.activity, "sdkuid", sdkuid);
        SharedPreferencesUtils.setParam(LoginManager.activity, "Tour_flag", true);
        EyouToast.showLoginToast(LoginManager.activity, MResource.getIdByName(LoginManager.activity, "string", "login_success"));
        LanucherMonitor.getInstance().loginTrack(LoginManager.activity, sdkuid, "Zalbezo");
        SharedPreferencesUtils.setParam(LoginManager.activity, "loginType", "Zalbezo");
        SharedPreferencesUtils.setParam(LoginManager.activity, "username", username);
        // The stored password is the value returned by loginController.encryptPassword for the
        // typed password.
        SharedPreferencesUtils.setParam(LoginManager.activity, "password", loginController.encryptPassword(password));
        loginController.hideProgress();
        LoginManager.loginDialog.dismiss();
        // The login dialog is dismissed before the game's listener is told, so the listener runs
        // after the dialog is gone.
        LoginManager.loginListener.onLoginSuccessful(sdkuid);
    }

    @Override
    public void onFaile(String reason) {
        loginController.hideProgress();
        EyouToast.showToast(LoginManager.activity, "" + reason);
        LoginManager.loginListener.onLoginFailed(reason);
        LogUtil.d("login error======" + reason.toString());

    }
}

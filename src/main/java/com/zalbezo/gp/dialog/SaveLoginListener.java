/*
 * Finishes a LoginDialog password login. On success it stores the encrypted password and the
 * username in shared preferences, hides the wheel, closes the static login dialog and forwards the
 * result. On failure it toasts, hides the wheel and forwards the message.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.gp.login.LoginManager;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.SharedPreferencesUtils;

class SaveLoginListener implements OnSLGLoginListener {
    final LoginDialog owner;

    SaveLoginListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onLoginSuccessful(String sdkUid, String cp_sign) {
        // The owner's password and username fields are read when the callback fires, not when the
        // request was sent.
        SharedPreferencesUtils.setParam(LoginDialog.activity, "password", LoginManager.encryptPassword(owner.password));
        SharedPreferencesUtils.setParam(LoginDialog.activity, "username", owner.username);
        owner.hideProgress();
        LoginDialog.dialog.dismiss();
        LoginDialog.callback.onLoginSuccessful(sdkUid, cp_sign);
    }

    @Override
    public void onLoginFailed(String msg) {
        EyouToast.show(LoginDialog.activity, msg);
        owner.hideProgress();
        LoginDialog.callback.onLoginFailed(msg);
    }

}

/*
 * Connects RegistDialog back to LoginManager. A successful registration saves the new account and
 * reports its uid to the game's login listener. Closing the form sets subDialogShown, so
 * BackKeyListener's next Back press only clears the flag, shows the login dialog again, and shows
 * the floating view.
 */
package com.zalbezo.gp.login;

import com.zalbezo.floats.FloatManager;

//注册界面返回监听..................................................
class RegistDialogListener implements RegistDialog.RegistListener {
    final LoginManager loginController;

    RegistDialogListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onRegistSuccess(String name, String pwd, String uid) {
        loginController.saveAccount(name, pwd, uid);
        LoginManager.loginListener.onLoginSuccessful(uid);
    }

    @Override
    public void notifyLoginDialogShow() {
        loginController.subDialogShown = true;
        LoginManager.loginDialog.show();
        FloatManager.getInstance(LoginManager.activity).showView();
    }
}

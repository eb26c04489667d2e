/*
 * Brings LoginManager's static login dialog back when the recovery form closes. It sets
 * subDialogShown, so BackKeyListener's next Back press only clears that flag, and it shows the
 * floating view again.
 */
package com.zalbezo.gp.login;

import com.zalbezo.floats.FloatManager;

class FindPasswordDialogListener implements FindPasswordDialog.FindPasswordListener {
    final LoginManager loginController;

    FindPasswordDialogListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void notifyLoginDialogShow() {
        LoginManager.loginDialog.show();
        loginController.subDialogShown = true;
        FloatManager.getInstance(LoginManager.activity).showView();
    }

}

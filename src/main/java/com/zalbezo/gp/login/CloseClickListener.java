/*
 * Click handler that dismisses LoginManager's exitDialog and nothing else, leaving the login
 * dialog and the process running.
 */
package com.zalbezo.gp.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginManager loginController;

    CloseClickListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onClick(View v) {
        loginController.exitDialog.dismiss();
    }
}

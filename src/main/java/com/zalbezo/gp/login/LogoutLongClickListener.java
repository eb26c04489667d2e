/*
 * Long-press handler that logs out of Facebook through FacebookManager. It returns true, which
 * consumes the long press, so no click follows it.
 */
package com.zalbezo.gp.login;

import android.view.View;

import com.zalbezo.facebook.FacebookManager;

class LogoutLongClickListener implements View.OnLongClickListener {
    final LoginManager loginController;

    LogoutLongClickListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public boolean onLongClick(View v) {
        FacebookManager.getInstance().logOut();
        return true;
    }
}

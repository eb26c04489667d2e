/*
 * Long-press handler that logs the user out through FacebookManager. It returns true to consume
 * the press, so no normal click follows.
 */
package com.zalbezo.gp.dialog;

import android.view.View;

import com.zalbezo.facebook.FacebookManager;

class LogOutLongClickListener implements View.OnLongClickListener {
    final LoginDialog owner;

    LogOutLongClickListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public boolean onLongClick(View v) {
        FacebookManager.getInstance().logOut();
        return true;
    }

}

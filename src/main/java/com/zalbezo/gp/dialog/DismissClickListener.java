/*
 * Closes only LoginDialog's exit prompt and leaves the login dialog itself open.
 */
package com.zalbezo.gp.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LoginDialog owner;

    DismissClickListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onClick(View v) {
        owner.exitDialog.dismiss();
    }

}

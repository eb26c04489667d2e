/*
 * Reopens the static login dialog when FindPasswordDialog is left, and sets ignoreBack so
 * BackKeyHandler skips the next back event instead of showing the exit prompt.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.login.FindPasswordDialog;

class ShowDialogListener implements FindPasswordDialog.FindPasswordListener {
    final LoginDialog owner;

    ShowDialogListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void notifyLoginDialogShow() {
        LoginDialog.dialog.show();
        owner.ignoreBack = true;
    }
}

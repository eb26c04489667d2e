package com.zalbezo.gp.dialog;

import com.zalbezo.gp.login.FindPasswordDialog;

class ShowDialogListener implements FindPasswordDialog.FindPasswordListener {
    final LoginDialog owner;

    ShowDialogListener(LoginDialog this$0) {
        owner = this$0;
    }

    @Override
    public void notifyLoginDialogShow() {
        LoginDialog.dialog.show();
        owner.ignoreBack = true;
    }
}

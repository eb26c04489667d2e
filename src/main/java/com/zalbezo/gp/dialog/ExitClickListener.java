/*
 * Confirms leaving from LoginDialog's exit prompt: it closes the prompt and the static login
 * dialog, then kills the app's own process.
 */
package com.zalbezo.gp.dialog;

import android.os.Process;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final LoginDialog owner;

    ExitClickListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onClick(View v) {
        owner.exitDialog.dismiss();
        LoginDialog.dialog.dismiss();
        // The process ends here, so nothing placed after this call can be relied on to run.
        Process.killProcess(Process.myPid());
    }
}

/*
 * Confirm handler for the exit prompt. It closes the exit dialog and the shared static login
 * dialog, then kills the app's own process.
 */
package com.zalbezo.gp.login;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final LoginManager loginController;

    ExitClickListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onClick(View v) {
        // 点击确定按钮的时候关闭dialog
        loginController.exitDialog.dismiss();
        LoginManager.loginDialog.dismiss();
        // Ends the current process by its own pid, so the game's process stops right after both
        // dialogs are dismissed.
        android.os.Process.killProcess(android.os.Process.myPid());
        // 强制结束
    }
}

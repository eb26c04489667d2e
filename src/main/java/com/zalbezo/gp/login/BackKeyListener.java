/*
 * Handles Back key presses on a LoginManager dialog. The first Back press calls onBackKey, unless
 * subDialogShown is set, in which case it only clears that flag so the following Back press
 * reaches onBackKey.
 */
package com.zalbezo.gp.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoginManager loginController;

    BackKeyListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!loginController.subDialogShown) {
                loginController.onBackKey();
            } else {
                loginController.subDialogShown = false;
            }
        }
        // Returning false leaves the event unconsumed, so the dialog goes on with its normal key
        // handling.
        return false;
    }
}

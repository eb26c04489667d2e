/*
 * Back-key handler for FindPasswordDialog that restores the login dialog through the form's
 * listener and then dismisses the recovery form, the same as its back button does.
 */
package com.zalbezo.gp.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FindPasswordKeyListener implements DialogInterface.OnKeyListener {
    final FindPasswordDialog dialog;

    FindPasswordKeyListener(FindPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dialog.listener.notifyLoginDialogShow();
            this.dialog.dialog.dismiss();
        }
        // Returning false lets the dialog go on with its normal key handling.
        return false;
    }
}

/*
 * Shows LoginDialog's exit prompt when the back key reaches the login dialog. The one exception is
 * the first back event after ShowDialogListener sets ignoreBack: that event is skipped and the
 * flag is cleared.
 */
package com.zalbezo.gp.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyHandler implements DialogInterface.OnKeyListener {
    final LoginDialog owner;

    BackKeyHandler(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 filters out the auto-repeat events sent while the key is held down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // One back event is swallowed after returning from the password dialog
            if (!owner.ignoreBack) {
                owner.showExitDialog();
            } else {
                owner.ignoreBack = false;
            }
        }

        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // afterwards.
        return false;
    }
}

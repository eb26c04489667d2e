/*
 * Handles the back key for GetBackDialog, which is not cancelable. It tells the owner's listener
 * to reshow the caller and then dismisses the dialog.
 */
package com.zalbezo.gp.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class GetBackKeyListener implements DialogInterface.OnKeyListener {
    final GetBackDialog owner;

    GetBackKeyListener(GetBackDialog getBackDialog) {
        owner = getBackDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 skips the auto-repeat events sent while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            this.owner.listener.notifyLoginDialogShow();
            this.owner.dialog.dismiss();

        }
        // Returning false leaves the event unconsumed so default handling continues.
        return false;
    }

}

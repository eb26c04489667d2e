/*
 * Positive-button handler that dismisses whichever dialog calls it. FindPasswordCallback installs
 * it on the message dialog shown after a successful recovery request.
 */
package com.zalbezo.gp.login;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FindPasswordCallback callback;

    DismissClickListener(FindPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

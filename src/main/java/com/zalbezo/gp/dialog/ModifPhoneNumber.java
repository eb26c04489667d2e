/*
 * Serves as the phone dialog's back listener and shows the owner's dialog again. owner.dialog must
 * already exist.
 */
package com.zalbezo.gp.dialog;

/**
 * Back from the bind-phone dialog: the user centre shows again.
 */
class ModifPhoneNumber implements GetBackDialog.GetBackListener {
    final UserCenterDialog owner;

    ModifPhoneNumber(UserCenterDialog userCenterDialog) {
        owner = userCenterDialog;
    }

    @Override
    public void notifyLoginDialogShow() {
        owner.dialog.show();
    }
}

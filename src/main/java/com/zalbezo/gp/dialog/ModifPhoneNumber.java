package com.zalbezo.gp.dialog;

/**
 * Back from the bind-phone dialog: the user centre shows again.
 */
class ModifPhoneNumber implements GetBackDialog.GetBackListener {
    final UserCenterDialog owner;

    ModifPhoneNumber(UserCenterDialog this$0) {
        owner = this$0;
    }

    @Override
    public void notifyLoginDialogShow() {
        owner.dialog.show();
    }
}

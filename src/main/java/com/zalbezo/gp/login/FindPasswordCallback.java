/*
 * Result callback for the request started by FindPasswordDialog.submitFindPassword. Either outcome
 * stops the progress wheel first. On success it shows a MessageDialog whose confirm button only
 * dismisses it; on failure it toasts the reason from the server.
 */
package com.zalbezo.gp.login;

import android.app.Dialog;

import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.tool.EyouToast;

class FindPasswordCallback implements OnCallBackListener {
    final FindPasswordDialog dialog;

    FindPasswordCallback(FindPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String code) {
        dialog.hideProgress();
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(dialog.activity);
        builder.setPositiveListener(new DismissClickListener(this));
        Dialog dialogs = builder.create();
        dialogs.show();

    }

    @Override
    public void onFaile(String reason) {
        this.dialog.hideProgress();
        EyouToast.show(dialog.activity, reason);
    }
}

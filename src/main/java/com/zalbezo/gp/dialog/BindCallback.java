/*
 * Ends a BindDialog account-binding request, and either outcome first stops the owner's progress
 * wheel. Success then closes the dialog, while failure toasts the message and keeps it open. Both
 * outcomes are passed on to the owner's callback.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnBindListener;
import com.zalbezo.tool.EyouToast;

class BindCallback implements OnBindListener {
    final BindDialog owner;

    BindCallback(BindDialog bindDialog) {
        owner = bindDialog;
    }

    @Override
    public void onSuccess(String msg) {
        owner.hideProgress();
        owner.dialog.dismiss();
        owner.callback.onSuccess(msg);

    }

    @Override
    public void onFaile(String msg) {
        owner.hideProgress();
        EyouToast.show(owner.activity, msg);
        owner.callback.onFaile(msg);
    }

}

/*
 * Relays a LoginDialog login result. Success hides the wheel, closes the static login dialog and
 * passes the uid and sign on. Failure toasts the message, hides the wheel and passes the message
 * on, leaving the dialog open.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.tool.EyouToast;

class DismissLoginListener implements OnSLGLoginListener {
    final LoginDialog owner;

    DismissLoginListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onLoginSuccessful(String sdkUid, String cp_sign) {
        owner.hideProgress();
        LoginDialog.dialog.dismiss();
        LoginDialog.callback.onLoginSuccessful(sdkUid, cp_sign);
    }

    @Override
    public void onLoginFailed(String msg) {
        EyouToast.show(LoginDialog.activity, msg);
        owner.hideProgress();
        LoginDialog.callback.onLoginFailed(msg);
    }

}

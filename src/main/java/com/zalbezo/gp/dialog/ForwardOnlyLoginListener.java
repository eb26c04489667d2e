/*
 * Passes a login result to LoginDialog's static callback and never touches the progress wheel. On
 * success it first closes the static login dialog. On failure it toasts the message and leaves the
 * dialog open.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.tool.EyouToast;

class ForwardOnlyLoginListener implements OnSLGLoginListener {
    final LoginDialog owner;

    ForwardOnlyLoginListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onLoginSuccessful(String sdkUid, String cp_sign) {
        LoginDialog.dialog.dismiss();
        LoginDialog.callback.onLoginSuccessful(sdkUid, cp_sign);
    }

    @Override
    public void onLoginFailed(String msg) {
        EyouToast.show(LoginDialog.activity, msg);
        LoginDialog.callback.onLoginFailed(msg);
    }

}

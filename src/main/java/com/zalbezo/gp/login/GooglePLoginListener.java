/*
 * Receives the result of the Google sign-in step. On success it sends the account id and the email
 * to EyouApi.loginForGoogle, with a GoogleLoginCallback that completes the login. A cancel does
 * nothing, and an error shows the login dialog again with the link_error message.
 */
package com.zalbezo.gp.login;

import com.zalbezo.api.EyouApi;
import com.zalbezo.gp.listener.OnGooglePLoginLinistener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;

class GooglePLoginListener implements OnGooglePLoginLinistener {
    final LoginManager loginController;

    GooglePLoginListener(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onSuccess(String accid, String email) {
        EyouApi.getInstance().loginForGoogle(LoginManager.activity, accid, email, new GoogleLoginCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String reason) {
        LoginManager.loginDialog.show();
        EyouToast.showToast(LoginManager.activity, MResource.getIdByName(
                LoginManager.activity, "string", "link_error"));
    }
}

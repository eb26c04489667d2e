/*
 * Receives the Facebook user JSON, logs it through LogUtil, and passes it unchanged to
 * LoginManager.handleFacebookUser, which does the rest of the login work.
 */
package com.zalbezo.gp.login;

import com.zalbezo.gp.listener.OnFacebookUserInfoistener;
import com.zalbezo.tool.LogUtil;

import org.json.JSONObject;

class FacebookUserInfoCallback implements OnFacebookUserInfoistener {
    final LoginManager loginController;

    FacebookUserInfoCallback(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onSuccess(JSONObject user) {
        LogUtil.d("user========" + user);
        loginController.handleFacebookUser(user);
    }
}

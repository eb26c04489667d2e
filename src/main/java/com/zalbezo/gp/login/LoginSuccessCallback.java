/*
 * Handles the server reply for a login made from LoginManager's form, using its tourAccount and
 * passwordEdit fields. On success it writes the uid and the bound state, sets istour and
 * ischangemima depending on whether the saved tourname matches tourAccount, and copies the flag
 * settings into SharedPreferences. It then tracks the login, saves the account and closes the
 * dialog. On failure it toasts the reason, hides the progress wheel and reports the failure.
 */
package com.zalbezo.gp.login;

import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;

class LoginSuccessCallback implements OnCallBackListener {
    final LoginManager loginController;

    LoginSuccessCallback(LoginManager loginController) {
        this.loginController = loginController;
    }

    @Override
    public void onSuccess(String sdkuid) {
        SharedPreferencesUtils.setParam(LoginManager.activity, "sdkuid", sdkuid);
        SharedPreferencesUtils.setParam(LoginManager.activity, "eyou_is_bound", "1");
        // If the saved tourname equals the account just used, istour becomes "1" and ischangemima
        // "0"; any other account gets the reverse. With no saved tourname, the default "" is
        // compared with tourAccount.
        Object tourname = SharedPreferencesUtils.getParam(LoginManager.activity, "tourname", "");
        if (tourname.equals(loginController.tourAccount)) {
            SharedPreferencesUtils.setParam(LoginManager.activity, "istour", "1");
            SharedPreferencesUtils.setParam(LoginManager.activity, "ischangemima", "0");
        } else {
            SharedPreferencesUtils.setParam(LoginManager.activity, "istour", "0");
            SharedPreferencesUtils.setParam(LoginManager.activity, "ischangemima", "1");

        }
        // flag1 follows flag1Enabled. The next block writes flag2 again, so the stored value of
        // flag2 ends up following flag2ForceEnabled alone: for example, flag1Enabled and
        // flag2Enabled true with flag2ForceEnabled false stores flag2 as false.
        if (loginController.flag1Enabled) {
            SharedPreferencesUtils.setParam(LoginManager.activity, "flag1", true);
            if (loginController.flag2Enabled) {
                SharedPreferencesUtils.setParam(LoginManager.activity, "flag2", true);
            } else {
                SharedPreferencesUtils.setParam(LoginManager.activity, "flag2", false);
            }
        } else {
            SharedPreferencesUtils.setParam(LoginManager.activity, "flag1", false);
            SharedPreferencesUtils.setParam(LoginManager.activity, "flag2", false);
        }

        if (loginController.flag2ForceEnabled) {
            SharedPreferencesUtils.setParam(LoginManager.activity, "flag2", true);
        }else{
            SharedPreferencesUtils.setParam(LoginManager.activity, "flag2", false);
        }
        EyouToast.showLoginToast(LoginManager.activity, MResource.getIdByName(LoginManager.activity, "string", "login_success"));
        LanucherMonitor.getInstance().loginTrack(LoginManager.activity, sdkuid, "Zalbezo");
        SharedPreferencesUtils.setParam(LoginManager.activity, "loginType", "Zalbezo");
        // The password is read from passwordEdit when the reply arrives and saved together with
        // tourAccount and the new uid.
        loginController.saveAccount(loginController.tourAccount, loginController.passwordEdit.getText().toString(), sdkuid);
        loginController.hideProgress();
        LoginManager.loginDialog.dismiss();
        LoginManager.loginListener.onLoginSuccessful(sdkuid);
    }

    @Override
    public void onFaile(String reason) {
        EyouToast.showToast(LoginManager.activity, "" + reason);
        loginController.hideProgress();
        LoginManager.loginListener.onLoginFailed(reason);
        LogUtil.d("login error======" + reason.toString());
    }
}

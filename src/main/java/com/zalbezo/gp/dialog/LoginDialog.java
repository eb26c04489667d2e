/*
 * Drives the slg login dialog. showDialog builds the shared layout through
 * LoginManager.buildLoginDialog with the register button hidden, then refills the saved name and
 * password. onClick sends each button to AccountRequest, GoogleLogin, FacebookManager or the
 * support chat, mostly while the wheel spins. Results come back through small listener classes
 * that are given this instance. activity, dialog and callback are static, so constructing another
 * LoginDialog replaces them for every instance.
 */
package com.zalbezo.gp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zalbezo.api.EyouApi;
import com.zalbezo.facebook.FacebookManager;
import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.gp.listener.OnFacebookUserInfoistener;
import com.zalbezo.gp.listener.OnGooglePLoginLinistener;
import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.gp.login.FindPasswordDialog;
import com.zalbezo.gp.login.LoginManager;
import com.zalbezo.google.GoogleLogin;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;
import com.zalbezo.tool.ZalbeZoUtil;

import org.json.JSONObject;

/**
 * Login dialog of slg games. The constructor builds and shows it; the game hears the result
 * through its OnSLGLoginListener.
 */
public class LoginDialog implements View.OnClickListener {
    static Activity activity;
    static Dialog dialog;
    static OnSLGLoginListener callback;
    boolean ignoreBack;
    Dialog exitDialog;
    /**
     * username and password hold the trimmed values from the last login tap, even when that tap
     * was rejected as empty.
     */
    String username;
    String password;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private ProgressWheel progressWheel;

    public LoginDialog(Activity activity, OnSLGLoginListener listener) {
        LoginDialog.activity = activity;
        callback = listener;
        showDialog();
    }

    public void showDialog() {
        // The register button is hidden here, while LoginManager hides btn_im instead.
        dialog = LoginManager.buildLoginDialog(activity, this, new LogOutLongClickListener(this), "btn_register");
        dialog.setOnKeyListener(new BackKeyHandler(this));
        progressWheel = (ProgressWheel) dialog.findViewById(MResource.getIdByName(activity, "id", "progress_wheel"));
        usernameEdit = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "login_username"));
        passwordEdit = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "login_password"));
        // Reads the same preference keys that LoginManager.saveAccount writes. The password is
        // decoded with decryptPassword.
        usernameEdit.setText((String) SharedPreferencesUtils.getParam(activity, "username", ""));
        passwordEdit.setText(LoginManager.decryptPassword((String) SharedPreferencesUtils.getParam(activity, "password", "")));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps are dropped before any button is handled.
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_login")) {
            username = usernameEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // Both fields are trimmed here, unlike LoginManager, which sends the password
            // untrimmed.
            if (ZalbeZoUtil.isNullOrEmpty(username) || ZalbeZoUtil.isNullOrEmpty(password)) {
                EyouToast.show(activity, MResource.getIdByName(activity, "string", "username_pwd_not_null"));
            } else {
                showProgress();
                AccountRequest.getInstance().login(activity, username, password, new SaveLoginListener(this));
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_tour")) {
            showProgress();
            AccountRequest.getInstance().guestLogin(activity, new DismissLoginListener(this));
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_google")) {
            showProgress();
            // On Google success the wheel keeps spinning while the server call runs. Cancel and
            // error hide it, and error also shows link_error.
            GoogleLogin.getInstance().signIn(activity, new OnGooglePLoginLinistener() {
                @Override
                public void onSuccess(String accid, String email) {
                    AccountRequest.getInstance().thirdLogin(activity, "google", accid, email, new ForwardLoginListener(LoginDialog.this));
                }

                @Override
                public void onCancel() {
                    hideProgress();
                }

                @Override
                public void onError(String reason) {
                    hideProgress();
                    EyouToast.show(activity, MResource.getIdByName(activity, "string", "link_error"));
                }
            });
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_facebook")) {
            // No wheel is shown for Facebook. Its listener has only onSuccess, so a Facebook login
            // that does not succeed leaves the dialog unchanged.
            FacebookManager.getInstance().login(activity, new OnFacebookUserInfoistener() {
                @Override
                public void onSuccess(JSONObject user) {
                    AccountRequest.getInstance().thirdLogin(activity, "facebook", user.optString("id"),
                            user.optString("email"), new ForwardOnlyLoginListener(LoginDialog.this));
                }
            });
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_im")) {
            showProgress();
            // The server, user and role ids are sent as empty strings.
            EyouApi.getInstance().showIM(activity, "", "", "", new IMLoadingListener(this));
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_forget")) {
            // Dismissing keeps the dialog object. Calling showDialog later builds a fresh one.
            dialog.dismiss();
            new FindPasswordDialog(activity, new ShowDialogListener(this));
        }
    }

    void showExitDialog() {
        exitDialog = LoginManager.showExitPrompt(activity, new DismissClickListener(this), new ExitClickListener(this));
    }

    /**
     * findViewById returns null when the layout has no progress_wheel, hence the check.
     */
    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }
}

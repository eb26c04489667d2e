/*
 * Runs the ordinary games' login dialog and holds the helpers that LoginDialog reuses:
 * buildLoginDialog, showExitPrompt and the password encoding. The constructor reads flag1 and
 * flag2 from preferences. Then showDialog builds the dialog with btn_im hidden and refills the
 * saved account. onClick routes each button to EyouApi, the register and find-password dialogs, or
 * Google and Facebook sign-in, and results come back through listener classes given this instance.
 * activity, loginDialog and loginListener are static, so each new LoginManager replaces them for
 * all instances.
 */
package com.zalbezo.gp.login;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.api.EyouApi;
import com.zalbezo.facebook.FacebookManager;
import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.gp.listener.OnGoogleLoginListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.google.GoogleLogin;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;
import com.zalbezo.tool.ZalbeZoUtil;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Login dialog of ordinary games. The constructor builds and shows it; the game hears the result
 * through its OnLoginListener.
 */
public class LoginManager implements View.OnClickListener {
    static Activity activity;
    static Dialog loginDialog;
    static OnLoginListener loginListener;
    boolean subDialogShown;
    Dialog exitDialog;
    /**
     * Holds the trimmed username from the last login tap, whether or not it is a tourist name.
     */
    String tourAccount;
    EditText passwordEdit;
    boolean flag1Enabled;
    boolean flag2Enabled;
    /**
     * Starts equal to flag2Enabled.
     */
    boolean flag2ForceEnabled;
    private EditText usernameEdit;
    private ProgressWheel progressWheel;

    public LoginManager(Activity activity, OnLoginListener listener) {
        LoginManager.activity = activity;
        loginListener = listener;
        // The stored values must be booleans, or these casts throw.
        flag1Enabled = (Boolean) SharedPreferencesUtils.getParam(activity, "flag1", false);
        flag2Enabled = (Boolean) SharedPreferencesUtils.getParam(activity, "flag2", false);
        flag2ForceEnabled = flag2Enabled;
        showDialog();
    }

    public void showDialog() {
        // A long press on Facebook goes to LogoutLongClickListener.
        loginDialog = buildLoginDialog(activity, this, new LogoutLongClickListener(this), "btn_im");
        loginDialog.setOnKeyListener(new BackKeyListener(this));
        progressWheel = (ProgressWheel) loginDialog.findViewById(MResource.getIdByName(activity, "id", "progress_wheel"));
        usernameEdit = (EditText) loginDialog.findViewById(MResource.getIdByName(activity, "id", "login_username"));
        passwordEdit = (EditText) loginDialog.findViewById(MResource.getIdByName(activity, "id", "login_password"));
        usernameEdit.setText((String) SharedPreferencesUtils.getParam(activity, "username", ""));
        passwordEdit.setText(decryptPassword((String) SharedPreferencesUtils.getParam(activity, "password", "")));
        loginDialog.show();
    }

    /**
     * Builds the login dialog that both login dialogs share: the buttons go to clicks, a long press
     * on Facebook to longClick, and the button that the caller has no use for is hidden.
     */
    public static Dialog buildLoginDialog(Activity activity, View.OnClickListener clicks,
                                          View.OnLongClickListener longClick, String hiddenButton) {
        Dialog dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "Dialog_Fullscreen"));
        dialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(activity, "style", "dialogAnim");
        // The soft keyboard stays hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_login"));
        // Back no longer cancels the dialog. Key events still reach the OnKeyListener that each
        // caller sets, and that listener handles back.
        dialog.setCancelable(false);
        // All seven buttons are wired, including the one hidden below.
        for (String id : new String[]{"btn_login", "btn_tour", "btn_register", "btn_forget", "btn_google",
                "btn_facebook", "btn_im"}) {
            dialog.findViewById(MResource.getIdByName(activity, "id", id)).setOnClickListener(clicks);
        }
        dialog.findViewById(MResource.getIdByName(activity, "id", "btn_facebook")).setOnLongClickListener(longClick);
        // hiddenButton must name a view in dialog_login, or findViewById returns null and this
        // line throws.
        dialog.findViewById(MResource.getIdByName(activity, "id", hiddenButton)).setVisibility(View.GONE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_login")) {
            // Only the username is trimmed. The password is checked and sent as typed, e.g. " abc
            // " keeps its spaces.
            tourAccount = usernameEdit.getText().toString().trim();
            if (ZalbeZoUtil.isNullOrEmpty(tourAccount) || ZalbeZoUtil.isNullOrEmpty(passwordEdit.getText().toString())) {
                EyouToast.show(activity, MResource.getIdByName(activity, "string", "content_can_not_be_empty"));
            } else {
                showProgress();
                EyouApi.getInstance().login(activity, tourAccount, passwordEdit.getText().toString(), new LoginSuccessCallback(this));
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_tour")) {
            guestLogin();
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_register")) {
            // The login dialog is dismissed before the sub-dialog opens.
            loginDialog.dismiss();
            new RegistDialog(activity, new RegistDialogListener(this));
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_forget")) {
            loginDialog.dismiss();
            new FindPasswordDialog(activity, new FindPasswordDialogListener(this));
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_google")) {
            // No wheel is shown for Google or Facebook here.
            GoogleLogin.getInstance().signIn(activity, new GooglePLoginListener(this));
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_facebook")) {
            FacebookManager.getInstance().login(activity, new FacebookUserInfoCallback(this));
        }
    }

    /**
     * The tourist account that tourname names is used again while it is the saved account; else a
     * new one is made as fast register makes one.
     */
    private void guestLogin() {
        String username = (String) SharedPreferencesUtils.getParam(activity, "tourname", "");
        String password;
        // The tourist account is reused only while it is also the saved login. For example,
        // tourname "5500000000" with saved username "player1" makes a new account.
        if (!username.isEmpty() && username.equals(SharedPreferencesUtils.getParam(activity, "username", ""))) {
            // The reused password is the saved login password, decoded.
            password = decryptPassword((String) SharedPreferencesUtils.getParam(activity, "password", ""));
        } else {
            SecureRandom random = new SecureRandom();
            // Makes a 10-digit name and a 6-digit password, e.g. 0.5 gives 5500000000 and 550000.
            // Only tourname is written here; the new password goes to LoginCallback along with the
            // name.
            username = String.valueOf((long) ((1 + random.nextDouble() * 9) * 1e9));
            password = String.valueOf((int) ((1 + random.nextDouble() * 9) * 1e5));
            SharedPreferencesUtils.setParam(activity, "tourname", username);
        }
        showProgress();
        EyouApi.getInstance().guestLogin(activity, username, password, new LoginCallback(this, username, password));
    }

    void onBackKey() {
        // The prompt is kept in exitDialog.
        exitDialog = showExitPrompt(activity, new CloseClickListener(this), new ExitClickListener(this));
    }

    /**
     * Shows the exit prompt with its cancel and exit handlers.
     */
    public static Dialog showExitPrompt(Activity activity, View.OnClickListener cancel, View.OnClickListener exit) {
        // Both login dialogs use this prompt. Its buttons are exit_cancel and exit_ok in
        // dialog_exit.
        Dialog prompt = new Dialog(activity, MResource.getIdByName(activity, "style", "custom_dialog"));
        prompt.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prompt.setContentView(MResource.getIdByName(activity, "layout", "dialog_exit"));
        prompt.findViewById(MResource.getIdByName(activity, "id", "exit_cancel")).setOnClickListener(cancel);
        prompt.findViewById(MResource.getIdByName(activity, "id", "exit_ok")).setOnClickListener(exit);
        prompt.show();
        return prompt;
    }

    void handleFacebookUser(JSONObject user) {
        EyouApi.getInstance().loginForThird(activity, "facebook", user.optString("id"), user.optString("email"),
                new OnGoogleLoginListener() {
                    @Override
                    public void onSuccessful(String sdkuid, String isNew) {
                        // On success the account is marked non-tourist and its sdkuid is stored,
                        // then tracked. The dialog is dismissed before the game hears of the
                        // login.
                        SharedPreferencesUtils.setParam(activity, "istour", "0");
                        SharedPreferencesUtils.setParam(activity, "sdkuid", sdkuid);
                        onThirdPartyLogin(sdkuid, isNew, "facebook");
                        loginDialog.dismiss();
                        loginListener.onLoginSuccessful(sdkuid);
                    }

                    @Override
                    public void onFailed(String reason) {
                        // Concatenating with "" turns a null reason into "null" rather than
                        // throwing.
                        EyouToast.showToast(activity, "" + reason);
                    }
                });
    }

    /**
     * A sign-in service's account is in: tracked as a registration the first time, else as a login.
     */
    void onThirdPartyLogin(String sdkuid, String isNew, String type) {
        // Only "1" counts as new, so "" or a missing value is tracked as a login. loginType is
        // stored in either case.
        if ("1".equals(isNew)) {
            LanucherMonitor.getInstance().registrationTrack(activity, sdkuid, type);
        } else {
            LanucherMonitor.getInstance().loginTrack(activity, sdkuid, type);
        }
        SharedPreferencesUtils.setParam(activity, "loginType", type);
    }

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

    /**
     * The stored form of a password; decryptPassword gives it back.
     */
    public static String encryptPassword(String password) {
        // Base64 of the UTF-8 bytes with no line breaks, e.g. "abc" becomes "YWJj".
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decryptPassword(String stored) {
        // Base64.decode throws IllegalArgumentException on input that is not Base64. Values
        // written by encryptPassword decode back to the original.
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Writes the three keys that showDialog and guestLogin read back, with the password encoded.
     */
    void saveAccount(String name, String pwd, String uid) {
        SharedPreferencesUtils.setParam(activity, "username", name);
        SharedPreferencesUtils.setParam(activity, "password", encryptPassword(pwd));
        SharedPreferencesUtils.setParam(activity, "sdkuid", uid);
    }
}

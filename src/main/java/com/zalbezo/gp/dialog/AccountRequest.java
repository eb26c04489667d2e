/*
 * Sends the slg login dialog's requests through HttpRequest.post. The login calls share signedIn,
 * which passes sdkuid and sign to the OnSLGLoginListener, while the bind calls forward the
 * server's msg. guestLogin keeps one tourist account per device in shared preferences, so later
 * taps reuse it.
 */
package com.zalbezo.gp.dialog;

import android.app.Activity;

import com.zalbezo.api.HttpRequest;
import com.zalbezo.gp.listener.OnBindListener;
import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.gp.login.LoginManager;
import com.zalbezo.tool.SharedPreferencesUtils;

import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * The slg dialogs' calls to the account server.
 */
public class AccountRequest {
    private static final AccountRequest instance = new AccountRequest();

    public static AccountRequest getInstance() {
        return instance;
    }

    /**
     * Gives the guest account sdkUid a name and password.
     */
    public void bindAccount(Activity activity, String sdkUid, String username, String password,
                            OnBindListener listener) {
        // OnBindListener extends OnCallBackListener, so forward accepts it.
        HttpRequest.post(activity, "bind", HttpRequest.forward(listener, "msg"),
                "sdkuid", sdkUid, "username", username, "password", password);
    }

    public void bindEmail(Activity activity, String sdkUid, String email, OnCallBackListener listener) {
        HttpRequest.post(activity, "bindemail", HttpRequest.forward(listener, "msg"),
                "sdkuid", sdkUid, "email", email);
    }

    public void login(Activity activity, String username, String password, OnSLGLoginListener listener) {
        HttpRequest.post(activity, "login", signedIn(listener), "username", username, "password", password);
    }

    /**
     * Logs in this device's tourist account, made on first use and kept as tourname and tourpwd
     * (stored through LoginManager.encryptPassword).
     */
    public void guestLogin(Activity activity, OnSLGLoginListener listener) {
        String username = (String) SharedPreferencesUtils.getParam(activity, "tourname", "");
        String password = LoginManager.decryptPassword((String) SharedPreferencesUtils.getParam(activity, "tourpwd", ""));
        // An empty stored name means this device has no tourist account yet.
        if (username.isEmpty()) {
            SecureRandom random = new SecureRandom();
            // nextDouble lies in [0, 1), so 1 + 9x lies in [1, 10). Times 1e9 this gives a
            // 10-digit name, e.g. 0.5 gives 5500000000. It needs a long because it exceeds the int
            // maximum 2147483647.
            username = String.valueOf((long) ((1 + random.nextDouble() * 9) * 1e9));
            // The same scaling by 1e5 gives a 6-digit password, e.g. 0.5 gives 550000.
            password = String.valueOf((int) ((1 + random.nextDouble() * 9) * 1e5));
            // The credentials are stored before the request, so a failed request leaves the same
            // account for the next try.
            SharedPreferencesUtils.setParam(activity, "tourname", username);
            SharedPreferencesUtils.setParam(activity, "tourpwd", LoginManager.encryptPassword(password));
        }
        HttpRequest.post(activity, "guest", signedIn(listener), "username", username, "password", password);
    }

    /**
     * Logs in the account of a sign-in service, type google or facebook.
     */
    public void thirdLogin(Activity activity, String type, String id, String email, OnSLGLoginListener listener) {
        HttpRequest.post(activity, "third", signedIn(listener), "type", type, "id", id, "email", email);
    }

    private static HttpRequest.Callback signedIn(final OnSLGLoginListener listener) {
        return new HttpRequest.Callback() {
            @Override
            public void onSuccess(JSONObject answer) {
                // A missing sign field reaches the game as "".
                listener.onLoginSuccessful(answer.optString("sdkuid"), answer.optString("sign"));
            }

            @Override
            public void onFaile(String msg) {
                listener.onLoginFailed(msg);
            }
        };
    }
}

/*
 * Picks the login flow when the activity is created. When getGameType reports "slg" it opens
 * LoginDialog, whose listener also receives the server's sign; otherwise it opens LoginManager.
 * Both constructors build and show their dialog at once, so the new objects need not be kept here.
 */
package com.zalbezo.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zalbezo.api.EyouApi;
import com.zalbezo.gp.dialog.LoginDialog;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.gp.login.LoginManager;

/**
 * A game's part: it opens the SDK's login dialog when it starts, the slg one for slg games.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getGameType turns a missing value into "", so this comparison cannot throw, and an unset
        // type takes the else branch.
        if (EyouApi.getInstance().getGameType(this).equals("slg")) {
            // Only this path reports cp_sign, which AccountRequest takes from the answer's sign
            // field.
            new LoginDialog(this, new OnSLGLoginListener() {
                @Override
                public void onLoginSuccessful(String sdkUid, String cp_sign) {
                    Log.i(TAG, "logged in: " + sdkUid + ", sign " + cp_sign);
                }

                @Override
                public void onLoginFailed(String msg) {
                    Log.i(TAG, "login failed: " + msg);
                }
            });
        } else {
            // LoginManager reports only the sdkUid on success.
            new LoginManager(this, new OnLoginListener() {
                @Override
                public void onLoginSuccessful(String sdkUid) {
                    Log.i(TAG, "logged in: " + sdkUid);
                }

                @Override
                public void onLoginFailed(String msg) {
                    Log.i(TAG, "login failed: " + msg);
                }
            });
        }
    }
}

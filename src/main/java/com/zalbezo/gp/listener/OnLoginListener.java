/*
 * Reports the ordinary dialog's result to the game: sdkUid or a message.
 */
package com.zalbezo.gp.listener;

/**
 * The game's listener for the login dialog.
 */
public interface OnLoginListener {
    void onLoginSuccessful(String sdkUid);

    void onLoginFailed(String msg);
}

/*
 * Reports the slg result to the game: sdkUid with the server's sign, or a message.
 */
package com.zalbezo.gp.listener;

public interface OnSLGLoginListener {
    void onLoginSuccessful(String sdkUid, String cp_sign);

    void onLoginFailed(String msg);
}

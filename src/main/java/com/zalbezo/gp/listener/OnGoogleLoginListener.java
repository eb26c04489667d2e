/*
 * Carries the server's sign-in answer: sdkuid and isNew, "1" the first time.
 */
package com.zalbezo.gp.listener;

public interface OnGoogleLoginListener {
    void onSuccessful(String sdkuid, String isNew);

    void onFailed(String reason);
}

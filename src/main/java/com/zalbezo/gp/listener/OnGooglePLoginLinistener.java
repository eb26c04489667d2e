/*
 * Reports Google sign-in before the server: account id and email, cancel, or error.
 */
package com.zalbezo.gp.listener;

public interface OnGooglePLoginLinistener {
    void onSuccess(String accid, String email);

    void onCancel();

    void onError(String reason);
}

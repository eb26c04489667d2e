/*
 * Stops LoginDialog's progress wheel once IM loading ends, whether it succeeded or failed; nothing
 * else changes.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnIMLoadingListener;

class IMLoadingListener implements OnIMLoadingListener {
    final LoginDialog owner;

    IMLoadingListener(LoginDialog loginDialog) {
        owner = loginDialog;
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
    }

    @Override
    public void onFaile() {
        owner.hideProgress();
    }
}

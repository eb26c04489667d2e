package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnIMLoadingListener;

class IMLoadingListener implements OnIMLoadingListener {
    final LoginDialog owner;

    IMLoadingListener(LoginDialog this$0) {
        owner = this$0;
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

package com.zalbezo.gp.dialog;

import android.view.View;

import com.zalbezo.facebook.FacebookManager;

class LogOutLongClickListener implements View.OnLongClickListener {
    final LoginDialog owner;

    LogOutLongClickListener(LoginDialog this$0) {
        owner = this$0;
    }

    @Override
    public boolean onLongClick(View v) {
        FacebookManager.getInstance().logOut();
        return true;
    }

}

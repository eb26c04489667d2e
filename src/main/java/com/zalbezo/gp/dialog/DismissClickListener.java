package com.zalbezo.gp.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LoginDialog owner;

    DismissClickListener(LoginDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        owner.exitDialog.dismiss();
    }

}

package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnBindListener;
import com.zalbezo.tool.EyouToast;

class BindCallback implements OnBindListener {
    final BindDialog owner;

    BindCallback(BindDialog bindDialog) {
        owner = bindDialog;
    }

    @Override
    public void onSuccess(String paybackcode) {
        owner.hideProgress();
        owner.dialog.dismiss();
        owner.callback.onSuccess(paybackcode);

    }

    @Override
    public void onFaile(String paybackcodemsg) {
        owner.hideProgress();
        EyouToast.show(owner.activity, paybackcodemsg);
        owner.callback.onFaile(paybackcodemsg);
    }

}

/*
 * Ends a GetBackDialog email-binding request: both outcomes hide the progress wheel and toast the
 * returned text. Only success dismisses the dialog, and it does so without calling
 * GetBackListener, so the caller's screen is not reshown.
 */
package com.zalbezo.gp.dialog;

import com.zalbezo.gp.listener.OnCallBackListener;
import com.zalbezo.tool.EyouToast;

class GetBackCallback implements OnCallBackListener {
    final GetBackDialog owner;

    GetBackCallback(GetBackDialog getBackDialog) {
        owner = getBackDialog;
    }

    @Override
    public void onFaile(String code) {
        owner.hideProgress();
        EyouToast.show(owner.activity, code);
    }

    @Override
    public void onSuccess(String msg) {
        owner.hideProgress();
        owner.dialog.dismiss();
        EyouToast.show(owner.activity, msg);
    }
}

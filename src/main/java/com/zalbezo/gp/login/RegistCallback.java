/*
 * Handles the reply to RegistDialog.doRegist. On success it toasts, stores flag1 as true and flag2
 * as false, tracks the registration, and closes the form. It then passes the dialog's username,
 * password and new uid to its RegistListener. On failure it stops the progress wheel and toasts
 * the reason.
 */
package com.zalbezo.gp.login;

import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.gp.listener.OnLoginCallBackListener;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;

class RegistCallback implements OnLoginCallBackListener {
    final RegistDialog dialog;

    RegistCallback(RegistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String sdkuid) {
        EyouToast.showLoginToast(dialog.activity, MResource.getIdByName(dialog.activity, "string", "successful_registration"));
        SharedPreferencesUtils.setParam(dialog.activity, "flag1", true);
        SharedPreferencesUtils.setParam(dialog.activity, "flag2", false);
        LanucherMonitor.getInstance().registrationTrack(dialog.activity, sdkuid, "Zalbezo");
        dialog.dialog.dismiss();
        dialog.listener.onRegistSuccess(dialog.username, dialog.password, sdkuid);
    }

    @Override
    public void onFaile(String code, String reason) {
        dialog.hideProgress();
        EyouToast.showToast(dialog.activity, "" + reason);
    }
}

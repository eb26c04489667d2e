/*
 * Builds and shows the bind-phone dialog in its constructor and handles its two buttons itself.
 * Back cancels the dialog, and every cancel, including the system back key, calls the listener.
 * Bind posts the trimmed number with sdkUid to bindphone. On success the dialog is dismissed
 * rather than cancelled, so the listener is not called, and the server's msg is shown as a toast.
 */
package com.zalbezo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zalbezo.gp.dialog.GetBackDialog;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.ZalbeZoUtil;

import org.json.JSONObject;

/**
 * The bind-phone dialog of the user centre. Back hands to the listener, which shows the centre
 * again.
 */
class PhoneDialog implements View.OnClickListener {
    private final Activity activity;
    private final String sdkUid;
    private final GetBackDialog.GetBackListener listener;
    private final Dialog dialog;
    private final EditText phoneInput;

    PhoneDialog(Activity activity, String sdkUid, final GetBackDialog.GetBackListener listener) {
        this.activity = activity;
        this.sdkUid = sdkUid;
        this.listener = listener;
        dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "custom_dialog"));
        // Must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_bind_phone"));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.notifyLoginDialogShow();
            }
        });
        phoneInput = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "phone_input"));
        dialog.findViewById(MResource.getIdByName(activity, "id", "btn_bind_phone")).setOnClickListener(this);
        dialog.findViewById(MResource.getIdByName(activity, "id", "btn_back")).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Back is tested before the double-click guard, so it always responds.
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_back")) {
            dialog.cancel();
        } else if (!ButtonUtil.isFastDoubleClick(v.getId())) {
            String phone = phoneInput.getText().toString().trim();
            // A number that is empty after trimming shows a toast and sends no request.
            if (ZalbeZoUtil.isNullOrEmpty(phone)) {
                EyouToast.show(activity, MResource.getIdByName(activity, "string", "content_can_not_be_empty"));
                return;
            }
            HttpRequest.post(activity, "bindphone", new HttpRequest.Callback() {
                @Override
                public void onSuccess(JSONObject answer) {
                    // dismiss does not fire the cancel listener, so the user centre is not shown
                    // again after a successful bind.
                    dialog.dismiss();
                    EyouToast.show(activity, answer.optString("msg"));
                }

                @Override
                public void onFaile(String msg) {
                    EyouToast.show(activity, msg);
                }
            }, "sdkuid", sdkUid, "phone", phone);
        }
    }
}

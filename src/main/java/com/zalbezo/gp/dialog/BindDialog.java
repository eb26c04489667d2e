/*
 * Full-screen dialog that binds an account name and password to an SDK user id. The constructor
 * builds and shows it at once. A bind click validates both fields and calls
 * AccountRequest.bindAccount. BindCallback later hides the progress wheel and either closes the
 * dialog or keeps it open. The activity, dialog and callback fields are package-private so
 * BindCallback can reach them.
 */
package com.zalbezo.gp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.gp.listener.OnBindListener;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.ZalbeZoUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;

public class BindDialog implements View.OnClickListener {
    Activity activity;
    Dialog dialog;
    OnBindListener callback;
    private ProgressWheel progressWheel;
    private EditText nameInput;
    private EditText passwordInput;
    /**
     * Id of the SDK user the entered account is bound to; it is set once in the constructor and
     * sent with every bind request.
     */
    private String sdkUid;
    private TextView bindButton;
    private ImageView backButton;

    public BindDialog(Activity activity, String sdkUserid, OnBindListener bindListener) {
        this.callback = bindListener;
        sdkUid = sdkUserid;
        this.activity = activity;
        // The dialog is shown as soon as the object is constructed, so callers only need to create
        // it.
        showDialog();
    }

    public void showDialog() {
        dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "Dialog_Fullscreen"));
        dialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(activity, "style", "dialogAnim");
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the inputs stay visible.
        // STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_bindding_slg_layout"));
        // Cancelable, so the system back key closes this dialog directly and the callback is never
        // told.
        dialog.setCancelable(true);
        progressWheel = (ProgressWheel) dialog.findViewById(MResource.getIdByName(activity, "id", "progress_wheel"));
        nameInput = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "et_name"));
        passwordInput = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "et_mima"));
        bindButton = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "tv_bind_ok"));
        backButton = (ImageView) dialog.findViewById(MResource.getIdByName(activity, "id", "im_bind_back"));
        bindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicked view ids are compared with ids looked up by resource name on every click.
        if (v.getId() == MResource.getIdByName(activity, "id", "tv_bind_ok")) {
            // Clicks that the helper reports as a fast repeat are dropped, so a quick double tap
            // does not send a second request.
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                String username = nameInput.getText().toString().trim();
                String usermima = passwordInput.getText().toString().trim();
                // Both values are already trimmed, so a field holding only spaces counts as empty
                // and only the toast is shown.
                if (ZalbeZoUtil.isNullOrEmpty(username) | ZalbeZoUtil.isNullOrEmpty(usermima)) {
                    String mString = activity.getString(MResource.getIdByName(activity, "string", "username_pwd_not_null"));
                    EyouToast.show(activity, mString);
                } else {
                    // The wheel keeps spinning until BindCallback hides it, on success or on
                    // failure.
                    showProgress();
                    AccountRequest.getInstance().bindAccount(activity, sdkUid, username, usermima, new BindCallback(this));
                }
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_bind_back")) {
            // Closing with the back image sends no result to the callback.
            dialog.dismiss();
        }
    }

    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Package-private because BindCallback calls it. Both show and hide do nothing when the layout
     * has no progress_wheel view.
     */
    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }
}

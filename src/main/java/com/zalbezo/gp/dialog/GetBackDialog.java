/*
 * Dialog that binds an email address to an SDK user, shown only when a GetBackListener is given.
 * The submit button trims the address and checks it with a regex before calling
 * AccountRequest.bindEmail. GetBackCallback then hides the progress wheel and toasts the result.
 * Leaving through the back image or the back key tells the listener to reshow the calling screen,
 * then dismisses this dialog.
 */
package com.zalbezo.gp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.ZalbeZoUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetBackDialog implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    /**
     * Asked to reshow the calling screen; GetBackKeyListener uses it too.
     */
    GetBackListener listener;
    private ProgressWheel progressWheel;
    private EditText emailInput;
    private String sdkUid;
    private TextView getBackButton;
    private ImageView backButton;
    /**
     * Last trimmed address read on a submit click. submit sends this value, so it must be set
     * before submit runs.
     */
    private String email;

    public GetBackDialog(Activity activity, String userId, GetBackListener listener) {
        this.listener = listener;
        // Without a listener, only a log line is written: the dialog is never built or shown, and
        // activity and sdkUid stay null.
        if (this.listener == null) {
            LogUtil.d("onRegistListener 监听失败");
        } else {
            this.activity = activity;
            this.sdkUid = userId;
            showDialog();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * showDialog attaches it.
     */
    DialogInterface.OnKeyListener keyListener = new GetBackKeyListener(this);

    public void showDialog() {
        dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "custom_dialog"));
        dialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(activity, "style", "dialogAnim");
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_bind_email"));
        dialog.setOnKeyListener(keyListener);
        // Not cancelable, so back is handled only through keyListener, which also notifies the
        // listener.
        dialog.setCancelable(false);
        progressWheel = (ProgressWheel) dialog.findViewById(MResource.getIdByName(activity, "id", "progress_wheel"));
        getBackButton = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "btn_getback"));
        backButton = (ImageView) dialog.findViewById(MResource.getIdByName(activity, "id", "btn_back"));
        emailInput = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "getback_email"));
        getBackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_getback")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                email = emailInput.getText().toString().trim();
                if (ZalbeZoUtil.isNullOrEmpty(email)) {
                    EyouToast.show(activity, MResource.getIdByName(activity, "string", "content_can_not_be_empty"));
                } else if (!isValidEmail(email)) {
                    EyouToast.show(activity, MResource.getIdByName(activity, "string", "email_is_error"));
                } else {
                    submit();
                }
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_back")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                // Reshows the caller and then closes this dialog; a tap the helper reports as a
                // fast repeat is ignored.
                listener.notifyLoginDialogShow();
                dialog.dismiss();
            }
        }
    }

    public boolean isValidEmail(String emailstr) {

        // Accepts a domain name or a bracketed IPv4 address after the '@'
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@" +
                "((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|" +
                "(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})" +
                "(\\]?)$";

        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(emailstr);
        return m.matches();
    }

    /**
     * Public, but it sends whatever the email field holds, and only onClick sets that field.
     */
    public void submit() {
        showProgress();
        AccountRequest.getInstance().bindEmail(activity, sdkUid, email, new GetBackCallback(this));
    }

    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Called by GetBackCallback on both outcomes.
     */
    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by callers such as UserCenterDialog to reopen their own dialog when this one is
     * left without submitting.
     */
    public static interface GetBackListener {
        void notifyLoginDialogShow();
    }

}

/*
 * Shows the password-recovery form and sends a username and an email to EyouApi.findMyWord. The
 * constructor builds and shows the dialog at once, but only when it is given a
 * FindPasswordListener. That listener hands control back to the login screen from the back button,
 * and from the Back key through FindPasswordKeyListener. onClick checks the input, then
 * submitFindPassword starts the progress wheel, and FindPasswordCallback stops it when the request
 * reports back.
 */
package com.zalbezo.gp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbezo.api.EyouApi;
import com.zalbezo.floats.FloatManager;
import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.ZalbeZoUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordDialog implements View.OnClickListener {
    /**
     * Package-visible so FindPasswordCallback can show its toast and message dialog on it; it
     * stays null when the constructor gets no listener.
     */
    Activity activity;
    private TextView btnGetBack;
    private ImageView btnBack;
    private EditText usernameEdit;
    private EditText emailEdit;
    /**
     * The recovery window itself; FindPasswordKeyListener dismisses it through this field.
     */
    Dialog dialog;
    private String username;
    private String email;
    private ProgressWheel progressWheel;
    /**
     * Called to bring the login dialog back whenever this form is closed by the back button or the
     * Back key.
     */
    FindPasswordListener listener;
    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when showDialog installs it.
     */
    DialogInterface.OnKeyListener onKeyListener = new FindPasswordKeyListener(this);

    public interface FindPasswordListener {
        public void notifyLoginDialogShow();
    }

    public FindPasswordDialog(Activity ctx, FindPasswordListener findPasswordListener) {
        listener = findPasswordListener;
        // With a null listener only a log line is written: no dialog is built and activity stays
        // null.
        if (listener == null) {
            LogUtil.d("onRegistListener 监听失败");
        } else {
            this.activity = ctx;
            showDialog();
            FloatManager.getInstance(activity).showView();
        }
    }

    public void showDialog() {

        dialog = new Dialog(activity,
                MResource.getIdByName(activity, "style", "custom_dialog"));
        dialog.getWindow().getAttributes().windowAnimations = MResource
                .getIdByName(activity, "style", "dialogAnim");
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // requestWindowFeature has to come before the setContentView calls below, as Android
        // requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing eyouchannel value is treated as "egoogle". Only "other" picks the blue layout;
        // any other channel lets the game type choose between the slg layout and the default
        // layout.
        String channel="";
        if (ZalbeZoUtil.getDatainfo(activity, "eyouchannel") == null) {
            channel = "egoogle";
        } else {
            channel = ZalbeZoUtil.getDatainfo(activity, "eyouchannel");
        }
        if (channel.equals("other")) {
            dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_find_blue_password"));
        } else {
            String type=EyouApi.getInstance().getGameType(activity);
            if (type.equals("slg")){
                dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_find_slg_password"));
            }else {
                dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_find_password"));
            }
        }
        dialog.setOnKeyListener(onKeyListener);
        dialog.setCancelable(false);// 设置点对话框以外的地方没有，添加这一句

        // These lookups need the content view set above. Only progressWheel is checked for null
        // later, in showProgress and hideProgress.
        progressWheel = (ProgressWheel) dialog
                .findViewById(MResource.getIdByName(activity, "id",
                        "progress_wheel"));
        btnGetBack = (TextView) dialog.findViewById(MResource.getIdByName(
                activity, "id", "btn_getback"));
        btnBack = (ImageView) dialog.findViewById(MResource.getIdByName(
                activity, "id", "btn_back"));
        usernameEdit = (EditText) dialog.findViewById(MResource.getIdByName(
                activity, "id", "getback_username"));
        emailEdit = (EditText) dialog.findViewById(MResource.getIdByName(
                activity, "id", "getback_email"));

        btnGetBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against ids resolved by name on every click. Both actions
        // are skipped when ButtonUtil.isFastDoubleClick returns true for the id.
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_getback")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                username = usernameEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                // Both fields must be non-empty after trimming before the email format is checked;
                // otherwise the content_can_not_be_empty message is shown.
                if (!ZalbeZoUtil.isNullOrEmpty(username) && !ZalbeZoUtil.isNullOrEmpty(email)) {
                    // 提交给服务器
                    if(!isValidEmail(email)){
                        EyouToast.show(activity, MResource.getIdByName(activity, "string", "email_is_error"));
                    }else{
                        submitFindPassword();
                    }
                } else {
                    EyouToast.show(activity, MResource.getIdByName(activity, "string", "content_can_not_be_empty"));
                }
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id",
                "btn_back")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                // The login dialog is asked to show before this form is dismissed, the same order
                // that FindPasswordKeyListener uses.
                listener.notifyLoginDialogShow();
                dialog.dismiss();
            }
        }
    }

    /**
     * 判断邮箱时候合法
     */
    public boolean isValidEmail(String email) {
        // The local part allows letters, digits, underscore, hyphen and dot. After the @ comes
        // either a bracketed start of a dotted numeric address, or one or more labels that each
        // end in a dot. Then comes a final part of 2 to 4 letters or 1 to 3 digits, and an
        // optional closing bracket. A value with no dot after the @ fails because at least one
        // dot-ended label is required, and a final part of 5 letters fails the 2 to 4 range.
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * 提交密码找回
     */
    public void submitFindPassword() {
        // The wheel starts before the request is sent; FindPasswordCallback calls hideProgress on
        // both success and failure, so the wheel stops once the request reports back.
        showProgress();
        EyouApi.getInstance().findMyWord(activity,username, email, new FindPasswordCallback(this));
    }

    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Package-visible for FindPasswordCallback; it does nothing when the layout has no progress
     * wheel.
     */
    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows the registration form and sends its username, password and email to
 * EyouApi.registForNative. The constructor builds and shows the fullscreen dialog only when it is
 * given a RegistListener. That listener hands control back to the login screen from the back
 * button or the Back key, and it receives the credentials once RegistCallback reports success. The
 * fast-registration button fills the form with generated digits but does not submit it. The
 * progress wheel runs from doRegist until RegistCallback hides it on failure or dismisses the
 * dialog on success.
 */
package com.zalbezo.gp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbezo.af.LanucherMonitor;
import com.zalbezo.api.EyouApi;
import com.zalbezo.floats.FloatManager;
import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.ZalbeZoUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.LogUtil;
import com.zalbezo.tool.MResource;

import java.security.SecureRandom;

public class RegistDialog implements View.OnClickListener {
    /**
     * Package-visible for RegistCallback's toasts and tracking; it stays null when no listener was
     * given.
     */
    Activity activity;
    private TextView btnRegistFast;
    private TextView btnRegist;
    private ImageView btnBack;
    private EditText edtUsername;
    private EditText edtEmail;
    EditText edtPassword;
    LinearLayout layoutRes;
    Dialog dialog;
    private CheckBox showPasswordChk;
    /**
     * Captured from the form on each register click and read back by RegistCallback once the
     * server accepts the registration.
     */
    String username;
    String password;
    private String email;
    /**
     * The constructor only shows the dialog when this is non-null.
     */
    RegistListener listener;
    private ProgressWheel progressWheel;
    /**
     * On a Back event with no repeat, it brings the login dialog back (on every API level except
     * FROYO) and then dismisses this form. Returning false leaves further handling to the dialog.
     */
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.FROYO) {
                    listener.notifyLoginDialogShow();
                }
                RegistDialog.this.dialog.dismiss();
            }
            return false;
        }
    };

    public interface RegistListener {
        public void onRegistSuccess(String name, String pwd, String uid);

        public void notifyLoginDialogShow();
    }

    /**
     * With a null listener only a log line is written and no dialog is shown; otherwise the dialog
     * is built and shown, and then the floating view is shown.
     */
    public RegistDialog(Activity ctx, RegistListener registListener) {
        listener = registListener;
        if (listener == null) {
            LogUtil.d("onRegistListener 监听失败");
        } else {
            this.activity = ctx;
            showDialog();
            FloatManager.getInstance(activity).showView();
        }
    }

    public void showDialog() {
        dialog = new Dialog(activity,MResource.getIdByName(activity, "style", "Dialog_Fullscreen"));
        dialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(activity, "style", "dialogAnim");
        // The keyboard starts hidden, and ADJUST_PAN moves the window instead of resizing it, so
        // the focused field stays visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // requestWindowFeature has to come before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        String channel="";
        // A missing eyouchannel value is treated as "egoogle"; only "other" selects the blue
        // layout.
        if (ZalbeZoUtil.getDatainfo(activity, "eyouchannel") == null) {
            channel = "egoogle";
        } else {
            channel = ZalbeZoUtil.getDatainfo(activity, "eyouchannel");
        }
        if (channel.equals("other")) {
            dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_register_blue"));
        } else {
            dialog.setContentView(MResource.getIdByName(activity, "layout", "dialog_register"));
        }

        // These flags hide the status and navigation bars while the layout keeps a stable size.
        // IMMERSIVE_STICKY exists from API 19 (KITKAT), so older versions add LOW_PROFILE, which
        // dims the bars instead.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        dialog.setCancelable(false);// 设置点对话框以外的地方没有，添加这一句

        // These lookups need the content view set above; only progressWheel is checked for null
        // before it is used.
        progressWheel = (ProgressWheel) dialog.findViewById(MResource.getIdByName(activity, "id", "progress_wheel"));
        btnRegistFast = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "btn_registfast"));
        btnRegist = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "btn_regist"));
        btnBack = (ImageView) dialog.findViewById(MResource.getIdByName(activity, "id", "btn_back"));
        edtUsername = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "edt_reg_username"));
        edtPassword = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "edt_reg_psw"));
        edtEmail = (EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "edt_email"));
        layoutRes = (LinearLayout) dialog.findViewById(MResource.getIdByName(activity, "id", "layout_res"));
        showPasswordChk = (CheckBox) dialog.findViewById(MResource.getIdByName(activity, "id", "show_password_chk"));

        btnBack.setOnClickListener(this);
        btnRegistFast.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        // Checking the box switches the password field between plain text and masked characters;
        // ellipsize END is set in both states.
        showPasswordChk.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // 如果选中，显示密码
                        if (isChecked) {
                            edtPassword.setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                            edtPassword
                                    .setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            // 否则隐藏密码
                            edtPassword
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                            edtPassword
                                    .setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                });
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared with the clicked view.
        // ButtonUtil.isFastDoubleClick gates the fast-register and register actions, while the
        // back button acts on every click.
        if (v.getId() == MResource.getIdByName(activity, "id", "btn_registfast")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                LanucherMonitor.getInstance().fastTrack(activity);
                // Each username half is 1 + r * 9, which lies in [1, 10), times 10000 and
                // truncated, giving 10000 to 99999. For example, r = 0.5 gives 5.5 * 10000 =
                // 55000. Joining two halves gives a 10-digit username.
                double random1 = Math.random();
                double base1 = 1 + random1 * 9;
                int usernameNum1 = (int) (base1 * 10000);

                double random2 = Math.random();
                double base2 = 1 + random2 * 9;
                int usernameNum2 = (int) (base2 * 10000);

                // The password uses SecureRandom and a factor of 100000, giving 100000 to 999999,
                // a six-digit number: r = 0.25 gives 3.25 * 100000 = 325000.
                double random3 = new SecureRandom().nextDouble();
                double base3 = 1 + random3 * 9;
                int passwordNum = (int) (base3 * 100000);

                edtUsername.setText("" + usernameNum1 + usernameNum2);
                edtPassword.setText("" + passwordNum);

                // This prompt's confirm button only dismisses the prompt; the filled fields wait
                // for the user to press register.
                CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
                builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_regist")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                username = edtUsername.getText().toString().trim();
                password = edtPassword.getText().toString().trim();
                email = edtEmail.getText().toString().trim();
                // Username and password must be non-empty after trimming; the email may be empty
                // and is sent as it is.
                if (!ZalbeZoUtil.isNullOrEmpty(username) && !ZalbeZoUtil.isNullOrEmpty(password)) {
                    // 提交给服务器
                    doRegist();
                } else {
                    EyouToast.showToast(activity,MResource.getIdByName(activity, "string", "content_can_not_be_empty"));
                }
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "btn_back")) {
            // Unlike the Back key, the back button dismisses the form first and then shows the
            // login dialog, with no API-level check.
            dialog.dismiss();
            listener.notifyLoginDialogShow();
        }
    }

    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Package-visible so RegistCallback can stop the wheel after a failed request; it does nothing
     * when the layout has no wheel.
     */
    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the username, password and email fields that onClick sets, so it depends on onClick
     * having filled them first.
     */
    public void doRegist() {
        showProgress();
        EyouApi.getInstance().registForNative(activity, username, password, email, "0", new RegistCallback(this));
    }
}

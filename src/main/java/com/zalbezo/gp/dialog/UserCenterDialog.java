/*
 * Full-screen user center opened for a game server, role and SDK user. showDialog reads
 * shared-preference flags to decide which rows and markers appear. Each row click either toasts,
 * starts an SDK flow through EyouApi, or dismisses this dialog and opens a child dialog. Child
 * dialogs get a listener that calls show on this same Dialog object, returning the user here. The
 * three ids are only passed on to EyouApi calls and child dialogs.
 */
package com.zalbezo.gp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbezo.api.EyouApi;
import com.zalbezo.frame.ProgressWheel;
import com.zalbezo.gp.listener.OnIMLoadingListener;
import com.zalbezo.gp.login.FindPasswordDialog;
import com.zalbezo.tool.ButtonUtil;
import com.zalbezo.tool.EyouToast;
import com.zalbezo.tool.MResource;
import com.zalbezo.tool.SharedPreferencesUtils;

public class UserCenterDialog implements View.OnClickListener {
    /**
     * Kept after dismiss so child dialogs can reshow the same window with its views and listeners
     * intact.
     */
    Dialog dialog;
    private Activity activity;
    private RelativeLayout imPhone;
    private RelativeLayout imContest;
    private RelativeLayout imMima;
    private RelativeLayout imTopup;
    private ImageView im_back;
    private RelativeLayout imEmail;
    private ImageView iv_new;
    private String serverId;
    private String roleId;
    private String sdkUid;
    /**
     * Package-private; the anonymous IM listener stops it through hideProgress.
     */
    ProgressWheel progressWheel;

    /**
     * Static shortcut. The constructor already shows the dialog, so the new object does not need
     * to be kept.
     */
    public static void show(Activity activity, String gameserverId, String gameRoleId,
                            String sdkUserid) {
        new UserCenterDialog(activity, gameserverId, gameRoleId, sdkUserid);
    }

    public UserCenterDialog(Activity activity, String gameserverId, String gameRoleId,
                            String sdkUserid) {
        this.activity = activity;
        serverId = gameserverId;
        roleId = gameRoleId;
        sdkUid = sdkUserid;
        showDialog();
    }

    public void showDialog() {
        dialog = new Dialog(activity,
                MResource.getIdByName(activity, "style", "Dialog_Fullscreen"));
        dialog.getWindow().getAttributes().windowAnimations = MResource
                .getIdByName(activity, "style", "dialogAnim");
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getIdByName(activity, "layout",
                "dialog_user_slg_layout"));
        // Cancelable, so the back key closes it directly with no listener involved.
        dialog.setCancelable(true);
        progressWheel = (ProgressWheel) dialog.findViewById(MResource.getIdByName(activity,
                "id", "progress_wheel"));
        imPhone = (RelativeLayout) dialog.findViewById(MResource.getIdByName(activity, "id",
                "im_phone"));
        imContest = (RelativeLayout) dialog.findViewById(MResource.getIdByName(activity, "id",
                "im_contest"));
        imMima = (RelativeLayout) dialog.findViewById(MResource.getIdByName(activity, "id",
                "im_mima"));
        imTopup = (RelativeLayout) dialog.findViewById(MResource.getIdByName(activity, "id",
                "im_topup"));
        imEmail = (RelativeLayout) dialog.findViewById(MResource.getIdByName(activity,
                "id", "im_email"));
        iv_new = (ImageView) dialog.findViewById(MResource.getIdByName(activity, "id",
                "iv_new_point"));
        // The cast needs "isnew" to be stored as a Boolean. A missing entry defaults to false,
        // which hides the new-point marker.
        boolean isNew = (boolean) SharedPreferencesUtils.getParam(activity, "isnew", false);
        if (isNew) {
            iv_new.setVisibility(View.VISIBLE);
        } else {
            iv_new.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the top-up row. A missing entry defaults to "0", and a
        // stored value of another type would fail the cast.
        String paymentflag = (String) SharedPreferencesUtils.getParam(activity, "paymentflag", "0");
        if (paymentflag.equals("1")) {
            imTopup.setVisibility(View.VISIBLE);
        } else {
            imTopup.setVisibility(View.GONE);
        }
        im_back = (ImageView) dialog.findViewById(MResource.getIdByName(activity, "id",
                "im_user_back"));
        imPhone.setOnClickListener(this);
        imContest.setOnClickListener(this);
        imMima.setOnClickListener(this);
        imTopup.setOnClickListener(this);
        im_back.setOnClickListener(this);
        imEmail.setOnClickListener(this);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == MResource.getIdByName(activity, "id", "im_phone")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                // When the phone is already bound ("1"), only a toast is shown and the dialog
                // stays open.
                String phoneflag = (String) SharedPreferencesUtils.getParam(activity, "phone_is_bound", "0");
                if (phoneflag.equals("1")) {
                    EyouToast.show(activity, MResource.getIdByName(activity, "string", "float_bind_text"));
                } else {
                    // This dialog is dismissed before the phone dialog opens, and ModifPhoneNumber
                    // receives this instance.
                    dialog.dismiss();
                    EyouApi.getInstance().showFloatPhoneDialog(activity, serverId, roleId, sdkUid, new ModifPhoneNumber(this));
                }

            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_contest")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                // The wheel spins until the IM listener reports either outcome.
                showProgress();
                // Hides the new-point marker for this showing only; the "isnew" preference is not
                // changed here.
                iv_new.setVisibility(View.GONE);
                EyouApi.getInstance().showIM(activity, serverId, sdkUid, roleId, new OnIMLoadingListener() {
                    @Override
                    public void onSuccess() {
                        hideProgress();
                    }

                    @Override
                    public void onFaile() {
                        hideProgress();
                    }
                });
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_mima")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                dialog.dismiss();
                // The listener reshows this dismissed dialog when the find-password dialog asks
                // for the caller to return.
                new FindPasswordDialog(activity, new FindPasswordDialog.FindPasswordListener() {
                    @Override
                    public void notifyLoginDialogShow() {
                        dialog.show();
                    }
                });
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_topup")) {
            if (!ButtonUtil.isFastDoubleClick(v.getId())) {
                // Sent with an empty string as the last argument.
                EyouApi.getInstance().morePay(activity, serverId, roleId, sdkUid, "");
            }
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_user_back")) {
            dialog.dismiss();
        } else if (v.getId() == MResource.getIdByName(activity, "id", "im_email")) {
            // Same bound check as the phone row, using "email_is_bound": "1" only toasts, and
            // anything else opens GetBackDialog.
            String emailflag = (String) SharedPreferencesUtils.getParam(activity, "email_is_bound", "0");
            if (emailflag.equals("1")) {
                EyouToast.show(activity, MResource.getIdByName(activity, "string", "float_bind_text_email"));
            } else {
                dialog.dismiss();
                // GetBackDialog reshows this dialog through the listener when it is left without
                // submitting. After a successful bind it only dismisses itself, so this dialog
                // stays closed.
                new GetBackDialog(activity, sdkUid, new GetBackDialog.GetBackListener() {
                    @Override
                    public void notifyLoginDialogShow() {
                        dialog.show();
                    }
                });
            }
        }
    }

    private void showProgress() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
    }

    /**
     * Package-private so the anonymous IM listener can call it. Both progress helpers do nothing
     * when the layout lacks progress_wheel.
     */
    final void hideProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }
}

/*
 * Click handler for CustomDialog's confirm button. Unless ButtonUtil.isFastDoubleClick returns
 * true for the view id, it makes the button unclickable and passes the builder's dialog and
 * BUTTON_POSITIVE to the builder's listener.
 */
package com.zalbezo.gp.login;

import android.content.DialogInterface;
import android.view.View;

import com.zalbezo.tool.ButtonUtil;

/**
 * 提示 用户点击回调方法
 */
class DialogButtonClickListener implements View.OnClickListener {
    final CustomDialog.DialogBuilder builder;

    DialogButtonClickListener(CustomDialog.DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtil.isFastDoubleClick(v.getId())) {
            builder.positiveButtonLayout.setClickable(false);
            builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}

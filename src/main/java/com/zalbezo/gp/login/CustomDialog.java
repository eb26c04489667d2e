/*
 * Builds a themed Dialog with a single confirm button. DialogBuilder takes an optional click
 * listener, then create() inflates the layout, attaches it, and wires the button to a
 * DialogButtonClickListener. That listener reads the builder's positiveListener,
 * positiveButtonLayout and dialog fields back when clicked. The theme, layout and view ids are
 * looked up by type and name through MResource.
 */
package com.zalbezo.gp.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbezo.tool.MResource;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建提示框，只有确定按钮
     */
    public static class DialogBuilder {
        private Context context;
        /**
         * Package-visible so DialogButtonClickListener can call it; when it is null, create()
         * attaches no click handler to the button.
         */
        DialogInterface.OnClickListener positiveListener;
        /**
         * Set by create() and read by DialogButtonClickListener, which disables clicks on it after
         * the first accepted click.
         */
        LinearLayout positiveButtonLayout;
        private View contentView;
        /**
         * Assigned inside create() and handed to the listener as its DialogInterface argument, so
         * the listener can dismiss it.
         */
        CustomDialog dialog;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setPositiveListener(
                DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Call setPositiveListener before create(), because the listener is only attached here if
         * it is already set.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                // 1.初始化dialog,并设置样式和内容
                // --dialog使用的样式文件
                dialog = new CustomDialog(context, MResource.getIdByName(context, "style", "Dialog"));
                // Inflated with a null parent, so its size comes from the MATCH_PARENT width and
                // WRAP_CONTENT height given to addContentView below.
                contentView = inflater.inflate(
                        MResource.getIdByName(context, "layout", "dialog_normal_layout"), null);
                dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // The button is found inside the inflated view rather than through the dialog, so
                // the lookup does not depend on the dialog's content state.
                positiveButtonLayout = (LinearLayout) contentView
                        .findViewById(MResource.getIdByName(context, "id", "positiveButton"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (positiveListener != null) {
                // 监听确定按钮点击
                positiveButtonLayout
                        .setOnClickListener(new DialogButtonClickListener(this));
            }
            // 设置内容
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}

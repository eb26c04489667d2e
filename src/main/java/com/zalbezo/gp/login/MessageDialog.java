/*
 * Extends CustomDialog's builder so that create() builds the dialog as the parent does and then
 * sets its text. The context is kept for the resource lookups.
 */
package com.zalbezo.gp.login;

import android.content.Context;
import android.widget.TextView;

import com.zalbezo.tool.MResource;

/**
 * The notice that the password reset mail went out: CustomDialog's one-button notice with that
 * message.
 */
public class MessageDialog {

    public static class MessageDialogBuilder extends CustomDialog.DialogBuilder {
        private final Context context;

        public MessageDialogBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public CustomDialog create() {
            // The message view and its text are both looked up by name in the host's package.
            // setText gets a string id, so the TextView loads the text itself.
            CustomDialog dialog = super.create();
            ((TextView) dialog.findViewById(MResource.getIdByName(context, "id", "message")))
                    .setText(MResource.getIdByName(context, "string", "find_password_sent"));
            return dialog;
        }
    }
}

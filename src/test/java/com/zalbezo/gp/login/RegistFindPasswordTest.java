/*
 * Tests RegistDialog and FindPasswordDialog on their own, each with a listener that writes to
 * results. A registration is recorded as "name pwd uid" and a return to login as "back". Field
 * checks run before any request and show toasts, while server refusals arrive later as toasts with
 * the server's text. The manifest's eyouchannel and eyougametype meta-data pick which layout each
 * dialog inflates.
 */
package com.zalbezo.gp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalbezo.SdkTest;

import org.junit.Test;


public class RegistFindPasswordTest extends SdkTest {
    private Dialog openRegist() {
        new RegistDialog(activity, new RegistDialog.RegistListener() {
            @Override
            public void onRegistSuccess(String name, String pwd, String uid) {
                results.add(name + " " + pwd + " " + uid);
            }

            @Override
            public void notifyLoginDialogShow() {
                results.add("back");
            }
        });
        return latestDialog();
    }

    private Dialog openFindPassword() {
        new FindPasswordDialog(activity, new FindPasswordDialog.FindPasswordListener() {
            @Override
            public void notifyLoginDialogShow() {
                results.add("back");
            }
        });
        return latestDialog();
    }

    @Test
    public void registerReachesTheListenerAndATakenNameShowsTheServersMessage() throws Exception {
        Dialog dialog = openRegist();
        String name = "u" + System.nanoTime();
        type(dialog, "edt_reg_username", name);
        click(dialog, "btn_regist");
        assertEquals(string("content_can_not_be_empty"), toast());
        type(dialog, "edt_reg_psw", "secret1");
        // The listener gets the name and password as typed and a uid beginning with 1, and the
        // dialog closes.
        assertTrue(clickForResult(dialog, "btn_regist").startsWith(name + " secret1 1"));
        assertFalse(dialog.isShowing());
        Dialog again = openRegist();
        type(again, "edt_reg_username", name);
        type(again, "edt_reg_psw", "other");
        click(again, "btn_regist");
        // A taken name only toasts the server's message, and the dialog stays open for another
        // try.
        await(() -> "this name is taken".equals(toast()));
        assertTrue(again.isShowing());
    }

    @Test
    public void fastRegisterFillsTheFieldsAndShowsTheNotice() {
        Dialog dialog = openRegist();
        click(dialog, "btn_registfast");
        // Fast register fills a ten-digit name and a six-digit password, neither starting with 0,
        // and shows a notice dialog on top.
        assertTrue(text(dialog, "edt_reg_username").matches("[1-9][0-9]{9}"));
        assertTrue(text(dialog, "edt_reg_psw").matches("[1-9][0-9]{5}"));
        Dialog notice = latestDialog();
        assertNotSame(dialog, notice);
        click(notice, "positiveButton");
        assertFalse(notice.isShowing());
        ((CheckBox) view(dialog, "show_password_chk")).setChecked(true);
        // Checking show_password_chk switches the field to HideReturnsTransformationMethod, which
        // shows the characters.
        assertTrue(((EditText) view(dialog, "edt_reg_psw")).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(dialog, "btn_back");
        // btn_back reports back exactly once and closes the dialog; nothing was registered.
        assertEquals("[back]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void findPasswordChecksTheFieldsAndTheServer() throws Exception {
        // newAccount registered an e-mail made from the name, the only address the check below
        // accepts.
        String name = newAccount("secret1");
        Dialog dialog = openFindPassword();
        type(dialog, "getback_username", name);
        click(dialog, "btn_getback");
        assertEquals(string("content_can_not_be_empty"), toast());
        type(dialog, "getback_email", "not an e-mail");
        click(dialog, "btn_getback");
        assertEquals(string("email_is_error"), toast());
        type(dialog, "getback_email", "other@mail.test");
        click(dialog, "btn_getback");
        // A well-formed address that is not bound to the account is refused by the server with a
        // toast.
        await(() -> "this e-mail is not bound to this account".equals(toast()));
        type(dialog, "getback_email", name + "@mail.test");
        click(dialog, "btn_getback");
        // The matching address makes the server send the mail. The wait ends when MessageDialog's
        // notice replaces the find-password dialog as the latest dialog.
        await(() -> latestDialog() != dialog);
        Dialog message = latestDialog();
        assertEquals(string("find_password_sent"), text(message, "message"));
        click(message, "positiveButton");
        assertFalse(message.isShowing());
        // Closing the notice leaves the find-password dialog up; back on it then reports back
        // once.
        assertTrue(dialog.isShowing());
        back(dialog);
        assertEquals("[back]", results.toString());
    }

    @Test
    public void channelAndGameTypePickTheLayouts() throws Exception {
        // With default meta-data, the root background is not a plain colour.
        assertFalse(findRoot(openFindPassword()).getBackground() instanceof ColorDrawable);
        setMeta("eyougametype", "slg");
        // eyougametype slg switches the root to one solid colour. A channel of "other" switches to
        // another colour even with slg still set, and RegistDialog follows the same rule.
        assertEquals(0xFF4E342E, ((ColorDrawable) findRoot(openFindPassword()).getBackground()).getColor());
        setMeta("eyouchannel", "other");
        assertEquals(0xFF1565C0, ((ColorDrawable) findRoot(openFindPassword()).getBackground()).getColor());
        assertEquals(0xFF1565C0, ((ColorDrawable) findRoot(openRegist()).getBackground()).getColor());
    }

    private ViewGroup findRoot(Dialog dialog) {
        // The first child of the window's content frame is the root of the layout the dialog set.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }
}

/*
 * Exercises LoginManager, whose listener gets only an sdkUid, recorded as "ok <sdkUid>" or "failed
 * <msg>". Accounts come from newAccount on the shared server. The saved fields, loginType and the
 * tourist account are kept through SharedPreferencesUtils and carry over to the next dialog in the
 * same test.
 */
package com.zalbezo.gp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.zalbezo.SdkTest;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.tool.SharedPreferencesUtils;

import org.junit.Test;


public class LoginManagerTest extends SdkTest {
    private Dialog open() {
        new LoginManager(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccessful(String sdkUid) {
                results.add("ok " + sdkUid);
            }

            @Override
            public void onLoginFailed(String msg) {
                results.add("failed " + msg);
            }
        });
        return latestDialog();
    }

    @Test
    public void accountLoginSavesTheAccountThatFillsTheFieldsNextTime() throws Exception {
        String name = newAccount("secret1");
        Dialog dialog = open();
        // The name is typed with spaces around it. Login still succeeds and the saved name comes
        // back without them, so the name is trimmed.
        type(dialog, "login_username", " " + name + " ");
        type(dialog, "login_password", "secret1");
        assertTrue(clickForResult(dialog, "btn_login").startsWith("ok 1"));
        assertFalse(dialog.isShowing());
        // Success toasts login_success and closes the dialog.
        assertEquals(string("login_success"), toast());
        Dialog again = open();
        assertEquals(name, text(again, "login_username"));
        assertEquals("secret1", text(again, "login_password"));
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordFails() throws Exception {
        Dialog dialog = open();
        type(dialog, "login_username", newAccount("secret1"));
        click(dialog, "btn_login");
        // With the name set and the password empty, this dialog refuses with
        // content_can_not_be_empty, a different text from the slg dialog's.
        assertEquals(string("content_can_not_be_empty"), toast());
        type(dialog, "login_password", "wrong");
        assertEquals("failed wrong name or password", clickForResult(dialog, "btn_login"));
        // A wrong password fails through the listener but leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void guestLoginUsesTheSameTouristAccountAgain() throws Exception {
        String first = clickForResult(open(), "btn_tour");
        assertTrue(first.startsWith("ok "));
        // The whole result, sdkUid included, equals the first one, so the stored tourist is
        // reused.
        assertEquals(first, clickForResult(open(), "btn_tour"));
    }

    @Test
    public void googleAndFacebookLogIn() throws Exception {
        assertTrue(clickForResult(open(), "btn_google").startsWith("ok "));
        // Each third-party login records its kind under loginType.
        assertEquals("google", SharedPreferencesUtils.getParam(activity, "loginType", ""));
        Dialog dialog = open();
        assertTrue(clickForResult(dialog, "btn_facebook").startsWith("ok "));
        assertEquals("facebook", SharedPreferencesUtils.getParam(activity, "loginType", ""));
        // performLongClick answers true only when a listener consumed the long press.
        assertTrue(view(dialog, "btn_facebook").performLongClick());
    }

    @Test
    public void registerAndFindPasswordComeBackToTheLoginDialog() throws Exception {
        Dialog dialog = open();
        click(dialog, "btn_register");
        // Register hides the login dialog, and the child's btn_back shows it again.
        assertFalse(dialog.isShowing());
        click(latestDialog(), "btn_back");
        assertTrue(dialog.isShowing());
        // A back right after returning is consumed, so no exit prompt appears.
        back(dialog);
        assertSame(dialog, latestDialog());
        click(dialog, "btn_forget");
        back(latestDialog());
        assertTrue(dialog.isShowing());
        // After the register and find-password round trips, the activity's content view still
        // holds exactly one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        click(dialog, "btn_register");
        type(latestDialog(), "edt_reg_username", "u" + System.nanoTime());
        type(latestDialog(), "edt_reg_psw", "secret1");
        // A registration made from the child dialog logs the new account in, and the LoginManager
        // listener reports it.
        assertTrue(clickForResult(latestDialog(), "btn_regist").startsWith("ok 1"));
    }

    @Test
    public void backKeyOpensTheExitPromptWhoseCancelClosesOnlyThePrompt() {
        Dialog dialog = open();
        // Back opens a separate exit prompt. exit_cancel closes only the prompt, while exit_ok
        // closes the login dialog as well.
        back(dialog);
        Dialog prompt = latestDialog();
        assertNotSame(dialog, prompt);
        click(prompt, "exit_cancel");
        assertFalse(prompt.isShowing());
        assertTrue(dialog.isShowing());
        back(dialog);
        click(latestDialog(), "exit_ok");
        assertFalse(dialog.isShowing());
    }
}

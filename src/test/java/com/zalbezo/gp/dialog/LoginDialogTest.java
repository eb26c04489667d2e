/*
 * Drives the slg LoginDialog through account, tourist, Google and Facebook login, its support chat
 * and its back-key handling. Outcomes are recorded as "ok <sdkUid> <cp_sign>" or "failed <msg>",
 * so each click can be matched against one string.
 */
package com.zalbezo.gp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalbezo.SdkTest;
import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.tool.SharedPreferencesUtils;

import org.junit.Test;


public class LoginDialogTest extends SdkTest {
    private Dialog open() {
        new LoginDialog(activity, new OnSLGLoginListener() {
            @Override
            public void onLoginSuccessful(String sdkUid, String cp_sign) {
                results.add("ok " + sdkUid + " " + cp_sign);
            }

            @Override
            public void onLoginFailed(String msg) {
                results.add("failed " + msg);
            }
        });
        return latestDialog();
    }

    @Test
    public void accountLoginHandsOnTheSignAndSavesTheAccount() throws Exception {
        String name = newAccount("secret1");
        Dialog dialog = open();
        type(dialog, "login_username", name);
        click(dialog, "btn_login");
        // The password is still empty, so the dialog refuses locally with a toast.
        assertEquals(string("username_pwd_not_null"), toast());
        type(dialog, "login_password", "wrong");
        // The server's refusal text reaches the listener and is also toasted.
        assertEquals("failed wrong name or password", clickForResult(dialog, "btn_login"));
        assertEquals("wrong name or password", toast());
        type(dialog, "login_password", "secret1");
        // Success passes an sdkUid of digits starting with 1 and a 36-character sign of hex digits
        // and dashes, then closes the dialog.
        assertTrue(clickForResult(dialog, "btn_login").matches("ok 1\\d+ [0-9a-f-]{36}"));
        assertFalse(dialog.isShowing());
        // The stored password differs from what was typed, yet the next dialog shows secret1, so
        // the dialog turns the stored value back when it fills the field.
        assertNotEquals("secret1", SharedPreferencesUtils.getParam(activity, "password", ""));
        Dialog again = open();
        assertEquals(name, text(again, "login_username"));
        assertEquals("secret1", text(again, "login_password"));
    }

    @Test
    public void guestGoogleAndFacebookLogIn() throws Exception {
        String guest = clickForResult(open(), "btn_tour");
        assertTrue(guest.startsWith("ok 1"));
        // The stored tourist password is not all digits. A second tourist login answers the same
        // sdkUid, so the tourist account is reused.
        assertFalse(((String) SharedPreferencesUtils.getParam(activity, "tourpwd", "")).matches("\\d+"));
        assertEquals(guest.split(" ")[1], clickForResult(open(), "btn_tour").split(" ")[1]);
        assertTrue(clickForResult(open(), "btn_google").startsWith("ok 1"));
        Dialog dialog = open();
        assertTrue(clickForResult(dialog, "btn_facebook").startsWith("ok 1"));
        // performLongClick answers true only when a listener consumed the long press, so Facebook
        // has one.
        assertTrue(view(dialog, "btn_facebook").performLongClick());
        setMeta("eyouserver", "http://127.0.0.1:1/");
        dialog = open();
        // With the server unreachable, a Google login fails through the listener and the progress
        // wheel is hidden again.
        assertTrue(clickForResult(dialog, "btn_google").startsWith("failed"));
        assertEquals(View.GONE, view(dialog, "progress_wheel").getVisibility());
    }

    @Test
    public void supportChatOpensTheServersPage() throws Exception {
        Dialog dialog = open();
        click(dialog, "btn_im");
        // Chat shows the wheel until the server's address arrives, then opens it with ACTION_VIEW.
        await(() -> view(dialog, "progress_wheel").getVisibility() == View.GONE);
        Intent chat = startedIntent();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("http://127.0.0.1:8765/chat"));
        // This dialog keeps its register button GONE.
        assertEquals(View.GONE, view(dialog, "btn_register").getVisibility());
    }

    @Test
    public void backAfterFindPasswordIsSwallowedThenOpensTheExitPrompt() {
        Dialog dialog = open();
        click(dialog, "btn_forget");
        assertFalse(dialog.isShowing());
        click(latestDialog(), "btn_back");
        assertTrue(dialog.isShowing());
        // The first back right after returning from find-password is consumed, with no prompt, so
        // the login dialog is still the latest.
        back(dialog);
        assertSame(dialog, latestDialog());
        // The second back opens the exit prompt. Cancelling it closes only the prompt.
        back(dialog);
        Dialog prompt = latestDialog();
        assertNotSame(dialog, prompt);
        click(prompt, "exit_cancel");
        assertFalse(prompt.isShowing());
        assertTrue(dialog.isShowing());
    }
}

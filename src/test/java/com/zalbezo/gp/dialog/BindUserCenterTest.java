/*
 * Tests the bind dialog and the user centre against the local server. Most tests first log in a
 * fresh tourist through AccountRequest.guestLogin and open the dialog with that tourist's sdkUid.
 * Child dialogs of the centre hide it and show it again on return. An e-mail or phone already
 * bound is refused a second time, and chat and top-up open server pages through started intents.
 */
package com.zalbezo.gp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zalbezo.SdkTest;
import com.zalbezo.gp.listener.OnBindListener;
import com.zalbezo.gp.listener.OnSLGLoginListener;
import com.zalbezo.tool.SharedPreferencesUtils;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

public class BindUserCenterTest extends SdkTest {
    /** Logs in a new tourist account, as the slg login dialog does, and answers its sdkUid. */
    private String guest() throws InterruptedException {
        final String[] uid = new String[1];
        // An empty tourname is set before every login. The tests count on each call giving a
        // different tourist, because the second bind below needs an account other than the first.
        SharedPreferencesUtils.setParam(activity, "tourname", "");
        AccountRequest.getInstance().guestLogin(activity, new OnSLGLoginListener() {
            @Override
            public void onLoginSuccessful(String sdkUid, String cp_sign) {
                uid[0] = sdkUid;
            }

            @Override
            public void onLoginFailed(String msg) {
                uid[0] = msg;
            }
        });
        // Either callback ends the wait; on failure the message is returned in place of an sdkUid.
        await(() -> uid[0] != null);
        return uid[0];
    }

    private Dialog bind(String sdkUid) {
        // Outcomes are recorded as "bound" or "failed <msg>", the strings clickForResult returns.
        new BindDialog(activity, sdkUid, new OnBindListener() {
            @Override
            public void onSuccess(String msg) {
                results.add("bound");
            }

            @Override
            public void onFaile(String msg) {
                results.add("failed " + msg);
            }
        });
        return latestDialog();
    }

    private Dialog center() throws InterruptedException {
        // Every centre here uses the fixed server and role ids s1 and r1.
        UserCenterDialog.show(activity, "s1", "r1", guest());
        return latestDialog();
    }

    @Test
    public void bindGivesTheGuestANameAndRefusesATakenOne() throws Exception {
        Dialog dialog = bind(guest());
        // Nothing typed yet, so the dialog refuses locally with a toast.
        click(dialog, "tv_bind_ok");
        assertEquals(string("username_pwd_not_null"), toast());
        String name = "u" + System.nanoTime();
        type(dialog, "et_name", name);
        type(dialog, "et_mima", "secret1");
        assertEquals("bound", clickForResult(dialog, "tv_bind_ok"));
        // A successful bind closes the dialog.
        assertFalse(dialog.isShowing());
        // A second tourist who asks for the same name gets the server's refusal, both in the
        // listener and as a toast.
        Dialog other = bind(guest());
        type(other, "et_name", name);
        type(other, "et_mima", "secret1");
        assertEquals("failed this name is taken", clickForResult(other, "tv_bind_ok"));
        assertEquals("this name is taken", toast());
    }

    @Test
    public void bindEmailChecksTheAddressThenBindsIt() throws Exception {
        Dialog centre = center();
        click(centre, "im_email");
        Dialog dialog = latestDialog();
        // An empty field and the malformed "player@" are each refused locally with their own
        // toast.
        click(dialog, "btn_getback");
        assertEquals(string("content_can_not_be_empty"), toast());
        type(dialog, "getback_email", "player@");
        click(dialog, "btn_getback");
        assertEquals(string("email_is_error"), toast());
        // btn_back closes the e-mail dialog and shows the centre again.
        click(dialog, "btn_back");
        assertTrue(centre.isShowing());
        click(centre, "im_email");
        type(latestDialog(), "getback_email", "player@mail.test");
        click(latestDialog(), "btn_getback");
        // The bind reply comes from the server, so the test waits for its toast instead of
        // checking at once.
        await(() -> "e-mail bound".equals(toast()));
        assertFalse(latestDialog().isShowing());
        // Once an address is bound, the e-mail button only answers with the already-bound toast.
        click(centre, "im_email");
        assertEquals(string("float_bind_text_email"), toast());
    }

    @Test
    public void bindPhoneComesBackToTheCentreAndIsRefusedOnceBound() throws Exception {
        Dialog centre = center();
        click(centre, "im_phone");
        // Opening the phone dialog hides the centre until btn_back returns to it.
        assertFalse(centre.isShowing());
        click(latestDialog(), "btn_back");
        assertTrue(centre.isShowing());
        click(centre, "im_phone");
        type(latestDialog(), "phone_input", "5550100");
        click(latestDialog(), "btn_bind_phone");
        await(() -> "phone bound".equals(toast()));
        // After a phone is bound, tapping the phone button again is refused with a toast.
        click(centre, "im_phone");
        assertEquals(string("float_bind_text"), toast());
    }

    @Test
    public void supportChatHidesTheNewMessageDot() throws Exception {
        Dialog centre = center();
        // A centre shown for a fresh tourist starts with the new-message dot visible.
        assertEquals(View.VISIBLE, view(centre, "iv_new_point").getVisibility());
        click(centre, "im_contest");
        assertEquals(View.GONE, view(centre, "iv_new_point").getVisibility());
        // The progress wheel shows while the chat address is fetched and hides when it arrives.
        // The address then opens through an intent whose sdkuid begins with 1.
        await(() -> view(centre, "progress_wheel").getVisibility() == View.GONE);
        assertTrue(startedIntent().getDataString().contains("/chat?sdkuid=1"));
        click(centre, "im_user_back");
        assertFalse(centre.isShowing());
        // The hidden dot outlasts the dialog: a centre shown later starts with it gone.
        UserCenterDialog.show(activity, "s1", "r1", "1");
        assertEquals(View.GONE, view(latestDialog(), "iv_new_point").getVisibility());
    }

    @Test
    public void supportChatFailureShowsTheError() throws Exception {
        // With eyouserver pointed at a port where nothing listens, the chat request fails and the
        // toast carries the exception's class name.
        setMeta("eyouserver", "http://127.0.0.1:1/");
        UserCenterDialog.show(activity, "s1", "r1", "1");
        Dialog centre = latestDialog();
        click(centre, "im_contest");
        await(() -> view(centre, "progress_wheel").getVisibility() == View.GONE);
        assertTrue(toast().contains("ConnectException"));
    }

    @Test
    public void changePasswordComesBackToTheCentre() throws Exception {
        Dialog centre = center();
        click(centre, "im_mima");
        Dialog findPassword = latestDialog();
        // The password dialog is a separate dialog that hides the centre. On btn_back the same
        // centre instance comes back as the latest dialog.
        assertNotSame(centre, findPassword);
        assertFalse(centre.isShowing());
        click(findPassword, "btn_back");
        assertSame(centre, latestDialog());
        assertTrue(centre.isShowing());
    }

    @Test
    public void topUpIsShownWhenTheServerAllowsItAndOpensThePayPage() throws Exception {
        // The server decides for each account: for sdkUid "1" top-up stays hidden, while a fresh
        // tourist's centre shows it.
        UserCenterDialog.show(activity, "s1", "r1", "1");
        assertEquals(View.GONE, view(latestDialog(), "im_topup").getVisibility());
        Dialog centre = center();
        assertEquals(View.VISIBLE, view(centre, "im_topup").getVisibility());
        click(centre, "im_topup");
        String page = startedIntent().getDataString();
        // The pay page address carries serverid, roleid and sdkuid in that order.
        assertTrue(page.startsWith("http://127.0.0.1:8765/pay?serverid=s1&roleid=r1&sdkuid=1"));
        // The test fetches the page itself, and its first line must report the order as unpaid.
        assertTrue(new Scanner(new URL(page).openStream()).nextLine().contains("unpaid"));
    }
}

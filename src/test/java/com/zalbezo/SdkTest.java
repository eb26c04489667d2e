/*
 * Base class for the Robolectric tests. Each test gets a fresh Activity, and subclasses drive the
 * SDK's dialogs through the helpers here, which find views by resource name, type, click, press
 * back and read toasts. Each click and key event runs the main looper to idle. Server replies come
 * later, so tests poll with await or clickForResult before they check results or toasts.
 */
package com.zalbezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbezo.api.EyouApi;
import com.zalbezo.gp.listener.OnLoginCallBackListener;
import com.zalbezo.tool.MResource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the SDK in a game's activity against the account server stand-in of stubs/server, which it
 * starts once for the whole run unless one already answers on the port of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Holds the server this JVM started. It stays null when a server was already answering, and
     * then nothing is destroyed at exit.
     */
    private static Process server;
    /**
     * Running total of the per-test jumps; it only grows, by one hour per test.
     */
    private static long clock;
    protected Activity activity;
    /** What the listeners of a test heard, in turn. */
    protected final List<String> results = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        startServer();
        // ButtonUtil keeps its last tap across tests; the clock goes on from one test to the next.
        clock += 3_600_000;
        // Advancing by the total rather than by one hour keeps each test later than the last
        // whether or not the shadow clock starts over. In the third test the jump is 10 800 000
        // ms, far past ButtonUtil's one-second window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock));
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * synchronized so that two callers cannot both start a server. Once one is started, server is
     * non-null and later calls skip both the probe and the start.
     */
    public static synchronized void startServer() throws Exception {
        if (server == null && !answers()) {
            // Launches the server's single source file with this JVM's java, passing port 8765.
            // inheritIO sends its output to the test console.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/AccountServer.java", "8765").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls every 100 ms for up to 300 tries, about 30 s. The method returns without an
            // error whether or not the server came up.
            for (int i = 0; i < 300 && !answers(); i++) {
                Thread.sleep(100);
            }
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/pay").openConnection();
            // The server counts as up only when the pay path answers 200. A refused connection or
            // any other exception counts as down.
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sets a meta-data entry of the manifest, as a game would. */
    protected void setMeta(String key, String value) throws Exception {
        PackageManager pm = activity.getPackageManager();
        // Reads the installed package with its meta-data, adds the key and reinstalls it through
        // the shadow PackageManager, so ZalbeZoUtil.getDatainfo sees the new value on its next
        // lookup.
        PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData.putString(key, value);
        shadowOf(pm).installPackage(info);
    }

    protected View view(Dialog dialog, String id) {
        return dialog.findViewById(MResource.getIdByName(activity, "id", id));
    }

    protected void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected void click(Dialog dialog, String id) {
        // Moves the clock 2 s forward before every click, past ButtonUtil's 1 s window, so two
        // clicks in a row on one view are never taken as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view(dialog, id).performClick();
        idle();
    }

    protected void back(Dialog dialog) {
        // Sends only the key-down, with no key-up, so the dialog's key-down handling decides what
        // back does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Clicks, then waits for the next result that a listener hears. */
    protected String clickForResult(Dialog dialog, String id) throws InterruptedException {
        // The size before the click is the index where the next result lands. Results heard
        // earlier, such as from setup steps, are not returned.
        int before = results.size();
        click(dialog, id);
        await(() -> results.size() > before);
        return results.get(before);
    }

    /** Lets the server's answers reach the main thread until the condition holds. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep and a looper run, so about 10 s of waiting. The
        // condition is checked before the first sleep, so one that already holds costs nothing.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        // Runs every task due on the main looper now; tasks posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog latestDialog() {
        // The open helpers of the subclasses read this right after constructing a dialog, so that
        // dialog's constructor must already have shown it.
        return ShadowDialog.getLatestDialog();
    }

    protected String toast() {
        // Answers the last toast shown; an older toast stays the answer until a new one replaces
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(String name) {
        return activity.getString(MResource.getIdByName(activity, "string", name));
    }

    protected String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Registers a new account with this password on the stand-in and answers its name. */
    protected String newAccount(String password) throws InterruptedException {
        // nanoTime keeps names apart across tests that share one long-running server.
        String name = "u" + System.nanoTime();
        // A one-element array lets the anonymous listener write the outcome. Either the uid or a
        // failure reason ends the wait.
        final String[] uid = new String[1];
        EyouApi.getInstance().registForNative(activity, name, password, name + "@mail.test", "0",
                new OnLoginCallBackListener() {
                    @Override
                    public void onSuccess(String sdkuid) {
                        uid[0] = sdkuid;
                    }

                    @Override
                    public void onFaile(String code, String reason) {
                        uid[0] = reason;
                    }
                });
        // The outcome is not checked: the name is returned whether a uid or a failure reason
        // arrived.
        await(() -> uid[0] != null);
        return name;
    }

    protected Intent startedIntent() {
        // Each call removes the next started intent, so calls answer different intents and null
        // once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}

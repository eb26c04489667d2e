/*
 * Runs the example activity under Robolectric and dumps the visible text controls of the dialog it
 * opens. This lets the login layout be checked without a device. The walk prints one line per
 * TextView, including buttons and edit fields, with the hint and clickability of each.
 */
package com.zalbezo.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbezo.SdkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the account server stand-in and the example game under Robolectric, then prints the
 * controls of the login dialog that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void startTheGame() throws Exception {
        SdkTest.startServer();
        // setup drives the activity through create, start and resume, so onCreate builds and shows
        // the login dialog.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs the tasks queued on the paused main looper, so the dialog is fully processed before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("The login dialog shows:");
        // The latest dialog is the login dialog, because nothing else has been shown at this
        // point.
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. An invisible view ends the walk for its whole subtree, so the
     * button that buildLoginDialog sets to GONE is never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ViewGroup is tested first. Button and EditText extend TextView, so they print here, for
        // example as: Button "Login" (clickable).
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"")
                    + (view.isClickable() ? " (clickable)" : ""));
        }
    }
}

/*
 * Prints a second-by-second trace of the app instead of asserting anything. Each pass runs one
 * second of app time through AppRun, describes the latest dialog's visible app views, and then
 * drains the activities started during that second. After twelve passes it prints every event the
 * React context emitted and the backend's post count for the report path, then stops the backend.
 */
package com.syrenex.wnl2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The app's start (not a test): launches MainActivity from the manifest against the backend
 * replacement, runs it for 12 s of app time and prints what it shows and what it sends to JS.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        System.out.println("started " + AppRun.launch().getClass().getName() + ", backend on port " + backend.port());
        for (int second = 1; second <= 12; second++) {
            AppRun.runFor(1000);
            // The latest dialog may no longer be showing, so isShowing decides whether it is
            // described at all; an empty builder then prints as "no dialog".
            Dialog dialog = ShadowDialog.getLatestDialog();
            StringBuilder shown = new StringBuilder();
            if (dialog != null && dialog.isShowing()) {
                describe(dialog.getWindow().getDecorView(), shown);
            }
            System.out.println(second + " s: " + (shown.length() == 0 ? "no dialog" : "dialog" + shown));
            Intent started;
            // Draining the started-activity queue prints each start once, so a later pass only
            // lists starts that happened after it.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("  started " + started);
            }
        }
        for (Object[] event : AppRun.react().getEmittedEvents()) {
            System.out.println("event to JS: " + event[0] + " " + event[1]);
        }
        System.out.println("bury events posted: " + backend.posted("/api/v1/datareport/bury"));
        backend.stop();
    }

    /**
     * Walks the visible view tree depth first, appending " name" for each view with an app
     * resource id, plus ="text" for text views. A view that is not visible skips its whole
     * subtree.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry package id 0x7f in the top byte, so 0x7f0a0012 >> 24 is 0x7f and
        // is kept, while a framework id such as 0x01020002 gives 0x01 and is skipped.
        if (view.getId() != View.NO_ID && view.getId() >> 24 == 0x7f) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) {
                out.append("=\"").append(((TextView) view).getText()).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

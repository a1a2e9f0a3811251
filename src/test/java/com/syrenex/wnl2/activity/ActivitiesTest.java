/*
 * Exercises the stick ad screen and the web screen. Helpers build each activity from an explicit
 * intent, and tapAd waits for the ad dialog and clicks the view with a given tag. The stick tests
 * check whether the screen finishes, whether its task moves to the back, and which activity the
 * React context ends on, both with and without the main activity launched first through Js.launch.
 */
package com.syrenex.wnl2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.module.Js;
import com.syrenex.wnl2.utils.MyActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * Takes the activity through create, start, resume and visible with one string extra, and
     * returns the live instance.
     */
    private static <T extends Activity> T start(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The stick ad screen as the current activity; when not shown, it is finishing before its ad loads. */
    private static StickAdvertActivity stick(String advertId, boolean shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickAdvertActivity.class);
        ActivityController<StickAdvertActivity> stick =
                Robolectric.buildActivity(StickAdvertActivity.class, intent.putExtra("advertId", advertId)).create();
        // The screen becomes the manager's current activity right after create, before start and
        // resume run or before it finishes.
        MyActivityManager.getInstance().setCurrentActivity(stick.get());
        if (shown) {
            stick.start().resume().visible();
        } else {
            stick.get().finish();
        }
        return stick.get();
    }

    private static void tapAd(String tag) {
        // Fails unless a dialog appears within runUntil's limit, then clicks whichever view in
        // that dialog carries the tag.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void stickAdvertShowsItsAdAndFinishesOnClose() throws Exception {
        Activity main = Js.launch();
        StickAdvertActivity stick = stick("a1", true);
        tapAd("ap_close");
        assertTrue(stick.isFinishing());
        // With the app running, closing the ad leaves the task in place and hands the React
        // context back to main.
        assertFalse(shadowOf(stick).isTaskMovedToBack());
        assertSame(main, AppRun.react().getCurrentActivity());
    }

    @Test
    public void stickAdvertFinishesOnClickAndFailuresToTheBackWhenTheAppIsNotRunning() throws Exception {
        // An empty advert id is the failing case; with no main activity launched yet, the screen
        // must finish and move its task to the back.
        StickAdvertActivity failed = stick("", true);
        assertTrue(AppRun.runUntil(failed::isFinishing));
        assertTrue(shadowOf(failed).isTaskMovedToBack());
        Activity main = Js.launch();
        StickAdvertActivity clicked = stick("a1", true);
        tapAd("ap_ad");
        assertTrue(clicked.isFinishing());
        assertSame(main, AppRun.react().getCurrentActivity());
        // Even though this screen finishes before its ad loads, main must still end up as the
        // React context's current activity.
        stick("a2", false);
        assertTrue(AppRun.runUntil(() -> AppRun.react().getCurrentActivity() == main));
    }

    @Test
    public void webActivityLoadsTheUrlAndClosesOnItsButton() {
        String url = "http://tinytool.calendar.example/promo/1001";
        WebActivity web = start(WebActivity.class, "url", url);
        WebView page = web.findViewById(R.id.roi_webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((ViewGroup) page.getParent()).getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }
}

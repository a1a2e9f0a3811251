/*
 * Tests the splash and interstitial ad screens, each started with its slot under the "Solt" extra.
 * The splash tests wait for the ad layout to become visible, then follow the dismiss, click and
 * failure paths. The interstitial test checks the lines the screen logs under its own tag.
 */
package com.syrenex.wnl2.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.R;
import com.syrenex.wnl2.advert.interstitial.InterstitialActivity;
import com.syrenex.wnl2.advert.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdActivitiesTest {

    private static <T extends Activity> ActivityController<T> build(Class<T> type, String slot) {
        // Every screen here receives its slot under the "Solt" key; an empty slot is used as the
        // failing case.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Solt", slot));
    }

    /**
     * findViewsWithText does a case-insensitive substring match over the whole subtree, so any
     * descendant showing the text is enough.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void splashIsPresentedWithItsBottomBarAndFinishesOnDismiss() {
        SplashActivity splash = build(SplashActivity.class, "s1").setup().get();
        ViewGroup ad = splash.findViewById(R.id.ad_layout);
        assertTrue(AppRun.runUntil(() -> ad.getVisibility() == View.VISIBLE));
        assertTrue(shows(ad, "title-s1"));
        assertTrue(shows(ad, splash.getString(R.string.app_name)));
        // 3100 ms of app time, run in 31 steps of 100 ms, lets the splash dismiss itself;
        // afterwards the layout must be empty.
        AppRun.runFor(3100);
        assertTrue(splash.isFinishing());
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void splashFinishesOnClickAndOnFailure() {
        SplashActivity clicked = build(SplashActivity.class, "s1").setup().get();
        View decor = clicked.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> decor.findViewWithTag("ap_ad") != null));
        decor.findViewWithTag("ap_ad").performClick();
        assertTrue(clicked.isFinishing());
        // An empty slot fails the load, so the screen finishes and its ad layout ends up GONE.
        SplashActivity failed = build(SplashActivity.class, "").setup().get();
        assertTrue(AppRun.runUntil(failed::isFinishing));
        assertEquals(View.GONE, failed.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void interstitialActivityLoadsItsAdAndReleasesItWithItself() {
        build(InterstitialActivity.class, "i1").setup();
        // The second screen is destroyed right after create; runFor then gives any pending load
        // callbacks time to arrive.
        build(InterstitialActivity.class, "i2").create().destroy();
        AppRun.runFor(100);
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("InterstitialActivity").forEach(l -> logs.add(l.msg));
        // Only one line is expected, the successful load for "i1"; nothing may be logged for the
        // destroyed screen.
        assertEquals(List.of("success: "), logs);
    }
}

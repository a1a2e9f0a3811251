/*
 * Calls the interstitial and rewarded-video modules the way JS does, with the app launched fresh
 * before each test. Each call passes a recording Js as its promise. Tests wait until that promise
 * settles, then check what it received and the dialog the ad shows. Finishing the main activity
 * before a call covers the case where nothing can be shown.
 */
package com.syrenex.wnl2.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ap.android.trunk.sdk.ad.video.APIncentivized;
import com.syrenex.wnl2.AppRun;
import com.syrenex.wnl2.module.Js;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModulesTest {
    private Activity main;

    @Before
    public void launch() throws Exception {
        main = Js.launch();
    }

    @Test
    public void rwtInterstitialShowsTheLoadedAdAndResolves() throws Exception {
        Js promise = Js.answer("RWTInterstitial", "loadInterstitialWithSlot", "i1");
        assertTrue(AppRun.runUntil(promise::settled));
        // The promise resolves with 1 once the loaded ad has been shown in a dialog.
        assertEquals(List.of(1), promise.got);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getWindow().getDecorView().findViewWithTag("ap_ad"));
    }

    @Test
    public void rwtInterstitialResolvesOnLoadAndShowFailure() throws Exception {
        // An empty slot fails the load, yet the promise still resolves with 1 rather than
        // rejecting.
        Js failed = Js.answer("RWTInterstitial", "loadInterstitialWithSlot", "");
        assertTrue(AppRun.runUntil(failed::settled));
        assertEquals(List.of(1), failed.got);
        // With main finished the loaded ad cannot be shown; the promise still gets 1 and no dialog
        // is ever created.
        main.finish();
        Js notShown = Js.answer("RWTInterstitial", "loadInterstitialWithSlot", "i2");
        assertTrue(AppRun.runUntil(notShown::settled));
        assertEquals(1, notShown.got.get(0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void incentivizedShowsAReadyVideoAndResolvesOnCompletion() throws Exception {
        // The video loads in the background after launch, so the test waits for it; showing before
        // it is ready is the reject case.
        assertTrue(AppRun.runUntil(APIncentivized::isReady));
        Js promise = Js.answer("IncentivizedManager", "showIncentivized");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Letting the video play through 3.1 s of app time must resolve the promise with 1.
        AppRun.runFor(3100);
        assertEquals(List.of(1), promise.got);
    }

    @Test
    public void incentivizedResolvesOnSkipOrClickAndRejectsWhenNoneReadyOrShowFails() throws Exception {
        // Both skipping through the close tag and clicking the ad resolve with 1, and each round
        // needs a freshly ready video.
        for (String tag : new String[]{"ap_close", "ap_ad"}) {
            assertTrue(AppRun.runUntil(APIncentivized::isReady));
            Js promise = Js.answer("IncentivizedManager", "showIncentivized");
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
            assertEquals(List.of(1), promise.got);
        }
        // Called straight after the last show, before another video is ready, so the promise is
        // rejected with code -1.
        assertEquals(List.of("reject -1"), Js.answer("IncentivizedManager", "showIncentivized").got);
        main.finish();
        assertTrue(AppRun.runUntil(APIncentivized::isReady));
        // Even with a ready video, a finished main activity makes the show fail and reject with
        // -1.
        assertEquals(List.of("reject -1"), Js.answer("IncentivizedManager", "showIncentivized").got);
    }
}

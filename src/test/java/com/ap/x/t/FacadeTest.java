/*
 * Robolectric tests for ADManager's loaders and the wrapper ad objects they deliver. on builds a
 * dynamic-proxy listener for any listener interface; it records every callback name, with its
 * first argument when that is a String, and keeps each onLoaded ad in ads. loaded runs the main
 * looper and takes the oldest delivered ad. Tests check the sizes and settings carried over from
 * ADConfig, the callback order for show, click, skip, close and timeout, and the error text
 * produced by each kind of bad input.
 */
package com.ap.x.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.x.t.others.a.a;
import com.ap.x.t.others.d;
import com.ap.x.t.wrapper.BannerAD;
import com.ap.x.t.wrapper.FullScreenVideoAD;
import com.ap.x.t.wrapper.InterstitialAD;
import com.ap.x.t.wrapper.NativeAD;
import com.ap.x.t.wrapper.RewardVideoAD;
import com.ap.x.t.wrapper.SplashAD;
import com.ap.x.t.wrapper.VideoFeedAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object> ads = new ArrayList<>();
    private Activity activity;
    private FrameLayout box;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
    }

    // a listener that records each callback, with its text, and keeps the loaded ads
    private <T> T on(Class<T> type) {
        // The handler returns null for every method, so listener methods must return void or an
        // object type. A primitive return type would fail with NullPointerException when the null
        // is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals("onLoaded")) {
                ads.add(args[0]);
            }
            // args is null for callbacks that take no arguments. An onError with a message is
            // recorded as, for example, "onError empty slot".
            calls.add(m.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
            return null;
        }));
    }

    private static ADConfig config(String group, String slot, int width, int height) {
        return new ADConfig.Builder().setAdGroup(group).setSlot(slot).setWidth(width).setHeight(height).build();
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every task due by then.
     */
    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private <T> T loaded(Class<T> type) {
        run(0);
        // Ads arrive in load order and are taken first in, first out. With two loads pending, this
        // returns the first and leaves the second at ads.get(0).
        return type.cast(ads.remove(0));
    }

    @Test
    public void nativeAdLoadsForTheConfigsGroupSlotAndSize() {
        ADManager.loadNativeAD(activity, config("g", "n1", 300, 200), on(ADManager.NativeListener.class));
        NativeAD ad = loaded(NativeAD.class);
        // The native view's text is the group and the slot joined by a space.
        assertEquals("g n1", ((TextView) ad.getView()).getText().toString());
        assertEquals(300, ad.getWidth());
        assertEquals(200, ad.getHeight());
        // show places the ad in the host box and reports onShowed.
        ad.show(box);
        ad.getView().performClick();
        assertEquals(List.of("onLoaded", "onShowed", "onClicked"), calls);
    }

    @Test
    public void bannerHeightFallsBackTo50() {
        ADManager.loadBannerAD(activity, config("g", "b1", 320, 0), on(ADManager.BannerListener.class));
        ADManager.loadBannerAD(activity, config("g", "b2", 320, 90), on(ADManager.BannerListener.class));
        BannerAD ad = loaded(BannerAD.class);
        assertEquals("b1", ad.getSlot());
        assertEquals(320, ad.getWidth());
        // A height of 0 falls back to 50, while a given height such as 90 is kept.
        assertEquals(50, ad.getHeight());
        assertEquals(90, ((BannerAD) ads.get(0)).getHeight());
        ad.getView().performClick();
        assertEquals(List.of("onLoaded", "onLoaded", "onClicked"), calls);
    }

    @Test
    public void interstitialIsSquareWithoutAHeightAndReportsShowClickDismiss() {
        ADManager.loadInterstitialAD(activity, config("g", "i1", 300, 0), on(ADManager.InterstitialListener.class));
        InterstitialAD ad = loaded(InterstitialAD.class);
        // A height of 0 makes the interstitial square by taking the width: 300 by 300.
        assertEquals(300, ad.getHeight());
        ad.show(activity);
        ad.getView().performClick();
        ad.close();
        run(0);
        assertEquals(List.of("onLoaded", "onShowed", "onClicked", "onDismiss"), calls);
    }

    @Test
    public void splashKeepsFetchTimeSkipAndBackground() {
        // After the config come a fetch time of 3, skip enabled, and a "#FF0000" background that
        // ends up as Color.RED.
        ADManager.loadSplashAD(activity, config("g", "s1", 0, 0), 3, true, "#FF0000", on(ADManager.SplashListener.class));
        SplashAD ad = loaded(SplashAD.class);
        assertEquals(Color.RED, ((ColorDrawable) ad.getView().getBackground()).getColor());
        ad.show(box);
        // Clicking the skip view reports onSkiped, spelled as the listener declares it.
        ad.getSkipView().performClick();
        ADManager.loadSplashAD(activity, config("g", "s1", 0, 0), 3, false, null, on(ADManager.SplashListener.class));
        SplashAD fixed = loaded(SplashAD.class);
        // With skip disabled there is no skip view, so the splash ends on its own.
        assertNull(fixed.getSkipView());
        fixed.show(box);
        fixed.getView().performClick();
        // Five seconds after showing, the splash reports onShowedTimeOver.
        run(5);
        // A fetch time of 0 produces onTimeout instead of onLoaded.
        ADManager.loadSplashAD(activity, config("g", "s1", 0, 0), 0, true, null, on(ADManager.SplashListener.class));
        run(0);
        assertEquals(List.of("onLoaded", "onShowed", "onSkiped", "onLoaded", "onShowed", "onClicked", "onShowedTimeOver",
            "onTimeout"), calls);
    }

    @Test
    public void rewardVideoKeepsItsOrientationAndReportsPlayback() {
        ADManager.loadRewardVideoAD(activity, config("g", "r1", 0, 0), ADManager.VideoADOrientation.HORIZONTAL,
            on(ADManager.RewardVideoListener.class));
        ADManager.loadRewardVideoAD(activity, config("g", "r1", 0, 0), ADManager.VideoADOrientation.VERTICAL,
            on(ADManager.RewardVideoListener.class));
        RewardVideoAD ad = loaded(RewardVideoAD.class);
        // Ads arrive in load order, so the HORIZONTAL load reports orientation 2 and the VERTICAL
        // one reports 1.
        assertEquals(2, ad.getOrientation());
        assertEquals(1, ((RewardVideoAD) ads.get(0)).getOrientation());
        ad.show(activity);
        ad.getView().performClick();
        ad.skip();
        ad.close();
        run(0);
        assertEquals(List.of("onLoaded", "onLoaded", "onShowed", "onClicked", "onSkipped", "onClosed"), calls);
    }

    @Test
    public void fullScreenVideoReportsPlayback() {
        ADManager.loadFullScreenVideoAD(activity, config("g", "f1", 0, 0), on(ADManager.FullScreenVideoListener.class));
        FullScreenVideoAD ad = loaded(FullScreenVideoAD.class);
        assertEquals("f1", ad.getSlot());
        ad.show(activity);
        ad.getView().performClick();
        // Fifteen seconds of play reach the end of the video and report onCompleted before the
        // close.
        run(15);
        ad.close();
        run(0);
        assertEquals(List.of("onLoaded", "onShowed", "onClicked", "onCompleted", "onClosed"), calls);
    }

    @Test
    public void videoFeedLoadsOneAd() {
        ADManager.loadVideoFeedAD(activity, config("g", "v1", 640, 360), on(ADManager.VideoFeedListener.class));
        VideoFeedAD ad = loaded(VideoFeedAD.class);
        assertEquals(1, ad.getCount());
        assertEquals(640, ad.getWidth());
        ad.show(box);
        ad.getView().performClick();
        assertEquals(List.of("onLoaded", "onShowed", "onClicked"), calls);
    }

    @Test
    public void failuresReachOnError() {
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // A finishing activity makes both loads fail with "perception not found".
        finishing.finish();
        ADManager.loadNativeAD(finishing, config("g", "n1", 0, 0), on(ADManager.NativeListener.class));
        ADManager.loadFullScreenVideoAD(finishing, config("g", "f1", 0, 0), on(ADManager.FullScreenVideoListener.class));
        ADManager.loadBannerAD(activity, config(null, "b1", 0, 0), on(ADManager.BannerListener.class));
        ADManager.loadInterstitialAD(activity, config("g", null, 0, 0), on(ADManager.InterstitialListener.class));
        ADManager.loadVideoFeedAD(activity, config("g", "", 0, 0), on(ADManager.VideoFeedListener.class));
        ADManager.loadSplashAD(activity, config("g", "s1", 0, 0), 3, true, "reddish", on(ADManager.SplashListener.class));
        ADManager.loadRewardVideoAD(activity, config("g", " ", 0, 0), ADManager.VideoADOrientation.VERTICAL,
            on(ADManager.RewardVideoListener.class));
        run(0);
        // An empty slot and a blank slot give different errors: "" reports response data invalid,
        // while " " reports empty slot.
        assertEquals(List.of("onError perception not found", "onError perception not found",
            "onError retrieve ad paramaters failed: missing ad_group",
            "onError retrieve ad paramaters failed: missing placement_id", "onError response data invalid",
            "onError Unknown color", "onError empty slot"), calls);
    }

    @Test
    public void deviceSignatureIsTheOneTheDeviceInfoHolds() {
        String signature = Utils.getNowUsingDeviceSignature(activity);
        assertTrue(signature.matches("[0-9a-f]{32}"));
        assertSame(a.a(activity, d.a).g, signature);
    }
}

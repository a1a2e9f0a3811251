/*
 * Robolectric tests for the SDK entry class and the banner, interstitial, native, splash and
 * reward video adapters in this package. Each test creates an adapter from a JSON config built by
 * cfg, loads it, advances the main looper and clicks tagged views. Reports land in got as a code
 * or as "code message". Network-side behaviour is set through static setters on the SDK classes
 * before the load that should see it: ad pattern, video error, render failure, ad count and
 * validity.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {
    /**
     * Error report for an empty slot id: code 10002, with the network's code and message in
     * "code:…,msg:…" form.
     */
    private static final String EMPTY_SLOT = "10002 code:4001,msg:posId is empty";
    private final List<String> got = new ArrayList<>();
    private final AdListener listener = (code, message) -> got.add(message == null ? "" + code : code + " " + message);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String cfg(String slotId, boolean direct) {
        // For example, cfg("banner-1", true) gives appId app-1, slotId banner-1 and
        // isMobileNetworkDirectlyDownload true.
        return "{\"appId\":\"app-1\",\"slotId\":\"" + slotId + "\",\"isMobileNetworkDirectlyDownload\":" + direct + "}";
    }

    private static View shown(String tag) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void sdkIsAvailableWithTheGdtAdActivityAndInitDoesNothing() throws Exception {
        GDTSDK sdk = new GDTSDK();
        assertTrue(sdk.isSDKAvaliable(activity));
        sdk.init(null);
    }

    @Test
    public void bannerLoadsIntoItsViewAndReportsClickAndClose() throws Exception {
        GdtAdBanner banner = new GdtAdBanner();
        banner.create(activity, cfg("banner-1", true), listener);
        banner.loadAd(null);
        run(0);
        View view = banner.getView();
        assertTrue(view instanceof UnifiedBannerView);
        view.performClick();
        view.findViewWithTag("close").performClick();
        assertEquals(List.of("10000", "10005", "10006"), got);
    }

    @Test
    public void bannerReportsNoAdWithCodeAndMessageAndNeedsASlotId() throws Exception {
        GdtAdBanner banner = new GdtAdBanner();
        banner.create(activity, cfg("", true), listener);
        banner.loadAd(null);
        run(0);
        assertEquals(List.of(EMPTY_SLOT), got);
        // A config without slotId makes create itself throw JSONException instead of reporting an
        // error through the listener.
        assertThrows(JSONException.class, () -> new GdtAdBanner().create(activity, "{\"appId\":\"a\"}", listener));
    }

    @Test
    public void interstitialReportsAnImageAdOnReceiveAndShowsIt() throws Exception {
        GdtAdInterstitial ad = new GdtAdInterstitial();
        ad.create(activity, cfg("inter-1", true), listener);
        ad.loadAd(null);
        // Running a single queued task is enough for an image ad to report 10000.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("10000"), got);
        ad.showAd();
        shown("ad").performClick();
        shown("close").performClick();
        run(0);
        assertEquals(List.of("10000", "10005", "10006"), got);
    }

    @Test
    public void videoInterstitialReportsLoadOnlyOnceItsVideoIsInitialisedAndReportsItsVideoError() throws Exception {
        GdtAdInterstitial ad = new GdtAdInterstitial();
        ad.create(activity, cfg("inter-2", true), listener);
        UnifiedInterstitialAD.setNextAdPatternType(2);
        ad.loadAd(null);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // With pattern type 2, nothing is reported after that first task. 10000 comes only once
        // run(0) lets the video finish initialising.
        assertEquals(List.of(), got);
        run(0);
        UnifiedInterstitialAD.setNextAdPatternType(2);
        // The setters apply to the next load. This second video load fails while its video
        // initialises and reports 10002 with the error's code and message.
        UnifiedInterstitialAD.setNextVideoError(new AdError(5003, "video broken"));
        ad.loadAd(null);
        run(0);
        assertEquals(List.of("10000", "10002 code:5003,msg:video broken"), got);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeRendersOneAdSizedToTheHostWidthInDp() throws Exception {
        GdtAdNative ad = new GdtAdNative();
        ad.create(activity, cfg("native-1", true), listener);
        ad.loadAd(null);
        run(0);
        // getExposureView sizes the ad from viewWidth and returns the same view that getView
        // serves afterwards.
        NativeExpressADView view = (NativeExpressADView) ad.getExposureView(Map.of("viewWidth", 1080));
        assertSame(view, ad.getView());
        assertEquals(1080, view.getLayoutParams().width); // 360 dp at density 3
        view.performClick();
        assertEquals(List.of("10000", "10005"), got);
        // isMobileNetworkDirectlyDownload true maps to NOConfirm. False, as in the next test,
        // leaves Default.
        assertEquals(DownAPPConfirmPolicy.NOConfirm, view.getDownAPPConfirmPolicy());
    }

    @Test
    public void nativeReportsVideoClicksRenderFailureAndNoFillAndAsksBeforeDownloadsByDefault() throws Exception {
        GdtAdNative ad = new GdtAdNative();
        ad.create(activity, cfg("native-2", false), listener);
        ad.destroy(); // before any load delivered an ad
        NativeExpressAD.setNextAdPatternType(2);
        ad.loadAd(null);
        run(0);
        // A click on a video-pattern native ad is reported with the message "video".
        ad.getView().performClick();
        assertEquals(DownAPPConfirmPolicy.Default, ((NativeExpressADView) ad.getView()).getDownAPPConfirmPolicy());
        NativeExpressAD.setNextRenderFail(true);
        ad.loadAd(null);
        run(0);
        // A response with zero ads reports ERROR_NO_FILL, which is distinct from the render
        // failure reported just before it.
        NativeExpressAD.setNextAdCount(0);
        ad.loadAd(null);
        run(0);
        assertEquals(List.of("10000", "10005 video", "10002 ERROR_RENDER", "10002 ERROR_NO_FILL"), got);
    }

    @Test
    public void splashShowsInTheGivenViewAndReportsClickDismissAndNoAd() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        GdtAdSplash splash = new GdtAdSplash();
        splash.create(activity, cfg("splash-1", true), listener);
        splash.loadAd(Map.of("view", container));
        run(0);
        container.getChildAt(0).performClick();
        // Running past DURATION_MS ends the splash: it reports 10006 and removes its view from the
        // container.
        run(SplashAD.DURATION_MS);
        assertEquals(0, container.getChildCount());
        splash.create(activity, cfg("", true), listener);
        splash.loadAd(Map.of("view", container));
        run(0);
        // Splash errors use a different format from EMPTY_SLOT, with a space after each colon.
        assertEquals(List.of("10000", "10005", "10006", "10002 code: 4001,msg: posId is empty"), got);
    }

    @Test
    public void rewardVideoReportsCachedCloseAndErrorAndIsReadyUntilASecondBeforeExpiry() throws Exception {
        GdtAdVideo ad = new GdtAdVideo();
        ad.create(activity, cfg("video-1", true), listener);
        assertFalse(ad.isReady());
        RewardVideoAD.setNextValidity(5000);
        ad.loadAd(null);
        // With 5000 ms validity the ad stops being ready one second before expiry: it is ready at
        // 3999 ms and not ready one millisecond later.
        run(3999);
        assertTrue(ad.isReady());
        run(1);
        assertFalse(ad.isReady());
        ad.loadAd(null);
        run(0);
        ad.showAd();
        // Showing the ad reports nothing by itself; only the close click adds 10006.
        shown("close").performClick();
        run(0);
        ad.create(activity, cfg("", true), listener);
        ad.loadAd(null);
        run(0);
        assertEquals(List.of("10000", "10000", "10006", EMPTY_SLOT), got);
    }
}
